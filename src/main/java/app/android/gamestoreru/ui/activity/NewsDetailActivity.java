/*
 * Shows a news item in a NewsDetailFragment. start puts the path and a source marker in the
 * extras, later intents are passed on to the fragment, and Back returns to MainActivity when this
 * was the last activity.
 */
package app.android.gamestoreru.ui.activity;

import android.content.Context;
import android.content.Intent;

import app.android.gamestoreru.App;
import app.android.gamestoreru.base.BaseAppActivity;
import app.android.gamestoreru.base.StateFragment;
import app.android.gamestoreru.ui.fragment.NewsDetailFragment;

public class NewsDetailActivity extends BaseAppActivity {

    public static void start(Context context, String path, String fromWhere) {
        // A null context is ignored and nothing is started.
        if (context != null) {
            Intent intent = new Intent();
            intent.putExtra("data", path);
            intent.putExtra("key_from_where", fromWhere);
            intent.setClass(context, NewsDetailActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public void processIntent(Intent intent) {
        // The base class handles the intent first, then the fragment gets it, if it exists.
        super.processIntent(intent);
        if (contentFragment != null) {
            contentFragment.onNewIntent(intent);
        }
    }

    @Override
    protected StateFragment createContentFragment() {
        return NewsDetailFragment.newInstance(NewsDetailFragment.class);
    }

    @Override
    public void onBackPressed() {
        // The fragment gets Back first; the activity only handles it when there is no fragment or
        // the fragment does not consume it.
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
