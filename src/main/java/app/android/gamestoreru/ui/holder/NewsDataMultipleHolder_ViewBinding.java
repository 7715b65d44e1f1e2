/*
 * Wires the eight views of a multi-image news row into the matching fields of a
 * NewsDataMultipleHolder, then clears them. The constructor looks up each view by id inside the
 * source view and assigns it to the target. unbind nulls every one of those fields and drops the
 * target, so each binder can be unbound only once.
 */
package app.android.gamestoreru.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.android.gamestoreru.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NewsDataMultipleHolder_ViewBinding<T extends NewsDataMultipleHolder> implements Unbinder {
  protected T target;

  public NewsDataMultipleHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view has another type, and the quoted field
    // name goes into that error.
    target.mNewsTitleTv = Utils.findRequiredViewAsType(source, R.id.news_title_tv, "field 'mNewsTitleTv'", TextView.class);
    target.mNewsPublishTimeTv = Utils.findRequiredViewAsType(source, R.id.news_publish_time_tv, "field 'mNewsPublishTimeTv'", TextView.class);
    target.mNewsAppIconIv = Utils.findRequiredViewAsType(source, R.id.news_app_icon_iv, "field 'mNewsAppIconIv'", ImageView.class);
    target.mNewsGameNameTv = Utils.findRequiredViewAsType(source, R.id.news_game_name_tv, "field 'mNewsGameNameTv'", TextView.class);
    target.mNewsImage1Iv = Utils.findRequiredViewAsType(source, R.id.news_image_1_iv, "field 'mNewsImage1Iv'", ImageView.class);
    target.mNewsImage2Iv = Utils.findRequiredViewAsType(source, R.id.news_image_2_iv, "field 'mNewsImage2Iv'", ImageView.class);
    target.mNewsImage3Iv = Utils.findRequiredViewAsType(source, R.id.news_image_3_iv, "field 'mNewsImage3Iv'", ImageView.class);
    target.mNewsTypeTv = Utils.findRequiredViewAsType(source, R.id.news_type_tv, "field 'mNewsTypeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mNewsTitleTv = null;
    target.mNewsPublishTimeTv = null;
    target.mNewsAppIconIv = null;
    target.mNewsGameNameTv = null;
    target.mNewsImage1Iv = null;
    target.mNewsImage2Iv = null;
    target.mNewsImage3Iv = null;
    target.mNewsTypeTv = null;

    // Dropping the target releases the holder, and any later unbind hits the check above.
    this.target = null;
  }
}
