/*
 * Hosts the settings screen in a SettingFragment. Back goes to the fragment first and then closes
 * the activity, starting MainActivity if no other activity is left.
 */
package app.android.gamestoreru.ui.activity;

import android.content.Context;
import android.content.Intent;

import app.android.gamestoreru.App;
import app.android.gamestoreru.base.BaseAppActivity;
import app.android.gamestoreru.base.StateFragment;
import app.android.gamestoreru.ui.fragment.SettingFragment;

public class SettingActivity extends BaseAppActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override protected StateFragment createContentFragment() {
        return SettingFragment.newInstance(SettingFragment.class);
    }

    @Override
    public void onBackPressed() {
        // Only when there is no fragment, or the fragment does not consume Back, does the activity
        // close itself.
        if (contentFragment == null || !contentFragment.consumeBack()) {
            try {
                super.onBackPressed();
                // Return to the main screen when this was the only activity left
                if (App.getInstance().isLastActivity()) {
                    MainActivity.start(this);
                }
            } catch (IllegalStateException ex) {
            }
        }
    }
}
