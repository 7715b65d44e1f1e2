/*
 * Shows a paged feed of game features with an optional banner header, loaded through
 * FeatureDataRequest and answered in onSuccess or onFailure. page holds the next page to request,
 * starting at 1. A page-1 reply replaces featureData and later replies append their items to it.
 * Pull-to-refresh restarts at page 1, reaching the end of the list loads the next page, and the
 * error button retries. Data and page are saved in onSaveInstanceState and read back both in
 * restoreState and in lazyInit, and the banner is added to the list as a header at most once.
 */
package app.android.gamestoreru.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.android.gamestoreru.R;
import app.android.gamestoreru.base.BaseWebFragment;
import app.android.gamestoreru.bean.FeatureData;
import app.android.gamestoreru.model.EmptyModel;
import app.android.gamestoreru.request.FeatureDataRequest;
import app.android.gamestoreru.ui.activity.MainActivity;
import app.android.gamestoreru.ui.adapter.FeatureAdapter;
import app.android.gamestoreru.ui.widget.banner.BannerView;
import app.android.gamestoreru.ui.widget.xrecrcler.XRecyclerView;

import com.bumptech.glide.Glide;
import com.mobile.indiapp.util2.NetworkUtils;
import com.mobile.indiapp.util2.SystemUtils;
import com.mobile.indiapp.http.RequestCallbacks;

import org.greenrobot.eventbus.EventBus;

/**
 * Feature fragment for games
 */
