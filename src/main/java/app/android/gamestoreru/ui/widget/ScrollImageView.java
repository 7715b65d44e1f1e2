/*
 * Draws a bitmap stretched to the view's size and scrolls the view horizontally in proportion to
 * an outer scroll distance. scrollByStep converts each outer offset into a step, clamps it to the
 * range 0..maxScrollX and starts a Scroller with zero duration. computeScroll then applies that
 * position with scrollTo. setTotalOutScroll must be given a non-zero value before the first step,
 * because it is the divisor.
 */
package app.android.gamestoreru.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Scroller;

import com.mobile.indiapp.util2.DensityUtils;

public class ScrollImageView extends View {

  private Scroller scroller;
  private int totalOutScroll;
  private Bitmap bitmap;
  private Rect destRect;
  private Rect srcRect;
  private int maxScrollX;

  public ScrollImageView(Context context) {
    super(context);
    initScroller();
  }

  public ScrollImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initScroller();
  }

  public ScrollImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initScroller();
  }

  private void initScroller() {
    scroller = new Scroller(getContext());
    srcRect = new Rect();
    destRect = new Rect(0, 0, 0, 0);
  }

  public void scrollByStep(int offsetX, boolean isEnd) {
    // Worked out once after layout, as the view's width beyond the screen width; a result of 0
    // means it is worked out again on the next call.
    if (maxScrollX == 0) {
      maxScrollX = getWidth() - DensityUtils.getScreenWidth(getContext());
    }
    // Scales the outer offset to this view's range, e.g. maxScrollX 400, totalOutScroll 1000,
    // offsetX 25 gives 10; integer division rounds toward zero.
    int disX = offsetX * maxScrollX / totalOutScroll;
    // A step that rounds down to zero still moves one pixel, e.g. offsetX 2 gives 2*400/1000 = 0,
    // which becomes 1.
    disX = disX == 0 ? (offsetX < 0 ? -1 : 1) : disX;
    if (scroller.getCurrX() == maxScrollX && disX > 0
            || scroller.getCurrX() == 0 && disX < 0) {
      return;
    }
    // A step past an edge stops at that edge.
    if (scroller.getCurrX() + disX > maxScrollX) {
      disX = maxScrollX - scroller.getCurrX();
    } else if(scroller.getCurrX() + disX < 0){
      disX = -scroller.getCurrX();
    }
    // An end step returns the view to scroll position 0 whatever the offset was.
    if (isEnd) {
      scroller.startScroll(getScrollX(), 0, -getScrollX(), 0, 0);
    } else {
      scroller.startScroll(getScrollX(), 0, disX, 0, 0);
    }
    invalidate();
  }

  @Override
  public void computeScroll() {
    // While the scroll is running, each frame applies the current position and asks for another
    // frame until the Scroller finishes.
    if (scroller.computeScrollOffset()) {
      scrollTo(scroller.getCurrX(), scroller.getCurrY());
      postInvalidate();
      super.computeScroll();
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (bitmap != null) {
      srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
      // The destination starts at -getLeft(), so the bitmap is shifted left by the view's offset
      // inside its parent.
      destRect.set(-getLeft(), 0, getWidth() - getLeft(), getHeight());
      canvas.drawBitmap(bitmap, srcRect, destRect, null);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  /**
   * postInvalidate lets the bitmap be swapped from a thread other than the UI thread.
   */
  public void setBitmap(Bitmap bitmap) {
    this.bitmap = bitmap;
    postInvalidate();
  }

  public void setTotalOutScroll(int totalOutScroll) {
    this.totalOutScroll = totalOutScroll;
  }
}
