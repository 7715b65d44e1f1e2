/*
 * Builds its screen from the shared root layout and puts the StateFragment supplied by the
 * subclass into root_container, with the launching intent's extras as the fragment's arguments.
 */
package app.android.gamestoreru.base;

import android.os.Build;
import android.os.Bundle;

import app.android.gamestoreru.R;

import com.mobile.indiapp.util2.DeviceUtils;

public abstract class BaseAppActivity extends BaseActivity {

  protected StateFragment contentFragment;

  public void setStatusBarColor(int statusBarColor) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      getWindow().setStatusBarColor(statusBarColor);
    }
  }

  protected abstract StateFragment createContentFragment();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.common_root_layout);
    contentFragment = createContentFragment();
    // When createContentFragment returns null, the container stays empty and no transaction runs.
    if (null != contentFragment) {
      Bundle args = DeviceUtils.intentToBundle(getIntent());
      contentFragment.setArguments(args);
      getSupportFragmentManager().beginTransaction().replace(R.id.root_container, contentFragment).commit();
    }
  }
}
