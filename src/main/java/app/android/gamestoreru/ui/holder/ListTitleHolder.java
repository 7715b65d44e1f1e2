/*
 * Shows a video's icon and title in a list header row, with the constructor binding the two views
 * and bind() filling them from a VideoItem.
 */
package app.android.gamestoreru.ui.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.android.gamestoreru.R;
import app.android.gamestoreru.bean.VideoItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;

public class ListTitleHolder extends RecyclerView.ViewHolder {

    private Context context;

    @BindView(R.id.video_icon)
    ImageView mVideoIcon;
    @BindView(R.id.video_title)
    TextView mVideoTitle;

    public ListTitleHolder(Context context, View view) {
        super(view);

        this.context = context;

        ButterKnife.bind(this, view);
    }

    /**
     * A null item leaves the icon and title from any earlier bind in place.
     */
    public void bind(VideoItem videoItem) {
        if (null != videoItem) {
            // The icon loads asynchronously through Glide, and app_icon_default shows until it
            // arrives.
            Glide.with(context)
                    .load(videoItem.iconUrl)
                    .apply(RequestOptions.placeholderOf(R.drawable.app_icon_default))
                    .into(mVideoIcon);

            mVideoTitle.setText(videoItem.title);
        }
    }
}
