/*
 * Screen hosting AppDetailFragment for one app, chosen by an int id and a source tag passed as
 * extras; new intents and back presses go to the fragment first.
 */
package app.android.gamestoreru.ui.activity;

import android.content.Context;
import android.content.Intent;

import app.android.gamestoreru.App;
import app.android.gamestoreru.base.BaseAppActivity;
import app.android.gamestoreru.base.StateFragment;
import app.android.gamestoreru.ui.fragment.AppDetailFragment;

public class AppDetailActivity extends BaseAppActivity {

    /**
     * Does nothing for a null context; the extras are "id" and "key_from_where".
     */
    public static void start(Context context, int appId, String fromWhere) {
        if (context != null) {
            Intent intent = new Intent(context, AppDetailActivity.class);
            intent.putExtra("id", appId);
            intent.putExtra("key_from_where", fromWhere);
            context.startActivity(intent);
        }
    }


    @Override
    public void processIntent(Intent newIntent) {
        // Base handling runs first, then the fragment, if present, receives the same intent.
        super.processIntent(newIntent);
        if (contentFragment != null) {
            contentFragment.onNewIntent(newIntent);
        }
    }

    @Override
    protected StateFragment createContentFragment() {

        return AppDetailFragment.newInstance(AppDetailFragment.class);
    }


    @Override
    public void onBackPressed() {
        // Fragment first, then the normal back step, then MainActivity if App reports this was the
        // last activity; an IllegalStateException from the back step is ignored.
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
