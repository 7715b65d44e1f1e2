/*
 * Binds SettingFragment to its layout. The constructor fills the language popup field and attaches
 * a debouncing click listener to each of the five rows; each listener calls target.onClick with
 * the clicked view. unbind reverses all of this: it nulls the field, removes and drops each
 * listener, and clears target. A second unbind throws.
 */
package app.android.gamestoreru.ui.fragment;

import android.view.View;

import app.android.gamestoreru.R;
import app.android.gamestoreru.ui.widget.PopupListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettingFragment_ViewBinding<T extends SettingFragment> implements Unbinder {
  /**
   * Once unbind runs this is null, and that marks the bindings as cleared.
   */
  protected T target;

  /**
   * The row views are kept only so that unbind can detach their listeners.
   */
  private View itemAboutView;

  private View itemClearCacheView;

  private View itemInviteView;

  private View languageItemView;

  private View checkUpgradeView;

  public SettingFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // This throws if the id is missing or has a different type, and the message names the field.
    target.mLanguagePopupList = Utils.findRequiredViewAsType(source, R.id.setting_language_popup_list, "field 'mLanguagePopupList'", PopupListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.item_about, "method 'onClick'");
    itemAboutView = view;
    // Butter Knife's debouncing listener ignores a click that comes right after another one, so a
    // double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_clear_cache, "method 'onClick'");
    itemClearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_invite, "method 'onClick'");
    itemInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_ll_language, "method 'onClick'");
    languageItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_check_upgrade, "method 'onClick'");
    checkUpgradeView = view;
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
    // A second unbind reaches this check with target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLanguagePopupList = null;

    itemAboutView.setOnClickListener(null);
    itemAboutView = null;
    itemClearCacheView.setOnClickListener(null);
    itemClearCacheView = null;
    itemInviteView.setOnClickListener(null);
    itemInviteView = null;
    languageItemView.setOnClickListener(null);
    languageItemView = null;
    checkUpgradeView.setOnClickListener(null);
    checkUpgradeView = null;

    this.target = null;
  }
}
