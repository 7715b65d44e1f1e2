/*
 * Looks up a HomeVideoHolder's two title views and its video info layout by id and stores them in
 * the holder's fields. unbind() nulls those fields again and rejects a second call.
 */
package app.android.gamestoreru.ui.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.android.gamestoreru.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HomeVideoHolder_ViewBinding<T extends HomeVideoHolder> implements Unbinder {
    /**
     * Null after unbind(), so a repeated unbind() throws.
     */
    protected T target;

    public HomeVideoHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mHomeBigTitleTv = Utils.findRequiredViewAsType(source, R.id.home_big_title_tv, "field 'mHomeBigTitleTv'", TextView.class);
        target.mHomeTitleTv = Utils.findRequiredViewAsType(source, R.id.home_title_tv, "field 'mHomeTitleTv'", TextView.class);
        // Looked up as a RelativeLayout; a view of another type under that id makes the lookup
        // throw.
        target.mHomeVideoInfoLayout = Utils.findRequiredViewAsType(source, R.id.home_video_info_layout, "field 'mHomeVideoInfoLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mHomeBigTitleTv = null;
        target.mHomeTitleTv = null;
        target.mHomeVideoInfoLayout = null;

        this.target = null;
    }
}
