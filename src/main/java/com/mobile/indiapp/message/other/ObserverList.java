/*
 * Holds an ordered, duplicate-free list of observers for subclasses. add ignores null and items
 * already present. It locks on the list itself, so that object is the monitor other code must hold
 * when touching items.
 */
package com.mobile.indiapp.message.other;

import java.util.ArrayList;

public abstract class ObserverList<T> {
    
    protected final ArrayList<T> items = new ArrayList<T>();
    
    public void add(T item) {
        if(item == null) return ;
        synchronized (items) {
            if(!items.contains(item)){
                items.add(item);
            }
        }
    }
}
