/*
 * Runs a third-party login as a short-lived activity that reports back to its caller. start
 * launches it for result with request code 11000, a type and a share url. onCreate finishes at
 * once for type 0, or for type 7 with no url. Otherwise it shows a progress layout and, for type
 * 7, initializes the SDK if needed and opens ThirdAuthDialog with the same request code.
 * onActivityResult then hands the outcome back and finishes.
 */
package app.android.gamestoreru.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import app.android.gamestoreru.App;
import app.android.gamestoreru.R;
import app.android.gamestoreru.biz.sdk.SdkInitializer;
import app.android.gamestoreru.ui.widget.ThirdAuthDialog;

public class ThirdLoginActivity extends Activity {
    /**
     * Stays 0 when the extra is absent, which makes onCreate finish at once.
     */
    private int type;
    private String shareUrl;
    private ProgressBar progressBar;

    public static void start(Activity activity, int type, String shareUrl) {
        Intent intent = new Intent();
        intent.setClass(activity, ThirdLoginActivity.class);
        intent.putExtra("intent_type", type);
        intent.putExtra("intent_share_url", shareUrl);
        // The same code 11000 is what onActivityResult matches to pass a result on.
        activity.startActivityForResult(intent, 11000);
    }

    /**
     * Lets outside code feed a result in; onActivityResult sets the result and finishes, and the
     * progress bar is then shown.
     */
    public void handleResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (11000 == requestCode) {
            // Only RESULT_OK passes the data back; any other code returns no data.
            if (Activity.RESULT_OK == resultCode) {
                setResult(resultCode, data);
            } else {
                setResult(resultCode, null);
            }
            finish();
        } else {
            // Other request codes finish without setting a result, so the caller gets Android's
            // default, RESULT_CANCELED.
            finish();
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            type = getIntent().getIntExtra("intent_type", 0);
            shareUrl = getIntent().getStringExtra("intent_share_url");
        }
        if (type == 0) {
            finish();
        } else {
            setContentView(R.layout.login_progress_layout);
            progressBar = (ProgressBar) findViewById(R.id.progress);
            // Types other than 7 keep only the progress layout on screen.
            switch (type) {
                case 7:
                    // This login type needs a share url to continue
                    if (TextUtils.isEmpty(shareUrl)) {
                        finish();
                        break;
                    }
                    // The SDK is initialized only once, before the dialog needs it.
                    if (!SdkInitializer.isInitialized()) {
                        SdkInitializer.init(App.getAppContext());
                    }
                    new ThirdAuthDialog().show(this, new Bundle(), 11000, shareUrl);
                    break;
                default:
                    break;
            }
        }
    }
}
