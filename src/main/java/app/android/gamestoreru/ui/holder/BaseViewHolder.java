/*
 * Shared base for the holders here; it only passes the item view on to ViewHolder.
 */
package app.android.gamestoreru.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }
}
