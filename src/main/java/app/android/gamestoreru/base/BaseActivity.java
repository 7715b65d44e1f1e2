/*
 * Base activity that registers itself with the App activity list and passes lifecycle changes to
 * the crash reporter, WaStats and the Vungle ad publisher. checkPermissions requests only the
 * permissions still missing. The answer arrives later in onRequestPermissionsResult, which calls
 * the onPermissionsGranted or onPermissionsDenied hooks that subclasses override. A back press
 * goes first to the fragment that last reported itself visible through ParentCallback. The launch
 * intent is replayed through onNewIntent in onPostCreate, so the first intent and later ones take
 * the same parsing path.
 */
package app.android.gamestoreru.base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import app.android.gamestoreru.App;
import app.android.gamestoreru.common.CrashReporter;
import app.android.gamestoreru.ui.activity.WelcomeActivity;

import com.vungle.publisher.VunglePub;
import com.wa.base.wa.WaStats;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity implements BaseFragment.ParentCallback {

  /**
   * Path taken from the "logF" extra of the latest processed intent; it keeps its previous value
   * when an intent lacks that key.
   */
  protected String logFile;
  /**
   * Set in onDestroy so isFinishing reports true even when the framework's own flag does not.
   */
  private boolean finishing = false;
  private boolean started = false;
  /**
   * Fragment that most recently became visible to the user; it gets the first chance to consume a
   * back press.
   */
  private BaseFragment currentFragment;
  /**
   * Buffer reused across calls, holding the permissions found missing by the latest
   * checkPermissions call.
   */
  private List<String> pendingPermissions;
  final VunglePub adPublisher = VunglePub.getInstance();

  private void handleIntent(Intent intent) {
    if (intent != null) {
      Bundle extras = intent.getExtras();
      if (extras != null && extras.containsKey("logF")) {
        logFile = extras.getString("logF");
      }
    }
  }

  private void requestPermissionsCompat(String... permissions) {
    // Request code 201 routes the answer to the multi-permission branch of
    // onRequestPermissionsResult.
    ActivityCompat.requestPermissions(BaseActivity.this, permissions, 201);
  }

  @Override
  public void onAttachFragment(BaseFragment fragment) {
    currentFragment = fragment;
  }

  protected boolean hasPermission(String permission) {
    return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
  }

  /**
   * Returns true when every permission is already held, and always below API 23, where no runtime
   * request is made. Otherwise it requests only the missing ones and returns false, and the answer
   * comes later through the hooks. Example: asking for A and B with only A held requests B alone
   * and returns false.
   */
  protected boolean checkPermissions(String... permissions) {
    boolean requested = true;
    if (Build.VERSION_CODES.M <= Build.VERSION.SDK_INT) {
      if (null == pendingPermissions) {
        pendingPermissions = new ArrayList<String>();
      }
      // Cleared on every call so permissions left over from a previous check are not requested
      // again.
      pendingPermissions.clear();
      for (String permission : permissions) {
        if (!hasPermission(permission)) {
          pendingPermissions.add(permission);
        }
      }
      if (0 != pendingPermissions.size()) {
        String[] tempPermissions = pendingPermissions.toArray(new String[pendingPermissions.size()]);
        requestPermissionsCompat(tempPermissions);
        requested = false;
      }
    }
    return requested;
  }

  protected void onPermissionsGranted(String... permissions) {
  }

  public void processIntent(Intent intent) {
    handleIntent(intent);
  }

  protected void onPermissionsDenied(String... permissions) {
  }

  @Override
  public final boolean isFinishing() {
    return super.isFinishing() ? true : finishing;
  }

  @Override
  public void onBackPressed() {
    // Falls back to normal back handling only when no visible fragment consumes the press; an
    // IllegalStateException from the framework drops the press instead of crashing.
    if (currentFragment == null || !currentFragment.consumeBack()) {
      try {
        super.onBackPressed();
      } catch (IllegalStateException e) {

      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    App.getInstance().addActivity(this);
    // The welcome activity is left out of startup-time logging.
    if (!(this instanceof WelcomeActivity)) {
      App.logStartupTime(this);
    }

  }

  @Override
  protected void onDestroy() {
    finishing = true;
    App.getInstance().removeActivity(this);
    App.logEvent(this);
    WaStats.trigger(4);
    super.onDestroy();

  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Stored so that later getIntent calls return this newest intent.
    setIntent(intent);
    processIntent(intent);
  }

  @Override
  protected void onPause() {
    super.onPause();
    CrashReporter.getInstance().setForeground(false);
    WaStats.trigger(2);
    adPublisher.onPause();
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    // Runs after the subclass's onCreate, so the first intent is parsed with the activity fully
    // set up.
    onNewIntent(getIntent());
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Code 200 looks only at the first grant result and passes every requested permission to the
    // chosen hook.
    if (requestCode == 200) {
      if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        onPermissionsGranted(permissions);
      } else {
        onPermissionsDenied(permissions);
      }
    } else if (requestCode == 201) {
      // Code 201 collects only the denied names. Example: results [granted, denied] for [A, B]
      // call onPermissionsDenied(B); when nothing is denied, onPermissionsGranted runs with no
      // arguments.
      List<String> list = new ArrayList<String>();
      for (int i = 0; i < grantResults.length; i++) {
        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
          list.add(permissions[i]);
        }
      }
      if (0 == list.size()) {
        onPermissionsGranted();
      } else {
        String[] temps = list.toArray(new String[list.size()]);
        onPermissionsDenied(temps);
      }
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    CrashReporter.getInstance().setForeground(true);
    WaStats.trigger(1);
    adPublisher.onResume();
  }

  @Override
  protected void onStart() {
    super.onStart();
    started = true;
    CrashReporter.getInstance().setForeground(true);
  }

  @Override
  protected void onStop() {
    super.onStop();
    started = false;
    CrashReporter.getInstance().setForeground(false);
  }

}
