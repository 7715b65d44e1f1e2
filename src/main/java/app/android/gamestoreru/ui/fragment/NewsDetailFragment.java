/*
 * Shows a news article screen: it reads a URL tag from the fragment arguments or from a new
 * intent, requests the article detail, and fills the title, counters, rich-text body, a
 * related-news list and an optional app download bar. Results arrive through onSuccess and
 * onFailure, which switch between the content, empty and error states of StateFragment. The
 * presenter colours the header from the first picture and reports back through onSelected. Likes
 * and shares come in from the action bar through onBindView and onAction. A per-article preference
 * flag records likes, and these methods read or write it.
 */
package app.android.gamestoreru.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.graphics.Palette;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.android.gamestoreru.R;
import app.android.gamestoreru.base.BaseAppActivity;
import app.android.gamestoreru.base.StateFragment;
import app.android.gamestoreru.bean.NewsDetail;
import app.android.gamestoreru.callback.SelectionCallbacks;
import app.android.gamestoreru.presenter.NewsDetailPresenter;
import app.android.gamestoreru.request.NewsDetailLikeRequest;
import app.android.gamestoreru.request.NewsDetailRequest;
import app.android.gamestoreru.ui.adapter.NewsAdapter;
import app.android.gamestoreru.ui.callback.ViewActionListener;
import app.android.gamestoreru.ui.holder.AppItemHolder;
import app.android.gamestoreru.ui.widget.ChildActionBar;
import app.android.gamestoreru.ui.widget.DownloadButton;
import app.android.gamestoreru.ui.widget.ShareDialog;
import app.android.gamestoreru.ui.widget.SpaceItemDecoration;
import app.android.gamestoreru.ui.widget.ViewTransitionAnimator;
import app.android.gamestoreru.util.DateFormatter;
import app.android.gamestoreru.util.HtmlCleaner;
import app.android.gamestoreru.util.ListUtil;
import app.android.gamestoreru.util.UiUtils;
import app.android.gamestoreru.service.NineAppsServiceConnector;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mobile.indiapp.http.RequestCallbacks;
import com.mobile.indiapp.route.Router;
import com.mobile.indiapp.route.UrlHelper;
import com.mobile.indiapp.util2.DensityUtils;
import com.mobile.indiapp.util2.Logger;
import com.mobile.indiapp.util2.NetworkUtils;
import com.mobile.indiapp.util2.PrefsUtils;
import com.mobile.indiapp.util2.SystemUtils;

import java.util.HashMap;
import java.util.Locale;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.OnUrlClickListener;

/**
 * Acts as the listener for three sources: the palette presenter (SelectionListener), the action
 * bar (ViewActionListener) and the detail request (RequestCallback).
 */
