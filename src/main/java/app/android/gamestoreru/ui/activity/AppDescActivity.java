/*
 * Screen that hosts AppDescFragment, launched with a URL string.
 */
package app.android.gamestoreru.ui.activity;

import android.content.Context;
import android.content.Intent;

import app.android.gamestoreru.base.BaseAppActivity;
import app.android.gamestoreru.base.StateFragment;
import app.android.gamestoreru.ui.fragment.AppDescFragment;

public class AppDescActivity extends BaseAppActivity {


    /**
     * A null context is ignored; the URL travels in the "data" extra.
     */
    public static void start(Context context, String url) {
        if (context != null) {
            Intent intent = new Intent(context, AppDescActivity.class);
            intent.putExtra("data", url);
            context.startActivity(intent);
        }
    }


    @Override
    protected StateFragment createContentFragment() {
        // Stores the new fragment in contentFragment as well as returning it.
        contentFragment = AppDescFragment.newInstance(AppDescFragment.class);

        return contentFragment;
    }
}
