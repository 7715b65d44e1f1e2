/*
 * Unchecked SDK failure that inherits the message-only toString from SdkException.
 */
package app.android.gamestoreru.biz.sdk.internal;

public class SdkFailureException extends SdkException {

    public SdkFailureException() {
        super();
    }

    public SdkFailureException(String message) {
        super(message);
    }
}
