/*
 * A video list item. onFinishInflate finds the thumbnail, time, title and badge views and makes
 * the whole item its own click listener. bind fills these views from a Video, and a click logs an
 * event and opens the detail screen. setModelId supplies the module id used in that event. setSize
 * and setHeight change the thumbnail's cached layout params, so they need onFinishInflate to have
 * run.
 */
package app.android.gamestoreru.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.android.gamestoreru.R;
import app.android.gamestoreru.bean.Video;
import app.android.gamestoreru.service.NineAppsServiceConnector;
import app.android.gamestoreru.ui.activity.VideoDetailActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/** 视频ItemView，点击进入视频详情 */
public class VideoItemView extends RelativeLayout implements View.OnClickListener{
  ImageView thumbImage;
  TextView timeView;
  TextView titleView;
  TextView typeView;

  RelativeLayout.LayoutParams thumbParams;

  private Video video;
  private Context context;
  private int modelId;

  public VideoItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
  }


  public void setSize(int width, int height){
    // A dimension of zero or less leaves that side unchanged, which lets setHeight pass 0 for the
    // width.
    if(width > 0 || height > 0){
      if(height > 0){
        thumbParams.height = height;
      }
      if(width > 0){
        thumbParams.width = width;
      }
    }
  }

  public void bind(Video video, Context context){
    if(video == null){
      return ;
    }
    this.video = video;
    // Resetting to the placeholder first keeps a reused item from showing the previous video's
    // thumbnail.
    thumbImage.setImageResource(R.drawable.common_img_default);
    Glide.with(context)
        .load(video.thumbImageUrl)
        .apply(RequestOptions.placeholderOf(R.drawable.common_img_default))
        .into(thumbImage);
    timeView.setText(Video.getFormatTime(video.duration));
    titleView.setText(video.name);
    typeView.setVisibility(VISIBLE);
    // Badge priority is new, then hot, then exclusive; a video with none of these hides the badge.
    if(video.isNew()){
      // Badge strings come from the constructor's context, not from the context passed to bind.
      typeView.setText(this.context.getResources().getString(R.string.NEW));
      typeView.setBackgroundResource(R.drawable.ic_new_flag);

    }else if(video.isHot()){
      typeView.setText(this.context.getResources().getString(R.string.HOT));
      typeView.setBackgroundResource(R.drawable.ic_hot_flag);

    }else if(video.isExclusive()){
      typeView.setText(this.context.getResources().getString(R.string.EXCLUSIVE));
      typeView.setBackgroundResource(R.drawable.ic_exclusive_flag);
    }else{
      typeView.setVisibility(GONE);
    }
  }

  @Override
  public void onClick(View v) {
    String moduleId = String.valueOf(this.modelId);
    // A click before bind does nothing. For example, modelId 3 and giftVideoId 77 give
    // "8_1_3_77_0".
    if(video != null){
      NineAppsServiceConnector.getInstance().logEventWithType("10001",
            "8_1_{moduleId}_{videoId}_0".replace("{videoId}", String.valueOf(video.giftVideoId))
                .replace("{moduleId}", moduleId));
      VideoDetailActivity.start(context, video.giftVideoId,"1");
    }
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    thumbImage = (ImageView) findViewById(R.id.video_img_iv);
    timeView = (TextView) findViewById(R.id.video_time_tv);
    titleView = (TextView) findViewById(R.id.video_title_tv);
    typeView = (TextView) findViewById(R.id.video_type_tv);
    thumbParams = (LayoutParams) thumbImage.getLayoutParams();
    setOnClickListener(this);
  }

  public void setHeight(int height) {
    setSize(0, height);
  }

  public void setModelId(int modelId) {
    this.modelId = modelId;
  }

  public void setRightMargin(int margin){
    // Assumes the item is a direct child of a RecyclerView; the margin is written into the
    // existing params object.
    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) getLayoutParams();
    layoutParams.rightMargin = margin;
  }
}
