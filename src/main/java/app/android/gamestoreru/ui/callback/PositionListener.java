/*
 * Single-method callback through which a caller passes an int position to the implementer.
 */
package app.android.gamestoreru.ui.callback;

public interface PositionListener {

    void onPositionChanged(int position);
}
