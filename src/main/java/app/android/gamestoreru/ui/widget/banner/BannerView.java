/*
 * Shows a list of Banner items in a ViewPager with a page indicator and advances one page at a
 * time on a timer. Calls to setBanners build the adapter and start the timer, and each timer tick
 * in scrollToNext moves the pager and queues the next tick through a single SCROLL_NEXT message on
 * a handler. Touches on the pager pause the timer, and attaching or detaching the view restarts or
 * cancels it. The pager and indicator are child views found after inflation, so setBanners needs
 * onFinishInflate to have run first.
 */
package app.android.gamestoreru.ui.widget.banner;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import app.android.gamestoreru.R;
import app.android.gamestoreru.bean.Banner;
import app.android.gamestoreru.ui.adapter.BannerPagerAdapter;
import app.android.gamestoreru.ui.callback.IndexListener;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * A view with auto scroll feature
 *
 */
public class BannerView extends RelativeLayout {

    /**
     * Message code shared by every auto-scroll tick, so one removeMessages call cancels any
     * pending tick.
     */
    private static final int SCROLL_NEXT = 0x300;
    /**
     * Delay between pages in milliseconds, 5000 by default; setScrollDelay only affects ticks
     * queued after the change.
     */
    private int scrollDelay = 5 * 1000;
    
    private BannerHandler handler = new BannerHandler(this);
    
    /**
     * Static and holding only a weak reference, so a queued delayed message does not keep the view
     * from being collected.
     */
    private static class BannerHandler extends Handler {
        private final WeakReference<BannerView> viewRef;
        
        public BannerHandler(BannerView view) {
            // The no-argument Handler constructor binds to the looper of the thread that creates
            // the view.
            super();
            viewRef = new WeakReference<BannerView>(view);
        }
        
        @Override 
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The view may already have been collected, in which case the tick is dropped.
            BannerView view = viewRef.get();
            if (view != null) {
                view.scrollToNext();
            }
        }
    }
    
    private ViewPager viewPager;
    private ViewPagerIndicator indicator;
    /**
     * Handed to the adapter only inside setBanners, so it must be set before the banners are.
     */
    private int cornerRadius = 0;

    private BannerPagerAdapter adapter;

    private List<Banner> banners;

    private IndexListener itemClickListener;
    /**
     * Passed to the adapter's setCurrentPosition.
     */
    private int pageType;
    
    public BannerView(Context context) {
        super(context);
    }
    
    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    /**
     * Moves one page forward with animation, then re-arms the timer so scrolling continues until
     * stopAutoScroll runs.
     */
    private void scrollToNext() {
        if (getContext() == null || viewPager == null) {
            return;
        }
        int currentItemIndex = viewPager.getCurrentItem();
        viewPager.setCurrentItem(currentItemIndex + 1, true);
        
        // Clearing first keeps at most one tick pending, so ticks queued by touch or start calls
        // do not stack.
        handler.removeMessages(SCROLL_NEXT);
        handler.sendEmptyMessageDelayed(SCROLL_NEXT, scrollDelay);
        
    }
    
    /**
     * Has no effect with no banners or exactly one, since a single page has nowhere to scroll.
     */
    public void startAutoScroll() {
        if (banners == null || banners.isEmpty()) {
            return;
        }
        if (1 != banners.size()) {
            handler.removeMessages(SCROLL_NEXT);
            handler.sendEmptyMessageDelayed(SCROLL_NEXT, scrollDelay);
        }
    }

    /**
     * set padding for indicator
     * @param left   left padding value
     * @param top    top padding value
     * @param right  right padding value
     * @param bottom bottom padding value
     */
    public void setIndicatorPadding(int left, int top, int right, int bottom) {
        if (indicator != null) {
            indicator.setPadding(left, top, right, bottom);
        }
    }

    /**
     * An empty or null list returns early and leaves the current banners and timer running.
     */
    public void setBanners(List<Banner> banners, Context context) {
        if (banners == null || banners.isEmpty()) {
            return;
        }
        
        // Cancels the old timer before the adapter is replaced.
        handler.removeMessages(SCROLL_NEXT);

        this.banners = banners;
        adapter = new BannerPagerAdapter(context, this.banners);

        // Forwards through the field, so a listener set after setBanners is still used.
        adapter.setOnBannerClickListener(new IndexListener() {
            @Override
            public void onIndexSelected(int index) {
                if(null != itemClickListener) {
                    itemClickListener.onIndexSelected(index);
                }
            }
        });

        adapter.setCurrentPosition(pageType);
        adapter.setCornerRadius(cornerRadius);

        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(1);
        indicator.setViewPager(viewPager, banners.size());


        // A single banner gets neither the touch handling nor the timer.
        if (1 != banners.size()) {
            /******* pause auto scroll while the pager is being touched *********/
            viewPager.setOnTouchListener(new OnTouchListener() {
                
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A press or drag cancels the pending tick; release or cancel queues a new
                    // one, so the next page comes a full delay after the finger lifts.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_CANCEL:
                            handler.sendEmptyMessageDelayed(SCROLL_NEXT, scrollDelay);
                            break;
                        case MotionEvent.ACTION_DOWN:
                            handler.removeMessages(SCROLL_NEXT);
                            break;
                        case MotionEvent.ACTION_UP:
                            handler.sendEmptyMessageDelayed(SCROLL_NEXT, scrollDelay);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            handler.removeMessages(SCROLL_NEXT);
                            break;
                        default:break;
                    }
                    // Returning false leaves the event to the ViewPager, so swiping still works.
                    return false;
                }
            });

            handler.sendEmptyMessageDelayed(SCROLL_NEXT, scrollDelay);
        }
    }
    
    public void stopAutoScroll() {
        // A null token removes every pending message and callback on this handler.
        handler.removeCallbacksAndMessages(null);
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the timer when the view returns to a window, for example after being recycled.
        startAutoScroll();
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoScroll();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both child ids must exist in the inflated layout, or setBanners will fail on the null
        // fields.
        viewPager = (ViewPager) findViewById(R.id.common_banner_viewpaper);
        indicator = (ViewPagerIndicator) findViewById(R.id.common_banner_indicator_view);
    }

    public void setBannerViewItemClickListener(IndexListener listener){
        itemClickListener = listener;
    }
    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    /**
     * If no adapter exists yet, the value is applied on the next setBanners call.
     */
    public void setPageType(int type) {
        this.pageType = type;
        if(null != adapter) {
            adapter.setCurrentPosition(pageType);
        }

    }

    public void setScrollDelay(int scrollDelay) {
        this.scrollDelay = scrollDelay;
    }
}
