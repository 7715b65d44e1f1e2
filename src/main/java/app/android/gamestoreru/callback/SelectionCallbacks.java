package app.android.gamestoreru.callback;

public class SelectionCallbacks {

  public interface SelectionListener {

    public void onSelected(android.support.v7.d.b_2 item);

  }
}
