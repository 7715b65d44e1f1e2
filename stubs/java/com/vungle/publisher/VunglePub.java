// Stand-in for Vungle's com.vungle.publisher.VunglePub. No ad service is reached: no ad is
// playable, and playAd reports onAdUnavailable, unless a test's own call to setAdPlayable hands
// it an ad, which playAd then "plays" at once (start, full view, end).
package com.vungle.publisher;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VunglePub {
    private static final VunglePub instance = new VunglePub();

    private final List<EventListener> listeners = new ArrayList<>();
    private boolean adPlayable;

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
        return adPlayable;
    }

    /** Test hook: makes an ad playable (or not) and tells the listeners. */
    public void setAdPlayable(boolean playable) {
        adPlayable = playable;
        for (EventListener l : new ArrayList<>(listeners)) {
            l.onAdPlayableChanged(playable);
        }
    }

    public void playAd(AdConfig config) {
        List<EventListener> current = new ArrayList<>(listeners);
        if (!adPlayable) {
            for (EventListener l : current) {
                l.onAdUnavailable("No ad is available");
            }
            return;
        }
        adPlayable = false;
        for (EventListener l : current) {
            l.onAdStart();
            l.onVideoView(true, 0, 0);
            l.onAdEnd(true, false);
        }
    }

    public void addEventListeners(EventListener... eventListeners) {
        listeners.addAll(Arrays.asList(eventListeners));
    }

    public void clearEventListeners() {
        listeners.clear();
    }
}
