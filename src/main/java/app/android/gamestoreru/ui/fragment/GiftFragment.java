/*
 * Shows the gift home as one list, with paging for the normal gifts. A page-1 result rebuilds the
 * rows in order: hot module, non-empty general modules, then each normal gift as its own row;
 * later pages append only normal gifts. page holds the next page to request and advances only
 * after network data is applied. On first show it requests page 1 and meanwhile displays any
 * cached home; after recreation it restores rows and page from saved state. Glide loading pauses
 * while dragging or paused and resumes when idle or resumed.
 */
package app.android.gamestoreru.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.android.gamestoreru.R;
import app.android.gamestoreru.base.StateFragment;
import app.android.gamestoreru.bean.Gift;
import app.android.gamestoreru.bean.GiftHome;
import app.android.gamestoreru.bean.GiftItem;
import app.android.gamestoreru.bean.GiftModule;
import app.android.gamestoreru.home.HomeManager;
import app.android.gamestoreru.request.GiftRequest;
import app.android.gamestoreru.service.NineAppsServiceConnector;
import app.android.gamestoreru.ui.adapter.GiftAdapter;
import app.android.gamestoreru.ui.activity.MainActivity;
import app.android.gamestoreru.ui.widget.xrecrcler.XRecyclerView;
import app.android.gamestoreru.util.ListUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.mobile.indiapp.util2.NetworkUtils;
import com.mobile.indiapp.util2.PrefsUtils;
import com.mobile.indiapp.util2.SystemUtils;
import com.mobile.indiapp.http.RequestCallbacks;

import java.util.ArrayList;

