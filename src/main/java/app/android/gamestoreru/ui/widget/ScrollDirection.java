package app.android.gamestoreru.ui.widget;

/**
 * This enum is used to represents direction(up or down) in which one view
 * scrolls, or that it stopped
 *
 */
public enum ScrollDirection {
    STOP, UP, DOWN
}
