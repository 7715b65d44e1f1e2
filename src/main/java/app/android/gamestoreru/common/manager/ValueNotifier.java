/*
 * Holds one process-wide string value and broadcasts to registered ValueObserver instances. The
 * value is first set from NetworkUtils.getNetworkType at creation. Storing and notifying are
 * separate: setValue changes the value silently, and notifyValueChanged sends its argument without
 * storing it, so a caller wanting both must call both.
 */
package app.android.gamestoreru.common.manager;

import android.database.Observable;

import app.android.gamestoreru.App;
import app.android.gamestoreru.common.observer.ValueObserver;

import com.mobile.indiapp.util2.NetworkUtils;

public class ValueNotifier extends Observable<ValueObserver> {
    private static volatile ValueNotifier instance = null;
    protected String value;

    private ValueNotifier() {
        value = NetworkUtils.getNetworkType(App.getAppContext());
    }


    public static ValueNotifier getInstance() {
        if (instance == null) {
            synchronized (ValueNotifier.class) {
                if (instance == null) {
                    instance = new ValueNotifier();
                }
            }
        }
        return instance;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void notifyValueChanged(String value) {
        // Locks on the same monitor that Observable's register and unregister use, so another
        // thread cannot change the list mid-loop.
        synchronized (mObservers) {
            for (ValueObserver observer : mObservers) {
                observer.onValueChanged(value);
            }
        }
    }

    public void notifyRefresh(){
        synchronized (mObservers) {
            for (ValueObserver observer : mObservers) {
                observer.onRefresh();
            }
        }
    }
}
