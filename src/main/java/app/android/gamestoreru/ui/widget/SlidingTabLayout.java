/*
 * Keeps a TabStrip of inflated tab views in sync with a ViewPager. setCustomTabView must come
 * before setViewPager, which rebuilds the strip from the adapter's titles, selects the pager's
 * current page and registers an internal listener. A tap on a tab calls setCurrentItem. The
 * pager's onPageSelected then selects the tab and scrolls it into view, and that event and the
 * other page events are passed on to the listener from setOnPageChangeListener. The strip draws
 * the indicator and dividers itself.
 */
package app.android.gamestoreru.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.android.gamestoreru.R;

/**
 * A row of tabs, one a page of a ViewPager, each showing the page title in a custom tab view. The
 * selected tab is underlined and follows the pager; a tap on a tab selects its page.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private final TabStrip tabStrip;
    private int tabViewLayoutId;
    private int tabViewTextViewId;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill viewport stretches the strip to at least the scroll view's width, so the weighted
        // tabs fill it when they fit.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setCustomTabView(int layoutResId, int textViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
    }

    public void setDividerColors(int... colors) {
        // The strip keeps this array as given. Colours cycle over the tabs in onDraw.
        tabStrip.dividerColors = colors;
        tabStrip.invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        // Old tabs are removed even when viewPager is null, which leaves an empty strip.
        tabStrip.removeAllViews();
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new InternalPageListener());
            // The pager needs its adapter before this call, because getAdapter() is used without a
            // null check.
            populateTabStrip();
        }
    }

    private void populateTabStrip() {
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The tab is inflated with the strip as parent but not attached, so the layout XML's
            // parameters are resolved. The real params are given to addView.
            View tabView = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
            TextView title = (TextView) tabView.findViewById(tabViewTextViewId);
            title.setText(adapter.getPageTitle(i));
            // Width 0 with weight 1 gives every tab an equal share of the strip's width.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            // Copied into a final local so each click listener keeps its own index.
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabStrip.addView(tabView, params);
        }
        // Marks the current page without waiting for a page event.
        tabStrip.select(viewPager.getCurrentItem());
    }

    private class InternalPageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Only selection moves the indicator, and onPageScrolled does not, so the indicator
            // jumps on selection instead of sliding with the drag.
            tabStrip.select(position);
            View tab = tabStrip.getChildAt(position);
            if (tab != null) {
                // Scrolls so the tab's left edge sits at the view's left, as far as the scroll
                // range allows.
                smoothScrollTo(tab.getLeft(), 0);
            }
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }

    private static class TabStrip extends LinearLayout {
        private final Paint paint = new Paint();
        private final int indicatorHeight;
        private final int indicatorColor;
        private int[] dividerColors = new int[0];
        private int selected;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw by default. This turns it on so the indicator and dividers
            // are drawn.
            setWillNotDraw(false);
            // 3 dp converted to pixels and truncated: at density 2.0 that is 6 px.
            indicatorHeight = (int) (3 * context.getResources().getDisplayMetrics().density);
            indicatorColor = ContextCompat.getColor(context, R.color.color_ffffff);
        }

        void select(int position) {
            selected = position;
            for (int i = 0; i < getChildCount(); i++) {
                // The selected flag lets tab views restyle themselves through state selectors.
                getChildAt(i).setSelected(i == position);
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int height = getHeight();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (i == selected) {
                    paint.setColor(indicatorColor);
                    // The indicator spans the full width of the selected tab along the bottom
                    // edge.
                    canvas.drawRect(child.getLeft(), height - indicatorHeight, child.getRight(), height, paint);
                }
                // A divider goes before every tab but the first, with its colour picked by i
                // modulo the array length, and a colour of 0 is skipped. With colours {A, 0} and
                // three tabs, tab 1 gets none and tab 2 gets A.
                if (i > 0 && dividerColors.length > 0 && dividerColors[i % dividerColors.length] != 0) {
                    paint.setColor(dividerColors[i % dividerColors.length]);
                    // One pixel wide at the tab's left edge, over the middle half of the height:
                    // for a height of 48 it runs from 12 to 36.
                    canvas.drawRect(child.getLeft(), height / 4, child.getLeft() + 1, height * 3 / 4, paint);
                }
            }
        }
    }
}
