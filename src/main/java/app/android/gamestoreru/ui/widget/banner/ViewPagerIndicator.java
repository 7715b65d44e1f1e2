/*
 * Draws count dots centred in the view and keeps the current index in step with a pager.
 * setViewPager stores the count, takes the pager's page as the start and adds a listener that
 * recomputes the index on each selection and redraws.
 */
package app.android.gamestoreru.ui.widget.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import app.android.gamestoreru.R;

/**
 * The banner dots: one a banner, the current one filled. The pager may hold more pages than
 * banners (it loops), so its page is taken modulo the count.
 */
public class ViewPagerIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private int count;
    private int current;

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setViewPager(ViewPager viewPager, int count) {
        this.count = count;
        // Page 9 of a pager over four banners gives index 1, the second dot.
        current = count > 0 ? viewPager.getCurrentItem() % count : 0;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = ViewPagerIndicator.this.count > 0 ? position % ViewPagerIndicator.this.count : 0;
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Zero or one banner shows no dots.
        if (count <= 1) {
            return;
        }
        float gap = radius * 3;
        // Dot centres are three radii apart and the row is centred. With radius 6, gap 18 and four
        // dots in width 200, the first centre is at (200 - 54) / 2 = 73.
        float x = (getWidth() - (count - 1) * gap) / 2f;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            // The colour is resolved again for every dot on every draw.
            paint.setColor(ContextCompat.getColor(getContext(), i == current ? R.color.colorPrimary : R.color.banner_dot_normal));
            canvas.drawCircle(x + i * gap, y, radius, paint);
        }
    }
}
