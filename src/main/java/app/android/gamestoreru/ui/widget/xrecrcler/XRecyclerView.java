/*
 * Wraps the caller's adapter in WrapAdapter, which lists the header views first, then the inner
 * items, then one footer row holding the LoadingFooter. Scrolling down and coming to rest both run
 * checkLoadMore, which sets loadingData and calls onLoadMore once near the end. Until the caller
 * reports back, loadingData, refreshing or noMore keep it from asking again. refresh, reset and
 * the complete and failed calls move those flags and the footer state. A grid span lookup makes
 * headers and the footer take a whole row.
 */
package app.android.gamestoreru.ui.widget.xrecrcler;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.android.gamestoreru.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView that wraps its adapter with header views and a load-more footer. Scrolling to
 * within preLoadCount rows of the end asks the LoadingListener for the next page; the caller ends
 * that with loadMoreComplete, loadMoreFailed or noMoreLoading.
 */
public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Footer states. STATE_NORMAL hides the footer, and the others show it with a spinner or a
     * text.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_FAILED = 2;
    public static final int STATE_NO_MORE = 3;

    /**
     * View types of the fixed rows. Header i uses TYPE_HEADER_BASE + i, so each header has its own
     * type. Inner adapter types must stay out of these values, or those rows are taken as headers
     * or the footer.
     */
    private static final int TYPE_HEADER_BASE = 100000;
    private static final int TYPE_FOOTER = 300000;

    /**
     * Headers appear in the order they were added, each view at one position.
     */
    private final List<View> headerViews = new ArrayList<>();
    private LoadingListener loadingListener;
    private WrapAdapter wrapAdapter;
    private LoadingFooter footer;
    private boolean pullRefreshEnabled = true;
    /**
     * Set by refresh and cleared by refreshComplete. Load-more waits while it is set.
     */
    private boolean refreshing;
    private boolean loadingData;
    private boolean noMore;
    /**
     * 0 by default, so a page is asked for only when the last position, the footer row, is
     * reported visible.
     */
    private int preLoadCount;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new LoadingFooter(context);
    }

    public void setLoadingListener(LoadingListener listener) {
        this.loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        this.pullRefreshEnabled = enabled;
    }

    /**
     * Rows from the end at which the next page is asked for.
     */
    public void setPreLoadCount(int preLoadCount) {
        this.preLoadCount = preLoadCount;
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        // Notifying lets a header added after setAdapter appear. It shifts the positions of all
        // inner items by one.
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Starts over: paging may continue, and with pull refresh on the listener refreshes.
     */
    public void refresh() {
        reset();
        // With pull refresh off, refresh only resets the paging state.
        if (pullRefreshEnabled && loadingListener != null) {
            refreshing = true;
            loadingListener.onRefresh();
        }
    }

    /**
     * Clears the no-more and loading states so that the next scroll to the end loads again.
     */
    public void reset() {
        noMore = false;
        loadingData = false;
        footer.setState(STATE_NORMAL);
    }

    public void refreshComplete() {
        refreshing = false;
        loadingData = false;
        // Keeps the no-more text if noMoreLoading was called during the refresh.
        if (!noMore) {
            footer.setState(STATE_NORMAL);
        }
    }

    public void loadMoreComplete() {
        loadingData = false;
        if (!noMore) {
            footer.setState(STATE_NORMAL);
        }
    }

    public void loadMoreFailed() {
        loadingData = false;
        // noMore is left as it is and loadingData is cleared, so the next scroll to the end asks
        // for the page again.
        footer.setState(STATE_FAILED);
    }

    public void noMoreLoading() {
        loadingData = false;
        noMore = true;
        footer.setState(STATE_NO_MORE);
    }

    /**
     * Marks a page load as running, so that scrolling asks for no other until it ends.
     */
    public void setLoadingData(boolean loadingData) {
        this.loadingData = loadingData;
        if (loadingData) {
            // Passing false only clears the flag; the footer keeps its state.
            footer.setState(STATE_LOADING);
        }
    }

    public boolean isLoadingData() {
        return loadingData;
    }

    public boolean isNoMore() {
        return noMore;
    }

    public int getFooterState() {
        return footer.state;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // A null adapter leaves wrapAdapter null, which turns checkLoadMore off.
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layout;
            // This replaces any span lookup already on the manager. Inner items take one span, and
            // headers and the footer take the whole row. The lookup reads wrapAdapter at layout
            // time, so setAdapter and setLayoutManager may be called in either order.
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return wrapAdapter != null && wrapAdapter.isInnerItem(position) ? 1 : grid.getSpanCount();
                }
            });
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Only scrolling toward the end triggers a check. The idle check catches a fling that
        // stops near the end.
        if (dy > 0) {
            checkLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            checkLoadMore();
        }
    }

    private void checkLoadMore() {
        if (loadingListener == null || loadingData || noMore || refreshing || wrapAdapter == null
                || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
        int last = manager.findLastVisibleItemPosition();
        int total = wrapAdapter.getItemCount();
        // Only a list longer than the screen pages.
        if (last >= total - 1 - preLoadCount && total > manager.getChildCount()) {
            // The flag and footer are set before the call, so a completion made inside onLoadMore
            // is not overwritten.
            loadingData = true;
            footer.setState(STATE_LOADING);
            loadingListener.onLoadMore();
        }
    }

    /**
     * The load-more row: a spinner while loading, a text when failed or at the end.
     */
    private static class LoadingFooter extends LinearLayout {
        private final ProgressBar progress;
        private final TextView text;
        /**
         * -1 until the constructor sets STATE_NORMAL.
         */
        private int state = -1;

        LoadingFooter(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            setPadding(padding, padding, padding, padding);
            // RecyclerView params let the footer be a row directly. MATCH_PARENT spans the list's
            // width.
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            addView(progress);
            text = new TextView(context);
            text.setPadding(padding, 0, 0, 0);
            addView(text);
            setState(STATE_NORMAL);
        }

        void setState(int state) {
            this.state = state;
            setVisibility(state == STATE_NORMAL ? GONE : VISIBLE);
            progress.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
            // The text is set in every state. In STATE_NORMAL it is hidden with the footer, and
            // beside the spinner it reads as loading.
            text.setText(state == STATE_FAILED ? R.string.list_load_failed
                    : state == STATE_NO_MORE ? R.string.list_no_more : R.string.list_loading);
        }
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter inner;

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            // Forwards the inner adapter's changes with positions shifted past the headers. A move
            // is sent as a full change.
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start + headerViews.size(), count);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start + headerViews.size(), count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + headerViews.size(), count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyDataSetChanged();
                }
            });
        }

        boolean isInnerItem(int position) {
            int inPos = position - headerViews.size();
            return inPos >= 0 && inPos < inner.getItemCount();
        }

        @Override
        public int getItemCount() {
            // Plus one for the footer, which is always a row even while hidden: 2 headers and 10
            // items give 13.
            return headerViews.size() + inner.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headerViews.size()) {
                return TYPE_HEADER_BASE + position;
            }
            int inPos = position - headerViews.size();
            // Any position past the inner items, which is only the last one, is the footer.
            return inPos < inner.getItemCount() ? inner.getItemViewType(inPos) : TYPE_FOOTER;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                // The single LoadingFooter view is given to every footer holder.
                return new SimpleHolder(footer);
            }
            int header = viewType - TYPE_HEADER_BASE;
            if (header >= 0 && header < headerViews.size()) {
                View view = headerViews.get(header);
                // Header views without layout params get full-width, wrap-content RecyclerView
                // params.
                if (view.getLayoutParams() == null) {
                    view.setLayoutParams(new RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                return new SimpleHolder(view);
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Headers and the footer are fixed views, so only inner positions are bound, shifted
            // back by the header count.
            if (isInnerItem(position)) {
                inner.onBindViewHolder(holder, position - headerViews.size());
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(ViewHolder holder) {
            // Header and footer holders are SimpleHolders and are never passed to the inner
            // adapter.
            if (!(holder instanceof SimpleHolder)) {
                inner.onViewRecycled(holder);
            }
        }
    }

    /**
     * A plain holder for header views and the footer.
     */
    private static class SimpleHolder extends ViewHolder {
        SimpleHolder(View itemView) {
            super(itemView);
        }
    }
}
