/*
 * Binds a BannerGroup into a two-slot row and turns taps into a logged route open. The constructor
 * looks up the six child views once. bind then loads each banner's picture with Glide, sets its
 * title, and stores the Banner as the slot's tag with this holder as the click listener. onClick
 * reads that tag back, drops taps that come too soon after the last accepted one, logs an event
 * carrying the banner id and opens the banner's newVersionContent through Router.
 */
package app.android.gamestoreru.ui.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.android.gamestoreru.R;
import app.android.gamestoreru.bean.Banner;
import app.android.gamestoreru.bean.BannerGroup;
import app.android.gamestoreru.service.NineAppsServiceConnector;

import com.mobile.indiapp.route.Router;

import java.util.List;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Shows the first two banners of a group side by side. Each one opens its route on tap.
 */
public class HomeBannerGroupHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

  private ImageView icon1;

  private TextView title1;

  private ImageView icon2;

  private TextView title2;

  private View banner1Layout;

  private View banner2Layout;

  private View itemView;

  /**
   * The context that Glide loads with and that Router opens from.
   */
  private Context context;

  /**
   * Time of the last accepted click in milliseconds. It starts at 0, so the first click is always
   * accepted.
   */
  private long lastClickTime;

  public HomeBannerGroupHolder(Context context, View itemView) {
    super(itemView);
    initialize(context, itemView);
  }

  private void initialize(Context context, View itemView) {
    this.itemView = itemView;
    this.context = context;
    findViews(itemView);
  }

  private void findViews(View itemView) {
    banner1Layout = itemView.findViewById(R.id.banner_group_1);
    icon1 = (ImageView) itemView.findViewById(R.id.icon1);
    title1 = (TextView) itemView.findViewById(R.id.title1);
    banner2Layout = itemView.findViewById(R.id.banner_group_2);
    icon2 = (ImageView) itemView.findViewById(R.id.icon2);
    title2 = (TextView) itemView.findViewById(R.id.title2);
  }

  /**
   * Ignores clicks within 200 ms of the last accepted click. Rejected clicks do not reset the
   * timer. For example, taps at t, t+150 and t+250 are accepted, rejected and accepted.
   */
  private boolean isClickTooFrequent() {
    if (System.currentTimeMillis() - lastClickTime < 200) {
      return true;
    }
    lastClickTime = System.currentTimeMillis();
    return false;
  }

  public void bind(BannerGroup bannerGroup) {
    // bannerGroup and its banner list must not be null. With fewer than two banners nothing is
    // rebound, and extra banners are ignored.
    if (bannerGroup.banners.size() >= 2) {
      List<Banner> banners = bannerGroup.banners;

      Banner bannerOne = banners.get(0);
      if (bannerOne != null) {
        // Glide shows the placeholder until the picture arrives. Calling into() again on the same
        // ImageView supersedes the request from an earlier bind of this recycled holder.
        Glide.with(context).asBitmap().load(bannerOne.picture)
            .apply(RequestOptions.placeholderOf(R.mipmap.ic_home_banner_group_icon_1)).into(icon1);
        if (title1 != null) {
          title1.setText(bannerOne.title);
        }
        if (banner1Layout != null) {
          // The tag carries the banner to onClick.
          banner1Layout.setTag(bannerOne);
          banner1Layout.setOnClickListener(this);
        }
      }
      Banner bannerTwo = banners.get(1);
      if (bannerTwo != null) {
        // The second slot has its own placeholder image.
        Glide.with(context).asBitmap().load(bannerTwo.picture)
            .apply(RequestOptions.placeholderOf(R.mipmap.ic_home_banner_group_icon_2)).into(icon2);
        if (title2 != null) {
          title2.setText(bannerTwo.title);
        }
        if (banner2Layout != null) {
          banner2Layout.setTag(bannerTwo);
          banner2Layout.setOnClickListener(this);
        }
      }
    }
  }

  @Override
  public void onClick(View v) {
    if (isClickTooFrequent()) {
      return;
    }

    // Only banners with newVersionContent react. The event is logged before the route opens.
    Banner banner = (Banner) v.getTag();
    if (banner != null && banner.newVersionContent != null) {
      // The banner id replaces the placeholder in the log string, so id 42 turns the template into
      // 1_3_42_0_0.
      NineAppsServiceConnector.getInstance().logEventWithType("10001",
          "1_3_{bannerID}_0_0".replace("{bannerID}", String.valueOf(banner.id)));
      Router.open(context, banner.newVersionContent);
    }
  }

}
