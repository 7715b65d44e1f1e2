/*
 * Shows a MessageModel over the lock screen. start launches it in a new task with the message as a
 * parcelable extra. onCreate sets the window flags, inflates the layout, and then either renders
 * the message through a presenter chosen by its type or finishes when no message came with the
 * intent. The static lockShowing flag answers isShowing for other code. A close-system-dialogs
 * broadcast with reason home key or assist ends the activity; its receiver is registered only
 * while the activity is resumed, and the back key is swallowed.
 */
package app.android.gamestoreru.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import app.android.gamestoreru.App;
import app.android.gamestoreru.R;

import com.mobile.indiapp.message.bean.MessageModel;
import com.mobile.indiapp.message.style.factory.StyleSelector;
import com.mobile.indiapp.message.parse.MessageUtils;

public class LockDialogActivity extends BaseActivity {

  public static final String TAG = LockDialogActivity.class.getSimpleName();
  private ViewGroup contentContainer;
  private MessageModel message;
  private StyleSelector.BaseStyleSelector lockPresenter;

  private BroadcastReceiver closeReceiver;

  /**
   * Static and volatile, so all instances and threads share it; true from showLockScreen until the
   * activity is closed or destroyed.
   */
  private static volatile boolean lockShowing = false;

  private void registerCloseReceiver(Context context) {
    if (closeReceiver == null) {

      // Created once and reused across resume/pause cycles.
      closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
          String action = intent.getAction();
          if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra("reason");
            // The home key clears the flag and finishes after a 200 ms delay on the main handler;
            // assist does both at once.
            if ("homekey".equals(reason)) {
              App.postToMainHandlerDelayed(new Runnable() {
                @Override
                public void run() {
                  lockShowing = false;
                  finish();
                }
              }, 200);

            } else if ("assist".equals(reason)) {
              lockShowing = false;
              finish();
            }
          }
        }
      };

    }
    IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    context.registerReceiver(closeReceiver, filter);
  }

  /**
   * FLAG_ACTIVITY_NEW_TASK lets callers start it from a non-activity context such as a service or
   * receiver.
   */
  public static void start(Context context, MessageModel message) {
    Intent intent = new Intent(context, LockDialogActivity.class);
    intent.putExtra(MessageModel.class.getName(), message);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  /**
   * The receiver object is kept so the next onResume can register it again.
   */
  private void unregisterCloseReceiver(Context context) {
    if (closeReceiver != null) {
      context.unregisterReceiver(closeReceiver);
    }
  }

  public static boolean isShowing() {
    return lockShowing;
  }

  private void showLockOrFinish() {
    if (readMessageFromIntent()) {
      showLockScreen();
    } else {
      finish();
    }
  }

  /**
   * Looks the message up under MessageModel's class name, the same key start writes.
   */
  private boolean readMessageFromIntent() {
    Intent intent = getIntent();
    if (intent != null) {
      String targetKey = MessageModel.class.getName();
      if (intent.hasExtra(targetKey)) {
        message = intent.getParcelableExtra(targetKey);
        return true;
      }
    }
    return false;
  }

  private void showLockScreen() {
    lockShowing = true;
    contentContainer = (ViewGroup) findViewById(R.id.lock_screen_content);
    // The presenter is picked by message type and must be given init, bind and render in that
    // order.
    lockPresenter = StyleSelector.BaseStyleSelector.createForType(message.getType());
    lockPresenter.init(this, contentContainer);
    lockPresenter.bind(message);
    lockPresenter.render();
    MessageUtils.onMessageShown(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Window win = getWindow();
    // Lets the window show over the keyguard and turns the screen on.
    win.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    win.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

    setContentView(R.layout.activity_screen_msg_layout);
    showLockOrFinish();
  }

  @Override
  protected void onDestroy() {
    lockShowing = false;
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (KeyEvent.KEYCODE_BACK == keyCode) {
      // The back key is consumed so it cannot dismiss the message; other keys get the default
      // handling.
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Paired with registration in onResume, so the receiver is active only while the activity is
    // in the foreground.
    unregisterCloseReceiver(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    registerCloseReceiver(this);
  }
}
