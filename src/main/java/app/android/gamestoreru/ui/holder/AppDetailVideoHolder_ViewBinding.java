/*
 * Fills and clears the three view fields that AppDetailVideoHolder declares, layered on the parent
 * binding for VideoDetailHolder. The constructor lets the parent run first, then looks up each
 * view; findRequiredViewAsType throws when an id is missing or the view has another type.
 */
package app.android.gamestoreru.ui.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.android.gamestoreru.R;

import butterknife.internal.Utils;

public class AppDetailVideoHolder_ViewBinding<T extends AppDetailVideoHolder> extends VideoDetailHolder_ViewBinding<T> {

    public AppDetailVideoHolder_ViewBinding(T target, View source) {
        super(target, source);

        target.mHomeBigTitleTv = Utils.findRequiredViewAsType(source, R.id.home_big_title_tv, "field 'mHomeBigTitleTv'", TextView.class);
        target.mHomeTitleTv = Utils.findRequiredViewAsType(source, R.id.home_title_tv, "field 'mHomeTitleTv'", TextView.class);
        target.mAppDetailVideoItem = Utils.findRequiredViewAsType(source, R.id.app_detail_video_item, "field 'mAppDetailVideoItem'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // The target is kept in a local before super.unbind(), so these fields can still be
        // cleared even if the parent resets this.target.
        T target = this.target;

        super.unbind();

        target.mHomeBigTitleTv = null;
        target.mHomeTitleTv = null;
        target.mAppDetailVideoItem = null;
    }
}
