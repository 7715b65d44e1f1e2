/*
 * Attaches a debouncing click listener to SharingBlueToothFragment's share button that calls its
 * onClick. unbind removes that listener, drops the view and clears target, and calling it a second
 * time throws.
 */
package app.android.gamestoreru.ui.fragment;

import android.view.View;

import app.android.gamestoreru.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SharingBlueToothFragment_ViewBinding<T extends SharingBlueToothFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can take the listener off the button.
   */
  private View shareButtonView;

  public SharingBlueToothFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // This throws if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.bluetooth_button_share_button, "method 'onClick'");
    shareButtonView = view;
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
    // target is null after the first unbind, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    shareButtonView.setOnClickListener(null);
    shareButtonView = null;

    this.target = null;
  }
}
