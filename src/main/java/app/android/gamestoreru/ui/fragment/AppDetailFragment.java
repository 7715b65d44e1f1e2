/*
 * Shows one app's detail page. The app id comes from the fragment arguments or from a link's appId
 * query parameter, and the detail is requested from the server. The result fills a header area, a
 * download button, a like counter and a RecyclerView of detail rows. A request flows from
 * requestDetail to onSuccess, which stores the result in appDetailData and then binds it; that
 * object is saved in onSaveInstanceState and bound again on restore instead of a new request. The
 * icon's vibrant palette color returns through onResult. Scrolling drives the action bar's opacity
 * and icons, and a like is animated, sent, and remembered per app id in preferences.
 */
package app.android.gamestoreru.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.android.gamestoreru.R;
import app.android.gamestoreru.base.BaseAppActivity;
import app.android.gamestoreru.base.StateFragment;
import app.android.gamestoreru.bean.AppDetail;
import app.android.gamestoreru.bean.AppDetailData;
import app.android.gamestoreru.bean.AppInfo;
import app.android.gamestoreru.callback.CallbackHost;
import app.android.gamestoreru.presenter.AppDetailPresenter;
import app.android.gamestoreru.request.AppDetailRequest;
import app.android.gamestoreru.request.LikeRequest;
import app.android.gamestoreru.service.NineAppsServiceConnector;
import app.android.gamestoreru.ui.adapter.AppDetailAdapter;
import app.android.gamestoreru.ui.callback.PositionListener;
import app.android.gamestoreru.ui.callback.ViewActionListener;
import app.android.gamestoreru.ui.widget.ChildActionBar;
import app.android.gamestoreru.ui.widget.DownloadButton;
import app.android.gamestoreru.ui.widget.ObservableRecyclerView;
import app.android.gamestoreru.ui.widget.OnSlideStateListener;
import app.android.gamestoreru.ui.widget.ScrollDirection;
import app.android.gamestoreru.ui.widget.ShareDialog;
import app.android.gamestoreru.ui.widget.ViewTransitionAnimator;
import app.android.gamestoreru.util.ColorUtil;
import app.android.gamestoreru.util.ListUtil;
import app.android.gamestoreru.util.UiUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.mobile.indiapp.route.UrlHelper;
import com.mobile.indiapp.util2.DensityUtils;
import com.mobile.indiapp.util2.NetworkUtils;
import com.mobile.indiapp.util2.PrefsUtils;
import com.mobile.indiapp.util2.SystemUtils;
import com.mobile.indiapp.http.RequestCallbacks;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class AppDetailFragment extends StateFragment implements CallbackHost.ResultCallback,
        ViewActionListener, PositionListener, RequestCallbacks.RequestCallback<AppDetailData> {

    @BindView(R.id.recycler_view)
    ObservableRecyclerView mRecyclerView;
    /**
     * 本Fragment的Adapter
     */
    private AppDetailAdapter adapter;
    /**
     * 从 服务端返回数据 展示的数据集合
     */
    private List<AppDetail> appDetails;
    /**
     * 当前应用ID
     **/
    private int appId;
    /**
     * Its background alpha and icon set are driven by the scroll listener in initListView, and its
     * like count and text color are updated after a like.
     */
    @BindView(R.id.app_detail_action_bar)
    ChildActionBar mCommonActionBarLayout;
    /**
     * 顶部信息区域位移的滑动阈值
     **/
    private int topThreshold;
    @BindView(R.id.app_icon_iv)
    ImageView mAppIconIv;
    @BindView(R.id.app_name_tv)
    TextView mAppNameTv;
    @BindView(R.id.app_download_btn)
    DownloadButton mDownloadButton;
    @BindView(R.id.app_detail_info_top_layout)
    FrameLayout mAppDetailInfoTopLayout;
    /**
     * 滑动进度
     **/
    private float scrollFraction;
    /**
     * 是否已经点赞，默认为false
     */
    private boolean liked;
    /**
     * 用于状态保存，恢复时无需重新请求服务端
     */
    private AppDetailData appDetailData;
    /***读取ICON颜色回调接口**/
    private AppDetailPresenter iconLoader;

    /**
     * 分享
     **/
    @Override
    public void onAction() {
        // Acts only while the fragment is alive. The share event is logged just when appId is
        // non-zero, but the dialog opens either way.
        if (SystemUtils.isFragmentAlive(this)) {
            if (appId != 0) {
                int fromType = 4;//4为应用详情分享
                //日志统计
                NineAppsServiceConnector.getInstance().logEventWithType("10001", "7_{FROM}_{ID}_0_0"
                        .replace("{FROM}", String.valueOf(fromType))
                        .replace("{ID}", String.valueOf(appId)));
            }
            // The dialog receives an empty Bundle, so nothing about this app is passed into it
            // here.
            Bundle bundle = new Bundle();
            ShareDialog shareDialog = new ShareDialog(getActivity(), bundle);
            shareDialog.show();
        }
    }

    /***
     * 切换详情布局中可见的Item项
     *
     * @param itemType 被点击的Item类型
     */
    @Override
    public void onPositionChanged(int itemType) {
        // moduleType stays null for any other item type, which skips both the visibility change
        // and the log below.
        String moduleType = null;
        // Each clicked type hides rows of its own type and shows one partner type: 138 shows 132,
        // 137 shows 134, and 136 shows 135. For example, itemType 137 gives moduleType "2" and
        // calls updateItemVisibility(137, 134).
        if (itemType == 138) {
            moduleType = "1";
            updateItemVisibility(itemType, 132);
        } else if (itemType == 137) {
            moduleType = "2";
            updateItemVisibility(itemType, 134);
        } else if (itemType == 136) {
            moduleType = "3";
            updateItemVisibility(itemType, 135);
        }

        if (!TextUtils.isEmpty(moduleType)) {
            //日志统计
            NineAppsServiceConnector.getInstance().logEventWithType("10001",
                    "10_2_{moduleType}_0_0".replace("{moduleType}", moduleType));
        }
    }

    /***
     * 更新可见与不可见Item项
     *
     * @param hide 需要变为不可见的
     * @param show 需要变为可见的
     */
    private void updateItemVisibility(int hide, int show) {
        // Does nothing with no rows or once the fragment is gone. Flags are flipped in place on
        // the shared AppDetail objects, and the whole list is then handed back to the adapter so
        // it redraws. Rows of other types keep their flag, and null entries are skipped.
        if (!ListUtil.isEmpty(appDetails) && SystemUtils.isFragmentAlive(this)) {
            for (AppDetail detail : appDetails) {
                if (detail == null) {
                    continue;
                }
                if (detail.itemType == show) {
                    detail.isShowItem = true;
                } else if (detail.itemType == hide) {
                    detail.isShowItem = false;
                }
            }
            if (adapter != null) {
                adapter.setItems(appDetails);
            }
        }
    }

    /**
     * 配置详情页面数据
     *
     * @param data 服务器返回的信息
     */
    private void bindDetailData(AppDetailData data) {
        // A null result binds nothing and leaves the current loading, error or empty state
        // showing.
        if (data == null) {
            return;
        }
        try {
            //显示内容
            showContent();
            if (null != data.app) {
                //绑定APP信息
                bindAppInfo(data.app);
            }
            //构造出需要的ITEM集合
            appDetails = AppDetail.parseAppDetailData(data);
            // On a restore this runs from initData before initListView creates the adapter, so the
            // rows wait in appDetails until then.
            if (adapter != null) {
                //adapter 重新加载数据,重新设置布局
                adapter.setItems(appDetails);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 配置Icon区域数据
     *
     * @param app APP详情信息
     */
    private void bindAppInfo(AppInfo app) {
        // Without a context the header area is left untouched.
        if (context == null) {
            return;
        }
        if (app != null) {
            if (null != iconLoader) {
                // Asks the presenter for the icon's palette with 10 and 10 as arguments, and the
                // color arrives later through onResult.
                iconLoader.loadPalette(app.iconUrl, 10, 10);
            }
            if (mAppNameTv != null) {
                mAppNameTv.setText(app.title);
            }
            // Glide, tied to this fragment's lifecycle, loads the icon as a bitmap with a default
            // placeholder and corners rounded by 8dp converted to pixels.
            Glide.with(this).asBitmap().load(app.iconUrl).apply(RequestOptions.placeholderOf(R
                    .drawable.app_icon_default).transform(new RoundedCorners(DensityUtils
                    .dip2px(context, 8.0f)))).into(mAppIconIv);

            if (mAppDetailInfoTopLayout != null) {
                mAppDetailInfoTopLayout.setVisibility(View.VISIBLE);
            }
            // Reads appDetailData rather than app, so the count shows only when the response was
            // stored before binding, as both onSuccess and initData do. The count is highlighted
            // only when it is above zero.
            if (null != appDetailData && null != appDetailData.app && null != mCommonActionBarLayout) {
                //更新应用点赞个数
                mCommonActionBarLayout.setLikeCount(UiUtils.formatCount(appDetailData.app.likeTimes), appDetailData.app.likeTimes > 0);
            }
            // The download button gets a tracking id built from the app id, so id 42 gives
            // "10_3_42_0_0", along with a "page" extra of "detail".
            String originalId = "10_3_{gameId}_0_0";
            originalId = originalId.replace("{gameId}", String.valueOf(app.id));
            HashMap<String, String> userExtras = new HashMap<>(1);
            userExtras.put("page", "detail");
            if (null != mDownloadButton) {
                mDownloadButton.bind(app, originalId, "10003", userExtras);
            }
        } else {
            // Without app info the top area is hidden and takes no space.
            if (mAppDetailInfoTopLayout != null) {
                mAppDetailInfoTopLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onErrorButtonClick() {
        super.onErrorButtonClick();
        // Retries with the current appId. Without network the error state is shown again and no
        // request is sent.
        showLoading();
        if (NetworkUtils.isNetworkAvailable(context)) {
            requestDetail(appId);
        } else {
            showError();
        }
    }

    @OnClick({R.id.app_bottom_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.app_bottom_layout: {
                break;
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handles a link delivered to a fragment that is already showing. A blank uri is ignored,
        // and a missing appId parameter shows the empty state.
        Uri uri = intent.getData();
        if (!UrlHelper.isBlank(uri)) {
            String appId = uri.getQueryParameter("appId");
            String fromFlag = uri.getQueryParameter("fromFlag");
            if (TextUtils.isEmpty(appId)) {
                showEmpty();
            } else {
                try {
                    // parseInt throws before the assignment, so a value such as "abc" shows the
                    // empty state and keeps the previous appId.
                    this.appId = Integer.parseInt(appId);
                    // The adapter hands appId to its gift rows, so the link's id gets a new one.
                    adapter = new AppDetailAdapter(context, this.appId);
                    adapter.setListener(this);
                    mRecyclerView.setAdapter(adapter);
                    // The liked flag read in initListView was for the id before the link's.
                    liked = PrefsUtils.getBoolean(context, String.format(Locale.getDefault(), "key_news_liked_%1$d",
                            this.appId), false);
                    // The new response replaces appDetailData through onSuccess, and the rows are
                    // rebuilt there.
                    showLoading();
                    requestDetail(this.appId);
                    // The source is logged only when the link carries fromFlag; fromFlag=x gives
                    // "10_0_x_0_0".
                    if (!TextUtils.isEmpty(fromFlag)) {
                        NineAppsServiceConnector.getInstance().logEventWithType("10001",
                                "10_0_{fromFlag}_0_0".replace("{fromFlag}", fromFlag));
                    }
                } catch (NumberFormatException e) {
                    showEmpty();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enabled here, before onContentViewCreated calls showLoading.
        setLoadingLayoutEnabled(true);
    }

    @Override
    protected void onContentViewCreated(View contentView, Bundle savedInstanceState) {
        super.onContentViewCreated(contentView, savedInstanceState);
        // initData sets appId, which initListView then uses to build the adapter and to read
        // the liked flag, so this order must stay. The presenter comes first, as a restore binds
        // the app, and asks for its palette, inside initData.
        showLoading();
        iconLoader = new AppDetailPresenter(this);
        initData(savedInstanceState);
        initListView();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle args) {
        View contentView = inflater.inflate(R.layout.app_detail_fragment, container, false);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only once a response has arrived. A state saved earlier has no "data" key, so
        // initData sends a request again.
        if (null != appDetailData) {
            //对象转化为状态保存
            outState.putParcelable("data", appDetailData);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 清空资源
        if (null != iconLoader) {
            // Clearing and dropping the presenter makes the null check in bindAppInfo skip palette
            // loading if a response binds after this.
            iconLoader.clear();
            iconLoader = null;
        }
    }

    /***
     * 配置详情页面-详情Headeritem
     *
     * @param palette APP Icon取色集合
     */
    @Override
    public void onResult(Palette palette) {
        // Only the vibrant swatch is used, and a missing palette or swatch leaves the current
        // colors. Its RGB goes to the adapter and, when the host is a BaseAppActivity, to the
        // status bar, where it replaces the fixed color set in initData.
        if (SystemUtils.isFragmentAlive(this)) {
            if (palette != null) {
                Palette.Swatch swatch = palette.getVibrantSwatch();
                if (swatch != null) {
                    if (adapter != null) {
                        adapter.updateInfo(swatch.getRgb());
                    }
                    if (context != null && context instanceof BaseAppActivity) {
                        if (SystemUtils.isFragmentAlive(this)) {
                            ((BaseAppActivity) context).setStatusBarColor(swatch.getRgb());
                        }
                    }
                }
            }
        }
    }

    /***
     * 点赞
     *
     * @param likeTextView 点赞View
     */
    @Override
    public void onBindView(TextView likeTextView) {
        // Returns at once when preferences already mark this appId as liked, so a stored like
        // blocks any further request.
        if (SystemUtils.isFragmentAlive(this) && context != null) {
            if (PrefsUtils.getBoolean(context, String.format(Locale.getDefault(), "key_news_liked_%1$d",
                    appId), false)) {
                return;
            }
            // A temporary icon is animated from 78dp left of the screen's right edge and 15dp
            // below the status bar, moving 20px left and 30px up, with 600 as the duration
            // argument. The icon is green once scrollFraction reaches 1. At 1080px wide and
            // density 3, it starts at x = 1080 - 234 = 846.
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(scrollFraction >= 1.0f ? R.mipmap.ic_action_bar_like_press_green :
                    R.mipmap.ic_action_bar_like);
            FragmentActivity activity = getActivity();
            float startX = DensityUtils.getScreenWidth(context) - DensityUtils.dip2px(context, 78.0f);
            float startY = DensityUtils.getStatusBarHeight(activity) + DensityUtils.dip2px(context, 15.0f);
            // The bar's like icon turns to the pressed version at once, before the server answers.
            if (mCommonActionBarLayout != null) {
                mCommonActionBarLayout.setLikeImageResource((scrollFraction >= 1.0f) ? R.mipmap.ic_action_bar_like_press_green
                        : R.mipmap.ic_action_bar_like_press);
            }
            if (activity != null) {
                new ViewTransitionAnimator().animateMove(activity, icon, new float[]{startX, startY},
                        new float[]{startX - 20.0f, startY - 30}, 600, null);
            }

            // Sends a like with action value 1 for this app. Only a true result stores the
            // preference key, sets liked and shows the raised count.
            LikeRequest.createRequest(appId, 1, new RequestCallbacks.RequestCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result, Object extra, boolean fromCache) {
                    if (SystemUtils.isFragmentAlive(AppDetailFragment.this)) {
                        if (result) {
                            PrefsUtils.putBoolean(context, String.format(Locale.getDefault(),
                                    "key_news_liked_%1$d", appId), true);
                            liked = true;
                            if (mCommonActionBarLayout != null) {
                                if (null != appDetailData && null != appDetailData.app) {
                                    // Shows likeTimes plus one, so 99 becomes 100, without
                                    // changing appDetailData itself.
                                    mCommonActionBarLayout.setLikeCount(UiUtils
                                            .formatCount(appDetailData.app.likeTimes + 1), appDetailData.app.likeTimes + 1 > 0);
                                }
                                // The primary color at full fade matches what the scroll listener
                                // uses for a liked app on the white bar.
                                mCommonActionBarLayout.setLikeTextColor((scrollFraction >= 1.0f) ? ContextCompat.getColor(context, R.color.colorPrimary) : Color.WHITE);

                            }
                        }
                    }
                }

                @Override
                public void onFailure(Exception e, Object extra) {

                }
            }).sendRequest();
        }
    }

    @Override
    public void onSuccess(AppDetailData result, Object extra, boolean fromCache) {
        // A null result shows the empty state. Otherwise the result is stored before binding,
        // because bindAppInfo reads the like count from appDetailData.
        if (SystemUtils.isFragmentAlive(this)) {
            if (result == null) {
                showEmpty();
            } else {
                appDetailData = result;
                bindDetailData(result);
            }
        }
    }

    @Override
    public void onFailure(Exception e, Object extra) {
        if (SystemUtils.isFragmentAlive(this)) {
            // With network, a failure shows the error state, whose button retries through
            // onErrorButtonClick; without network, the empty state is shown.
            if (NetworkUtils.isNetworkAvailable(context)) {
                showError();
            } else {
                showEmpty();
            }
        }
    }

    /***
     * 请求详情接口
     *
     * @param appId 应用ID
     */
    private void requestDetail(int appId) {
        // Each call builds and sends a new request with this fragment as the callback, so results
        // arrive in onSuccess or onFailure.
        AppDetailRequest.createRequest(appId, this).sendRequest();
    }

    /***
     * 配置详情页面-详情页面top头部
     */
    private void initListView() {
        // The bar fades over iconHeight pixels of scroll. The top info area switches position once
        // y passes 176dp.
        topThreshold = DensityUtils.dip2px(context, 176.0f);
        // Pixel height used as the scroll distance over which the bar becomes fully opaque.
        final int iconHeight = context.getResources().getDimensionPixelSize(R.dimen.app_detail_info_top_bg_height);
        final int appBottomHeight = getResources().getDimensionPixelSize(R.dimen.app_bottom_height);
        // The top area starts shifted up by the bottom bar's height. The scroll listener later
        // moves it to either -56dp or +56dp.
        ViewCompat.setTranslationY(mAppDetailInfoTopLayout, -appBottomHeight);
        final int smallOffset = DensityUtils.dip2px(context, 56.0f);


        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AppDetailAdapter(context, appId);
        adapter.setListener(this);
        mRecyclerView.setAdapter(adapter);
        // A restore has bound its rows in initData, before this adapter existed.
        if (appDetails != null) {
            adapter.setItems(appDetails);
        }
        // liked is read here and again for a link's id. A later successful like sets it in the
        // request callback.
        liked = PrefsUtils.getBoolean(context, String.format(Locale.getDefault(), "key_news_liked_%1$d",
                appId), false);

        //滑动状态监听
        mRecyclerView.setOnSlideStateListener(new OnSlideStateListener() {
            @Override
            public void onSlideState(int y, ScrollDirection direction, boolean touching, boolean idle) {
                // Negative y is ignored. scrollFraction = y / iconHeight, so with a height of
                // 200px, y = 100 gives 0.5. It keeps growing past 1, and the dark icons stay from
                // 1 on.
                if (y >= 0) {
                    scrollFraction = y / (float) iconHeight;
                    // The bar fades from transparent to white.
                    int color = ColorUtil.withAlpha(scrollFraction, Color.WHITE);
                    mCommonActionBarLayout.setBackgroundColor(color);
                    // At full fade the dark icons suit the white bar, and below it the light ones
                    // are used. In both cases the like icon and text follow the liked flag.
                    if (scrollFraction >= 1.0f) {
                        mCommonActionBarLayout.setActionBarBackIcon(R.mipmap.ic_common_back_black_bg);
                        mCommonActionBarLayout.setActionBarLikeIcon(liked ? R.mipmap.ic_action_bar_like_press_green :
                                R.mipmap.ic_action_bar_like_black);
                        mCommonActionBarLayout.setActionBarShareIcon(R.mipmap.ic_action_bar_share_black);
                        mCommonActionBarLayout.setLikeTextColor(liked ? ContextCompat.getColor(context, R.color.colorPrimary) : ContextCompat.getColor(context, R.color.color_353535));
                    } else {
                        mCommonActionBarLayout.setActionBarBackIcon(R.mipmap.ic_common_back_no_bg);
                        mCommonActionBarLayout.setActionBarLikeIcon(liked ? R.mipmap.ic_action_bar_like_press :
                                R.mipmap.ic_action_bar_like);
                        mCommonActionBarLayout.setActionBarShareIcon(R.mipmap.ic_action_bar_share);
                        mCommonActionBarLayout.setLikeTextColor(Color.WHITE);
                    }

                    // Compares raw pixels with 176dp. At density 3 the threshold is 528, so y =
                    // 600 moves the area down by 168px and y = 500 moves it up by 168px.
                    if (y > topThreshold) {
                        ViewCompat.setTranslationY(mAppDetailInfoTopLayout, smallOffset);
                    } else {
                        ViewCompat.setTranslationY(mAppDetailInfoTopLayout, -smallOffset);
                    }
                }
            }
        });
    }

    /***
     * 初始化参数与数据
     *
     * @param savedInstanceState 存储恢复使用对象
     */
    private void initData(final Bundle savedInstanceState) {
        // Sets a fixed status bar color first, which onResult may later replace with the icon's
        // color.
        if (context != null && context instanceof BaseAppActivity) {
            ((BaseAppActivity) context).setStatusBarColor(0xFF00B18A);
        }

        mCommonActionBarLayout.setActivity(getActivity());
        mCommonActionBarLayout.setTitleVisible(false);
        mCommonActionBarLayout.setActionBarListener(this);
        mCommonActionBarLayout.setActionBarBackIcon(R.mipmap.ic_common_back_no_bg);

        String fromFlag = null;
        Bundle bundle = getArguments();
        if (null != bundle) {
            // A missing "id" gives -1, which shows the empty state. A missing bundle leaves appId
            // at its default of 0.
            appId = bundle.getInt("id", -1);
            fromFlag = bundle.getString("key_from_where");
        }
        if (appId == -1) {
            showEmpty();
        }

        // A saved "data" entry takes precedence: it is bound directly, and no request or source
        // log is sent.
        if (null != savedInstanceState && savedInstanceState.containsKey("data")) {
            appDetailData = savedInstanceState.getParcelable("data");
            bindDetailData(appDetailData);
        } else if (appId > 0) {
            if (!TextUtils.isEmpty(fromFlag)) {
                NineAppsServiceConnector.getInstance().logEventWithType("10001",
                        "10_0_{fromFlag}_0_0".replace("{fromFlag}", fromFlag));
            }
            if (NetworkUtils.isNetworkAvailable(context)) {
                requestDetail(appId);
            } else {
                showError();
            }
        }
    }

}
