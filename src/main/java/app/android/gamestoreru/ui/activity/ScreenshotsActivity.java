/*
 * Shows screenshots in a ScreenshotsFragment; start copies the caller's bundle into the intent
 * extras.
 */
package app.android.gamestoreru.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.android.gamestoreru.base.BaseAppActivity;
import app.android.gamestoreru.base.StateFragment;
import app.android.gamestoreru.ui.fragment.ScreenshotsFragment;

public class ScreenshotsActivity extends BaseAppActivity {
    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ScreenshotsActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override protected StateFragment createContentFragment() {
        // The fragment is stored in contentFragment here, as well as being returned.
        contentFragment=ScreenshotsFragment.newInstance(ScreenshotsFragment.class);
        return contentFragment;
    }
}
