/*
 * Wrapper around one int that is set once and read through getValue.
 */
package app.android.gamestoreru.model;

public class ValueHolder {

  private int value;

  public ValueHolder(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }
}
