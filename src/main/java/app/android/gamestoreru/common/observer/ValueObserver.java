/*
 * Callbacks that ValueNotifier delivers to each registered observer.
 */
package app.android.gamestoreru.common.observer;

public interface ValueObserver {

    /**
     * caller: ValueNotifier
     */
    public void onValueChanged(String value);

    /**
     * caller: ValueNotifier
     */
    public void onRefresh();
}
