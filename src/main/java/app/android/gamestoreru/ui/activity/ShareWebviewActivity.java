/*
 * Hosts a ShareWebviewFragment as the activity's content, with no other behavior.
 */
package app.android.gamestoreru.ui.activity;

import app.android.gamestoreru.base.BaseAppActivity;
import app.android.gamestoreru.base.StateFragment;
import app.android.gamestoreru.ui.fragment.ShareWebviewFragment;

public class ShareWebviewActivity extends BaseAppActivity {

    @Override
    protected StateFragment createContentFragment() {
        return ShareWebviewFragment.newInstance(ShareWebviewFragment.class);
    }
}
