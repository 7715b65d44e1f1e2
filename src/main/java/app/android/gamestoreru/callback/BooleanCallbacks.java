/*
 * Holds a single-method listener interface for reporting an on/off change.
 */
package app.android.gamestoreru.callback;

public class BooleanCallbacks {

  public interface BooleanListener {
    public void onToggled(boolean enabled);
  }
}