public class FeatureFragment extends BaseWebFragment implements SwipeRefreshLayout.OnRefreshListener,
        XRecyclerView.LoadingListener, RequestCallbacks.RequestCallback<FeatureData> {
    private SwipeRefreshLayout refreshLayout;
    private XRecyclerView recyclerView;

    private FeatureAdapter adapter;
    private FeatureData featureData;

    private BannerView bannerView;

    private FragmentActivity activity;

    private View bannerWrap;

    /**
     * Next page to request; it advances only after a reply with a non-empty item list, so an empty
     * or failed reply leaves it unchanged for the next attempt.
     */
    private int page = 1;

    /**
     * Guards addHeaderView so repeated banner updates do not add the banner view twice.
     */
    private boolean bannerAttached = false;

    /**
     * Called from onActivityCreated. With saved data it shows the banner and items and posts an
     * event; otherwise it resets to page 1 and shows the loading state without sending a request.
     */
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            page = savedInstanceState.getInt("start");
            featureData = savedInstanceState.getParcelable("data");
        }

        if (featureData != null) {
            updateBanner();
            adapter.setData(featureData);

            postEvent();
        } else {
            page = 1;
            showLoading();
        }
    }

    private void postEvent() {
        // Broadcasts an EmptyModel on the default EventBus after saved data is shown and whenever
        // scrolling stops.
        EventBus.getDefault().post(new EmptyModel());
    }

    private void updateBanner() {
        if (featureData != null) {
            // An empty or missing banner list hides both the wrapper and the banner, but a header
            // already attached stays in the list, only gone from view.
            if (featureData.banner == null || featureData.banner.isEmpty()) {
                bannerWrap.setVisibility(View.GONE);
                bannerView.setVisibility(View.GONE);
            } else {
                bannerWrap.setVisibility(View.VISIBLE);
                bannerView.setVisibility(View.VISIBLE);
                bannerView.setBanners(featureData.banner, activity);

                if (!bannerAttached) {
                    recyclerView.addHeaderView(bannerWrap);
                    bannerAttached = true;
                }
            }
        }
    }

    @Override
    public void showContent() {
        super.showContent();
        adapter.setData(featureData);
    }

    /**
     * Without a network connection, only the refresh indicators are stopped.
     */
    @Override
    public void onRefresh() {
        // Resets the list's loading state before the new page-1 request, which may be served from
        // cache.
        recyclerView.reset();
        if (NetworkUtils.isNetworkAvailable(activity)) {
            page = 1;
            loadFeatures(true);
        } else {
            recyclerView.refreshComplete();
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        setLoadingLayoutEnabled(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        restoreState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (featureData != null) {
            outState.putParcelable("data", featureData);
            outState.putInt("start", page);
        }
    }

    /**
     * useCache lets the request be answered from a cache: refresh passes true, while load-more,
     * the first lazy load and the error retry pass false.
     */
    private void loadFeatures(boolean useCache) {
        FeatureDataRequest.createRequest(this, page, "game", useCache).sendRequest();
    }

    @Override
    public void onLoadMore() {
        // A load-more that arrives during a refresh is ended at once instead of requesting the
        // next page while page 1 is being reloaded.
        if (refreshLayout.isRefreshing()) {
            recyclerView.loadMoreComplete();
        } else if (NetworkUtils.isNetworkAvailable(activity)) {
            loadFeatures(false);
        } else {
            recyclerView.loadMoreComplete();
        }
    }

    @Override
    public void onSuccess(FeatureData response, Object request, boolean fromCache) {
        // Replies that arrive after the activity is gone are ignored.
        if (!SystemUtils.isActivityAlive(activity)) {
            return;
        }

        // On page 1 the old data is dropped first, so the reply replaces the list instead of
        // extending it. For example, with page 3 loaded, a refresh reply of 10 items leaves
        // exactly those 10 and sets page to 2.
        if (1 == page) {
            recyclerView.refreshComplete();
            featureData = null;
            refreshLayout.setRefreshing(false);
        } else {
            recyclerView.loadMoreComplete();
        }
        if (response != null && response.items != null) {
            // An empty item list ends paging; a null response or null item list changes nothing
            // here and falls through to the content check.
            if (response.items.isEmpty()) {
                recyclerView.noMoreLoading();
            } else {
                if (featureData == null) {
                    featureData = response;
                    updateBanner();
                } else {
                    if (page == 1) {
                        updateBanner();
                        featureData.items.clear();
                    }
                    // Later pages append in place: after page 1 returns 10 items and page 2
                    // returns 8, featureData holds 18 and page is 3.
                    featureData.items.addAll(response.items);
                }
                page++;
            }
        }

        // The choice between content and empty state is made from the accumulated data, not from
        // this reply alone.
        if (featureData != null && featureData.items != null && !featureData.items.isEmpty()) {
            showContent();
        } else {
            showEmpty();
        }
    }

    @Override
    public void onFailure(Exception e, Object request) {
        if (!SystemUtils.isActivityAlive(activity) || !SystemUtils.isFragmentAlive(this)) {
            return;
        }

        // Only a page-1 failure changes the screen, showing the empty state with a connection and
        // the error state without one; a later-page failure just ends the load-more indicator.
        if (1 == page) {
            refreshLayout.setRefreshing(false);
            if (NetworkUtils.isNetworkAvailable(activity)) {
                showEmpty();
            } else {
                showError();
            }
        } else {
            recyclerView.loadMoreComplete();
        }
    }

    @Override
    protected void onErrorButtonClick() {
        // The loading state is shown before the connection check, so with no network the screen
        // goes from loading straight to error without a request.
        showLoading();
        if (NetworkUtils.isNetworkAvailable(activity)) {
            loadFeatures(false);
        } else {
            showError();
        }
    }

    @Override
    protected boolean hasHeader() {
        return false;
    }

    @Override
    public void onContentViewCreated(View view, Bundle savedInstanceState) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_widget);
        recyclerView = (XRecyclerView) view.findViewById(R.id.recycler_view);
        // The list's own pull refresh is off; pulling is handled by the surrounding
        // SwipeRefreshLayout, which calls onRefresh.
        recyclerView.setPullRefreshEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setPreLoadCount(3);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image requests stay paused while the user drags and resume when the list comes
                // to rest.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(FeatureFragment.this).resumeRequests();
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    Glide.with(FeatureFragment.this).pauseRequests();
                }
            }
        });

        // The banner wrapper is inflated without a parent and kept hidden until updateBanner finds
        // banners and adds it as a list header.
        bannerWrap = LayoutInflater.from(activity).inflate(R.layout.common_banner_wrap_layout,
                null, false);

        bannerWrap.setVisibility(View.GONE);
        bannerView = (BannerView) bannerWrap.findViewById(R.id.banner_layout);
        adapter = new FeatureAdapter(activity, "game");
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLoadingListener(this);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // This second listener posts the event and restarts banner auto-scroll when
                // scrolling stops, and stops auto-scroll while dragging.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    postEvent();
                    bannerView.startAutoScroll();
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    bannerView.stopAutoScroll();
                }
            }
        });

        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        refreshLayout.setOnRefreshListener(this);
        showLoading();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_recyclerview_nomargin_layout, container, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            FragmentActivity activity = getActivity();
            if (activity instanceof MainActivity) {
                ((MainActivity)activity).updateToolbarForTab(3);
            }
        }
    }

    @Override
    protected void lazyInit(Bundle savedInstanceState) {
        // Restores the same keys as restoreState. With saved data it shows content without a
        // request; otherwise it starts at page 1 and fetches without the cache.
        if (savedInstanceState != null) {
            page = savedInstanceState.getInt("start");
            featureData = savedInstanceState.getParcelable("data");
        }

        if (featureData != null) {
            updateBanner();

            showContent();
            postEvent();
        } else {
            page = 1;
            loadFeatures(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause so image requests are paused while the fragment is not resumed.
        Glide.with(this).resumeRequests();
    }

    @Override
    public void onPause() {
        super.onPause();
        Glide.with(this).pauseRequests();
    }
}
