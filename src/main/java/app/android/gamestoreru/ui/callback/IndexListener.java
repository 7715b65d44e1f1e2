/*
 * Single-method callback through which a caller passes an int index to the implementer.
 */
package app.android.gamestoreru.ui.callback;

public interface IndexListener {

    void onIndexSelected(int index);
}
