/*
 * Hosts a VideoDetailFragment in the common root layout and passes it the launch intent's extras
 * as arguments. It forwards later intents to the fragment and lets the fragment take the back key
 * while it shows a fullscreen view.
 */
package app.android.gamestoreru.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import app.android.gamestoreru.App;
import app.android.gamestoreru.R;
import app.android.gamestoreru.base.BaseActivity;
import app.android.gamestoreru.ui.fragment.VideoDetailFragment;

import com.mobile.indiapp.util2.DeviceUtils;

public class VideoDetailActivity_bak extends BaseActivity {

    VideoDetailFragment detailFragment;

    @Override
    public void processIntent(Intent intent) {
        super.processIntent(intent);
        // detailFragment is null until onCreate creates it, so an intent processed before then is
        // not forwarded.
        if (detailFragment != null) {
            detailFragment.onNewIntent(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // While the fragment shows a fullscreen view, back is handed to it and the activity stays open.
        if (detailFragment != null && detailFragment.getCustomView()!=null) {
            detailFragment.consumeBack();
        } else {
            super.onBackPressed();
            // After the activity finishes, if App reports it as the last activity, MainActivity is
            // started so the user lands there instead of leaving.
            if (App.getInstance().isLastActivity())
                MainActivity.start(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_root_layout);
        detailFragment = VideoDetailFragment.newInstance(VideoDetailFragment.class);
        detailFragment.setArguments(DeviceUtils.intentToBundle(getIntent()));
        // Each onCreate builds a new fragment and replaces whatever occupies root_container.
        getSupportFragmentManager().beginTransaction().replace(R.id.root_container,detailFragment).commit();
    }



}
