/*
 * Connects a GiftFragment to its layout. The constructor looks up the recycler view and the swipe
 * refresh layout in the source view and assigns them to the fragment's fields, and unbind clears
 * those fields and drops the held target.
 */
package app.android.gamestoreru.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import app.android.gamestoreru.R;
import app.android.gamestoreru.ui.widget.xrecrcler.XRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GiftFragment_ViewBinding<T extends GiftFragment> implements Unbinder {
	protected T target;

	public GiftFragment_ViewBinding(T target, View source) {
		this.target = target;

		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
		target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
	}

	@Override public void unbind() {
		T target = this.target;
		// A second unbind finds the target already null and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mRecyclerView = null;
		target.swipeRefreshLayout = null;

		this.target = null;
	}
}
