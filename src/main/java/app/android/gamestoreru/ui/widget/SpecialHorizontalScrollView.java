/*
 * A HorizontalScrollView that forwards each horizontal scroll change to a single registered
 * ScrollListener. It reports the pixel delta and whether the view is back at its left edge;
 * SpecialCardLayout uses this to pan its background image.
 */
package app.android.gamestoreru.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 滚动时回调横向滚动距离的HorizontalScrollView
 */
public class SpecialHorizontalScrollView extends HorizontalScrollView {

  public interface ScrollListener {
    void onScroll(int dis, boolean horizontalScroll);
  }

  private ScrollListener scrollListener;

  public SpecialHorizontalScrollView(Context context) {
    super(context);
  }

  public SpecialHorizontalScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  public SpecialHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);
    if (scrollListener != null) {
      // The delta is positive when the scroll X offset grows, and the flag is true only when
      // getScrollX() is 0.
      scrollListener.onScroll(l - oldl, getScrollX() == 0);
    }
  }

  public void setScrollListener(ScrollListener scrollListener) {
    this.scrollListener = scrollListener;
  }
}
