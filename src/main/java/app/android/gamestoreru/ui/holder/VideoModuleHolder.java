/*
 * Shows a video module: app icon, title, and either one large video or a horizontal list of
 * videos. Each layout sits behind its own ViewStub that is inflated the first time a module of
 * that kind is bound and then kept; later binds show one and hide the other, so a reused holder
 * can switch between them. ButterKnife fills the annotated fields in the constructor, before any
 * bind.
 */
package app.android.gamestoreru.ui.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import app.android.gamestoreru.R;
import app.android.gamestoreru.bean.Video;
import app.android.gamestoreru.bean.VideoItem;
import app.android.gamestoreru.ui.adapter.VideoAdapter;
import app.android.gamestoreru.ui.widget.VideoItemView;
import app.android.gamestoreru.util.ListUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mobile.indiapp.util2.DensityUtils;

import java.util.List;

/**
 * des: 包含有视频的item
 */

public class VideoModuleHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.video_app_icon_iv)
    ImageView mVideoAppIconIv;
    @BindView(R.id.video_title_tv)
    TextView mVideoTitleTv;

    @BindView(R.id.view_stub_recycler_view)
    ViewStub mRecyclerViewStub;
    @BindView(R.id.view_stub_single_video)
    ViewStub mViewStubSingleVideo;

    private Context context;

    /**
     * Both stay null until their stub is inflated, which the null checks in bindItem rely on.
     */
    private VideoItemView singleVideoView;
    private RecyclerView horizontalList;
    private VideoAdapter adapter;

    public VideoModuleHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);
    }

    public void bindItem(VideoItem videoItem) {
        // A null item or empty video list leaves the earlier content shown.
        if (videoItem == null || ListUtil.isEmpty(videoItem.videos)) {
            return;
        }
        Glide.with(context).load(videoItem.iconUrl).apply(RequestOptions.placeholderOf(R.drawable.app_icon_default)).into(mVideoAppIconIv);
        mVideoTitleTv.setText(videoItem.title);

        List<Video> videos = videoItem.videos;
        if (videos.size() == 1) {
            if (singleVideoView == null) {
                // A ViewStub can be inflated only once, so the view is kept for reuse; the single
                // video gets a fixed 150 dp height.
                singleVideoView = (VideoItemView) mViewStubSingleVideo.inflate().findViewById(R.id.video_item);
                singleVideoView.setBackgroundResource(R.drawable.common_ic_card_bg_selector);
                singleVideoView.setHeight(DensityUtils.dip2px(context, 150.0F));
            }
            singleVideoView.setModelId(videoItem.id);
            singleVideoView.bind(videos.get(0), context);

            // Hides the list if this holder showed a multi-video module before.
            if (horizontalList != null) {
                horizontalList.setVisibility(View.GONE);
            }
            singleVideoView.setVisibility(View.VISIBLE);
        } else {
            if (horizontalList == null) {
                horizontalList = (RecyclerView) mRecyclerViewStub.inflate().findViewById(R.id.horizontal_recycler_view);
                horizontalList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                horizontalList.setFocusable(false);
                horizontalList.setOverScrollMode(View.OVER_SCROLL_NEVER);
                // There is one adapter per holder, reused on every bind; only its model id and videos
                // change.
                adapter = new VideoAdapter(context);
            }

            horizontalList.setAdapter(adapter);
            adapter.setModelId(videoItem.id);
            adapter.setItems(videos);
            if (singleVideoView != null) {
                singleVideoView.setVisibility(View.GONE);
            }
            horizontalList.setVisibility(View.VISIBLE);
        }
    }
}
