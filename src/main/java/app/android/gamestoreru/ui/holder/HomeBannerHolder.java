/*
 * Binds the home page's scrolling banner strip and the notice bar beneath it. bind hands the
 * banner list to BannerView and, when a notice is present, shows its count and message. Tapping
 * the notice bar logs a fixed event and opens the gift route.
 */
package app.android.gamestoreru.ui.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.android.gamestoreru.App;
import app.android.gamestoreru.R;
import app.android.gamestoreru.bean.Banner;
import app.android.gamestoreru.bean.HomeNotice;
import app.android.gamestoreru.service.NineAppsServiceConnector;
import app.android.gamestoreru.ui.widget.banner.BannerView;
import app.android.gamestoreru.util.ListUtil;
import com.mobile.indiapp.route.RouteUrls;
import com.mobile.indiapp.route.Router;
import com.mobile.indiapp.util2.DensityUtils;

import java.util.List;

/**
 * 轮播图
 */
public class HomeBannerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    //首页滚动广告条
    private BannerView banner;
    private TextView noticeText;
    private TextView noticeNumText;
    private RelativeLayout noticeLayout;
    private Context context;
    /**
     * 48dp converted to pixels once with the application context, then used as the bottom padding
     * of the banner's page indicator.
     */
    private int bottomOffset;

    public HomeBannerHolder(View rootView, Context context) {
        super(rootView);

        banner = (BannerView) rootView.findViewById(R.id.home_banner);
        noticeText = (TextView) rootView.findViewById(R.id.home_notice_tv);
        noticeNumText = (TextView) rootView.findViewById(R.id.home_num_tv);
        noticeLayout = (RelativeLayout) rootView.findViewById(R.id.home_notice_layout);
        this.context = context;

        noticeLayout.setOnClickListener(this);
        bottomOffset = DensityUtils.dip2px(App.getAppContext(), 48.0F);
    }

    public void bind(List<Banner> banners, HomeNotice homeNotice) {
        // With an empty or null banner list nothing changes, including the notice bar, so a notice
        // is shown only alongside banners.
        if (!ListUtil.isEmpty(banners)) {
            banner.setFocusable(true);
            banner.setVisibility(View.VISIBLE);
            banner.setIndicatorPadding(0, 0, 0, bottomOffset);
            banner.setBanners(banners, context);
            if (homeNotice != null) {
                noticeNumText.setText(String.valueOf(homeNotice.number));
                noticeText.setText(homeNotice.msg);
                noticeLayout.setVisibility(View.VISIBLE);
            } else {
                noticeLayout.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Event type 10001 with the fixed key 1_2_0_0_0 is logged before navigating.
        NineAppsServiceConnector.getInstance().logEventWithType("10001", "1_2_0_0_0");
        Router.open(App.getAppContext(), RouteUrls.GIFT_URL);
    }
}
