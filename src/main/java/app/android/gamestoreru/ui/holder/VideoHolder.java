/*
 * Fills one video card from a HomeItem and opens the video's detail screen when the card is
 * tapped. bind takes the first VideoDetail in the item, keeps its Video for onClick, and draws the
 * thumbnail, duration, name and flag label. It shows the linked app's icon and name only when that
 * detail carries app info.
 */
package app.android.gamestoreru.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.android.gamestoreru.R;
import app.android.gamestoreru.bean.AppInfo;
import app.android.gamestoreru.bean.HomeItem;
import app.android.gamestoreru.bean.Video;
import app.android.gamestoreru.bean.VideoDetail;
import app.android.gamestoreru.service.NineAppsServiceConnector;
import app.android.gamestoreru.ui.activity.VideoDetailActivity;
import app.android.gamestoreru.util.ListUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

class VideoHolder implements View.OnClickListener {

    @BindView(R.id.video_image_iv)
    ImageView mVideoImageIv;
    @BindView(R.id.video_play_iv)
    ImageView mVideoPlayIv;
    @BindView(R.id.video_time_tv)
    TextView mVideoTimeTv;
    @BindView(R.id.video_title_tv)
    TextView mVideoTitleTv;
    @BindView(R.id.video_app_icon_iv)
    ImageView mVideoAppIconIv;
    @BindView(R.id.video_game_name_tv)
    TextView mVideoGameNameTv;
    @BindView(R.id.video_type_tv)
    TextView mVideoTypeTv;

    private Context context;
    private Video video;
    private int cornerRadius;

    /**
     * Binds the views inside view, reads the icon corner radius once and makes the whole card
     * clickable.
     */
    VideoHolder(Context context, View view) {
        this.context = context;
        ButterKnife.bind(this, view);
        cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.app_corner_radius);
        view.setOnClickListener(this);
    }

    public void bind(HomeItem homeItem) {
        // A null item, an empty video list or a missing video returns early without touching the
        // views or the stored video.
        if (null == homeItem || ListUtil.isEmpty(homeItem.videoInfos)) {
            return;
        }

        // Only the first entry is shown; further entries are ignored.
        VideoDetail videoDetail = homeItem.videoInfos.get(0);
        Video video = videoDetail.video;
        AppInfo appGameInfo = videoDetail.appGameInfo;
        if (null == video) {
            return;
        }
        this.video = video;
        Glide.with(context).asBitmap().apply(RequestOptions.placeholderOf(R.drawable.common_img_default))
                .load(video.thumbImageUrl).into(mVideoImageIv);
        mVideoTimeTv.setText(Video.getFormatTime(video.duration));
        mVideoTitleTv.setText(video.name);
        //set tag
        mVideoTypeTv.setVisibility(View.VISIBLE);
        // The label follows the HomeItem's flags rather than the video's, checked in the order
        // new, hot, exclusive; none of them hides it.
        if (homeItem.isNew()) {
            mVideoTypeTv.setText(context.getResources().getString(R.string.NEW));
            mVideoTypeTv.setBackgroundResource(R.drawable.ic_new_flag);
        }else if (homeItem.isHot()){
            mVideoTypeTv.setText(context.getResources().getString(R.string.HOT));
            mVideoTypeTv.setBackgroundResource(R.drawable.ic_hot_flag);
        }else if (homeItem.isExclusive()){
            mVideoTypeTv.setText(context.getResources().getString(R.string.EXCLUSIVE));
            mVideoTypeTv.setBackgroundResource(R.drawable.ic_exclusive_flag);
        }else{
            mVideoTypeTv.setVisibility(View.GONE);
        }
        //set app icon
        mVideoAppIconIv.setVisibility(null == appGameInfo ? View.GONE : View.VISIBLE);
        mVideoGameNameTv.setVisibility(null == appGameInfo ? View.GONE : View.VISIBLE);
        if (null != appGameInfo) {
            Glide.with(context).asBitmap()
                    .apply(RequestOptions.placeholderOf(R.drawable.app_icon_default)
                    .transform(new RoundedCorners(cornerRadius)))
                    .load(appGameInfo.iconUrl).into(mVideoAppIconIv);
            mVideoGameNameTv.setText(appGameInfo.title);
        }
    }

    @Override
    public void onClick(View v) {
        if (null != video) {
            // The placeholder is replaced by giftVideoId, so id 12 logs "1_7_12_0_0". The same id
            // then opens the detail screen with "2".
            NineAppsServiceConnector.getInstance().logEventWithType("10001", "1_7_{位置ID}_0_0".replace("{位置ID}", String.valueOf(video.giftVideoId)));
            VideoDetailActivity.start(context, video.giftVideoId,"2");
        }
    }

}
