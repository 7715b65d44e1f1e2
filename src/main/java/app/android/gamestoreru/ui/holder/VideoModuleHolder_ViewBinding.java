/*
 * Fills VideoModuleHolder's four annotated fields by id when constructed and sets them back to
 * null in unbind. Each lookup fails if its view is missing or of the wrong type, and a second
 * unbind throws IllegalStateException.
 */
package app.android.gamestoreru.ui.holder;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import app.android.gamestoreru.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class VideoModuleHolder_ViewBinding<T extends VideoModuleHolder> implements Unbinder {
  protected T target;

  public VideoModuleHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mVideoAppIconIv = Utils.findRequiredViewAsType(source, R.id.video_app_icon_iv, "field 'mVideoAppIconIv'", ImageView.class);
    target.mVideoTitleTv = Utils.findRequiredViewAsType(source, R.id.video_title_tv, "field 'mVideoTitleTv'", TextView.class);
    target.mRecyclerViewStub = Utils.findRequiredViewAsType(source, R.id.view_stub_recycler_view, "field 'mRecyclerViewStub'", ViewStub.class);
    target.mViewStubSingleVideo = Utils.findRequiredViewAsType(source, R.id.view_stub_single_video, "field 'mViewStubSingleVideo'", ViewStub.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVideoAppIconIv = null;
    target.mVideoTitleTv = null;
    target.mRecyclerViewStub = null;
    target.mViewStubSingleVideo = null;

    // Clearing target marks the binding as used, which the check above turns into an error on a
    // second call.
    this.target = null;
  }
}
