/*
 * Checks XRecyclerView's paging, refresh and header handling over thirty rows 100 px tall. setUp
 * gives the list a linear layout, a 480 by 800 frame, a preload count of 3 and a listener that
 * counts refresh and load-more calls. Tests scroll to the end and back to ask for pages. The
 * list's completion calls drive the footer through its loading, failed, no-more and normal states,
 * and one of them must come between requests before another page is asked for.
 */
package app.android.gamestoreru.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.android.gamestoreru.ui.widget.xrecrcler.XRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class XRecyclerViewTest {

    private XRecyclerView list;
    /**
     * Counts onLoadMore calls; each test starts from zero because JUnit builds a new instance per
     * test.
     */
    private int loadMoreCalls;
    private int refreshCalls;

    @Before
    public void setUp() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        list = new XRecyclerView(activity, null);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RowAdapter(30));
        list.setPreLoadCount(3);
        list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshCalls++;
            }

            @Override
            public void onLoadMore() {
                loadMoreCalls++;
            }
        });
        // With 100 px rows in an 800 px frame, eight rows are on screen at a time.
        activity.setContentView(list, new FrameLayout.LayoutParams(480, 800));
        ShadowLooper.idleMainLooper();
    }

    private void scrollToEnd() {
        // 100000 px is far more than the thirty rows' 3000 px, so this always reaches the footer;
        // idling lets posted scroll callbacks run.
        list.scrollBy(0, 100000);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void scrollingToTheEndLoadsOnePageAtATimeUntilNoMore() {
        // A 200 px scroll shows rows 2 to 9 of 30, far from the end, so no page is asked for.
        list.scrollBy(0, 200);
        assertEquals(0, loadMoreCalls);

        scrollToEnd();
        assertEquals(1, loadMoreCalls);
        assertTrue(list.isLoadingData());
        assertEquals(XRecyclerView.STATE_LOADING, list.getFooterState());
        // Scrolling back and to the end again while a page is still loading asks for nothing more.
        list.scrollBy(0, -300);
        scrollToEnd();
        assertEquals(1, loadMoreCalls);

        // Once the page completes, reaching the end asks for the next one.
        list.loadMoreComplete();
        list.scrollBy(0, -300);
        scrollToEnd();
        assertEquals(2, loadMoreCalls);

        // A failed page shows the failed footer, and the next scroll to the end retries.
        list.loadMoreFailed();
        assertEquals(XRecyclerView.STATE_FAILED, list.getFooterState());
        list.scrollBy(0, -300);
        scrollToEnd();
        assertEquals(3, loadMoreCalls);

        // After noMoreLoading, reaching the end asks for nothing and the footer stays at no more.
        list.noMoreLoading();
        list.scrollBy(0, -300);
        scrollToEnd();
        assertEquals(3, loadMoreCalls);
        assertEquals(XRecyclerView.STATE_NO_MORE, list.getFooterState());
    }

    @Test
    public void refreshAndResetLetPagingStartOver() {
        list.noMoreLoading();
        // With pull refresh off, refresh doesn't call the listener, yet it still clears the
        // no-more flag.
        list.setPullRefreshEnabled(false);
        list.refresh();
        assertEquals(0, refreshCalls);
        assertFalse(list.isNoMore());

        list.setPullRefreshEnabled(true);
        list.refresh();
        assertEquals(1, refreshCalls);
        // While a refresh is running, reaching the end asks for no page.
        scrollToEnd();
        assertEquals("no page while refreshing", 0, loadMoreCalls);
        list.refreshComplete();
        list.scrollBy(0, -300);
        scrollToEnd();
        assertEquals(1, loadMoreCalls);

        list.noMoreLoading();
        // reset clears both loading and no-more and returns the footer to normal, so paging starts
        // over.
        list.reset();
        assertFalse(list.isLoadingData());
        assertEquals(XRecyclerView.STATE_NORMAL, list.getFooterState());
        list.scrollBy(0, -300);
        scrollToEnd();
        assertEquals(2, loadMoreCalls);
    }

    @Test
    public void headersComeBeforeTheRowsAndTheFooterLast() {
        TextView header = new TextView(list.getContext());
        list.addHeaderView(header);
        // getAdapter returns the wrapping adapter, whose count adds the header and the footer: 1 +
        // 30 + 1 = 32.
        RecyclerView.Adapter wrap = list.getAdapter();
        assertEquals(1 + 30 + 1, wrap.getItemCount());
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        assertEquals(header, list.getLayoutManager().findViewByPosition(0));
        // Row 0 of the inner adapter appears at position 1, right after the header.
        assertEquals("row 0", ((TextView) list.getLayoutManager().findViewByPosition(1)).getText());
    }

    /**
     * Builds TextViews 100 px tall, each labelled with its position, so the scroll distances above
     * map to whole rows.
     */
    private static class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int count;

        RowAdapter(int count) {
            this.count = count;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText("row " + position);
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
