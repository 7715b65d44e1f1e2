/*
 * Wraps an item view that has nothing to bind, so a list can show a row with no content.
 */
package app.android.gamestoreru.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * des: 空的holder
 */

public class EmptyHolder extends RecyclerView.ViewHolder {

    public EmptyHolder(View itemView) {
        super(itemView);
    }
}
