/*
 * Binds one news row on an app detail page with an optional NEWS section title, image, title,
 * publish date and badge. Badge priority here is new, then hot, then exclusive, which differs from
 * the gift holder. The whole item view is clickable and, once a news item has been bound, logs an
 * event and opens NewsDetailActivity by the item's urlTag.
 */
package app.android.gamestoreru.ui.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.android.gamestoreru.R;
import app.android.gamestoreru.bean.AppDetail;
import app.android.gamestoreru.bean.NewsItem;
import app.android.gamestoreru.service.NineAppsServiceConnector;
import app.android.gamestoreru.ui.activity.NewsDetailActivity;
import app.android.gamestoreru.util.DateFormatter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mobile.indiapp.util2.DensityUtils;

public class AppDetailNewsHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.home_big_title_tv)
    TextView mHomeBigTitleTv;
    @BindView(R.id.home_title_tv)
    TextView mHomeTitleTv;
    @BindView(R.id.news_title_tv)
    TextView mNewsTitleTv;
    @BindView(R.id.news_publish_time_tv)
    TextView mNewsPublishTimeTv;
    @BindView(R.id.news_image_iv)
    ImageView mNewsImageIv;
    @BindView(R.id.news_type_tv)
    TextView mNewsTypeTv;
    @BindView(R.id.app_detail_news_item)
    RelativeLayout mAppDetailNewsItem;

    private final Context context;
    /**
     * This is the item's own LayoutParams object, fetched once; bindData changes its topMargin in
     * place.
     */
    private RelativeLayout.LayoutParams itemParams;
    private int topMarginPx;
    private NewsItem newsItem;

    public AppDetailNewsHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(this);
        itemParams = (RelativeLayout.LayoutParams) mAppDetailNewsItem.getLayoutParams();
        topMarginPx = DensityUtils.dip2px(this.context, 5.0F);
    }

    public void bindData(AppDetail appDetail) {
        // A null detail or news item leaves the previous binding unchanged.
        if (appDetail == null || appDetail.newsItem == null) {
            return;
        }
        newsItem = appDetail.newsItem;
        // With the section title shown the row sits flush (top margin 0); without it the row gets
        // a 5dp top margin.
        if (appDetail.isShowTitle) {
            mHomeBigTitleTv.setText(R.string.NEWS);
            mHomeTitleTv.setText(R.string.NEWS);
            itemParams.topMargin = 0;
        } else {
            itemParams.topMargin = topMarginPx;
        }

        mHomeBigTitleTv.setVisibility(appDetail.isShowTitle ? View.VISIBLE : View.GONE);
        mHomeTitleTv.setVisibility(appDetail.isShowTitle ? View.VISIBLE : View.GONE);

        // The placeholder is set before loading, so a reused row does not show the previous image
        // while the new one loads.
        mNewsImageIv.setImageResource(R.drawable.common_img_default);
        Glide.with(context)
                .asBitmap()
                .load(newsItem.image)
                .apply(RequestOptions.placeholderOf(R.drawable.common_img_default).error(R.drawable.common_img_default))
                .into(mNewsImageIv);
        mNewsTitleTv.setText(newsItem.title);
        // The publish time is shown as day-month-year separated by dashes.
        mNewsPublishTimeTv.setText(DateFormatter.formatDate("dd-MM-yyyy", newsItem.publishTime));
        // The badge is made visible up front, so only the final else hides it.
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
            // 默认不显示
            mNewsTypeTv.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {
        if (newsItem != null) {
            // The placeholder becomes "2", giving "10_1_2_0_0" to tell this click apart from the
            // gift click.
            NineAppsServiceConnector.getInstance().logEventWithType("10001",
                    "10_1_{moduleType}_0_0".replace("{moduleType}", "2"));
            NewsDetailActivity.start(context, newsItem.urlTag, "4");
        }
    }
}
