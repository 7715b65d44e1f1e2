/*
 * Shows one video. The id comes from an extra or a deep link and the source is logged;
 * VideoDetailRequest then fills the header and a list made of an optional game entry followed by
 * related videos. The player is initialised only when the user taps it, and
 * onInitializationSuccess cues the id taken from the play URL. Picking a related row reloads this
 * same screen in place, and the like button sends a one-time LikeRequest that is remembered in
 * prefs.
 */
package app.android.gamestoreru.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.android.gamestoreru.R;
import app.android.gamestoreru.bean.Video;
import app.android.gamestoreru.bean.VideoDetail;
import app.android.gamestoreru.request.LikeRequest;
import app.android.gamestoreru.request.VideoDetailRequest;
import app.android.gamestoreru.service.NineAppsServiceConnector;
import app.android.gamestoreru.ui.adapter.MixedVideoAdapter;
import app.android.gamestoreru.ui.callback.SelectionListener;
import app.android.gamestoreru.ui.widget.ShareDialog;
import app.android.gamestoreru.ui.widget.xrecrcler.CompoRecyclerView;
import app.android.gamestoreru.util.ListUtil;
import app.android.gamestoreru.util.UiUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.mobile.indiapp.http.RequestCallbacks;
import com.mobile.indiapp.util2.NetworkUtils;
import com.mobile.indiapp.util2.PrefsUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * Detail screen for one video, played in the YouTube player. It loads the video with
 * VideoDetailRequest, shows its thumbnail, like count and the related videos, and on a tap on the
 * player initialises the player and cues the video. The header carries back, share and like.
 */
