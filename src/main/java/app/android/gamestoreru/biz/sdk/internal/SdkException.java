/*
 * Unchecked SDK error whose toString returns only the message. The message is null when the
 * exception is built with no arguments.
 */
package app.android.gamestoreru.biz.sdk.internal;

public class SdkException extends RuntimeException {

    public SdkException() {
        super();
    }

    public SdkException(String message) {
        super(message);
    }

    @Override
    public String toString() {
        return getMessage();
    }
}
