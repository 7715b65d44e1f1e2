/*
 * Wires the six views of a single-image news row into a NewsDataSingleHolder's fields and clears
 * them on unbind. The constructor resolves each id inside the source view. unbind nulls those same
 * fields and drops the target, so calling it twice throws.
 */
package app.android.gamestoreru.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.android.gamestoreru.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NewsDataSingleHolder_ViewBinding<T extends NewsDataSingleHolder> implements Unbinder {
  protected T target;

  public NewsDataSingleHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required, so a layout missing any of these ids, or holding a view of another
    // type, fails here with the quoted field name.
    target.mNewsTitleTv = Utils.findRequiredViewAsType(source, R.id.news_title_tv, "field 'mNewsTitleTv'", TextView.class);
    target.mNewsPublishTimeTv = Utils.findRequiredViewAsType(source, R.id.news_publish_time_tv, "field 'mNewsPublishTimeTv'", TextView.class);
    target.mNewsAppIconIv = Utils.findRequiredViewAsType(source, R.id.news_app_icon_iv, "field 'mNewsAppIconIv'", ImageView.class);
    target.mNewsGameNameTv = Utils.findRequiredViewAsType(source, R.id.news_game_name_tv, "field 'mNewsGameNameTv'", TextView.class);
    target.mNewsImageIv = Utils.findRequiredViewAsType(source, R.id.news_image_iv, "field 'mNewsImageIv'", ImageView.class);
    target.mNewsTypeTv = Utils.findRequiredViewAsType(source, R.id.news_type_tv, "field 'mNewsTypeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A cleared binder has no target, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mNewsTitleTv = null;
    target.mNewsPublishTimeTv = null;
    target.mNewsAppIconIv = null;
    target.mNewsGameNameTv = null;
    target.mNewsImageIv = null;
    target.mNewsTypeTv = null;

    this.target = null;
  }
}
