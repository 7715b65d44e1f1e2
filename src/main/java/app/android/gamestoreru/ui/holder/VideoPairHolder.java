/*
 * Shows up to two videos side by side in one row, each in a 110 dp high VideoItemView. With one
 * video the second view is made invisible rather than gone, so the first keeps the width it would
 * have in a pair. The top margin depends on how the position compares with the list size.
 */
package app.android.gamestoreru.ui.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.android.gamestoreru.R;
import app.android.gamestoreru.bean.Video;
import app.android.gamestoreru.ui.widget.VideoItemView;
import app.android.gamestoreru.util.ListUtil;

import com.mobile.indiapp.util2.DensityUtils;

import java.util.List;

/**
 * des:一定是两个VideoView分成一组
 */

public class VideoPairHolder extends RecyclerView.ViewHolder {

    private VideoItemView videoView1, videoView2;
    private Context context;
    private RecyclerView.LayoutParams layoutParams;

    public VideoPairHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        videoView1 = (VideoItemView) itemView.findViewById(R.id.video_view_item_1);
        videoView2 = (VideoItemView) itemView.findViewById(R.id.video_view_item_2);
        videoView1.setBackgroundResource(R.drawable.setting_item_selector);
        videoView2.setBackgroundResource(R.drawable.setting_item_selector);
        videoView1.setHeight(DensityUtils.dip2px(this.context, 110.0F));
        videoView2.setHeight(DensityUtils.dip2px(this.context, 110.0F));
        // The item's own params, changed in place for the top margin.
        this.layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();

        // Both views get model id 0 here; bind's moduleId is not passed on to them.
        videoView1.setModelId(0);
        videoView2.setModelId(0);
    }

    public void bind(List<Video> videos, int position, int moduleId) {
        // A null or empty list leaves the row as it was.
        if (ListUtil.isEmpty(videos)) {
            return;
        }

        int size = videos.size();

        // The top margin is 0 only when position equals the number of videos and 6 dp otherwise:
        // position 2 with two videos gives 0, position 1 gives 6 dp.
        if (position == size) {
            layoutParams.topMargin = 0;
        } else {
            layoutParams.topMargin = DensityUtils.dip2px(context, 6.0F);
        }

        if (size == 1) {
            videoView1.bind(videos.get(0), context);
            videoView1.setVisibility(View.VISIBLE);
            videoView2.setVisibility(View.INVISIBLE);//占把位置
        } else if (size > 1) {
            videoView1.bind(videos.get(0), context);
            videoView1.setVisibility(View.VISIBLE);
            videoView2.bind(videos.get(1), context);
            videoView2.setVisibility(View.VISIBLE);
        }
    }
}
