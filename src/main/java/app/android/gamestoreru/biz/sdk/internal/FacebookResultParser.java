/*
 * Turns a share dialog's result Intent into an error, a result bundle and a gesture. getErrorData
 * feeds toException, where a null result means no error; getResultData feeds getResultGesture. All
 * keys are the fixed strings the dialog protocol uses.
 */
package app.android.gamestoreru.biz.sdk.internal;

import android.content.Intent;
import android.os.Bundle;

/**
 * Reads the result Intent that the Facebook app's native share dialog (or the web feed dialog)
 * returns: the bridge arguments may carry an error, the result arguments carry the completion
 * gesture.
 */
public final class FacebookResultParser {
    private static final String BRIDGE_ARGS = "com.facebook.platform.protocol.BRIDGE_ARGS";
    private static final String RESULT_ARGS = "com.facebook.platform.protocol.RESULT_ARGS";
    private static final String ERROR = "error";
    private static final String ERROR_TYPE = "error_type";
    private static final String ERROR_DESCRIPTION = "error_description";
    private static final String USER_CANCELED = "UserCanceled";
    private static final String COMPLETION_GESTURE = "completionGesture";

    /**
     * The error bundle of the bridge arguments, or null when the share did not fail.
     */
    public static Bundle getErrorData(Intent data) {
        // data must be non-null. A missing bridge bundle, or a bridge bundle without an error,
        // both give null.
        Bundle bridgeArgs = data.getBundleExtra(BRIDGE_ARGS);
        return bridgeArgs == null ? null : bridgeArgs.getBundle(ERROR);
    }

    /**
     * Null for no error; a user's cancel gives SdkFailureException, any other error SdkException.
     */
    public static SdkException toException(Bundle error) {
        if (error == null) {
            return null;
        }
        String description = error.getString(ERROR_DESCRIPTION);
        // Calling equalsIgnoreCase on the constant accepts a null type, which counts as an
        // ordinary error; "usercanceled" in any letter case counts as a cancel.
        if (USER_CANCELED.equalsIgnoreCase(error.getString(ERROR_TYPE))) {
            return new SdkFailureException(description);
        }
        return new SdkException(description);
    }

    /**
     * The app dialog's result arguments, else the parameters of the web dialog's success URL
     * (ThirdAuthDialog's "bundle_name").
     */
    public static Bundle getResultData(Intent data) {
        Bundle result = data.getBundleExtra(RESULT_ARGS);
        // The app-dialog bundle takes precedence; the result is null when neither extra is
        // present.
        return result != null ? result : data.getBundleExtra("bundle_name");
    }

    /**
     * "post", "cancel", or null when the dialog gave none.
     */
    public static String getResultGesture(Bundle result) {
        // result must be non-null, so check getResultData's value before passing it here.
        return result.getString(COMPLETION_GESTURE);
    }
}
