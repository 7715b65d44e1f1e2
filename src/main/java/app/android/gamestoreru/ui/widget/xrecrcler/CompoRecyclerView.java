/*
 * Adds the slide reporting of ObservableRecyclerView to XRecyclerView by holding its own
 * SlideTracker. The tracker sees the same dy values as the load-more check.
 */
package app.android.gamestoreru.ui.widget.xrecrcler;

import android.content.Context;
import android.util.AttributeSet;

import app.android.gamestoreru.ui.widget.ObservableRecyclerView;
import app.android.gamestoreru.ui.widget.OnSlideStateListener;

/**
 * An XRecyclerView, with header views, that also reports its scroll to an OnSlideStateListener.
 */
public class CompoRecyclerView extends XRecyclerView {

    private final ObservableRecyclerView.SlideTracker slideTracker = new ObservableRecyclerView.SlideTracker();

    public CompoRecyclerView(Context context) {
        super(context);
    }

    public CompoRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSlideStateListener(OnSlideStateListener listener) {
        slideTracker.listener = listener;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        // The super call keeps XRecyclerView's load-more check. The tracker then gets the same dy.
        super.onScrolled(dx, dy);
        slideTracker.onScrolled(this, dy);
    }
}
