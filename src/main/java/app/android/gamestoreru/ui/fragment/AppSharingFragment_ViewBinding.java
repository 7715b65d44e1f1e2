/*
 * Connects AppSharingFragment to its layout. The constructor looks up ten clickable views in
 * source and gives each a debouncing listener that forwards the click to target.onClick; unbind
 * later removes those listeners. The view fields exist only so unbind can reach the same views.
 * The constructor must run before unbind, and unbind may run only once.
 */
package app.android.gamestoreru.ui.fragment;

import android.view.View;

import app.android.gamestoreru.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AppSharingFragment_ViewBinding<T extends AppSharingFragment> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  protected T target;
  private View vkColumnView;
  private View okColumnView;
  private View facebookColumnView;
  private View twitterColumnView;
  private View messengerColumnView;
  private View whatsappColumnView;
  private View othersColumnView;
  private View likeUsVkView;
  private View likeUsFacebookView;
  private View bluetoothColumnView;

  /**
   * Each lookup throws if its id is absent from source, naming method 'onClick' in the message, so
   * every id here must be in the fragment's layout.
   */
  public AppSharingFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.app_sharing_vk_column_layout, "method 'onClick'");
    vkColumnView = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread posts its
    // re-enable, so a quick double tap triggers one share, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The ok column is bound here although the fragment's switch has no case for it, so its clicks
    // only log an event with an empty config.
    view = Utils.findRequiredView(source, R.id.app_sharing_ok_column_layout, "method 'onClick'");
    okColumnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_sharing_facebook_column_layout, "method 'onClick'");
    facebookColumnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_sharing_twitter_column_layout, "method 'onClick'");
    twitterColumnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_sharing_messenger_column_layout, "method 'onClick'");
    messengerColumnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_sharing_whatsapp_column_layout, "method 'onClick'");
    whatsappColumnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_sharing_others_column_layout, "method 'onClick'");
    othersColumnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlLike_us_vk, "method 'onClick'");
    likeUsVkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlLike_us_facebook, "method 'onClick'");
    likeUsFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_sharing_bluetooth_column_layout, "method 'onClick'");
    bluetoothColumnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the view fields would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing each listener removes the views' references to the anonymous listeners and, through
    // them, to target.
    vkColumnView.setOnClickListener(null);
    vkColumnView = null;
    okColumnView.setOnClickListener(null);
    okColumnView = null;
    facebookColumnView.setOnClickListener(null);
    facebookColumnView = null;
    twitterColumnView.setOnClickListener(null);
    twitterColumnView = null;
    messengerColumnView.setOnClickListener(null);
    messengerColumnView = null;
    whatsappColumnView.setOnClickListener(null);
    whatsappColumnView = null;
    othersColumnView.setOnClickListener(null);
    othersColumnView = null;
    likeUsVkView.setOnClickListener(null);
    likeUsVkView = null;
    likeUsFacebookView.setOnClickListener(null);
    likeUsFacebookView = null;
    bluetoothColumnView.setOnClickListener(null);
    bluetoothColumnView = null;

    // Cleared last, so the guard above fails on any later call.
    this.target = null;
  }
}
