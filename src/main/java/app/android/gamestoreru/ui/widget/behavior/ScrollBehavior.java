/*
 * Ties a child view's vertical scroll to how far a RecyclerView sibling has scrolled, within the
 * CoordinatorLayout's behavior callbacks. The scroll distance is estimated from the first visible
 * item, and the child follows it only while that distance stays below the pixel value
 * DensityUtils.dip2px gives for 310. Only vertical nested scrolls are accepted, and pre-fling
 * events are reported as consumed.
 */
package app.android.gamestoreru.ui.widget.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mobile.indiapp.util2.DensityUtils;
import com.mobile.indiapp.util2.Logger;

public class ScrollBehavior extends CoordinatorLayout.Behavior<View> {

    private Context context;
    /**
     * Pixel value for 310 minus the last scroll amount computed; positive while the list has
     * scrolled less than that.
     */
    int offset;

    public ScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child,
            View directTargetChild, View target, int nestedScrollAxes) {
        // Accepts only nested scrolls that include the vertical axis.
        return (nestedScrollAxes & View.SCROLL_AXIS_VERTICAL) != 0;
    } 

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child,
            View dependency) {
        return dependency instanceof RecyclerView;
    }

    //根据滚动的距离计算要移动的距离
    public int getScrollDistance(RecyclerView recyclerView) {
        // Requires a LinearLayoutManager; any other layout manager fails this cast.
        LinearLayoutManager linearLayoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
        int firstPosition = linearLayoutManager.findFirstVisibleItemPosition(); // 得到最上面的view对应atapter中的position
        View firstVisibleView = linearLayoutManager.findViewByPosition(firstPosition); // 得到最上面的view
        // An empty or not yet laid out list has no first view and counts as not scrolled.
        if (firstVisibleView == null) {
            return 0;
        }
        return firstPosition * firstVisibleView.getHeight() - firstVisibleView.getTop();
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        int scrollDistance = getScrollDistance((RecyclerView) dependency);
        // Example: if dip2px returns 930 and the distance is 650, offset is 280 and the child
        // scrolls to 650; at 1000 the offset is -70 and the child keeps its last scroll.
        offset = DensityUtils.dip2px(context, 310.0F) - scrollDistance;
        if (dependency instanceof RecyclerView && offset > 0) {
            child.setScrollY(scrollDistance);
        }
        return super.onDependentViewChanged(parent, child, dependency);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed,
            int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy,
            int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        int scrollY = target.getScrollY();
        Logger.infoWithTag("liao","dx=" +  dx + ",dy=" + dy + ",consumed[0]=" + consumed[0] + ",consumed[1]=" + consumed[1] + ",scrollY=" + scrollY);
        // Uses the target's own scrollY, not the item-based estimate from getScrollDistance.
        offset = DensityUtils.dip2px(context, 310.0F) - scrollY;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, View child, View target,
            float velocityX, float velocityY) {
        Logger.infoWithTag("liao","velocityX=" + velocityX + ",velocityY=" + velocityY);
        // Returning true reports the fling as consumed by this behavior.
        return true;
    }
}