public class GiftFragment extends StateFragment implements SwipeRefreshLayout.OnRefreshListener,
        XRecyclerView.LoadingListener, RequestCallbacks.RequestCallback<GiftHome> {

    @BindView(R.id.recycler_view)
    XRecyclerView mRecyclerView;

    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshLayout;

    GiftAdapter adapter;

    /**
     * Every row given to the adapter; saved and restored together with page.
     */
    ArrayList<Gift> gifts = new ArrayList<>();

    /**
     * Rows of the most recent normal-gift batch only; gifts holds all of them.
     */
    ArrayList<Gift> moduleGifts = new ArrayList<>();

    /**
     * Next page to request, starting at 1; page-1 results replace the list and higher pages append
     * to it.
     */
    int page = 1;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLoadingLayoutEnabled(true);
        View view = inflater.inflate(R.layout.common_recyclerview_nomargin_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onContentViewCreated(View contentView, Bundle savedInstanceState) {
        super.onContentViewCreated(contentView, savedInstanceState);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new GiftAdapter(context);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLoadingListener(this);
        // Pull-to-refresh comes from the enclosing SwipeRefreshLayout, which calls onRefresh, not
        // from the list itself.
        mRecyclerView.setPullRefreshEnabled(false);
        // Image loads pause while the user drags and resume once scrolling stops; the settling
        // state leaves them as they are.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(GiftFragment.this).resumeRequests();// 停止滑动，恢复image的加载
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    Glide.with(GiftFragment.this).pauseRequests();// 禁止Glide加载
                }
            }
        });
        mRecyclerView.setPreLoadCount(3);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(this);

    }

    /**
     * Shows the cached home at once. It passes fromCache = true so page is not advanced for data
     * that did not come from the network.
     */
    private void showCachedGiftHome() {
        if (HomeManager.getInstance() == null) {
            return;
        }
        GiftHome giftHome = HomeManager.getInstance().getGiftHome();
        if (giftHome == null) {
            return;
        }
        showContent();
        updateGifts(giftHome, true);

    }

    /**
     * Rebuilds gifts from scratch and stops the refresh spinner. A hot module with 4 items, two
     * general modules of which one is empty, and 5 normal gifts give 1 + 1 + 5 = 7 rows. Only
     * network data advances page.
     */
    private void updateGifts(GiftHome giftHome, boolean fromCache) {
        if (gifts.size() > 0) {
            gifts.clear();
        }
        if (moduleGifts.size() > 0) {
            moduleGifts.clear();
        }
        swipeRefreshLayout.setRefreshing(false);

        if (giftHome.hotGameGiftModule != null && ListUtil.isNotEmpty(giftHome.hotGameGiftModule.gameGiftItemList)) {
            // hot
            Gift gift = new Gift();
            gift.gameGiftModule = giftHome.hotGameGiftModule;
            gift.itemType = Gift.ITEM_TYPE_MODEL;
            gifts.add(gift);
        }

        if (ListUtil.isNotEmpty(giftHome.generalList)) {
            for (GiftModule module : giftHome.generalList) {
                if (!ListUtil.isEmpty(module.gameGiftItemList)) {
                    Gift gift = new Gift();
                    gift.gameGiftModule = module;
                    gift.itemType = Gift.ITEM_TYPE_MODEL;
                    gifts.add(gift);
                }
            }
        }

        if (giftHome.normalGameGift != null && ListUtil.isNotEmpty(giftHome.normalGameGift.gameGiftItemList)) {
            addModuleItems(giftHome.normalGameGift);
        }

        if (!fromCache) {
            page++;
        }
        adapter.setItems(gifts);
    }


    /**
     * Each normal gift becomes its own row; only the first row carries the module title.
     */
    private void addModuleItems(GiftModule module) {
        for (GiftItem giftItem : module.gameGiftItemList) {
            Gift gift = new Gift();
            gift.gameGiftItem = giftItem;
            gift.itemType = Gift.ITEM_TYPE_NORMAL;
            moduleGifts.add(gift);
        }
        if (moduleGifts.size() > 0) {
            moduleGifts.get(0).gameGiftItem.moduleTitle = module.title;
            gifts.addAll(moduleGifts);
        }
    }

    @Override
    protected void lazyInit(Bundle bundle) {
        super.lazyInit(bundle);
        if (bundle != null) {
            if (bundle.containsKey("data")) {
                // Saved only when the list was non-empty, together with page.
                gifts = bundle.getParcelableArrayList("data");
            }
            if (bundle.containsKey("key_page")) {
                page = bundle.getInt("key_page");
            }
        }
        // The request goes out before the cached home is shown; the cache, if any, fills the list
        // until the page-1 result replaces it.
        if (ListUtil.isEmpty(gifts)) {
            showLoading();
            requestGifts(false);
            showCachedGiftHome();
        } else {
            showContent();
            adapter.setItems(gifts);
        }
    }

    /**
     * Appends a later page of normal gifts. When the previous batch's first item has a non-empty
     * title, the new batch's first row is given no moduleTitle. moduleGifts is then cleared, so it
     * holds only the new batch.
     */
    private void appendModule(GiftModule module) {
        boolean isNormalTitleAdded = false;
        if (moduleGifts.size() > 0) {
            if (!TextUtils.isEmpty(moduleGifts.get(0).gameGiftItem.title)) {
                isNormalTitleAdded = true;
            }
            moduleGifts.clear();
        }
        for (GiftItem giftItem : module.gameGiftItemList) {
            Gift gift = new Gift();
            gift.gameGiftItem = giftItem;
            gift.itemType = Gift.ITEM_TYPE_NORMAL;
            moduleGifts.add(gift);
        }
        if (moduleGifts.size() > 0) {
            if (!isNormalTitleAdded) {
                moduleGifts.get(0).gameGiftItem.moduleTitle = module.title;
            }
            gifts.addAll(moduleGifts);
        }
    }

    /*通过网络获取数据*/
    private void requestGifts(boolean useCache) {

        // page is read when the request is built, so callers set it first.
        GiftRequest.createRequest(useCache, page, this).sendRequest();
    }

    /**
     * Restarts from page 1 with the cache allowed; offline it only stops both indicators and keeps
     * the current rows.
     */
    @Override
    public void onRefresh() {
        mRecyclerView.reset();
        if (NetworkUtils.isNetworkAvailable(context)) {
            page = 1;
            requestGifts(true);
        } else {
            swipeRefreshLayout.setRefreshing(false);
            mRecyclerView.refreshComplete();
        }
    }

    @Override
    public void onLoadMore() {
        // Load-more is dropped while a refresh runs, so a later page is not fetched while page 1
        // is being reloaded.
        if (swipeRefreshLayout.isRefreshing()) {
            mRecyclerView.loadMoreComplete();
            return;
        }
        if (NetworkUtils.isNetworkAvailable(context)) {
            requestGifts(false);
        } else {
            mRecyclerView.loadMoreComplete();
        }

    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    public void onSuccess(GiftHome data, Object request, boolean fromCache) {
        if (!SystemUtils.isFragmentAlive(this)) {
            return;
        }

        // A result with no normal, hot or general module counts as empty: on page 1 it shows the
        // empty state, and on later pages it ends paging.
        if (data == null || (data.normalGameGift == null && data.hotGameGiftModule == null
                && !ListUtil.isNotEmpty(data.generalList))) {
            if (page == 1) {
                swipeRefreshLayout.setRefreshing(false);
                showEmpty();
            } else {
                mRecyclerView.noMoreLoading();
            }
        } else {
            GiftRequest giftRequest = (GiftRequest) request;
            showContent();
            if (page == 1) {
                updateGifts(data, false);
                // The URL of the page-1 request is kept in preferences under "gift_request_url".
                PrefsUtils.putString(context, "gift_request_url", giftRequest.getUrl());
                mRecyclerView.loadMoreComplete();
            } else {
                appendNormalGifts(data);
            }
        }

    }

    @Override
    public void onFailure(Exception e, Object request) {
        if (!SystemUtils.isFragmentAlive(this)) {
            return;
        }

        // On page 1 the empty or error state is shown only when the list has no rows, so cached
        // rows stay visible. page is not advanced on failure, so the next load-more asks for the
        // same page again.
        if (page == 1) {
            swipeRefreshLayout.setRefreshing(false);
            if (adapter.getItemCount() <= 0) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    showEmpty();
                } else {
                    showError();
                }
            }
        } else {
            mRecyclerView.loadMoreComplete();
        }
    }

    /**
     * Logs an entry event with the fixed source "2"; the list is not reloaded.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        NineAppsServiceConnector.getInstance().logEventWithType("10001", "2_0_{来源}_0_0".replace("{来源}", "2"));
    }

    @Override
    public void setUserVisibleHint(boolean show) {
        super.setUserVisibleHint(show);
        // Only when called with true does it show the toolbar of MainActivity's tab 1.
        if (!show) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).updateToolbarForTab(1);
        }
    }

    private void appendNormalGifts(GiftHome giftHome) {
        // A page without normal gifts means there is nothing more to load; page is not advanced.
        if (giftHome.normalGameGift == null || !ListUtil.isNotEmpty(giftHome.normalGameGift.gameGiftItemList)) {
            mRecyclerView.noMoreLoading();
            return; //没有更多数据
        }
        appendModule(giftHome.normalGameGift);
        mRecyclerView.loadMoreComplete();
        page++;
        adapter.setItems(gifts);
    }

    @Override
    protected void onErrorButtonClick() {
        super.onErrorButtonClick();
        showLoading();
        if (NetworkUtils.isNetworkAvailable(context)) {
            page = 1;
            requestGifts(true);
        } else {
            showError();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (ListUtil.isNotEmpty(gifts)) {
            outState.putParcelableArrayList("data", gifts);
            outState.putInt("key_page", page);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Glide.with(this).pauseRequests();
    }

    @Override
    public void onResume() {
        super.onResume();
        Glide.with(this).resumeRequests();
    }
}
