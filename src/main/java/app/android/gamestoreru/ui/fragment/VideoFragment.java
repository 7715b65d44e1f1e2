/*
 * Shows a paged video home screen fetched in two phases. In the "MODULE" phase each page brings
 * titled video modules; once a page has none, pageType switches to "CONTENT" and paging restarts
 * at 1 on a plain video list. Each reply is flattened into the items list as module rows, one
 * title row and rows of up to two videos, and the adapter is then given the whole list. page,
 * pageType and items are saved together and restored in lazyInit, and refresh or the error button
 * return to page 1 of the module phase.
 */
package app.android.gamestoreru.ui.fragment;

import android.content.Intent;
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
import app.android.gamestoreru.base.StateFragment;
import app.android.gamestoreru.bean.Video;
import app.android.gamestoreru.bean.VideoHome;
import app.android.gamestoreru.bean.VideoItem;
import app.android.gamestoreru.bean.VideoModule;
import app.android.gamestoreru.service.NineAppsServiceConnector;
import app.android.gamestoreru.request.VideoHomeRequest;
import app.android.gamestoreru.ui.activity.MainActivity;
import app.android.gamestoreru.ui.adapter.VideoModuleAdapter;
import app.android.gamestoreru.ui.widget.xrecrcler.XRecyclerView;
import app.android.gamestoreru.util.ListUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.mobile.indiapp.util2.NetworkUtils;
import com.mobile.indiapp.util2.SystemUtils;
import com.mobile.indiapp.http.RequestCallbacks;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class VideoFragment extends StateFragment implements SwipeRefreshLayout.OnRefreshListener,
        XRecyclerView.LoadingListener, RequestCallbacks.RequestCallback<VideoHome> {

    @BindView(R.id.recycler_view)
    XRecyclerView mRecyclerView;

    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout mRefreshLayout;

    private VideoModuleAdapter adapter;

    /**
     * Flattened rows for the adapter. typeItem 2 is set on module rows, 3 on the title row and 4
     * on video rows by the add methods below.
     */
    private List<VideoItem> items = new ArrayList<>();

    /**
     * Next page to request within the current pageType.
     */
    private int page = 1;

    /**
     * Current paging phase, set to MODULE by the instance initializer.
     */
    private String pageType;

    private static final String KEY_PAGE_TYPE = "KEY_PAGE_TYPE";

    private static final String pageTypeModule = "MODULE";
    private static final String pageTypeContent = "CONTENT";

    {
        pageType = pageTypeModule;
    }

    private static final int VIDEO_GAMES_FROM = 2;

    /**
     * Drops null modules and modules without videos from the given list in place and returns that
     * same list, or null when it is empty; for example [A with 3 videos, B with none, null]
     * becomes [A].
     */
    private List<VideoModule> removeEmptyModules(List<VideoModule> modules) {
        List<VideoModule> result = modules;
        if (ListUtil.isEmpty(modules)) {
            result = null;
        } else {
            ListIterator<VideoModule> listIterator = modules.listIterator();

            while (listIterator.hasNext()) {
                VideoModule module = listIterator.next();
                if (module == null || ListUtil.isEmpty(module.videos)) {
                    listIterator.remove();
                }
            }
        }

        return result;
    }

    /**
     * Adds the header row for the plain video list, taking its title and icon from data.list.
     */
    private void addTitleItem(VideoHome data) {
        VideoItem item = new VideoItem();
        item.title = data.list.title;
        item.iconUrl = data.list.iconUrl;
        item.typeItem = 3;
        items.add(item);
    }

    private void clearItems() {
        if (ListUtil.isNotEmpty(items)) {
            items.clear();
        }
    }

    private void addVideoRows(VideoHome data) {
        List<List<Video>> videoRows = new ArrayList<List<Video>>();
        // An odd count above 2 loses its last video, and data.list.videos is replaced by the
        // shortened list. 5 videos become 4 and give rows [0,1] and [2,3], while a single video
        // stays as a one-video row.
        int size = data.list.videos.size();
        //remove last item when total is an odd number.
        if (size % 2 == 1 && size > 2) { //remove the last item
            data.list.videos = data.list.videos.subList(0,size - 1);
        }
        for (int i = 0; i < data.list.videos.size(); i += 2) {
            videoRows.add(data.list.videos.subList(i, Math.min(i + 2, data.list.videos.size())));
        }

        for (List<Video> row : videoRows) {
            VideoItem item = new VideoItem();
            item.typeItem = 4;
            item.videos = row;
            item.id = data.list.id;
            items.add(item);
        }
    }

    /**
     * Checked on later pages so the title row is added only once across all appended pages.
     */
    private boolean hasNoTitleItem() {
        for (VideoItem item : items) {
            if (item.typeItem == 3) {
                return false;
            }
        }
        return true;
    }

    /**
     * Each module becomes one row carrying its whole video list; no filtering happens here, so
     * callers run removeEmptyModules first.
     */
    private void addModules(VideoHome data) {
        if (data == null || ListUtil.isEmpty(data.modules)) {
            return;
        }
        for (VideoModule module : data.modules) {
            VideoItem item = new VideoItem();
            item.typeItem = 2;
            item.videos = module.videos;
            item.iconUrl = module.iconUrl;
            item.id = module.id;
            item.title = module.title;
            items.add(item);
        }
    }

    /**
     * needCache is true for refresh and the error retry, and false for the first load and for
     * load-more.
     */
    private void loadVideos(boolean needCache) {
        VideoHomeRequest.createRequest(needCache, page, pageType, this).sendRequest();
    }

    @Override
    public void showEmpty() {
        super.showEmpty();
        // Clearing items here means onSaveInstanceState stores no rows while the empty state is
        // shown.
        clearItems();
    }

    @Override
    public void onRefresh() {
        // Without a connection only the refresh indicator stops; with one, paging restarts from
        // page 1 of the module phase.
        if (NetworkUtils.isNetworkAvailable(context)) {
            pageType = pageTypeModule;
            page = 1;
            mRecyclerView.reset();
            loadVideos(true);
        } else {
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onSuccess(VideoHome response, Object request, boolean fromCache) {
        if (!SystemUtils.isFragmentAlive(this) ) {
            return;
        }

        // First page of the module phase: the screen is rebuilt from scratch. A reply with neither
        // modules nor list videos, checked before and again after empty modules are removed, shows
        // the empty state.
        if (page == 1 && pageTypeModule.equals(pageType)) {
            mRefreshLayout.setRefreshing(false);
            if (response == null
                    || ((ListUtil.isEmpty(response.modules)) &&
                    (response.list == null
                            || ListUtil.isEmpty(response.list.videos)))) {
                showEmpty();
                return;
            }

            response.modules = removeEmptyModules(response.modules);
            if (ListUtil.isEmpty(response.modules) &&
                    (response.list == null || ListUtil.isEmpty(response.list.videos))) {
                showEmpty();
                return;
            }

            // Rows are rebuilt in order: modules first, then the title and the video rows.
            showContent();
            clearItems();

            if (ListUtil.isNotEmpty(response.modules)) {
                addModules(response);
            }

            if (response.list != null && ListUtil.isNotEmpty(response.list.videos)) {
                addTitleItem(response);
                addVideoRows(response);
            }
        } else {
            // A response with no body, or in the CONTENT phase an empty list, marks the end of
            // paging.
            if (response == null || pageTypeContent.equals(pageType) && (response.list == null || ListUtil.isEmpty(response.list.videos))) {
                mRecyclerView.noMoreLoading();
                return;
            } else {
                response.modules = removeEmptyModules(response.modules);
                // Modules are paged first; once they run out, paging restarts on the plain video list
                if (ListUtil.isEmpty(response.modules) && pageTypeModule.equals(pageType)) {
                    pageType = pageTypeContent;
                    page = 1;
                } else {
                    addModules(response);
                }

                if (response.list != null && ListUtil.isNotEmpty(response.list.videos)) {
                    if (hasNoTitleItem()) {
                        addTitleItem(response);
                    }
                    addVideoRows(response);
                }
            }

            mRecyclerView.loadMoreComplete();
        }

        // This holds only right after a switch to CONTENT from a reply with no list videos; the
        // first content page is then requested at once with page still 1. Otherwise page advances
        // and the adapter gets every row. For example, a module-phase page with no modules but 6
        // videos adds a title and 3 rows and leaves page at 2.
        if (ListUtil.isEmpty(response.modules)
                && (response.list == null || ListUtil.isEmpty(response.list.videos))
                && pageTypeContent.equals(pageType)) {
            mRecyclerView.setLoadingData(true);
            loadVideos(false);
        } else {
            page++;
            adapter.setItems(items);
        }
    }

    @Override
    public void onFailure(Exception e, Object request) {
        if (!SystemUtils.isFragmentAlive(this) ) {
            return;
        }

        mRefreshLayout.setRefreshing(false);
        mRecyclerView.loadMoreComplete();
        // Only a failed first module page shows the empty state; any other failure just stops the
        // indicators and keeps the rows already shown.
        if (page == 1 && pageTypeModule.equals(pageType)) {
            showEmpty();
        }
    }

    @Override
    protected void onErrorButtonClick() {
        super.onErrorButtonClick();
        showLoading();
        if (NetworkUtils.isNetworkAvailable(context)) {
            page = 1;
            pageType = pageTypeModule;
            mRecyclerView.reset();
            loadVideos(true);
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
        // A load-more during a refresh is ended immediately and does not request the next page.
        if (mRefreshLayout.isRefreshing()) {
            mRecyclerView.loadMoreComplete();
        } else if (NetworkUtils.isNetworkAvailable(context)) {
            loadVideos(false);
        } else {
            mRecyclerView.loadMoreComplete();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Logs an event each time a new intent reaches the fragment, with VIDEO_GAMES_FROM
        // substituted into the template.
        NineAppsServiceConnector.getInstance().logEventWithType(
                "10001", "8_0_{FROM}_0_0".replace("{FROM}", String.valueOf(VIDEO_GAMES_FROM)));
    }

    @Override
    protected void onContentViewCreated(View view, Bundle savedInstanceState) {
        super.onContentViewCreated(view, savedInstanceState);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Pulling is handled by the SwipeRefreshLayout, which calls onRefresh; the list's own pull
        // refresh is off.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setPreLoadCount(3);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(VideoFragment.this).resumeRequests();
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    Glide.with(VideoFragment.this).pauseRequests();
                }
            }
        });

        adapter = new VideoModuleAdapter(context);
        mRecyclerView.setAdapter(adapter);

        mRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind fills mRecyclerView and mRefreshLayout here, so both are set before
        // onContentViewCreated uses them.
        setLoadingLayoutEnabled(true);
        final View view = inflater.inflate(R.layout.video_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Nothing is saved when items is empty, so lazyInit then finds no rows and requests a
        // page.
        if (ListUtil.isNotEmpty(items)) {
            // The cast holds because items is created as an ArrayList.
            outState.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) items);
            outState.putInt("key_page", page);
            outState.putString(KEY_PAGE_TYPE, pageType);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            FragmentActivity activity = getActivity();
            if (activity instanceof MainActivity) {
                ((MainActivity)activity).updateToolbarForTab(2);
            }
        }
    }

    @Override
    protected void lazyInit(Bundle savedInstanceState) {
        super.lazyInit(savedInstanceState);
        // Saved rows are appended to items and page and pageType restored, so paging resumes where
        // it stopped; a missing key leaves that field at its current value.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("data")) {
                ArrayList<VideoItem> data = savedInstanceState.getParcelableArrayList("data");
                if (ListUtil.isNotEmpty(data)) {
                    items.addAll(data);
                }
            }

            if (savedInstanceState.containsKey("key_page")) {
                page = savedInstanceState.getInt("key_page", 1);
            }

            if (savedInstanceState.containsKey(KEY_PAGE_TYPE)) {
                pageType = savedInstanceState.getString(KEY_PAGE_TYPE);
            }
        }

        if (ListUtil.isEmpty(items)) {
            showLoading();
            loadVideos(false);
        } else {
            adapter.setItems(items);
            showContent();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Glide.with(this).resumeRequests();
    }

    @Override
    public void onPause() {
        super.onPause();
        Glide.with(this).pauseRequests();
    }
}
