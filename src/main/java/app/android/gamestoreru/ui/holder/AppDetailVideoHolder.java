/*
 * Shows the video entry of an app detail page and opens the video detail screen when tapped; the
 * video itself is bound by the inherited bind method. bindDetail shows or hides the two title
 * views together and moves the item's top margin to match. With titles shown the margin is 0,
 * otherwise 5dp. A click logs an event and then starts VideoDetailActivity with the inherited
 * video's giftVideoId. While that video is null, a click does nothing.
 */
package app.android.gamestoreru.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.android.gamestoreru.R;
import app.android.gamestoreru.bean.AppDetail;
import app.android.gamestoreru.service.NineAppsServiceConnector;
import app.android.gamestoreru.ui.activity.VideoDetailActivity;

import butterknife.BindView;

import com.mobile.indiapp.util2.DensityUtils;

/**
 * App详情页视频Item
 */
public class AppDetailVideoHolder extends VideoDetailHolder implements View.OnClickListener {

    @BindView(R.id.home_big_title_tv)
    TextView mHomeBigTitleTv;
    @BindView(R.id.home_title_tv)
    TextView mHomeTitleTv;
    @BindView(R.id.app_detail_video_item)
    RelativeLayout mAppDetailVideoItem;

    private RelativeLayout.LayoutParams itemLayoutParams;
    private int defaultTopMargin;

    public AppDetailVideoHolder(View view, Context context) {
        super(view, context);
        view.setOnClickListener(this);
        // The view fields must already be filled when super() returns. Later margin changes are
        // written into this same params object in place.
        itemLayoutParams = (RelativeLayout.LayoutParams) mAppDetailVideoItem.getLayoutParams();
        defaultTopMargin = DensityUtils.dip2px(this.context, 5f);
    }

    public void bindDetail(AppDetail appDetail) {
        if (null != appDetail) {
            if (appDetail.isShowTitle) {
                mHomeBigTitleTv.setText(R.string.VIDEO);
                mHomeTitleTv.setText(R.string.VIDEO);
                // Titles sit on top, so the item needs no gap; without titles it gets
                // defaultTopMargin, which is 5dp in pixels.
                itemLayoutParams.topMargin = 0;
            } else {
                itemLayoutParams.topMargin = defaultTopMargin;
            }

            mHomeBigTitleTv.setVisibility(appDetail.isShowTitle ? View.VISIBLE : View.GONE);
            mHomeTitleTv.setVisibility(appDetail.isShowTitle ? View.VISIBLE : View.GONE);

            // A null appDetail skips everything here, including this bind, so the views keep
            // whatever they showed last.
            bind(appDetail.videoItem);
        }
    }

    @Override
    public void onClick(View v) {
        if (null != video) {
            // With moduleType replaced by "3", the logged value is "10_1_3_0_0".
            NineAppsServiceConnector.getInstance().logEventWithType(
                "10001", "10_1_{moduleType}_0_0"
                    .replace("{moduleType}", "3")
            );

            VideoDetailActivity.start(context, video.giftVideoId, "4");
        }
    }
}
