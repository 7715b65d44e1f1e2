/*
 * Connects NewsDetailFragment's view fields to the views in its inflated layout. The constructor
 * finds each view by id inside the given root and casts it, storing it straight into the
 * fragment's fields. unbind() sets those same fields back to null. The two methods are meant to be
 * called in that order, once each: a second unbind throws because the target has already been
 * cleared.
 */
package app.android.gamestoreru.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.android.gamestoreru.R;
import app.android.gamestoreru.ui.widget.ChildActionBar;
import app.android.gamestoreru.ui.widget.DownloadButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NewsDetailFragment_ViewBinding<T extends NewsDetailFragment> implements Unbinder {
  /**
   * The fragment whose fields are filled. It is non-null from construction until unbind() clears
   * it.
   */
  protected T target;

  public NewsDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and to have the stated type. The quoted field name is
    // passed along so a failed lookup can name the field it was meant for.
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", LinearLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    target.mNewsDetailContentTv = Utils.findRequiredViewAsType(source, R.id.news_detail_content_tv, "field 'mNewsDetailContentTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mAppIconIv = Utils.findRequiredViewAsType(source, R.id.app_icon_iv, "field 'mAppIconIv'", ImageView.class);
    target.mAppNameTv = Utils.findRequiredViewAsType(source, R.id.app_name_tv, "field 'mAppNameTv'", TextView.class);
    target.mDownloadButton = Utils.findRequiredViewAsType(source, R.id.app_download_btn, "field 'mDownloadButton'", DownloadButton.class);
    target.mAppBottomLayout = Utils.findRequiredViewAsType(source, R.id.app_bottom_layout, "field 'mAppBottomLayout'", RelativeLayout.class);
    target.mNewsDetailTitleTv = Utils.findRequiredViewAsType(source, R.id.news_detail_title_tv, "field 'mNewsDetailTitleTv'", TextView.class);
    target.mNewsDetailViewCountTv = Utils.findRequiredViewAsType(source, R.id.news_detail_view_count_tv, "field 'mNewsDetailViewCountTv'", TextView.class);
    target.mNewsDetailPublishTimeTv = Utils.findRequiredViewAsType(source, R.id.news_detail_publish_time_tv, "field 'mNewsDetailPublishTimeTv'", TextView.class);
    // This view is stored as a plain View without a cast, matching the field's declared type.
    target.mNewsDetailAppView = Utils.findRequiredView(source, R.id.news_detail_app_view, "field 'mNewsDetailAppView'");
    target.mNewsDetailTitleLayout = Utils.findRequiredViewAsType(source, R.id.news_detail_title_layout, "field 'mNewsDetailTitleLayout'", RelativeLayout.class);
    target.mCommonActionBarLayout = Utils.findRequiredViewAsType(source, R.id.common_action_bar_layout, "field 'mCommonActionBarLayout'", ChildActionBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind() already ran, so a repeated call fails instead of passing
    // quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRootLayout = null;
    target.mToolbar = null;
    target.mNewsDetailContentTv = null;
    target.mRecyclerView = null;
    target.mAppIconIv = null;
    target.mAppNameTv = null;
    target.mDownloadButton = null;
    target.mAppBottomLayout = null;
    target.mNewsDetailTitleTv = null;
    target.mNewsDetailViewCountTv = null;
    target.mNewsDetailPublishTimeTv = null;
    target.mNewsDetailAppView = null;
    target.mNewsDetailTitleLayout = null;
    target.mCommonActionBarLayout = null;

    // Dropping the reference lets the fragment be released and makes a later unbind() throw.
    this.target = null;
  }
}
