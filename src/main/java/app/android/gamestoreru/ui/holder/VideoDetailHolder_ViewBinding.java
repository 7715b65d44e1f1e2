/*
 * Wires the six views of a video list row into a VideoDetailHolder and clears them. The
 * constructor resolves each id inside the source view. unbind nulls those fields and drops the
 * target, so a second unbind throws.
 */
package app.android.gamestoreru.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.android.gamestoreru.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class VideoDetailHolder_ViewBinding<T extends VideoDetailHolder> implements Unbinder {
  protected T target;

  public VideoDetailHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup fails with the quoted field name if the id is missing or the view has
    // another type.
    target.mIvVideoImg = Utils.findRequiredViewAsType(source, R.id.iv_video_img, "field 'mIvVideoImg'", ImageView.class);
    target.mTvVideoPlayTime = Utils.findRequiredViewAsType(source, R.id.tv_video_play_time, "field 'mTvVideoPlayTime'", TextView.class);
    target.mTvVideoDesc = Utils.findRequiredViewAsType(source, R.id.tv_video_desc, "field 'mTvVideoDesc'", TextView.class);
    target.mTvVideoDate = Utils.findRequiredViewAsType(source, R.id.tv_video_date, "field 'mTvVideoDate'", TextView.class);
    target.mTvVideoTag = Utils.findRequiredViewAsType(source, R.id.tv_video_tag, "field 'mTvVideoTag'", TextView.class);
    target.mIvVideoPlay = Utils.findRequiredViewAsType(source, R.id.iv_video_play, "field 'mIvVideoPlay'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind finds no target and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mIvVideoImg = null;
    target.mTvVideoPlayTime = null;
    target.mTvVideoDesc = null;
    target.mTvVideoDate = null;
    target.mTvVideoTag = null;
    target.mIvVideoPlay = null;

    // Dropping the target releases the holder, and any later unbind trips the check above.
    this.target = null;
  }
}
