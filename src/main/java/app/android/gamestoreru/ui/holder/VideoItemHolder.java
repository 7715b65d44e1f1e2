/*
 * Wraps a VideoItemView given as the item view and binds one Video to it, with an optional 6 dp
 * right margin and the module id passed on to the view.
 */
package app.android.gamestoreru.ui.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.android.gamestoreru.R;
import app.android.gamestoreru.bean.Video;
import app.android.gamestoreru.ui.widget.VideoItemView;

import com.mobile.indiapp.util2.DensityUtils;

public class VideoItemHolder extends RecyclerView.ViewHolder {

    private VideoItemView videoItemView;
    private Context context;

    private int rightMargin;

    public VideoItemHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.videoItemView = (VideoItemView) itemView;
        this.videoItemView.setBackgroundResource(R.drawable.common_ic_card_bg_selector);
        this.rightMargin = DensityUtils.dip2px(this.context, 6.0F);
    }

    /**
     * A null video leaves the view as it was; the margin is set on every bind, to 6 dp or 0, so a
     * reused view keeps no margin from an earlier row.
     */
    public void bind(Video bean, boolean showRightMargin, int modelId) {
        if (bean == null) {
            return;
        }
        videoItemView.setModelId(modelId);
        if (showRightMargin) {
            videoItemView.setRightMargin(rightMargin);
        } else {
            videoItemView.setRightMargin(0);
        }
        videoItemView.bind(bean, context);
    }

}
