/*
 * Screen that places an AppSharingFragment, given the launching intent's extras as arguments, into
 * the shared root layout.
 */
package app.android.gamestoreru.ui.activity;

import android.os.Bundle;

import app.android.gamestoreru.App;
import app.android.gamestoreru.R;
import app.android.gamestoreru.base.BaseActivity;
import app.android.gamestoreru.ui.fragment.AppSharingFragment;

import com.mobile.indiapp.util2.DeviceUtils;

public class AppSharingActivity extends BaseActivity {

    @Override
    public void onBackPressed() {
        // After the normal back step, MainActivity is opened when App reports this was the last
        // activity.
        super.onBackPressed();
        if (App.getInstance().isLastActivity()) {
            MainActivity.start(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_root_layout);

        AppSharingFragment fragment = AppSharingFragment.newInstance(AppSharingFragment.class);
        // The launching intent is turned into a Bundle so the fragment reads the same data through
        // its arguments.
        fragment.setArguments(DeviceUtils.intentToBundle(getIntent()));

        getSupportFragmentManager().beginTransaction().replace(R.id.root_container, fragment).commit();
    }
}
