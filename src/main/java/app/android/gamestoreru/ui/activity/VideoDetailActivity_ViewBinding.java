/*
 * Binds the views of a VideoDetailActivity layout to fields of the target activity and wires one
 * click handler, then undoes all of it in unbind. The constructor looks up each id under the given
 * source view and assigns the result to the matching target field. unbind nulls those fields,
 * detaches the listener and clears target. The constructor runs once before unbind, and unbind may
 * run only once per instance.
 */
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

public class VideoDetailActivity_ViewBinding<T extends VideoDetailActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind, which treats null here as its already-cleared
     * marker.
     */
    protected T target;
    /**
     * Kept only so unbind can detach the click listener, because unbind nulls the target's own
     * field for this view before it gets there.
     */
    private View videoPlayerLayoutView;

    public VideoDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // Each lookup throws if the id is absent from source or the view is not of the requested
        // class, and the quoted text names the field in that error.
        target.youtubePlayerView = Utils.findRequiredViewAsType(source, R.id.youtube_player_view, "field 'youtubePlayerView'", YouTubePlayerView.class);
        target.mHeaderBackIv = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mHeaderBackIv'", ImageView.class);
        target.mHeaderShareIv = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'mHeaderShareIv'", ImageView.class);
        target.mHeaderLikeIv = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'mHeaderLikeIv'", ImageView.class);
        target.mHeaderLikeTv = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'mHeaderLikeTv'", TextView.class);
        target.mHeaderLikeLayout = Utils.findRequiredViewAsType(source, R.id.like_layout, "field 'mHeaderLikeLayout'", RelativeLayout.class);
        target.mHeaderBarLayout = Utils.findRequiredViewAsType(source, R.id.header_bar_layout, "field 'mHeaderBarLayout'", RelativeLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", CompoRecyclerView.class);
        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", LinearLayout.class);
        // One lookup serves both the field and the click handler, which is why the description
        // names both. The view is cast separately so the raw View can be kept for unbind.
        View view = Utils.findRequiredView(source, R.id.video_player_layout, "field 'mVideoPlayerLayout' and method 'onClick'");
        target.mVideoPlayerLayout = Utils.castView(view, R.id.video_player_layout, "field 'mVideoPlayerLayout'", FrameLayout.class);
        videoPlayerLayoutView = view;
        // The anonymous listener holds the final target, so a click on the player area calls the
        // activity's onClick with no arguments.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick();
            }
        });
        target.mVideoImage = Utils.findRequiredViewAsType(source, R.id.video_image, "field 'mVideoImage'", ImageView.class);
        target.mResultView = Utils.findRequiredViewAsType(source, R.id.result_view, "field 'mResultView'", LinearLayout.class);
        target.mResultViewLayout = Utils.findRequiredViewAsType(source, R.id.result_view_layout, "field 'mResultViewLayout'", FrameLayout.class);
        target.mResultImg = Utils.findRequiredViewAsType(source, R.id.error_result_img, "field 'mResultImg'", ImageView.class);
        target.mResultDes = Utils.findRequiredViewAsType(source, R.id.error_desc_tv, "field 'mResultDes'", TextView.class);
        target.mResultSubDesBtn = Utils.findRequiredViewAsType(source, R.id.error_desc_btn, "field 'mResultSubDesBtn'", Button.class);
    }

    @Override
    public void unbind() {
        T t = this.target;
        // A second unbind fails here instead of touching fields that are already null.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        t.youtubePlayerView = null;
        t.mHeaderBackIv = null;
        t.mHeaderShareIv = null;
        t.mHeaderLikeIv = null;
        t.mHeaderLikeTv = null;
        t.mHeaderLikeLayout = null;
        t.mHeaderBarLayout = null;
        t.mRecyclerView = null;
        t.mRootLayout = null;
        t.mVideoPlayerLayout = null;
        t.mVideoImage = null;
        t.mResultView = null;
        t.mResultViewLayout = null;
        t.mResultImg = null;
        t.mResultDes = null;
        t.mResultSubDesBtn = null;
        // Removing the listener drops the view's reference to the anonymous class, which still
        // holds the activity.
        videoPlayerLayoutView.setOnClickListener(null);
        videoPlayerLayoutView = null;
        this.target = null;
    }
}
