/*
 * Binds the two views VideoFragment needs. The constructor looks up the recycler view and the
 * swipe-refresh layout in the given root by id and type and stores them on the target, and unbind
 * clears both fields and the target.
 */
package app.android.gamestoreru.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import app.android.gamestoreru.R;
import app.android.gamestoreru.ui.widget.xrecrcler.XRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class VideoFragment_ViewBinding<T extends VideoFragment> implements Unbinder {
  protected T target;

  public VideoFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    this.target = null;
  }
}
