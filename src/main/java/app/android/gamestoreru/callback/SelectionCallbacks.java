/*
 * Holds a listener interface notified with a selected Palette item.
 */
package app.android.gamestoreru.callback;

public class SelectionCallbacks {

  public interface SelectionListener {

    public void onSelected(android.support.v7.graphics.Palette item);

  }
}