public class NewsDetailFragment extends StateFragment
        implements SelectionCallbacks.SelectionListener, ViewActionListener, RequestCallbacks.RequestCallback<NewsDetail> {
    @BindView(R.id.common_action_bar_layout) ChildActionBar mCommonActionBarLayout;
    @BindView(R.id.news_detail_title_tv) TextView mNewsDetailTitleTv;
    @BindView(R.id.news_detail_view_count_tv) TextView mNewsDetailViewCountTv;
    @BindView(R.id.news_detail_publish_time_tv) TextView mNewsDetailPublishTimeTv;
    @BindView(R.id.news_detail_app_view) View mNewsDetailAppView;
    @BindView(R.id.news_detail_title_layout) RelativeLayout mNewsDetailTitleLayout;
    @BindView(R.id.news_detail_content_tv) TextView mNewsDetailContentTv;
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.app_icon_iv) ImageView mAppIconIv;
    @BindView(R.id.app_name_tv) TextView mAppNameTv;
    @BindView(R.id.app_download_btn) DownloadButton mDownloadButton;
    @BindView(R.id.app_bottom_layout) RelativeLayout mAppBottomLayout;
    @BindView(R.id.tool_bar) Toolbar mToolbar;
    @BindView(R.id.root_layout) LinearLayout mRootLayout;

    /**
     * Feeds the related-news list. It is created in onContentViewCreated before any request is
     * sent, because onSuccess writes to it.
     */
    private NewsAdapter relatedAdapter;
    /**
     * Holds the last non-null detail received. onAction and onBindView do nothing while it or its
     * article is null.
     */
    private NewsDetail newsDetail;

    /**
     * The tag passed to the detail request. It comes from the "data" argument or from the urlTag
     * of a new intent, and a retry reuses it.
     */
    private String dataUrl;
    /**
     * The traffic source used in the article-open log. It comes from the "key_from_where"
     * argument, or is "2" after onNewIntent. When empty, no open event is logged.
     */
    private String fromSource;

    private RichText richText;

    /**
     * Binds app details into the inline app card. It is created before the first request because
     * showAppInfo uses it.
     */
    private AppItemHolder appHolder;
    private NewsDetailPresenter presenter;

    /**
     * Retry from the error view: with no network the error view stays; with no tag there is
     * nothing to fetch, so the empty view is shown; otherwise the request is sent again.
     */
    @Override
    protected void onErrorButtonClick() {
        super.onErrorButtonClick();
        showLoading();
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (TextUtils.isEmpty(dataUrl)) {
                showEmpty();
            } else {
                loadDetail(false, dataUrl);
            }
        } else {
            showError();
        }
    }

    @Override
    protected boolean hasHeader() {
        return false;
    }

    @Override
    public void onSuccess(NewsDetail news, Object tag, boolean isCache) {
        // The response can arrive after the fragment is gone, so views are touched only while it
        // is alive.
        if (!SystemUtils.isFragmentAlive(this)) {
            return;
        }

        if (news != null) {
            showContent();
            newsDetail = news;
            showAppInfo(news);
            showArticle(news);

            // An empty or missing recommendation list leaves the adapter as it is rather than
            // clearing it.
            if (ListUtil.isNotEmpty(news.recommend)) {
                relatedAdapter.setItems(news.recommend);
            }
        } else {
            showEmpty();
        }
    }

    /**
     * Fills both the inline app card and the bottom download bar from detail.app, or hides both
     * when there is no app.
     */
    private void showAppInfo(NewsDetail detail) {
        if (detail.app != null) {
            mAppNameTv.setText(detail.app.title);
            Glide.with(this).asBitmap().load(detail.app.iconUrl)
                    .apply(RequestOptions.placeholderOf(R.drawable.app_icon_default)
                            .transform(new RoundedCorners(DensityUtils.dip2px(context, 8.0F))))
                    .into(mAppIconIv);
            mAppBottomLayout.setVisibility(View.VISIBLE);
            mNewsDetailAppView.setVisibility(View.VISIBLE);

            HashMap<String, String> params = new HashMap<>(1);
            params.put("page", "detail");
            // Position tag for stats. The two placeholders become the app id and the article id,
            // e.g. app 12 and article 345 give "4_3_12_345_0"; without an article the id is 0.
            String pos = "4_3_{游戏ID}_{资讯ID}_0".replace("{游戏ID}", String.valueOf(detail.app.id))
                    .replace("{资讯ID}", String.valueOf(detail.article != null ? detail.article.articleId : 0));

            // The same position tag and page params go to the card and to the download button, so
            // both report the same placement.
            appHolder.bind(detail.app, -1, pos, params);
            mDownloadButton.bind(detail.app, pos, "10003", params);

        } else {
            mAppBottomLayout.setVisibility(View.GONE);
            mNewsDetailAppView.setVisibility(View.GONE);
        }
    }

    /**
     * Always called with needCache false here. Because this fragment is the callback, the result
     * lands in onSuccess or onFailure.
     */
    private void loadDetail(boolean needCache, String url) {
        NewsDetailRequest.createRequest(needCache, url, this).sendRequest();
    }

    private void showArticle(NewsDetail newsDetail) {
        if (newsDetail.article != null) {
            mNewsDetailTitleTv.setText(newsDetail.article.title);

            // Only the first picture drives the header colour, and only when it is a non-empty
            // URL. The result comes back through onSelected.
            if (ListUtil.isNotEmpty(newsDetail.article.pictures) && !TextUtils.isEmpty(newsDetail.article.pictures.get(0))) {
                presenter.loadPalette(newsDetail.article.pictures.get(0), 10, 10);
            }

            // The flag key embeds the article id, for example "key_news_liked_345". onBindView
            // reads the same key, and a successful like request writes it.
            if (PrefsUtils.getBoolean(context,
                    String.format(Locale.getDefault(), "key_news_liked_%1$d", newsDetail.article.articleId),
                    false)) {
                mCommonActionBarLayout.setLikeImageResource(R.mipmap.ic_action_bar_like_press);
            }
            // The second argument is true only for a positive count, so a zero count is passed as
            // false.
            mCommonActionBarLayout.setLikeCount(UiUtils.formatCount(newsDetail.article.likeCount), newsDetail.article.likeCount > 0);

            mNewsDetailPublishTimeTv.setText(DateFormatter.formatDate("dd-MM-yyyy", newsDetail.article.publishTime));
            String viewCount = getString(R.string.news_detail_view_count, newsDetail.article.viewCount);
            mNewsDetailViewCountTv.setText(UiUtils.buildColorSpan(
                    context, viewCount, R.color.color_ffffff, String.valueOf(newsDetail.article.viewCount)));

            // Logs the article open with its source, for example article 345 opened from source
            // "2" gives "4_0_345_2_0".
            if (!TextUtils.isEmpty(fromSource)) {
                HashMap<String, String> params = new HashMap<>(1);
                params.put("page", "detail");

                NineAppsServiceConnector.getInstance().logEventWithParams(
                        "10001",
                        "4_0_{资讯ID}_{来源}_0".replace("{资讯ID}", String.valueOf(newsDetail.article.articleId))
                                .replace("{来源}", fromSource),
                        null, params);
            }

            if (!TextUtils.isEmpty(newsDetail.article.content)) {
                String content = HtmlCleaner.normalizeHtml(newsDetail.article.content);
                // Kept in a field so onDestroy() can release it.
                richText = RichText.from(content)
                        .autoFix(true)
                        .placeHolder(R.mipmap.news_default_image)
                        .error(R.mipmap.news_default_image);

                richText.urlClick(new OnUrlClickListener() {
                    @Override
                    public boolean urlClicked(String urlString) {
                        Logger.infoWithTag("news_debug", "url=" + urlString);
                        try {
                            // Only links containing "news-game-around/" are taken over. The tag is
                            // the text between the last such prefix and the last "?f=", so
                            // ".../news-game-around/abc?f=1" yields "abc". It is then opened as a
                            // route carrying urlTag, the query parameter onNewIntent reads. If
                            // "?f=" is missing, the end index is -1, substring throws, and the
                            // catch leads to false.
                            if (!TextUtils.isEmpty(urlString) && urlString.contains("news-game-around/")) {
                                String prefix = "news-game-around/";
                                int start = urlString.lastIndexOf(prefix);
                                int end = urlString.lastIndexOf("?f=");
                                int offset = prefix.length();
                                String urlTag = urlString.substring(start + offset, end);
                                Router.open(context, "ninegame://NewsDetail?urlTag=" + urlTag);
                                return true;
                            }
                        } catch (Exception e) {
                            // ignore
                        }
                        // Every other link, and any link that fails to parse, gets false from this
                        // listener.
                        return false;
                    }
                });
                richText.into(mNewsDetailContentTv);
                mNewsDetailContentTv.setVisibility(View.VISIBLE);
            } else {
                mNewsDetailContentTv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFailure(Exception error, Object tag) {
        if (SystemUtils.isFragmentAlive(this)) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                showEmpty();
            } else {
                showError();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Goes with hasHeader() returning false: this screen draws its own toolbar and action bar
        // instead of the base header.
        setNoHeaderMargin(true);
        setLoadingLayoutEnabled(true);
    }

    @Override
    public void onSelected(Palette palette) {
        if (SystemUtils.isFragmentAlive(this)) {
            // With no vibrant swatch, the title area, toolbar and status bar keep the colours they
            // already had.
            Palette.Swatch swatch = palette.getVibrantSwatch();
            if (swatch != null) {
                mNewsDetailTitleLayout.setBackgroundColor(swatch.getRgb());
                mToolbar.setBackgroundColor(swatch.getRgb());

                if (context != null && context instanceof BaseAppActivity) {
                    ((BaseAppActivity) context).setStatusBarColor(swatch.getRgb());
                }
            }
        }
    }

    @Override
    protected void onContentViewCreated(View view, Bundle savedInstanceState) {
        super.onContentViewCreated(view, savedInstanceState);
        showLoading();

        // Init Status Bar Color
        if (context != null && context instanceof BaseAppActivity) {
            ((BaseAppActivity) context).setStatusBarColor(0xff00b18a);
        }

        // The arguments must be read before the request at the end of this method, since that
        // request uses dataUrl.
        Bundle bundle = getArguments();
        if (bundle != null) {
            dataUrl = bundle.getString("data");
            fromSource = bundle.getString("key_from_where");
        }

        mCommonActionBarLayout.setActivity(getActivity());
        mCommonActionBarLayout.setLikeVisible(false);
        mCommonActionBarLayout.setActionBarListener(this);
        mCommonActionBarLayout.setActionBarBackIcon(R.mipmap.ic_common_back_no_bg);

        // The related list cannot scroll vertically on its own, so it only moves with the page
        // around it.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(context);
        mRecyclerView.addItemDecoration(itemDecoration);
        relatedAdapter = new NewsAdapter(context);
        mRecyclerView.setAdapter(relatedAdapter);

        // The presenter, adapter and app holder are all built before loadDetail, because onSuccess
        // uses each of them.
        presenter = new NewsDetailPresenter(this);

        appHolder = new AppItemHolder(context, mNewsDetailAppView);
        appHolder.setReferrer("3");

        // 请求详情数据
        if (!TextUtils.isEmpty(dataUrl)) {
            loadDetail(false, dataUrl);
        }
    }

    @Override
    protected View createContentView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View root = layoutInflater.inflate(R.layout.news_detail_fragment, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroy() {
        // Releases the presenter and the rich-text renderer, and nulls them so a second call does
        // nothing.
        super.onDestroy();

        if (presenter != null) {
            presenter.clear();
            presenter = null;
        }

        if (richText != null) {
            richText.clear();
            richText = null;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri uri = intent.getData();
        // An intent with no data is ignored and the current screen stays. An empty urlTag shows
        // the empty view.
        if (UrlHelper.isBlank(uri)) {
            return;
        }

        String urlTag = uri.getQueryParameter("urlTag");
        if (TextUtils.isEmpty(urlTag)) {
            showEmpty();
        } else {
            dataUrl = urlTag;
            // Marks this load as coming from a link, so showArticle logs the open event with
            // source "2".
            fromSource = "2";
            loadDetail(false, urlTag);
        }
    }

    /**
     * Share acts only once a detail with an article has loaded. For article 345 it logs
     * "7_2_345_0_0" before showing the dialog.
     */
    @Override
    public void onAction() {
        if (SystemUtils.isFragmentAlive(this) && newsDetail != null && newsDetail.article != null) {
            NineAppsServiceConnector.getInstance().logEventWithType(
                    "10001",
                    "7_{FROM}_{ID}_0_0".replace("{FROM}", "2")
                            .replace("{ID}", String.valueOf(newsDetail.article.articleId))
            );

            Bundle bundle = new Bundle();
            ShareDialog dialog = new ShareDialog(getActivity(), bundle);
            dialog.show();
        }
    }

    /**
     * Like tap. If the article is already liked, only the pressed icon is set and no request is
     * sent.
     */
    @Override
    public void onBindView(TextView v) {
        if (newsDetail == null || newsDetail.article == null) {
            return;
        }

        // 已点赞
        if (PrefsUtils.getBoolean(context,
                String.format(Locale.getDefault(), "key_news_liked_%1$d", newsDetail.article.articleId),
                false)) {
            mCommonActionBarLayout.setLikeImageResource(R.mipmap.ic_action_bar_like_press);
        } else {
            // A detached floating icon that is animated up and to the left by 20 and 30 pixels, as
            // feedback for the tap.
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(R.mipmap.ic_action_bar_like);

            FragmentActivity activity = getActivity();
            float x = DensityUtils.getScreenWidth(context) - DensityUtils.dip2px(context, 78.0F);
            float y = DensityUtils.getScreenWidth(activity) + DensityUtils.dip2px(context, 15.0F);

            // The pressed icon is shown right away, before the server answers.
            mCommonActionBarLayout.setLikeImageResource(R.mipmap.ic_action_bar_like_press);

            // The animation needs an activity, so it is skipped when the fragment is detached.
            if (activity != null) {
                ViewTransitionAnimator animator = new ViewTransitionAnimator();
                animator.animateMove(activity, icon, new float[]{x, y}, new float[]{x - 20, y - 30}, 600, null);
            }

            NineAppsServiceConnector.getInstance().logEventWithType(
                    "10001",
                    "4_2_{资讯ID}_0_0".replace("{资讯ID}", String.valueOf(newsDetail.article.articleId))
            );

            // The liked flag is saved only when this request succeeds.
            NewsDetailLikeRequest.createRequest(newsDetail.article.articleId, new RequestCallbacks.RequestCallback<Integer>() {
                @Override
                public void onSuccess(Integer likeCount, Object tag, boolean isCache) {
                    if (!SystemUtils.isFragmentAlive(NewsDetailFragment.this)) {
                        return;
                    }

                    PrefsUtils.putBoolean(context,
                            String.format(Locale.getDefault(), "key_news_liked_%1$d", newsDetail.article.articleId),
                            true);

                    // Shows the loaded count plus one, not the count returned by the server: a
                    // loaded count of 9 displays formatCount(10).
                    mCommonActionBarLayout.setLikeCount(UiUtils.formatCount(newsDetail.article.likeCount + 1), newsDetail.article.likeCount + 1 > 0);
                }

                // On failure the icon stays pressed, but the flag is not saved, so the next load
                // shows the article as not liked.
                @Override
                public void onFailure(Exception error, Object tag) {
                    // ignore
                }
            }).sendRequest();
        }
    }
}
