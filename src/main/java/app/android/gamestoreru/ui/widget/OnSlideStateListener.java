package app.android.gamestoreru.ui.widget;

/**
 * Notifies a client about changes of the slide state and the scroll direction.
 */
public interface OnSlideStateListener {

    /**
     * The direction is one of STOP, UP or DOWN and is reported together with the raw state.
     */
    void onSlideState(int state, ScrollDirection direction,
        boolean isDragToSpringBack, boolean isPageChanged);
}
