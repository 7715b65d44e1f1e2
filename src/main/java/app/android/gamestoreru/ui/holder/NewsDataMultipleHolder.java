/*
 * Fills a multi-image news entry inside a given parent view and handles taps on it. It is not a
 * RecyclerView holder: the constructor binds the views, registers itself as the parent's click
 * listener and reads the icon corner radius. bind() stores the item, then fills the images, icon,
 * title, game name, date and badge. onClick() uses the stored item to log the tap and open the
 * article, and does nothing before the first non-null bind().
 */
package app.android.gamestoreru.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.android.gamestoreru.R;
import app.android.gamestoreru.bean.NewsItem;
import app.android.gamestoreru.service.NineAppsServiceConnector;
import app.android.gamestoreru.ui.activity.NewsDetailActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import com.bumptech.glide.Glide;

class NewsDataMultipleHolder implements View.OnClickListener {

    @BindView(R.id.news_image_1_iv)
    ImageView mNewsImage1Iv;
    @BindView(R.id.news_image_2_iv)
    ImageView mNewsImage2Iv;
    @BindView(R.id.news_image_3_iv)
    ImageView mNewsImage3Iv;
    @BindView(R.id.news_app_icon_iv)
    ImageView mNewsAppIconIv;
    @BindView(R.id.news_type_tv)
    TextView mNewsTypeTv;
    @BindView(R.id.news_title_tv)
    TextView mNewsTitleTv;
    @BindView(R.id.news_game_name_tv)
    TextView mNewsGameNameTv;
    @BindView(R.id.news_publish_time_tv)
    TextView mNewsPublishTimeTv;

    /**
     * Pixel radius from the app_corner_radius dimension, used for the app icon's rounded corners.
     */
    private int cornerRadius;
    /**
     * Last non-null item passed to bind(), read by onClick().
     */
    private NewsItem newsItem;
    private final Context context;

    NewsDataMultipleHolder(View parent, Context context) {
        this.context = context;
        ButterKnife.bind(this, parent);
        // The whole parent view is the tap target.
        parent.setOnClickListener(this);
        cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.app_corner_radius);
    }

    /**
     * Loads a URL as a center-cropped bitmap, showing common_img_default while it loads.
     */
    private void loadImage(String url, ImageView imageView) {
        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(RequestOptions.placeholderOf(R.drawable.common_img_default).centerCrop())
                .into(imageView);
    }

    /**
     * Chooses the image slots by how many URLs there are; a null list leaves all three slots as
     * they were.
     */
    private void bindImages(NewsItem newsItem) {
        if (newsItem.images != null) {
            int size = newsItem.images.size();
            // Three or more URLs fill the slots in order, and extra URLs are ignored.
            if (size > 2) {
                mNewsImage1Iv.setVisibility(View.VISIBLE);
                mNewsImage2Iv.setVisibility(View.VISIBLE);
                mNewsImage3Iv.setVisibility(View.VISIBLE);

                loadImage(newsItem.images.get(0), mNewsImage1Iv);
                loadImage(newsItem.images.get(1), mNewsImage2Iv);
                loadImage(newsItem.images.get(2), mNewsImage3Iv);
            } else if (size > 1) {
                mNewsImage1Iv.setVisibility(View.VISIBLE);
                mNewsImage2Iv.setVisibility(View.GONE);
                mNewsImage3Iv.setVisibility(View.VISIBLE);

                loadImage(newsItem.images.get(0), mNewsImage1Iv);
                loadImage(newsItem.images.get(1), mNewsImage3Iv);
            } else {

                // With zero or one URL, all three slots show common_img_default and no URL is
                // loaded.
                mNewsImage1Iv.setVisibility(View.VISIBLE);
                mNewsImage1Iv.setImageResource(R.drawable.common_img_default);
                mNewsImage2Iv.setVisibility(View.VISIBLE);
                mNewsImage2Iv.setImageResource(R.drawable.common_img_default);
                mNewsImage3Iv.setVisibility(View.VISIBLE);
                mNewsImage3Iv.setImageResource(R.drawable.common_img_default);
            }
        }
    }

    public void bind(NewsItem newsItem) {
        if (null != newsItem) {
            this.newsItem = newsItem;
            bindImages(newsItem);

            Glide.with(context)
                    .asBitmap()
                    .load(newsItem.appIcon)
                    .apply(RequestOptions.placeholderOf(R.drawable.app_icon_default).transform(new RoundedCorners(cornerRadius)))
                    .into(mNewsAppIconIv);

            mNewsTitleTv.setText(newsItem.title);
            mNewsGameNameTv.setText(newsItem.appName);

            // publishTime is read as milliseconds since the epoch and shown as day-month-year in
            // the default time zone and locale.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            mNewsPublishTimeTv.setText(dateFormat.format(new Date(newsItem.publishTime)));

            // The badge order is new, then hot, then exclusive; with none of those flags set, the
            // badge is hidden.
            mNewsTypeTv.setVisibility(View.VISIBLE);
            if (newsItem.isNew()) {
                mNewsTypeTv.setText(context.getResources().getString(R.string.NEW));
                mNewsTypeTv.setBackgroundResource(R.drawable.ic_new_flag);
            } else if (newsItem.isHot()) {
                mNewsTypeTv.setText(context.getResources().getString(R.string.HOT));
                mNewsTypeTv.setBackgroundResource(R.drawable.ic_hot_flag);
            } else if (newsItem.isExclusive()) {
                mNewsTypeTv.setText(context.getResources().getString(R.string.EXCLUSIVE));
                mNewsTypeTv.setBackgroundResource(R.drawable.ic_exclusive_flag);
            } else {
                mNewsTypeTv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (newsItem != null) {
            // The article id replaces the token in the third tag segment, so id 7 yields
            // 1_5_7_0_0; the detail screen is then opened by urlTag with the fixed argument "1".
            NineAppsServiceConnector.getInstance().logEventWithType("10001", "1_5_{\u5185\u5bb9ID}_0_0".replace("{\u5185\u5bb9ID}", String.valueOf(newsItem.articleId)));
            NewsDetailActivity.start(context, newsItem.urlTag, "1");
        }
    }
}
