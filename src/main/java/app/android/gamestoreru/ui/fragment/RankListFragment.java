/*
 * Shows a paged ranking list of apps with swipe-to-refresh and load-more paging. Each page is
 * fetched through RankListDataRequest using the current page number. Replies arrive in onSuccess
 * or onFailure, which add to appList, advance page and switch the base fragment between its
 * loading, content, empty and error views. page is shared state: while it is 1 the next reply
 * replaces the list, and any larger value makes it append. lazyInit, onRefresh and onLoadMore use
 * views and the adapter set in onContentViewCreated, so they depend on it having run first.
 */
package app.android.gamestoreru.ui.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.android.gamestoreru.R;
import app.android.gamestoreru.base.BaseWebFragment;
import app.android.gamestoreru.bean.AppInfo;
import app.android.gamestoreru.request.RankListDataRequest;
import app.android.gamestoreru.ui.adapter.RankListAdapter;
import app.android.gamestoreru.ui.widget.xrecrcler.XRecyclerView;
import app.android.gamestoreru.util.ListUtil;

import com.bumptech.glide.Glide;
import com.mobile.indiapp.util2.NetworkUtils;
import com.mobile.indiapp.util2.SystemUtils;
import com.mobile.indiapp.http.RequestCallbacks;

import java.util.ArrayList;
import java.util.List;

public class RankListFragment extends BaseWebFragment implements SwipeRefreshLayout.OnRefreshListener, XRecyclerView.LoadingListener, RequestCallbacks.RequestCallback<List<AppInfo>> {
    private XRecyclerView recyclerView;
    private FragmentActivity activity;
    private List<AppInfo> appList = new ArrayList<>();
    private SwipeRefreshLayout refreshLayout;
    private RankListAdapter adapter;
    /**
     * Next page to request. It starts at 1 and is reset to 1 on refresh or when nothing was
     * restored. It is incremented only after a non-empty reply, so after pages 1 and 2 load it
     * holds 3.
     */
    protected int page = 1;

    /**
     * isForce is passed straight to the request: refresh passes true, while load-more, retry and
     * first load pass false.
     */
    private void requestData(boolean isForce) {
        RankListDataRequest.createRequest(this, page, isForce).sendRequest();
    }

    @Override
    public void onRefresh() {
        // The list's own loading state is cleared before the network check, so it is reset whether
        // or not a request follows.
        recyclerView.reset();
        recyclerView.refreshComplete();
        if (NetworkUtils.isNetworkAvailable(activity)) {
            // Going back to page 1 makes onSuccess clear appList before adding the fresh items.
            page = 1;
            requestData(true);
        } else {
            // Offline, no callback will arrive, so the spinner and footer are stopped here.
            recyclerView.loadMoreComplete();
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached for the network checks and for the liveness checks in the request callbacks.
        activity = getActivity();
        setLoadingLayoutEnabled(true);
    }

    @Override
    public void onFailure(Exception error, Object requestInfo) {
        // A reply can arrive after the screen is gone, so views are left untouched in that case.
        if (!SystemUtils.isActivityAlive(activity) || !SystemUtils.isFragmentAlive(this)) {
            return;
        }
        // If page is still 1, the first page failed and the whole screen shows empty (online) or
        // error (offline). A later page failing only marks the footer, so the loaded list stays.
        if (1 == page) {
            refreshLayout.setRefreshing(false);
            if (NetworkUtils.isNetworkAvailable(activity)) {
                showEmpty();
            } else {
                showError();
            }
        } else {
            recyclerView.loadMoreFailed();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(List<AppInfo> result, Object requestInfo, boolean fromCache) {
        // Returns early when the activity is gone, so no views are touched.
        if (!SystemUtils.isActivityAlive(activity)) {
            return;
        }
        if (1 == page) {
            recyclerView.loadMoreComplete();
            refreshLayout.setRefreshing(false);
        } else {
            recyclerView.loadMoreComplete();
        }
        // A null result leaves appList and page unchanged. An empty one marks the end of the list
        // without advancing page. For example, a reply of 20 items while page is 2 grows appList
        // by 20 and sets page to 3.
        if (null != result) {
            if (result.isEmpty()) {
                recyclerView.noMoreLoading();
            } else {
                if (page == 1) {
                    appList.clear();
                }
                appList.addAll(result);
                page += 1;
            }
        }
        // Chooses between content and empty from the whole accumulated list, so an empty third
        // page still leaves the earlier items on screen.
        if (!appList.isEmpty()) {
            adapter.setItems(appList);
            showContent();
        } else {
            showEmpty();
        }
    }

    @Override
    protected void onErrorButtonClick() {
        // Retry from the error view re-requests the current page without forcing.
        showLoading();
        if (NetworkUtils.isNetworkAvailable(activity)) {
            requestData(false);
        } else {
            showError();
        }
    }

    @Override
    protected boolean hasHeader() {
        return false;
    }

    @Override
    public void onLoadMore() {
        // While a refresh is running, load-more is refused, so a request for a later page cannot
        // interleave with the page-1 refresh.
        if (refreshLayout.isRefreshing()) {
            recyclerView.loadMoreFailed();
            return;
        }
        if (NetworkUtils.isNetworkAvailable(activity)) {
            requestData(false);
        } else {
            recyclerView.loadMoreFailed();
        }
    }

    @Override
    public void onContentViewCreated(View rootView, Bundle savedInstanceState) {
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_widget);
        recyclerView = (XRecyclerView)rootView.findViewById(R.id.recycler_view);
        recyclerView.setLoadingListener(this);
        // List-level pull refresh is off; refreshing goes through the SwipeRefreshLayout listener
        // set below.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setPreLoadCount(3);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image loads pause while the user drags and resume once scrolling stops; other
                // states such as settling leave them as they are.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(RankListFragment.this).resumeRequests();
                }else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    Glide.with(RankListFragment.this).pauseRequests();
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RankListAdapter(activity);
        recyclerView.setAdapter(adapter);
        // The loading view stays until lazyInit shows restored data or a reply arrives.
        showLoading();
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_recyclerview_nomargin_layout, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The cast holds because appList is only ever assigned an ArrayList, either its initial
        // value or the one from getParcelableArrayList. page is saved under the key "start".
        if (appList != null) {
            outState.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) appList);
            outState.putInt("start", page);
        }
    }

    @Override
    protected void lazyInit(Bundle savedInstanceState) {
        if (null != savedInstanceState) {
            page = savedInstanceState.getInt("start");
            appList = savedInstanceState.getParcelableArrayList("data");
        }
        // A non-empty restored list is shown without any request; otherwise page 1 is fetched.
        if (ListUtil.isNotEmpty(appList)) {
            adapter.setItems(appList);
            showContent();
        } else {
            page = 1;
            requestData(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Image requests follow the fragment's visibility: resumed here and paused in onPause.
        Glide.with(this).resumeRequests();
    }

    @Override
    public void onPause() {
        super.onPause();
        Glide.with(this).pauseRequests();
    }
}
