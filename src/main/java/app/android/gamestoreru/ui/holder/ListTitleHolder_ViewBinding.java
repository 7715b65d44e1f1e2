/*
 * Looks up the icon and title views by id into a ListTitleHolder's fields and nulls them again in
 * unbind(), which may run only once.
 */
package app.android.gamestoreru.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.android.gamestoreru.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ListTitleHolder_ViewBinding<T extends ListTitleHolder> implements Unbinder {
    /**
     * Set to null by unbind(); a repeated unbind() sees this and throws.
     */
    protected T target;

    public ListTitleHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing under source or names a view of a different
        // type.
        target.mVideoIcon = Utils.findRequiredViewAsType(source, R.id.video_icon, "field 'mVideoIcon'", ImageView.class);
        target.mVideoTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'mVideoTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mVideoIcon = null;
        target.mVideoTitle = null;

        this.target = null;
    }
}
