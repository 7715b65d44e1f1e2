/*
 * Assigns AppDetailGiftHolder's annotated view fields from the item view and routes receive-button
 * clicks to the holder's onClick; unbind reverses both. The ButterKnife required lookups throw
 * when a view id is missing or has the wrong type, so a layout lacking any of these five views
 * fails at bind time.
 */
package app.android.gamestoreru.ui.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.android.gamestoreru.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AppDetailGiftHolder_ViewBinding<T extends AppDetailGiftHolder> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View viewReceiveBtn;

  public AppDetailGiftHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mAppDetailGiftFlagIv = Utils.findRequiredViewAsType(source, R.id.app_detail_gift_flag_iv, "field 'mAppDetailGiftFlagIv'", ImageView.class);
    target.mAppDetailGiftTitle = Utils.findRequiredViewAsType(source, R.id.app_detail_gift_title, "field 'mAppDetailGiftTitle'", TextView.class);
    target.mAppDetailGiftDesc = Utils.findRequiredViewAsType(source, R.id.app_detail_gift_desc, "field 'mAppDetailGiftDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.app_detail_gift_receive_btn, "field 'mAppDetailGiftReceiveBtn' and method 'onClick'");
    target.mAppDetailGiftReceiveBtn = Utils.castView(view, R.id.app_detail_gift_receive_btn, "field 'mAppDetailGiftReceiveBtn'", Button.class);
    viewReceiveBtn = view;
    // The debouncing listener lets a quick double tap reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mAppDetailGiftType = Utils.findRequiredViewAsType(source, R.id.app_detail_gift_type, "field 'mAppDetailGiftType'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAppDetailGiftFlagIv = null;
    target.mAppDetailGiftTitle = null;
    target.mAppDetailGiftDesc = null;
    target.mAppDetailGiftReceiveBtn = null;
    target.mAppDetailGiftType = null;

    // Removing the listener stops the button from holding on to the holder after unbinding.
    viewReceiveBtn.setOnClickListener(null);
    viewReceiveBtn = null;

    this.target = null;
  }
}
