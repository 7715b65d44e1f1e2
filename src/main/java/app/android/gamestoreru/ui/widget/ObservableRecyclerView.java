/*
 * Forwards every onScrolled of this RecyclerView to a SlideTracker. The tracker keeps a running
 * vertical total and passes it, with the direction and scroll state, to the listener.
 * CompoRecyclerView reuses the same tracker class.
 */
package app.android.gamestoreru.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView that reports to an OnSlideStateListener how far it has scrolled and in which
 * direction.
 */
public class ObservableRecyclerView extends RecyclerView {

    private final SlideTracker slideTracker = new SlideTracker();

    public ObservableRecyclerView(Context context) {
        super(context);
    }

    public ObservableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSlideStateListener(OnSlideStateListener listener) {
        slideTracker.listener = listener;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        // The super call lets RecyclerView's own scroll listeners run before the tracker.
        super.onScrolled(dx, dy);
        slideTracker.onScrolled(this, dy);
    }

    /**
     * Sums the vertical scroll of a RecyclerView and hands it on with the direction: UP while the
     * content moves up (dy > 0), DOWN while it moves down. The flags say whether a finger drags it
     * and whether it has come to rest.
     */
    public static class SlideTracker {
        public OnSlideStateListener listener;
        /**
         * A running sum of dy, not read back from the view.
         */
        private int scrollY;

        public void onScrolled(RecyclerView view, int dy) {
            // The sum is clamped at zero: at 20, a dy of -30 gives 0, not -10. It is kept even
            // without a listener, so a listener set later starts from the current sum.
            scrollY = Math.max(0, scrollY + dy);
            if (listener != null) {
                ScrollDirection direction = dy > 0 ? ScrollDirection.UP
                        : dy < 0 ? ScrollDirection.DOWN : ScrollDirection.STOP;
                int state = view.getScrollState();
                listener.onSlideState(scrollY, direction, state == SCROLL_STATE_DRAGGING,
                        state == SCROLL_STATE_IDLE);
            }
        }
    }
}
