/*
 * Screen hosting GiftDetailFragment for one gift, selected by an int id together with a title, and
 * passing later intents on to that fragment.
 */
package app.android.gamestoreru.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.android.gamestoreru.base.BaseAppActivity;
import app.android.gamestoreru.base.StateFragment;
import app.android.gamestoreru.ui.fragment.GiftDetailFragment;

public class GiftDetailActivity extends BaseAppActivity {

    /**
     * Unlike the other start methods here, context is not checked for null; the id goes in "id"
     * and the title in "data", packed into one Bundle.
     */
    public static void start(Context context, int id, String title) {

        Intent intent = new Intent(context, GiftDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("data", title);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 处理新进入的Intent并分发给fragment.
     */
    @Override
    public void processIntent(Intent newIntent) {
        super.processIntent(newIntent);
        if (contentFragment != null) {
            contentFragment.onNewIntent(newIntent);
        }
    }

    @Override
    protected StateFragment createContentFragment() {

        return GiftDetailFragment.newInstance(GiftDetailFragment.class);
    }

}
