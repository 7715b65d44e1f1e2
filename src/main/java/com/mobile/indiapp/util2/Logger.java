/*
 * Wraps android.util.Log so that each public method logs only when DEBUG, read once from
 * AppContext.isDebug() at class load, is true. The untagged methods derive the tag from the
 * calling class's simple name. They prefix the message with the caller's method name and line
 * number, e.g. "load#42 [msg]". The WithTag methods pass their tag and message straight to Log.
 */
package com.mobile.indiapp.util2;

import android.util.Log;

import com.mobile.indiapp.util.AppContext;

/**
 * Logger to printLog
 *
 */
public class Logger {
    public static final boolean DEBUG = AppContext.isDebug();

    private static void printLog(int level, String msg) {
        // The fixed depth 4 relies on exactly one public Logger method sitting between the caller
        // and this method. Adding or removing a layer changes which frame is reported.
        StackTraceElement caller = Thread.currentThread().getStackTrace()[4];
        String callerClassName = caller.getClassName();
        // Keeps the text after the last '.', e.g. "a.b.Foo" gives "Foo"; an inner class keeps its
        // "$" suffix, as in "Foo$1".
        String tag = callerClassName.substring(callerClassName
                .lastIndexOf('.') + 1);

        StringBuilder logBuffer = new StringBuilder();
        logBuffer.append(caller.getMethodName()).append("#")
                .append(caller.getLineNumber()).append(" [").append(msg)
                .append("]");
        // A level other than these five logs nothing.
        switch (level) {
            case Log.DEBUG:
                Log.d(tag, logBuffer.toString());
                break;

            case Log.INFO:
                Log.i(tag, logBuffer.toString());
                break;

            case Log.VERBOSE:
                Log.v(tag, logBuffer.toString());
                break;

            case Log.WARN:
                Log.w(tag, logBuffer.toString());
                break;

            case Log.ERROR:
                Log.e(tag, logBuffer.toString());
                break;
        }
    }

    /**
     * Same as printLog, but passes the throwable so Log appends its stack trace. It is reached
     * only from error(String, Throwable), which keeps the frame depth at 4.
     */
    private static void printLogWithThrowable(int level, String msg, Throwable tr) {
        StackTraceElement caller = Thread.currentThread().getStackTrace()[4];
        String callerClassName = caller.getClassName();
        String tag = callerClassName.substring(callerClassName
                .lastIndexOf('.') + 1);

        StringBuilder logBuffer = new StringBuilder();
        logBuffer.append(caller.getMethodName()).append("#")
                .append(caller.getLineNumber()).append(" [").append(msg)
                .append("]");
        switch (level) {
            case Log.DEBUG:
                Log.d(tag, logBuffer.toString(), tr);
                break;

            case Log.INFO:
                Log.i(tag, logBuffer.toString(), tr);
                break;

            case Log.VERBOSE:
                Log.v(tag, logBuffer.toString(), tr);
                break;

            case Log.WARN:
                Log.w(tag, logBuffer.toString(), tr);
                break;

            case Log.ERROR:
                Log.e(tag, logBuffer.toString(), tr);
                break;
        }
    }

    public static void debug(String msg) {
        if (DEBUG) {
            printLog(Log.DEBUG, msg);
        }

    }

    /**
     * The WithTag methods skip the stack lookup, so they report no caller method or line.
     */
    public static void debugWithTag(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, msg);
        }
    }





    public static void error(String msg, Throwable tr) {
        if (DEBUG) {
            printLogWithThrowable(Log.ERROR, msg, tr);
        }
    }

    public static void info(String msg) {
        if (DEBUG) {
            printLog(Log.INFO, msg);
        }
    }

    public static void infoWithTag(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, msg);
        }
    }


    public static void error(String msg) {
        if (DEBUG) {
            printLog(Log.ERROR, msg);
        }
    }

    public static void errorWithTag(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, msg);
        }


    }
}
