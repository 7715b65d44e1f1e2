/*
 * A ViewPager whose swipe handling is switched by a flag. While the flag is false, touch events
 * are neither intercepted nor consumed, so the user cannot drag between pages.
 */
package app.android.gamestoreru.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class StaticViewPager extends ViewPager  {

  /**
   * Swiping stays off until setCanScroll(true); setCurrentItem still changes pages meanwhile.
   */
  private boolean canScroll = false;

  public StaticViewPager(Context context) {
    super(context);
  }

  public StaticViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void setCurrentItem(int item, boolean smoothScroll) {
    super.setCurrentItem(item, smoothScroll);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    // Returning false leaves touches to the child pages instead of letting the pager start a drag.
    if(canScroll){
      return super.onInterceptTouchEvent(event);
    }
    return false;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Returning false declines the event, so it passes back to the parent views.
    if(canScroll){
      return super.onTouchEvent(event);
    }
    return false;
  }

  @Override
  public void scrollTo(int x, int y) {
    super.scrollTo(x, y);
  }

  @Override
  public void setCurrentItem(int item) {
    super.setCurrentItem(item);
  }

  public void setCanScroll(boolean canScroll){
    this.canScroll = canScroll;
  }
}
