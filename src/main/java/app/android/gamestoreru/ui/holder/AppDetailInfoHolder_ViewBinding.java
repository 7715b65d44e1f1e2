/*
 * Assigns AppDetailInfoHolder's nine view fields from the item view and wires the "more" view's
 * clicks to onInfoDetailClick; unbind reverses this. The ButterKnife required lookups throw when
 * an id is missing or the view has the wrong type.
 */
package app.android.gamestoreru.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import app.android.gamestoreru.R;
import app.android.gamestoreru.ui.widget.DownloadButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AppDetailInfoHolder_ViewBinding<T extends AppDetailInfoHolder> implements Unbinder {
  protected T target;

  /**
   * The "more" view has no field in the holder, so it is kept here only for detaching its listener
   * in unbind.
   */
  private View viewDescMore;

  public AppDetailInfoHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The top background is looked up as a plain View, so any view type with that id is accepted.
    target.mAppDetailTopBg = Utils.findRequiredView(source, R.id.app_detail_top_bg, "field 'mAppDetailTopBg'");
    target.mAppDetailIconIv = Utils.findRequiredViewAsType(source, R.id.app_detail_icon_iv, "field 'mAppDetailIconIv'", ImageView.class);
    target.mAppDetailNameTv = Utils.findRequiredViewAsType(source, R.id.app_detail_name_tv, "field 'mAppDetailNameTv'", TextView.class);
    target.mAppDetailSizeTv = Utils.findRequiredViewAsType(source, R.id.app_detail_size_tv, "field 'mAppDetailSizeTv'", TextView.class);
    target.mAppDetailDownloadNumTv = Utils.findRequiredViewAsType(source, R.id.app_detail_download_num_tv, "field 'mAppDetailDownloadNumTv'", TextView.class);
    target.mAppRatingbar = Utils.findRequiredViewAsType(source, R.id.app_ratingbar, "field 'mAppRatingbar'", RatingBar.class);
    target.mAppDownload = Utils.findRequiredViewAsType(source, R.id.app_download, "field 'mAppDownload'", DownloadButton.class);
    target.mAppRate = Utils.findRequiredViewAsType(source, R.id.app_rate, "field 'mAppRate'", TextView.class);
    target.mAppDetailAppDesc = Utils.findRequiredViewAsType(source, R.id.app_detail_app_desc, "field 'mAppDetailAppDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.app_detail_desc_more, "method 'onInfoDetailClick'");
    viewDescMore = view;
    // The debouncing listener lets a rapid double tap open the description screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInfoDetailClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAppDetailTopBg = null;
    target.mAppDetailIconIv = null;
    target.mAppDetailNameTv = null;
    target.mAppDetailSizeTv = null;
    target.mAppDetailDownloadNumTv = null;
    target.mAppRatingbar = null;
    target.mAppDownload = null;
    target.mAppRate = null;
    target.mAppDetailAppDesc = null;

    // Clearing the listener stops the view from referencing the holder after unbinding.
    viewDescMore.setOnClickListener(null);
    viewDescMore = null;

    this.target = null;
  }
}
