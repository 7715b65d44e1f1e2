// Stand-in for Facebook Audience Network's com.facebook.ads.NativeAd. No ad service is reached:
// a load reports AdError.NO_FILL, unless a test's own call to serveNextLoad hands it an ad.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.Collections;
import java.util.List;

public class NativeAd implements Ad {
    public enum MediaCacheFlag {NONE, ICON, IMAGE, VIDEO, ALL}

    public static class Image {
        private final String url;

        public Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    private static String[] nextFill;

    private final String placementId;
    private AdListener listener;
    private String[] fill;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    /**
     * Hands the next loadAd of any NativeAd an ad: id, title, body, call to action, icon URL and
     * cover image URL. Without it a load reports no fill.
     */
    public static void serveNextLoad(String... ad) {
        nextFill = ad;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Answers on the main thread, as the SDK does. */
    public void loadAd(MediaCacheFlag flag) {
        // The cache flag is ignored, whereas the SDK uses it to choose which media to fetch before
        // onAdLoaded.
        final String[] served = nextFill;
        nextFill = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                fill = served;
                if (listener == null) {
                    return;
                }
                if (served == null) {
                    listener.onError(NativeAd.this, AdError.NO_FILL);
                } else {
                    listener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    private String field(int i) {
        return fill != null && fill.length > i ? fill[i] : null;
    }

    public String getId() {
        return field(0);
    }

    public String getAdTitle() {
        return field(1);
    }

    public String getAdBody() {
        return field(2);
    }

    public String getAdCallToAction() {
        return field(3);
    }

    public Image getAdIcon() {
        return field(4) == null ? null : new Image(field(4));
    }

    public Image getAdCoverImage() {
        return field(5) == null ? null : new Image(field(5));
    }

    /** A click on the registered view reports onAdClicked. */
    public void registerViewForInteraction(View view, List<View> clickableViews) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(NativeAd.this);
                }
            }
        };
        for (View v : clickableViews != null ? clickableViews : Collections.singletonList(view)) {
            v.setOnClickListener(click);
        }
    }

    /**
     * The click listeners set by registerViewForInteraction stay, whereas the SDK's unregisterView
     * takes them off.
     */
    public void unregisterView() {
    }

    /** No image is fetched: the view keeps what it shows. */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
    }

    /** Nothing is held that needs releasing; the listener stays, as clicks may still come. */
    @Override
    public void destroy() {
    }
}
