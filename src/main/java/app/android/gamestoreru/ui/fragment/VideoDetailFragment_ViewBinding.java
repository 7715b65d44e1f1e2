/*
 * Fills the fragment's eleven @BindView fields by finding each id in the given root view and
 * casting it to the field's type, and unbind() sets the same fields back to null.
 */
package app.android.gamestoreru.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.android.gamestoreru.R;
import app.android.gamestoreru.ui.widget.xrecrcler.CompoRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class VideoDetailFragment_ViewBinding<T extends VideoDetailFragment> implements Unbinder {
  /**
   * Null once unbind() has run, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * findRequiredViewAsType throws, naming the field, when an id is missing or its view has another
   * type. A bad layout therefore fails here rather than later.
   */
  public VideoDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view_video, "field 'mWebView'", WebView.class);
    target.mLoadingAnim = Utils.findRequiredViewAsType(source, R.id.loadingAnim, "field 'mLoadingAnim'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", CompoRecyclerView.class);
    target.mTargetView = Utils.findRequiredViewAsType(source, R.id.target_view, "field 'mTargetView'", FrameLayout.class);
    target.mWebviewLayout = Utils.findRequiredViewAsType(source, R.id.webview_layout, "field 'mWebviewLayout'", FrameLayout.class);
    target.mHeaderBarLayout = Utils.findRequiredViewAsType(source, R.id.header_bar_layout, "field 'mHeaderBarLayout'", RelativeLayout.class);
    target.mHeaderBackIv = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mHeaderBackIv'", ImageView.class);
    target.mHeaderShareIv = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'mHeaderShareIv'", ImageView.class);
    target.mHeaderLikeLayout = Utils.findRequiredViewAsType(source, R.id.like_layout, "field 'mHeaderLikeLayout'", RelativeLayout.class);
    target.mHeaderLikeIv = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'mHeaderLikeIv'", ImageView.class);
    target.mHeaderLikeTv = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'mHeaderLikeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;
    target.mLoadingAnim = null;
    target.mRecyclerView = null;
    target.mTargetView = null;
    target.mWebviewLayout = null;
    target.mHeaderBarLayout = null;
    target.mHeaderBackIv = null;
    target.mHeaderShareIv = null;
    target.mHeaderLikeLayout = null;
    target.mHeaderLikeIv = null;
    target.mHeaderLikeTv = null;

    this.target = null;
  }
}
