/*
 * Fills the two title fields of a BaseTitleHolder from the item view and clears them again on
 * unbind. Subclass bindings extend this class and reuse its target field.
 */
package app.android.gamestoreru.ui.holder;

import android.view.View;
import android.widget.TextView;

import app.android.gamestoreru.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BaseTitleHolder_ViewBinding<T extends BaseTitleHolder> implements Unbinder {

    protected T target;

    public BaseTitleHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mHomeBigTitleTv = Utils.findRequiredViewAsType(source, R.id.home_big_title_tv, "field 'mHomeBigTitleTv'", TextView.class);
        target.mHomeTitleTv = Utils.findRequiredViewAsType(source, R.id.home_title_tv, "field 'mHomeTitleTv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Clearing happens only once; a second unbind finds target null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mHomeBigTitleTv = null;
        target.mHomeTitleTv = null;

        // Dropping the reference lets the holder be collected and marks these bindings as cleared.
        this.target = null;
    }
}
