/*
 * Holds a callback interface that receives a computed Palette result.
 */
package app.android.gamestoreru.callback;

public class CallbackHost {

  public interface ResultCallback {

    public void onResult(android.support.v7.graphics.Palette result);

  }
}