public class VideoDetailActivity extends YouTubeFailureRecoveryActivity
        implements RequestCallbacks.RequestCallback<VideoDetail>, SelectionListener {

    private static final String API_KEY = "YOUR_YOUTUBE_API_KEY";

    @BindView(R.id.youtube_player_view)
    YouTubePlayerView youtubePlayerView;
    @BindView(R.id.iv_back)
    ImageView mHeaderBackIv;
    @BindView(R.id.iv_share)
    ImageView mHeaderShareIv;
    @BindView(R.id.iv_like)
    ImageView mHeaderLikeIv;
    @BindView(R.id.tv_like_count)
    TextView mHeaderLikeTv;
    @BindView(R.id.like_layout)
    RelativeLayout mHeaderLikeLayout;
    @BindView(R.id.header_bar_layout)
    RelativeLayout mHeaderBarLayout;
    @BindView(R.id.recycler_view)
    CompoRecyclerView mRecyclerView;
    @BindView(R.id.root_layout)
    LinearLayout mRootLayout;
    @BindView(R.id.video_player_layout)
    FrameLayout mVideoPlayerLayout;
    @BindView(R.id.video_image)
    ImageView mVideoImage;
    @BindView(R.id.result_view)
    LinearLayout mResultView;
    @BindView(R.id.result_view_layout)
    FrameLayout mResultViewLayout;
    @BindView(R.id.error_result_img)
    ImageView mResultImg;
    @BindView(R.id.error_desc_tv)
    TextView mResultDes;
    @BindView(R.id.error_desc_btn)
    Button mResultSubDesBtn;

    /**
     * Looked up by hand rather than bound. loadVideo shows it; showResult and onSuccess hide it.
     */
    private View loadingView;
    private MixedVideoAdapter adapter;
    /**
     * Backs row lookups in onSelectionChanged. The adapter gets a copy, so clearing this list
     * leaves the rows on screen unchanged until setItems runs again.
     */
    private final List<Video> videoList = new ArrayList<>();
    /**
     * -1 means there is no usable id; loadVideo then shows the no-content view instead of sending
     * a request.
     */
    private int videoId = -1;
    /**
     * Null until a detail arrives; play and like taps are ignored while it is null.
     */
    private Video currentVideo;
    /**
     * Set once the player initialises, and used to pause playback when another video is picked.
     */
    private YouTubePlayer player;

    /**
     * from tells where the video was opened: "1" the video tab, "2" home, "4" an app's page.
     */
    public static void start(Context context, int videoId, String from) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("key_game_video_id", videoId);
        intent.putExtra("key_from_where", from);
        // Android requires a new task when an activity is started from a context that is not an
        // activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        ButterKnife.bind(this);
        loadingView = findViewById(R.id.video_loading_pb);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MixedVideoAdapter(this);
        adapter.setItemClickListener(this);
        mRecyclerView.setAdapter(adapter);

        mHeaderBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mHeaderShareIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: sharing video 42 logs "7_3_42_0_0".
                NineAppsServiceConnector.getInstance().logEventWithType("10001",
                        "7_3_{ID}_0_0".replace("{ID}", String.valueOf(videoId)));
                new ShareDialog(VideoDetailActivity.this, new Bundle()).show();
            }
        });
        mHeaderLikeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                like();
            }
        });
        mResultSubDesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadVideo();
            }
        });

        Intent intent = getIntent();
        videoId = intent.getIntExtra("key_game_video_id", -1);
        String from = intent.getStringExtra("key_from_where");
        Uri uri = intent.getData();
        // The deep link is used only when no id extra came in. Example: a link with ?videoId=42
        // sets id 42 and source "3".
        if (videoId == -1 && uri != null && uri.getQueryParameter("videoId") != null) {
            try {
                videoId = Integer.parseInt(uri.getQueryParameter("videoId"));
                from = "3";
            } catch (NumberFormatException e) {
                // A non-numeric videoId leaves the id at -1, so loadVideo shows the no-content
                // view.
                videoId = -1;
            }
        }
        // The source is logged once per launch, before the request, and only when it is known.
        if (!TextUtils.isEmpty(from)) {
            reportSource(from);
        }
        loadVideo();
    }

    private void loadVideo() {
        // The id check comes first, so a missing id shows no-content even when the device is
        // offline.
        if (videoId == -1) {
            showResult(R.mipmap.common_not_content, R.string.load_fail_des);
        } else if (!NetworkUtils.isNetworkAvailable(this)) {
            showResult(R.mipmap.common_network_error, R.string.net_error_des);
        } else {
            loadingView.setVisibility(View.VISIBLE);
            mResultView.setVisibility(View.GONE);
            // This activity is the callback, so the reply lands in onSuccess or onFailure.
            VideoDetailRequest.createRequest(videoId, this).sendRequest();
        }
    }

    private void showResult(int imageRes, int textRes) {
        loadingView.setVisibility(View.GONE);
        mResultImg.setImageResource(imageRes);
        mResultDes.setText(textRes);
        mResultView.setVisibility(View.VISIBLE);
    }

    /**
     * For id 42 and from "3" the log is "9_0_42_3_0".
     */
    private void reportSource(String from) {
        NineAppsServiceConnector.getInstance().logEventWithType("10001",
                "9_0_{id}_{from}_0".replace("{id}", String.valueOf(videoId)).replace("{from}", from));
    }

    @Override
    public void onSuccess(VideoDetail result, Object tag, boolean isCache) {
        // The reply can arrive after the user has left; the views are not touched then.
        if (isFinishing()) {
            return;
        }
        if (result == null || result.video == null) {
            showResult(R.mipmap.common_not_content, R.string.load_fail_des);
            return;
        }
        loadingView.setVisibility(View.GONE);
        mResultView.setVisibility(View.GONE);
        currentVideo = result.video;
        // The server's id replaces the requested one, so later logs, likes and the game row use
        // it.
        videoId = currentVideo.giftVideoId;
        mVideoImage.setVisibility(View.VISIBLE);
        Glide.with(this).load(currentVideo.thumbImageUrl)
                .apply(RequestOptions.placeholderOf(R.drawable.common_img_default)).into(mVideoImage);
        mHeaderLikeTv.setText(UiUtils.formatCount((int) currentVideo.likeTimes));
        // The liked state is per video id and read from prefs, so it survives restarts.
        updateLikeState(isVideoLiked());

        // The game entry (type 100) comes first, then the related videos (type 102).
        videoList.clear();
        // The game row is added only when the app info carries a package name, and it takes the
        // current video's id.
        if (result.appGameInfo != null && !TextUtils.isEmpty(result.appGameInfo.getPackageName())) {
            Video gameVideo = new Video();
            gameVideo.giftVideoId = videoId;
            gameVideo.gameGiftItem = result.appGameInfo;
            gameVideo.itemType = Video.ITEM_TYPE_APP;
            videoList.add(gameVideo);
        }
        if (ListUtil.isNotEmpty(result.recommendVideos)) {
            for (Video video : result.recommendVideos) {
                // Null entries from the server are dropped so the adapter never receives them.
                if (video != null) {
                    video.itemType = Video.ITEM_TYPE_VIDEO;
                    videoList.add(video);
                }
            }
        }
        adapter.setItems(new ArrayList<>(videoList));
    }

    @Override
    public void onFailure(Exception e, Object tag) {
        if (!isFinishing()) {
            // Any request error, whatever its kind, shows the network-error view with its retry
            // button.
            showResult(R.mipmap.common_network_error, R.string.net_error_des);
        }
    }

    /**
     * The adapter hands on the row's position less one; this list has no header, so adding the one
     * back gives the row's index in videoList.
     */
    @Override
    public void onSelectionChanged(int position) {
        int index = position + 1;
        // Example: position 0 gives index 1, the second row. An index outside videoList is
        // ignored.
        if (index >= 0 && index < videoList.size()) {
            Video video = videoList.get(index);
            NineAppsServiceConnector.getInstance().logEventWithType("10001",
                    "9_3_{video_id}_0_0".replace("{video_id}", String.valueOf(video.giftVideoId)));
            if (player != null) {
                // Pausing before the reload keeps the old video from playing on while the new
                // detail loads.
                player.pause();
            }
            videoId = video.giftVideoId;
            loadVideo();
            // Every pick is logged with source "5" after the load has started.
            reportSource("5");
        }
    }

    /**
     * A tap on the player initialises it; onInitializationSuccess then cues the video.
     */
    @OnClick(R.id.video_player_layout)
    void onClick() {
        if (currentVideo != null) {
            // Every tap calls initialize again; nothing happens until the detail has loaded.
            youtubePlayerView.initialize(API_KEY, this);
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player,
                                        boolean wasRestored) {
        this.player = player;
        // A restored player keeps its own video, so only a fresh player is cued. cueVideo loads
        // the video without starting it, and the thumbnail is then hidden.
        if (!wasRestored && currentVideo != null) {
            player.cueVideo(youtubeId(currentVideo.youtubePlayUrl));
            mVideoImage.setVisibility(View.GONE);
        }
    }

    @Override
    protected YouTubePlayer.Provider getPlayerProvider() {
        return youtubePlayerView;
    }

    /**
     * The id of a youtube.com/watch?v=ID or youtu.be/ID link.
     */
    static String youtubeId(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        String id = uri.getQueryParameter("v");
        return id != null ? id : uri.getLastPathSegment();
    }

    private boolean isVideoLiked() {
        // Example: for video 42 the boolean pref "key_video_liked_42" is read, with false as the
        // default.
        return currentVideo != null && PrefsUtils.getBoolean(this, String.format(Locale.getDefault(),
                "key_video_liked_%1$d", currentVideo.giftVideoId), false);
    }

    /**
     * A video is liked once (LikeRequest type 4); the pref remembers it and the count rises.
     */
    private void like() {
        if (currentVideo == null || isVideoLiked()) {
            return;
        }
        // The video is captured so the reply updates the one that was liked, even if another video
        // has loaded since.
        final Video video = currentVideo;
        NineAppsServiceConnector.getInstance().logEventWithType("10001",
                "9_2_{video_id}_0_0".replace("{video_id}", String.valueOf(video.giftVideoId)));
        LikeRequest.createRequest(video.giftVideoId, 4, new RequestCallbacks.RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result, Object tag, boolean isCache) {
                // Only a true reply marks the video liked; a false or null reply leaves the pref
                // unset, so the video can be liked again.
                if (!isFinishing() && result != null && result) {
                    PrefsUtils.putBoolean(VideoDetailActivity.this, String.format(Locale.getDefault(),
                            "key_video_liked_%1$d", video.giftVideoId), true);
                    // Example: 99 likes shows as 100. The count is not re-read from the server.
                    mHeaderLikeTv.setText(UiUtils.formatCount((int) video.likeTimes + 1));
                    updateLikeState(true);
                }
            }

            @Override
            public void onFailure(Exception e, Object tag) {
                // On failure the button returns to the unliked look.
                updateLikeState(false);
            }
        }).sendRequest();
    }

    private void updateLikeState(boolean liked) {
        // The icon and the count colour switch together between the pressed and normal look.
        mHeaderLikeIv.setImageResource(liked ? R.drawable.video_like_press : R.drawable.video_like_normal);
        mHeaderLikeTv.setTextColor(ContextCompat.getColor(this,
                liked ? R.color.colorAccent : R.color.color_ffffff));
    }
}
