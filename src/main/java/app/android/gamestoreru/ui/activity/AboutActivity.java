/*
 * Screen that shows AboutFragment as its content and opens MainActivity on back when it was the
 * last activity left.
 */
package app.android.gamestoreru.ui.activity;

import android.content.Context;
import android.content.Intent;

import app.android.gamestoreru.App;
import app.android.gamestoreru.base.BaseAppActivity;
import app.android.gamestoreru.base.StateFragment;
import app.android.gamestoreru.ui.fragment.AboutFragment;

public class AboutActivity extends BaseAppActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected StateFragment createContentFragment() {
        return AboutFragment.newInstance(AboutFragment.class);
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance at back; only when there is none or it declines does
        // the normal back step run, and any IllegalStateException from it is swallowed.
        if (contentFragment == null || !contentFragment.consumeBack()) {
            try {
                super.onBackPressed();
                if (App.getInstance().isLastActivity()) {
                    MainActivity.start(this);
                }
            } catch (IllegalStateException e) {
            }
        }
    }
}
