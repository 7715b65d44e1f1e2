/*
 * Fills one news row from a NewsItem and opens the article when the row is tapped. The owning
 * holder builds it on a layout, may call setStandalone and setSourceType, then calls bindNews.
 * bindNews stores the item, and onClick later reads it together with sourceType and standalone.
 * setStandalone must come before bindNews, because bindNews uses that flag to pick the image URL
 * and the icon visibility, while sourceType is only read at click time.
 */
package app.android.gamestoreru.ui.holder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.android.gamestoreru.R;
import app.android.gamestoreru.bean.NewsItem;
import app.android.gamestoreru.service.NineAppsServiceConnector;
import app.android.gamestoreru.ui.activity.NewsDetailActivity;
import app.android.gamestoreru.util.DateFormatter;
import app.android.gamestoreru.util.ListUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

class NewsDataSingleHolder implements View.OnClickListener {

  @BindView(R.id.news_title_tv)
  TextView mNewsTitleTv;
  @BindView(R.id.news_publish_time_tv)
  TextView mNewsPublishTimeTv;
  @BindView(R.id.news_app_icon_iv)
  ImageView  mNewsAppIconIv;
  @BindView(R.id.news_game_name_tv)
  TextView mNewsGameNameTv;
  @BindView(R.id.news_image_iv)
  ImageView mNewsImageIv;
  @BindView(R.id.news_type_tv)
  TextView mNewsTypeTv;

  private final Context context;
  private NewsItem newsItem;
  /**
   * When true, the row uses newsPictureUrl, hides the app icon and finishes the hosting Activity
   * after a tap.
   */
  private boolean standalone;
  private int cornerRadius;
  private int sourceType;

  /**
   * Binds the annotated views inside view, makes the whole view the click target and reads the
   * icon corner radius once.
   */
  NewsDataSingleHolder(View view,Context context){
    this.context = context;
    ButterKnife.bind(this,view);
    view.setOnClickListener(this);
    cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.app_corner_radius);
  }

  void setSourceType(int sourceType) {
    this.sourceType = sourceType;
  }

  public void bindNews(NewsItem newsItem) {
    // A null item leaves the views showing whatever was bound before.
    if (null == newsItem) {
      return;
    }
    this.newsItem = newsItem;
    String imageUrl = standalone? newsItem.newsPictureUrl : newsItem.image;
    // When newsType is 4 and the images list is non-empty, the first image overrides whichever URL
    // was chosen above.
    if (ListUtil.isNotEmpty(newsItem.images) && newsItem.newsType == 4) {
      imageUrl = newsItem.images.get(0);
    }
    Glide.with(context).asBitmap().load(imageUrl)
            .apply(RequestOptions.placeholderOf(R.drawable.common_img_default).error(R.drawable.common_img_default))
            .into(mNewsImageIv);
    // INVISIBLE rather than GONE keeps the icon's space in the layout.
    if (standalone) {
      mNewsAppIconIv.setVisibility(View.INVISIBLE);
    }else{
      mNewsAppIconIv.setVisibility(View.VISIBLE);
      Glide.with(context).asBitmap().load(newsItem.appIcon)
              .apply(RequestOptions.placeholderOf(R.drawable.app_icon_default)
              .transform(new RoundedCorners(cornerRadius)))
              .into(mNewsAppIconIv);
    }
    mNewsTitleTv.setText(newsItem.title);
    mNewsGameNameTv.setText(newsItem.appName);
    mNewsPublishTimeTv.setText(DateFormatter.formatDate("dd-MM-yyyy",newsItem.publishTime));
    mNewsTypeTv.setVisibility(View.VISIBLE);
    // Only one flag is shown, checked in the order new, hot, exclusive; an item that is none of
    // these hides the label.
    if (newsItem.isNew()){
      mNewsTypeTv.setText(context.getResources().getString(R.string.NEW));
      mNewsTypeTv.setBackgroundResource(R.drawable.ic_new_flag);
    }else if (newsItem.isHot()){
      mNewsTypeTv.setText(context.getResources().getString(R.string.HOT));
      mNewsTypeTv.setBackgroundResource(R.drawable.ic_hot_flag);
    }else if (newsItem.isExclusive()){
      mNewsTypeTv.setText(context.getResources().getString(R.string.EXCLUSIVE));
      mNewsTypeTv.setBackgroundResource(R.drawable.ic_exclusive_flag);
    }else{
      mNewsTypeTv.setVisibility(View.GONE);
    }
  }

  void setStandalone(boolean standalone) {
    this.standalone = standalone;
  }

  @Override
  public void onClick(View v) {
    if (null == newsItem) {
      return;
    }
    // With sourceType 102 the tap logs one event pattern and opens the detail screen with "3". Any
    // other value, including the 100 the shown holders set, takes the else branch. For articleId
    // 57 that branch logs "1_5_57_0_0" and passes "1".
    if (sourceType == 102) {
      NineAppsServiceConnector.getInstance().logEventWithType("10001","4_1_{资讯ID}_0_0".replace("{资讯ID}",String.valueOf(newsItem.articleId)));
      NewsDetailActivity.start(context,newsItem.urlTag,"3");
    }else{
      NineAppsServiceConnector.getInstance().logEventWithType("10001", "1_5_{内容ID}_0_0".replace("{内容ID}", String.valueOf(newsItem.articleId)));
      NewsDetailActivity.start(context, newsItem.urlTag,"1");
    }
    // The detail screen is started before finishing, so it ends up on top; a non-Activity context
    // is left open.
    if (standalone) {
      if (context instanceof Activity) {
        ((Activity) context).finish();
      }
    }
  }
}
