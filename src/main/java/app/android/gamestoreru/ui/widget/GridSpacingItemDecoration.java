/*
 * Item decoration that sets each item's offsets so the columns of a spanCount-column grid get
 * equal gaps, with or without a spacing-wide border around the grid. The column is the adapter
 * position modulo spanCount, so every item is assumed to take one column.
 */
package app.android.gamestoreru.ui.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Adds equal spacing between the items of a grid.
 */

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
        RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;

        if (includeEdge) {
            // Example with 4 columns, spacing 20 and includeEdge: column 0 gets left 20 and right
            // 5, column 1 left 15 and right 10, column 3 left 5 and right 20. Each shared gap sums
            // to 20, and both outer edges get 20.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            // The first row gets the top edge.
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // Without edges, column 0 gets left 0 and the last column right 0. With 4 columns and
            // spacing 20, column 0 gets right 15 and column 1 gets left 5, which again sums to a
            // gap of 20.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
