/*
 * Wires the seven views of a video card into a VideoHolder's fields and clears them on unbind. The
 * constructor resolves each id inside the source view. unbind nulls the same fields, including the
 * play icon that VideoHolder never changes, and drops the target.
 */
package app.android.gamestoreru.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.android.gamestoreru.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class VideoHolder_ViewBinding<T extends VideoHolder> implements Unbinder {
  protected T target;

  public VideoHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so a layout missing the id, or holding a view of another type,
    // fails here with the quoted field name.
    target.mVideoImageIv = Utils.findRequiredViewAsType(source, R.id.video_image_iv, "field 'mVideoImageIv'", ImageView.class);
    target.mVideoPlayIv = Utils.findRequiredViewAsType(source, R.id.video_play_iv, "field 'mVideoPlayIv'", ImageView.class);
    target.mVideoTimeTv = Utils.findRequiredViewAsType(source, R.id.video_time_tv, "field 'mVideoTimeTv'", TextView.class);
    target.mVideoTitleTv = Utils.findRequiredViewAsType(source, R.id.video_title_tv, "field 'mVideoTitleTv'", TextView.class);
    target.mVideoAppIconIv = Utils.findRequiredViewAsType(source, R.id.video_app_icon_iv, "field 'mVideoAppIconIv'", ImageView.class);
    target.mVideoGameNameTv = Utils.findRequiredViewAsType(source, R.id.video_game_name_tv, "field 'mVideoGameNameTv'", TextView.class);
    target.mVideoTypeTv = Utils.findRequiredViewAsType(source, R.id.video_type_tv, "field 'mVideoTypeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws because the target has already been dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mVideoImageIv = null;
    target.mVideoPlayIv = null;
    target.mVideoTimeTv = null;
    target.mVideoTitleTv = null;
    target.mVideoAppIconIv = null;
    target.mVideoGameNameTv = null;
    target.mVideoTypeTv = null;

    // Clearing the reference lets the holder be collected and marks this binder as used.
    this.target = null;
  }
}
