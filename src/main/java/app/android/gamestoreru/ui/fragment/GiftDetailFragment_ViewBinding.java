/*
 * Binds GiftDetailFragment's views. The constructor looks up the recycler view and the action bar
 * by id in the given view, failing with the field name if either is absent, and unbind() nulls
 * both fields. target is cleared afterwards, so a second unbind() throws IllegalStateException.
 */
package app.android.gamestoreru.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.android.gamestoreru.R;
import app.android.gamestoreru.ui.widget.ChildActionBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GiftDetailFragment_ViewBinding<T extends GiftDetailFragment> implements Unbinder {
  protected T target;

  public GiftDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mCommonActionBarLayout = Utils.findRequiredViewAsType(source, R.id.common_action_bar_layout, "field 'mCommonActionBarLayout'", ChildActionBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mCommonActionBarLayout = null;

    this.target = null;
  }
}
