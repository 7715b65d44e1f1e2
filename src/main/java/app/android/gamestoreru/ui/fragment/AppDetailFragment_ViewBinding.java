/*
 * Connects AppDetailFragment to its layout. The constructor looks up six views into the fragment's
 * fields, checking each by id and type. It also wires the bottom layout to the fragment's onClick
 * through a debouncing listener. unbind nulls those fields, detaches the listener and clears
 * target, so a repeated call throws IllegalStateException.
 */
package app.android.gamestoreru.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.android.gamestoreru.R;
import app.android.gamestoreru.ui.widget.ChildActionBar;
import app.android.gamestoreru.ui.widget.DownloadButton;
import app.android.gamestoreru.ui.widget.ObservableRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AppDetailFragment_ViewBinding<T extends AppDetailFragment> implements Unbinder {
  /**
   * Null only after unbind, which is the state the guard in unbind checks.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove its listener.
   */
  private View bottomLayoutView;

  public AppDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the view is absent or of another type, so every bound field is
    // non-null after construction.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", ObservableRecyclerView.class);
    target.mCommonActionBarLayout = Utils.findRequiredViewAsType(source, R.id.app_detail_action_bar, "field 'mCommonActionBarLayout'", ChildActionBar.class);
    target.mAppIconIv = Utils.findRequiredViewAsType(source, R.id.app_icon_iv, "field 'mAppIconIv'", ImageView.class);
    target.mAppNameTv = Utils.findRequiredViewAsType(source, R.id.app_name_tv, "field 'mAppNameTv'", TextView.class);
    target.mDownloadButton = Utils.findRequiredViewAsType(source, R.id.app_download_btn, "field 'mDownloadButton'", DownloadButton.class);
    target.mAppDetailInfoTopLayout = Utils.findRequiredViewAsType(source, R.id.app_detail_info_top_layout, "field 'mAppDetailInfoTopLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.app_bottom_layout, "method 'onClick'");
    bottomLayoutView = view;
    // Debounced so that back-to-back taps reach onClick once.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the fragment from holding these views after unbind.
    target.mRecyclerView = null;
    target.mCommonActionBarLayout = null;
    target.mAppIconIv = null;
    target.mAppNameTv = null;
    target.mDownloadButton = null;
    target.mAppDetailInfoTopLayout = null;

    bottomLayoutView.setOnClickListener(null);
    bottomLayoutView = null;

    this.target = null;
  }
}
