/*
 * Shows one video in a WebView player, with a list of related items below it and like and share
 * actions, all filled from a video detail request. The video id comes from the fragment arguments,
 * a deep-link intent or a tap on a list item. Each of these paths stores the id in videoId and
 * sends VideoDetailRequest with this fragment as callback. onSuccess then loads the play URL,
 * refreshes the like display and rebuilds videoList for MixedVideoAdapter. The like and share
 * controls exist twice, in the header bar and in the shareBar row that heads the list, and
 * scrolling slides the header actions in or out. FullscreenChromeClient moves the player into a
 * fullscreen container in landscape, and a back press leaves that mode first.
 */
package app.android.gamestoreru.ui.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.android.gamestoreru.R;
import app.android.gamestoreru.base.StateFragment;
import app.android.gamestoreru.bean.Video;
import app.android.gamestoreru.bean.VideoDetail;
import app.android.gamestoreru.request.LikeRequest;
import app.android.gamestoreru.request.VideoDetailRequest;
import app.android.gamestoreru.service.NineAppsServiceConnector;
import app.android.gamestoreru.ui.adapter.MixedVideoAdapter;
import app.android.gamestoreru.ui.callback.SelectionListener;
import app.android.gamestoreru.ui.widget.BaseDialogView;
import app.android.gamestoreru.ui.widget.OnSlideStateListener;
import app.android.gamestoreru.ui.widget.ScrollDirection;
import app.android.gamestoreru.ui.widget.ShareDialog;
import app.android.gamestoreru.ui.widget.xrecrcler.CompoRecyclerView;
import app.android.gamestoreru.util.ListUtil;
import app.android.gamestoreru.util.UiUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mobile.indiapp.route.UrlHelper;
import com.mobile.indiapp.util2.NetworkUtils;
import com.mobile.indiapp.util2.PrefsUtils;
import com.mobile.indiapp.util2.SystemUtils;
import com.mobile.indiapp.http.RequestCallbacks;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VideoDetailFragment extends StateFragment implements SelectionListener, RequestCallbacks.RequestCallback<VideoDetail> {

    @BindView(R.id.web_view_video)
    WebView mWebView;

    @BindView(R.id.loadingAnim)
    ImageView mLoadingAnim;

    @BindView(R.id.recycler_view)
    CompoRecyclerView mRecyclerView;

    @BindView(R.id.target_view)
    FrameLayout mTargetView;

    @BindView(R.id.webview_layout)
    FrameLayout mWebviewLayout;

    /**
     * The player's fullscreen view. It is non-null only between onShowCustomView and
     * onHideCustomView.
     */
    private View customView;

    /**
     * Callback handed over with the fullscreen view; it is told when the view is hidden and then
     * cleared.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Set to true and never changed in this class, so a failed or empty detail response always
     * shows the empty state.
     */
    private boolean showErrorOnFailure = true;

    private MixedVideoAdapter adapter;

    /**
     * Id of the video being shown or requested; -1 means none is known yet, which blocks the
     * initial request and retries.
     */
    private int videoId = -1;

    /**
     * Detail of the last video loaded by onSuccess. Like handling and isVideoLiked() read it, so
     * they need a loaded video.
     */
    private Video currentVideo;

    /**
     * Rebuilt on each detail response and indexed by onSelectionChanged.
     */
    private List<Video> videoList;

    @BindView(R.id.header_bar_layout)
    RelativeLayout mHeaderBarLayout;

    @BindView(R.id.iv_back)
    ImageView mHeaderBackIv;

    @BindView(R.id.iv_share)
    ImageView mHeaderShareIv;

    @BindView(R.id.like_layout)
    RelativeLayout mHeaderLikeLayout;

    @BindView(R.id.iv_like)
    ImageView mHeaderLikeIv;

    @BindView(R.id.tv_like_count)
    TextView mHeaderLikeTv;

    /**
     * Row inflated apart from the root layout and added as the list's header view. It holds the
     * second like and share controls and a second set of like views.
     */
    private View shareBar;

    private LinearLayout likeBg;
    private ImageView shareLikeIv;
    private TextView shareLikeTv;
    private RelativeLayout likeLayout;
    private LinearLayout shareLayout;

    /**
     * Source code taken from the arguments and reported once when the content view is created.
     */
    private String fromWhere;

    /**
     * Holds the fragment only weakly, so the WebView's chrome client does not keep a destroyed
     * fragment alive.
     */
    static class FullscreenChromeClient extends WebChromeClient {

        private WeakReference<VideoDetailFragment> fragmentRef;

        FullscreenChromeClient(final VideoDetailFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            if (null != fragmentRef) {
                VideoDetailFragment fragment = fragmentRef.get();
                fragment.customViewCallback = callback;
                fragment.customView = view;
                fragment.mTargetView.addView(view);
                fragment.mTargetView.setVisibility(View.VISIBLE);
                fragment.mWebviewLayout.setVisibility(View.GONE);
                fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }

        @Override
        public void onHideCustomView() {
            if (null != fragmentRef) {
                VideoDetailFragment fragment = fragmentRef.get();
                if (fragment.customViewCallback != null) {
                    fragment.customViewCallback.onCustomViewHidden();
                    fragment.customViewCallback = null;
                }
                fragment.customView = null;
                fragment.mWebviewLayout.setVisibility(View.VISIBLE);
                fragment.mTargetView.removeAllViews();
                fragment.mTargetView.setVisibility(View.GONE);
                fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (null != fragmentRef) {
                VideoDetailFragment fragment = fragmentRef.get();

                if (newProgress == 100) {
                    fragment.mLoadingAnim.setVisibility(View.GONE);
                    fragment.mLoadingAnim.clearAnimation();
                }
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onSelectionChanged(int position) {
        if (!ListUtil.isEmpty(videoList)) {
            try {
                Video video = videoList.get(position - 1);
                if (video != null) {
                    // For a video id of 42 the logged text becomes "9_3_42_0_0".
                    String addInfo = "9_3_{video_id}_0_0";
                    addInfo = addInfo.replace("{video_id}", String.valueOf(video.giftVideoId));
                    NineAppsServiceConnector.getInstance().logEventWithType("10001", addInfo);
                    // videoId has to be set before reportSource(), because that method builds its
                    // log from the field.
                    videoId = video.giftVideoId;
                    VideoDetailRequest.createRequest(video.giftVideoId, this).sendRequest();
                    reportSource("5");
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onCreate(Bundle args) {
        super.onCreate(args);
    }

    /**
     * Returning false from shouldOverrideUrlLoading lets the WebView load every navigation itself.
     */
    static class DetailWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // Drop the JavaScript interfaces the platform exposes by default
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                view.removeJavascriptInterface("searchBoxJavaBridge_");
                view.removeJavascriptInterface("accessibility");
                view.removeJavascriptInterface("accessibilityTraversal");
            }

        }
    }

    @Override
    public boolean consumeBack() {

        // Back first leaves fullscreen, and only a back outside it closes the screen.
        if (customView != null && customViewCallback != null) {
            chromeClient.onHideCustomView();
            return true;
        }

        return false;
    }

    /**
     * Detaches the WebView from its parent before destroy() and then nulls the field, so a second
     * call does nothing. Any exception is printed and swallowed.
     */
    public void releaseWebView() {
        try {
            if (null != mWebView) {
                mWebView.removeAllViews();
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
                mWebView.clearHistory();
                mWebView.destroy();
                mWebView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created in onContentViewCreated; consumeBack() uses it to leave fullscreen.
     */
    private FullscreenChromeClient chromeClient;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebView.onResume();
        }
        mWebView.resumeTimers();
    }

    @Override
    public void onPause() {
        // Mirror of onResume(): pauses this WebView on API 11+ and pauses timers for all WebViews in the
        // process.
        super.onPause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebView.onPause();
        }
        mWebView.pauseTimers();
    }

    @Override
    public void onDestroy() {
        // Destroys the WebView through releaseWebView().
        super.onDestroy();
        releaseWebView();
    }

    /**
     * Hands the header back arrow to the host activity's back handling, but only when context is
     * an Activity.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (context != null && context instanceof Activity) {
                ((Activity) context).onBackPressed();
            }
        }
    };

    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (SystemUtils.isFragmentAlive(VideoDetailFragment.this)) {
                // The log uses the current videoId. For id 42 it reads "7_3_42_0_0", and before
                // any id is known it reads "7_3_-1_0_0". The share dialog gets an empty Bundle.
                String baseInfo = "7_{FROM}_{ID}_0_0";
                String log = baseInfo.replace("{FROM}", "3").replace("{ID}", String.valueOf(videoId));
                NineAppsServiceConnector.getInstance().logEventWithType("10001", log);
                Bundle bundle = new Bundle();
                ShareDialog shareDialog = new ShareDialog(VideoDetailFragment.this.getActivity(), bundle);
                shareDialog.show();
            }
        }
    };


    private View.OnClickListener likeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A video can be liked once. The flag is stored in prefs under "key_video_liked_<id>",
            // the same key isVideoLiked() reads. The shown count becomes likeTimes + 1, but
            // currentVideo.likeTimes itself is left unchanged. A failed request resets the like
            // state to not liked. Count and state change only while that video is still shown.
            if (currentVideo != null && !isVideoLiked()) {
                // For video 42 the logged text becomes "9_2_42_0_0".
                String logThirdPlace = "9_2_{video_id}_0_0";
                String log = logThirdPlace.replace("{video_id}", "" + currentVideo.giftVideoId);
                NineAppsServiceConnector.getInstance().logEventWithType("10001", log);

                // The liked video is kept: another one may be shown by the time the reply comes.
                final Video likedVideo = currentVideo;
                LikeRequest.createRequest(likedVideo.giftVideoId, 4, new RequestCallbacks.RequestCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result, Object tag, boolean isCache) {
                        // The like is saved only when the server result is true; a false result
                        // leaves prefs and the display unchanged.
                        if (SystemUtils.isFragmentAlive(VideoDetailFragment.this) && result) {
                            PrefsUtils.putBoolean(context, String.format(Locale.getDefault(), "key_video_liked_%1$d", likedVideo.giftVideoId), true);
                            if (likedVideo == currentVideo) {
                                updateLikeCount(currentVideo.likeTimes + 1);
                                updateLikeState(true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Exception e, Object tag) {
                        if (likedVideo == currentVideo) {
                            updateLikeState(false);
                        }
                    }
                }).sendRequest();
            }
        }
    };

    // -1: initial, 0: header actions slid into view, 1: header actions slid out
    private int headerState = -1;

    /**
     * Only acts from state 0, so nothing moves until hideTopBar() has run at least once. It
     * animates the like layout (200 ms) and the share icon (500 ms) from the back icon's top up to
     * minus the header bar height, moving them out of view.
     */
    private void showTopBar() {
        if (headerState != 1 && headerState != -1) {
            headerState = 1;
            animateTranslationY(mHeaderLikeLayout, mHeaderBackIv.getTop(), -mHeaderBarLayout.getHeight(), 200);
            animateTranslationY(mHeaderShareIv, mHeaderBackIv.getTop(), -mHeaderBarLayout.getHeight(), 500);
        }
    }

    /**
     * Acts from state -1 or 1. It animates the like layout and the share icon from just above
     * their own height down to the back icon's top, bringing them into view; the longer share
     * duration staggers the two.
     */
    private void hideTopBar() {
        if (headerState != 0) {
            headerState = 0;
            animateTranslationY(mHeaderLikeLayout, -mHeaderLikeLayout.getHeight(), mHeaderBackIv.getTop(), 200);
            animateTranslationY(mHeaderShareIv, -mHeaderShareIv.getHeight(), mHeaderBackIv.getTop(), 500);
        }
    }

    /**
     * Animates translationY from oldY to targetY and makes the view visible when the animation
     * starts. With no end handling, the view keeps the final translation.
     */
    public void animateTranslationY(final View view, float oldY, float targetY, long duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(oldY, targetY);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float y = (float) animation.getAnimatedValue();
                view.setTranslationY(y);

            }
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(duration);
        animator.start();
    }

    @Override
    public void onSuccess(VideoDetail result, Object tag, boolean isCache) {
        // The spinner is stopped, the play URL is loaded into the WebView (the YouTube URL if
        // present, else resourceUrl), and the spinner is then restarted. It stops again when
        // onProgressChanged reaches 100.
        if (SystemUtils.isFragmentAlive(this)) {
            if (null != result && null != result.video) {
                // The old spinner animation is cleared before it is shown again and restarted with
                // the new URL.
                mLoadingAnim.clearAnimation();

                if (!TextUtils.isEmpty(result.video.youtubePlayUrl)) {
                    mWebView.loadUrl(result.video.youtubePlayUrl);
                } else {
                    mWebView.loadUrl(result.video.resourceUrl);
                }
                mLoadingAnim.setVisibility(View.VISIBLE);
                UiUtils.startRotateAnimation(mLoadingAnim);
                currentVideo = result.video;
                videoId = currentVideo.giftVideoId;
                // shareBar starts out INVISIBLE in createContentView and stays so until the first
                // detail arrives.
                shareBar.setVisibility(View.VISIBLE);
                if (isVideoLiked()) {
                    updateLikeState(true);
                } else {
                    updateLikeState(false);
                }

                updateLikeCount(currentVideo.likeTimes);
                // The list is rebuilt from scratch on every response, so items from the previous
                // video never stay mixed in.
                if (videoList == null) {
                    videoList = new ArrayList<>();
                } else {
                    videoList.clear();
                }

                // An app entry is placed first, using the current videoId, only when the response
                // carries game info with a non-empty package name.
                if (result.appGameInfo != null && !TextUtils.isEmpty(result.appGameInfo.getPackageName())) {
                    Video gameVideo = new Video();
                    gameVideo.giftVideoId = videoId;
                    gameVideo.gameGiftItem = result.appGameInfo;
                    gameVideo.itemType = Video.ITEM_TYPE_APP;
                    videoList.add(0, gameVideo);
                }

                if (ListUtil.isNotEmpty(result.recommendVideos)) {
                    // Null entries are skipped, and each recommended video is tagged as a video
                    // item for the adapter.
                    for (Video video : result.recommendVideos) {
                        if (video != null) {
                            video.itemType = Video.ITEM_TYPE_VIDEO;
                            videoList.add(video);
                        }
                    }
                }

                // When no app entry and no recommendations arrive, the adapter is not updated and
                // keeps showing the previous items.
                if (!ListUtil.isEmpty(videoList)) {
                    adapter.setItems(videoList);
                }
            } else {
                if (showErrorOnFailure) {
                    showEmpty();
                }
            }
        }
    }

    /**
     * Does nothing until a video is loaded. The long count is narrowed to int before formatting,
     * so values above 2147483647 wrap.
     */
    private void updateLikeCount(long count) {
        if (currentVideo != null) {
            if (mHeaderLikeTv != null) {
                mHeaderLikeTv.setText(UiUtils.formatCount((int) count));
            }
            if (shareLikeTv != null) {
                shareLikeTv.setText(UiUtils.formatCount((int) count));
            }
        }
    }

    /**
     * The header shows the pressed drawable with primary-colour text when liked. The share bar is
     * the inverse, with white text and the plain icon when liked, and the green icon with primary
     * text otherwise. It needs a non-null context for the colours.
     */
    private void updateLikeState(boolean isPress) {
        if (mHeaderLikeTv != null) {
            mHeaderLikeIv.setImageResource(isPress ? R.drawable.video_like_press : R.drawable.video_like_normal);
            mHeaderLikeTv.setTextColor(isPress ? ContextCompat.getColor(context, R.color.colorPrimary) : ContextCompat.getColor(context, R.color.color_ffffff));

        }

        if (likeBg != null) {
            likeBg.setSelected(isPress);
        }

        if (shareLikeIv != null) {
            shareLikeIv.setImageResource(isPress ? R.mipmap.ic_action_bar_like : R.mipmap.ic_action_bar_like_press_green);
        }
        if (shareLikeTv != null) {
            shareLikeTv.setTextColor(isPress ? ContextCompat.getColor(context, R.color.color_ffffff) : ContextCompat.getColor(context, R.color.colorPrimary));
        }
    }

    /**
     * Reads the flag saved by the like listener. For video 42 the key is "key_video_liked_42", and
     * it defaults to false. currentVideo must not be null.
     */
    private boolean isVideoLiked() {
        return PrefsUtils.getBoolean(context, String.format(Locale.getDefault(), "key_video_liked_%1$d", currentVideo.giftVideoId), false);
    }

    @Override
    public void onFailure(Exception e, Object tag) {
        if (SystemUtils.isFragmentAlive(this)) {
            if (showErrorOnFailure) {
                showEmpty();
            }
        }
    }

    @Override
    protected void onErrorButtonClick() {
        super.onErrorButtonClick();
        if (videoId != -1) {
            showLoading();
            if (NetworkUtils.isNetworkAvailable(context)) {
                VideoDetailRequest.createRequest(videoId, this).sendRequest();
            } else {
                showError();
            }
        }
    }

    @Override
    protected boolean hasHeader() {
        return true;
    }

    /**
     * Returns the fullscreen player view, or null when not in fullscreen.
     */
    public View getCustomView() {
        return customView;
    }

    @Override
    protected BaseDialogView createHeaderWidget(Context context) {
        return null;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri uri = intent.getData();
        if (!UrlHelper.isBlank(uri)) {
            String videoIdString = uri.getQueryParameter("videoId");
            if (TextUtils.isEmpty(videoIdString)) {
                showEmpty();
            } else {
                try {
                    videoId = Integer.parseInt(videoIdString);
                    VideoDetailRequest.createRequest(videoId, this).sendRequest();
                    reportSource("3");
                } catch (NumberFormatException e) {
                    showEmpty();
                }
            }
        }
    }

    /**
     * Builds its log from the videoId field, so callers must set it first. videoId 42 with from
     * "5" gives "9_0_42_5_0".
     */
    private void reportSource(String from) {
        String info = "9_0_{id}_{from}_0";
        String log = info.replace("{id}", String.valueOf(videoId)).replace("{from}", from);
        NineAppsServiceConnector.getInstance().logEventWithType("10001", log);

    }

    @Override
    protected void onContentViewCreated(View contentView, Bundle savedInstanceState) {
        super.onContentViewCreated(contentView, savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            // An argument of -1 counts as absent and keeps any id set earlier.
            int id = bundle.getInt("key_game_video_id", -1);
            fromWhere = bundle.getString("key_from_where");
            if (id != -1) {
                videoId = id;
            }
        }

        if (!TextUtils.isEmpty(fromWhere)) {
            reportSource(fromWhere);
        }

        mHeaderBackIv.setOnClickListener(backClickListener);
        mHeaderShareIv.setOnClickListener(shareClickListener);
        mHeaderLikeLayout.setOnClickListener(likeClickListener);
        likeLayout.setOnClickListener(likeClickListener);
        shareLayout.setOnClickListener(shareClickListener);
        initRecyclerView();

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        // JavaScript and DOM storage are turned on for the player page. On API 17 and up, media
        // may also start without a user gesture.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportMultipleWindows(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }

        // chromeClient must be set here before consumeBack() can leave fullscreen through it.
        chromeClient = new FullscreenChromeClient(VideoDetailFragment.this);

        mWebView.setWebChromeClient(chromeClient);
        mWebView.setWebViewClient(new DetailWebViewClient());

        // The first request goes out only when an id came from the arguments. Offline, this shows
        // the empty state rather than the error state used on retry.
        if (videoId != -1) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                VideoDetailRequest.createRequest(videoId, this).sendRequest();
            } else {
                showEmpty();
            }
        }
    }

    private void initRecyclerView() {
        // The adapter's item clicks come back to onSelectionChanged, and shareBar becomes the
        // list's header row.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MixedVideoAdapter(context);
        mRecyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this);
        mRecyclerView.addHeaderView(shareBar);
        mRecyclerView.setOnSlideStateListener(new OnSlideStateListener() {
            @Override
            public void onSlideState(int y, ScrollDirection direction, boolean touching, boolean idle) {
                // Scrolling up past the share bar's height brings the header actions into view.
                // Scrolling down above the share layout's top moves them back out.
                if (direction == ScrollDirection.UP && y > shareBar.getHeight()) {
                    hideTopBar();
                }

                if (direction == ScrollDirection.DOWN && y < shareLayout.getTop()) {
                    showTopBar();
                }
            }
        });
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLoadingLayoutEnabled(true);
        View rootView = inflater.inflate(R.layout.fragment_game_video_detail, container, false);
        ButterKnife.bind(this, rootView);

        shareBar = inflater.inflate(R.layout.common_assit_share_bar, container, false);
        shareLikeTv = (TextView) shareBar.findViewById(R.id.tv_like_count);
        likeBg = (LinearLayout) shareBar.findViewById(R.id.iv_like_bg);
        shareLikeIv = (ImageView) shareBar.findViewById(R.id.iv_like);
        likeLayout = (RelativeLayout) shareBar.findViewById(R.id.like_layout);
        shareLayout = (LinearLayout) shareBar.findViewById(R.id.tv_share);
        shareBar.setVisibility(View.INVISIBLE);

        return rootView;
    }
}
