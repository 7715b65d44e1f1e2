/*
 * Holds a title row whose root item view is itself the CommonTitleView, kept in a public field for
 * callers to fill.
 */
package app.android.gamestoreru.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.android.gamestoreru.ui.widget.CommonTitleView;

public class TitleHolder extends RecyclerView.ViewHolder {
    public CommonTitleView titleView;
    public TitleHolder(View itemView) {
        super(itemView);
        titleView = (CommonTitleView) itemView;
    }

}
