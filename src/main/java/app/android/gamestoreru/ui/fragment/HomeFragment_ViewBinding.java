/*
 * Connects a HomeFragment to its layout. The constructor assigns the recycler view, the settings
 * icon and the swipe refresh layout to the fragment's fields, and it routes clicks on the settings
 * icon through a DebouncingOnClickListener to the fragment's onClick. unbind clears those fields,
 * removes the click listener and drops the target, so a second call throws.
 */
package app.android.gamestoreru.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;

import app.android.gamestoreru.R;
import app.android.gamestoreru.ui.widget.xrecrcler.XRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
	protected T target;

	/**
	 * Kept so that unbind can remove the click listener set on it.
	 */
	private View settingView;

	public HomeFragment_ViewBinding(final T target, View source) {
		this.target = target;

		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
		View view;
		view = Utils.findRequiredView(source, R.id.home_setting_iv, "field 'mHomeSettingIv' and method 'onClick'");
		target.mHomeSettingIv = Utils.castView(view, R.id.home_setting_iv, "field 'mHomeSettingIv'", ImageView.class);
		settingView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
		target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
	}

	@Override public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mRecyclerView = null;
		target.mHomeSettingIv = null;
		target.swipeRefreshLayout = null;

		// Detaching the listener releases its reference to the target fragment.
		settingView.setOnClickListener(null);
		settingView = null;

		this.target = null;
	}
}
