/*
 * Reserves a gap after each RecyclerView item in getItemOffsets and fills that same gap with a
 * solid rectangle in onDraw, so the drawn line sits in space the layout has left empty. The
 * orientation decides whether the gap falls below items (vertical) or to their right (horizontal).
 * The space and paint are fixed at construction.
 */
package app.android.gamestoreru.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.android.gamestoreru.R;

/**
 * 对分隔线进行自定义处理
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
  private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  /**
   * Compared against LinearLayoutManager.VERTICAL and HORIZONTAL. A value matching neither gets
   * offsets on both the right and the bottom, but nothing is drawn for it.
   */
  private int orientation = 0;
  private int color = 0xFFF6F6F6;

  /** 间隔的高度或宽高 */
  private int space = 1;

  /** 从开始跳过指定位置的分隔线 */
  private int skipCount = 0;

  private Context context;


  public SpaceItemDecoration(Context context) {
    // Passing 0 for space makes initPaint fall back to the item_space_size dimension resource.
    this(context ,LinearLayoutManager.VERTICAL, 0);
  }

  public SpaceItemDecoration(Context context, int orientation, int space) {
    this.orientation = orientation;
    this.space = space;
    this.context = context;
    initPaint();
  }

  private void initPaint() {
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(color);
    // A space of 0 means "use the default", so a zero-width divider cannot be requested through
    // the constructor.
    if(space == 0 ){
      space = (int)context.getResources().getDimension(R.dimen.item_space_size);
    }
  }


  private void drawVertical(Canvas canvas, RecyclerView parent) {
    int left = parent.getPaddingLeft();
    int right = parent.getMeasuredWidth() - parent.getPaddingRight();
    int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      // Here skipCount is compared with the index among the currently attached children, not with
      // the adapter position.
      if(i < skipCount){
        continue;
      }
      View child = parent.getChildAt(i);
      RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
      // The line starts just past the child's bottom margin and spans exactly space pixels, which
      // is the same band that getItemOffsets reserves.
      int top = child.getBottom() + params.bottomMargin;
      int bottom = top + space;
      if (paint != null) {
        canvas.drawRect(left, top, right, bottom, paint);
      }
    }
  }

  private void drawHorizontal(Canvas canvas, RecyclerView parent) {
    int top = parent.getPaddingTop();
    int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
    int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      if(i < skipCount){
        continue;
      }
      View child = parent.getChildAt(i);
      RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
      int left = child.getRight() + params.rightMargin;
      int right = left + space;
      if (paint != null) {
        canvas.drawRect(left, top, right, bottom, paint);
      }
    }
  }

  // 绘制分隔线
  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    super.onDraw(c, parent, state);
    if (orientation == LinearLayoutManager.VERTICAL) {
      drawVertical(c, parent);
    } else if (orientation == LinearLayoutManager.HORIZONTAL) {
      drawHorizontal(c, parent);
    }
  }

  // 为每个item留出分隔线的空间
  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                             RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);
    // Items whose layout position is below skipCount get no offset, so no gap is reserved for
    // them.
    if(parent.getChildLayoutPosition(view) < skipCount){
      return;
    }
    if (orientation == LinearLayoutManager.VERTICAL) {
      outRect.set(0, 0, 0, space);
    } else if (orientation == LinearLayoutManager.HORIZONTAL) {
      outRect.set(0, 0, space, 0);
    } else {
      outRect.set(0, 0, space, space);
    }
  }
}
