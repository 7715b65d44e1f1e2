/*
 * Assigns AppDetailNewsHolder's seven view fields from the item view, and unbind clears them. No
 * click listener is set here because the holder registers itself on the item view. The ButterKnife
 * required lookups throw when an id is missing or the view has the wrong type.
 */
package app.android.gamestoreru.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.android.gamestoreru.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AppDetailNewsHolder_ViewBinding<T extends AppDetailNewsHolder> implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind throw.
   */
  protected T target;

  public AppDetailNewsHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mHomeBigTitleTv = Utils.findRequiredViewAsType(source, R.id.home_big_title_tv, "field 'mHomeBigTitleTv'", TextView.class);
    target.mHomeTitleTv = Utils.findRequiredViewAsType(source, R.id.home_title_tv, "field 'mHomeTitleTv'", TextView.class);
    target.mNewsTitleTv = Utils.findRequiredViewAsType(source, R.id.news_title_tv, "field 'mNewsTitleTv'", TextView.class);
    target.mNewsPublishTimeTv = Utils.findRequiredViewAsType(source, R.id.news_publish_time_tv, "field 'mNewsPublishTimeTv'", TextView.class);
    target.mNewsImageIv = Utils.findRequiredViewAsType(source, R.id.news_image_iv, "field 'mNewsImageIv'", ImageView.class);
    target.mNewsTypeTv = Utils.findRequiredViewAsType(source, R.id.news_type_tv, "field 'mNewsTypeTv'", TextView.class);
    target.mAppDetailNewsItem = Utils.findRequiredViewAsType(source, R.id.app_detail_news_item, "field 'mAppDetailNewsItem'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHomeBigTitleTv = null;
    target.mHomeTitleTv = null;
    target.mNewsTitleTv = null;
    target.mNewsPublishTimeTv = null;
    target.mNewsImageIv = null;
    target.mNewsTypeTv = null;
    target.mAppDetailNewsItem = null;

    this.target = null;
  }
}
