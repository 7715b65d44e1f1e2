/*
 * Shows one video in a RecyclerView list: name, formatted duration, update date, an optional flag
 * label and a thumbnail. bind fills all of these from a Video. setPlayIconVisible lets the caller
 * show or hide the play icon independently of bind.
 */
package app.android.gamestoreru.ui.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.android.gamestoreru.R;
import app.android.gamestoreru.bean.Video;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.SimpleDateFormat;
import java.util.Date;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 视频详情的每一个Item
 */
public class VideoDetailHolder extends RecyclerView.ViewHolder {

    protected Context context;
    protected Video video;

    @BindView(R.id.iv_video_img)
    ImageView mIvVideoImg;
    @BindView(R.id.tv_video_play_time)
    TextView mTvVideoPlayTime;
    @BindView(R.id.tv_video_desc)
    TextView mTvVideoDesc;
    @BindView(R.id.tv_video_date)
    TextView mTvVideoDate;
    @BindView(R.id.tv_video_tag)
    TextView mTvVideoTag;
    @BindView(R.id.iv_video_play)
    ImageView mIvVideoPlay;

    public VideoDetailHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);
    }

    /**
     * Matching is exact and case-sensitive; a null or unknown tag hides the label.
     */
    private void showTag(String tag) {
        if ("NEW".equals(tag)) {
            mTvVideoTag.setVisibility(View.VISIBLE);
            mTvVideoTag.setBackgroundResource(R.drawable.ic_new_flag);
            mTvVideoTag.setText(context.getResources().getString(R.string.NEW));
        } else if ("HOT".equals(tag)) {
            mTvVideoTag.setVisibility(View.VISIBLE);
            mTvVideoTag.setText(context.getResources().getString(R.string.HOT));
            mTvVideoTag.setBackgroundResource(R.drawable.ic_hot_flag);
        } else if ("EXCLUSIVE".equals(tag)) {
            mTvVideoTag.setVisibility(View.VISIBLE);
            mTvVideoTag.setText(context.getResources().getString(R.string.EXCLUSIVE));
            mTvVideoTag.setBackgroundResource(R.drawable.ic_exclusive_flag);
        } else {
            mTvVideoTag.setVisibility(View.GONE);
        }
    }

    public void bind(Video video) {
        // A null video leaves the row showing its previous content.
        if (null == video) {
            return;
        }
        this.video = video;

        mTvVideoDesc.setText(video.name);
        mTvVideoPlayTime.setText(Video.getFormatTime(video.duration));
        // The formatter uses the default locale and time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // updateTime is read as milliseconds since the epoch.
        Date curDate = new Date(video.updateTime);
        String dateStr = formatter.format(curDate);
        mTvVideoDate.setText(dateStr);
        showTag(video.adTag);
        // Resetting the image before the load keeps a recycled row from showing the previous
        // thumbnail while the new one loads.
        mIvVideoImg.setImageResource(R.drawable.common_img_default);
        Glide.with(context).asBitmap().load(video.thumbImageUrl)
                .apply(RequestOptions.placeholderOf(R.drawable.common_img_default)).into(mIvVideoImg);
    }

    /**
     * @param visible 是否显示播放按钮的图标
     */
    public void setPlayIconVisible(boolean visible) {
        // GONE removes the icon from layout entirely rather than leaving a blank space.
        if (visible) {
            mIvVideoPlay.setVisibility(View.VISIBLE);
        } else {
            mIvVideoPlay.setVisibility(View.GONE);
        }
    }

}
