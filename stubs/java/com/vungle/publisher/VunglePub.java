// Stand-in for Vungle's com.vungle.publisher.VunglePub. No ad service is reached: no ad is
// playable, and playAd reports onAdUnavailable.
package com.vungle.publisher;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VunglePub {
    private static final VunglePub instance = new VunglePub();

    private final List<EventListener> listeners = new ArrayList<>();

    public static VunglePub getInstance() {
        return instance;
    }

    public void init(Context context, String appId) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public boolean isAdPlayable() {
        return false;
    }

    public void playAd(AdConfig config) {
        // Called within playAd on the caller's thread; Vungle calls listeners from a background
        // thread.
        for (EventListener l : new ArrayList<>(listeners)) {
            l.onAdUnavailable("No ad is available");
        }
    }

    public void addEventListeners(EventListener... eventListeners) {
        listeners.addAll(Arrays.asList(eventListeners));
    }

    public void clearEventListeners() {
        listeners.clear();
    }
}
