/*
 * Mutable holder for one reference; clear() drops it by setting it to null.
 */
package app.android.gamestoreru.base;

public class ReferenceHolder<T> {

  protected T value;

  public ReferenceHolder(T value) {
    super();
    this.value = value;
  }

  public void clear() {
    if (null != value) {
      value = null;
    }
  }
}
