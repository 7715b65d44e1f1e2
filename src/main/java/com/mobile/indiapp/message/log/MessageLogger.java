/*
 * Writes verbose Android log lines tagged "MessageLog", and only when that tag was loggable at
 * class load, since loggable is read once in the static block. Each line is prefixed with the
 * current thread id and a short "Class.method" caller name taken from the stack.
 */
package com.mobile.indiapp.message.log;

import android.util.Log;

import java.util.Locale;

/**
 * Logger
 */
public class MessageLogger {

    public static String tag = "MessageLog";
    public static boolean loggable;

    static {
        loggable = Log.isLoggable(tag, Log.VERBOSE);
    }

    /**
     * The message is built only when loggable is true, so disabled logging skips both the
     * formatting and the stack walk.
     */
    public static void log(String str, Object... args) {
        if (loggable)
            Log.v(tag, format(str, args));
    }

    private static String format(String str, Object... args) {
        if (args != null)
            str = String.format(Locale.US, str, args);
        // Index 0 of this stack is format and index 1 is log, so when called through log the scan
        // below starts at log's caller.
        StackTraceElement[] stack = new Throwable().fillInStackTrace().getStackTrace();
        String caller = "<unknown>";
        // Walk up the stack looking for the first caller outside of
        // MessageLog
        for (int i = 2; i < stack.length; i++) {
            if (!stack[i].getClass().equals(MessageLogger.class)) {
                String callingClass = stack[i].getClassName();
                // The package and any outer-class prefix are cut off, so "a.b.Outer$Inner" becomes
                // "Inner".
                callingClass = callingClass.substring(callingClass
                        .lastIndexOf('.') + 1);
                callingClass = callingClass.substring(callingClass
                        .lastIndexOf('$') + 1);
                caller = callingClass + "." + stack[i].getMethodName();
                break;
            }
        }
        return String.format(Locale.US, "[%d] %s: %s",
                Thread.currentThread().getId(), caller, str);
    }
}
