/*
 * Single-method callback through which a caller passes an int selection to the implementer.
 */
package app.android.gamestoreru.ui.callback;

public interface SelectionListener {

    void onSelectionChanged(int selection);
}
