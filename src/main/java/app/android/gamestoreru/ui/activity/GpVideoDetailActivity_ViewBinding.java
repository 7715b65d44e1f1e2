package app.android.gamestoreru.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.android.gamestoreru.R;
import app.android.gamestoreru.ui.widget.xrecrcler.CompoRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.youtube.player.YouTubePlayerView;

/**
 * Binds the video detail layout's views into the activity's fields and wires the player area's
 * click; unbind() undoes both. Each required lookup throws if the id is absent or the view is of
 * another type, and the quoted field name goes into that message.
 */
public class GpVideoDetailActivity_ViewBinding<T extends GpVideoDetailActivity> implements Unbinder {
    protected T target;
    private View clickView;
    public GpVideoDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;
        target.youtubePlayerView = Utils.findRequiredViewAsType(source, R.id.youtube_player_view,"field 'youtubePlayerView'", YouTubePlayerView.class);
        target.mHeaderBackIv = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mHeaderBackIv'",ImageView.class);
        target.mHeaderShareIv = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'mHeaderShareIv'", ImageView.class);
        target.mHeaderLikeIv = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'mHeaderLikeIv'",ImageView.class);
        target.mHeaderLikeTv = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'mHeaderLikeTv'",TextView.class);
        target.mHeaderLikeLayout = Utils.findRequiredViewAsType(source, R.id.like_layout, "field 'mHeaderLikeLayout'", RelativeLayout.class);
        target.mHeaderBarLayout = Utils.findRequiredViewAsType(source, R.id.header_bar_layout, "field 'mHeaderBarLayout'",RelativeLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'",CompoRecyclerView.class);
        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'",LinearLayout.class);
        // The player layout is fetched once as a plain View because it backs both the field and
        // the click handler.
        View view = Utils.findRequiredView(source, R.id.video_player_layout,"field 'mVideoPlayerLayout' and method 'onClick'");
        target.mVideoPlayerLayout = Utils.castView(view, R.id.video_player_layout,"field 'mVideoPlayerLayout'", FrameLayout.class);
        // Kept so unbind() can detach the listener from the same view.
        clickView = view;
        // Debouncing keeps rapid repeat taps from calling onClick several times in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {@Override public void doClick(View v) {target.onClick();}});
        target.mVideoImage = Utils.findRequiredViewAsType(source, R.id.video_image, "field 'mVideoImage'",ImageView.class);
        target.mResultView = Utils.findRequiredViewAsType(source, R.id.result_view, "field 'mResultView'",LinearLayout.class);
        target.mResultViewLayout = Utils.findRequiredViewAsType(source,R.id.result_view_layout, "field 'mResultViewLayout'", FrameLayout.class);
        target.mResultImg = Utils.findRequiredViewAsType(source, R.id.error_result_img, "field 'mResultImg'",ImageView.class);
        target.mResultDes = Utils.findRequiredViewAsType(source, R.id.error_desc_tv, "field 'mResultDes'",TextView.class);
        target.mResultSubDesBtn = Utils.findRequiredViewAsType(source, R.id.error_desc_btn, "field 'mResultSubDesBtn'",Button.class);
    }
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind() throws instead of doing nothing, so each binding must be unbound
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.youtubePlayerView = null;
        target.mHeaderBackIv = null;
        target.mHeaderShareIv = null;
        target.mHeaderLikeIv = null;
        target.mHeaderLikeTv = null;
        target.mHeaderLikeLayout = null;
        target.mHeaderBarLayout = null;
        target.mRecyclerView = null;
        target.mRootLayout = null;
        target.mVideoPlayerLayout = null;
        target.mVideoImage = null;
        target.mResultView = null;
        target.mResultViewLayout = null;
        target.mResultImg = null;
        target.mResultDes = null;
        target.mResultSubDesBtn = null;
        // The anonymous listener holds target, so clearing it keeps the view from holding on to
        // the activity.
        clickView.setOnClickListener(null);
        clickView = null;
        this.target = null;
    }
}
