/*
 * Fills one row of two banners: it loads each banner's picture and title, tags the clickable
 * banner view with its Banner, and on a tap opens the banner's link while logging a stat key. The
 * row view may be a ViewStub; its child views are looked up only once bind inflates it, so no
 * click listener exists before the first bind. The type given at construction picks both the stat
 * key format and the click branch, and moduleOrder from the last bind supplies the key's module
 * position.
 */
package app.android.gamestoreru.ui.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import app.android.gamestoreru.R;
import app.android.gamestoreru.bean.Banner;
import app.android.gamestoreru.service.NineAppsServiceConnector;
import com.mobile.indiapp.route.Router;
import com.mobile.indiapp.util2.SystemUtils;

import java.util.List;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class BannerPairHolder implements View.OnClickListener {

    private TextView leftTitle;
    private ImageView leftBackground;
    private View leftBanner;

    private ImageView rightBackground;
    private TextView rightTitle;
    private View rightBanner;

    private View rowView;

    private Context context;
    /**
     * Time of the last accepted click in milliseconds; isFastClick reads and updates it.
     */
    private long lastClickTime;
    private int type;
    /**
     * Module index from the last bind; onClick adds 1 to it before building the stat key.
     */
    private int moduleOrder;

    public BannerPairHolder(Context context, View view, int type) {
        init(context, view, type);
    }

    /**
     * Type 1 fills every slot: id 7, specialId 0, position 3 gives 55_7_0_10_3. Types 2 and 3 put
     * position in the module slot and leave {position} for reportPosition, so type 2 with position
     * 3 gives 6_4_2_3_{position}. Any other type returns null.
     */
    private String buildStatKey(Banner banner, int position) {
        String key = null;
        if (type == 1) {
            key = "55_f2_f3_f4_{position}".replace("f2", String.valueOf(banner.id))
                    .replace("f3", String.valueOf(banner.specialId))
                    .replace("f4", "10")
                    .replace("{position}", String.valueOf(position));

        } else if (type == 2) {
            key = "6_4_2_{moduleOrderIndex}_{position}".replace("{moduleOrderIndex}", String.valueOf(position));
        } else if (type == 3) {
            key = "6_5_2_{moduleOrderIndex}_{position}".replace("{moduleOrderIndex}", String.valueOf(position));
        }
        return key;
    }

    /**
     * Fills the key's three braced placeholders in order with the banner id, the fixed slot 4 and
     * the type, then logs it under event type 10001. Example: id 42, type 5 gives 115_42_4_5_0.
     */
    private void reportEntryClick(long id, int type) {
        // 115 入口ID 入口位置 资源模块 动态参数1
        //115_{入口ID}_{位置}_{资源模块}_0
        String key = "115_{\u5165\u53e3ID}_{\u4f4d\u7f6e}_{\u8d44\u6e90\u6a21\u5757}_0";
        key = key.replace("{\u5165\u53e3ID}", String.valueOf(id));
        key = key.replace("{\u4f4d\u7f6e}", "4");
        key = key.replace("{\u8d44\u6e90\u6a21\u5757}", String.valueOf(type));
        NineAppsServiceConnector.getInstance().logEventWithType("10001", key);
    }

    private void init(Context context, View view, int type) {
        this.type = type;
        this.rowView = view;
        this.context = context;
        // a ViewStub is inflated and bound on the first bind()
        if (!(view instanceof ViewStub)) {
            bindViews(view);
        }
    }

    /**
     * Caches both banners' background, title and clickable container views; it runs once, either
     * from init or right after inflation.
     */
    private void bindViews(View view) {

        if (view != null) {
            this.leftBackground = (ImageView) view.findViewById(R.id.background1);
            this.leftTitle = (TextView) view.findViewById(R.id.title1);
            this.leftBanner = view.findViewById(R.id.banner1);
            this.rightBackground = (ImageView) view.findViewById(R.id.background2);
            this.rightTitle = (TextView) view.findViewById(R.id.title2);
            this.rightBanner = view.findViewById(R.id.banner2);
        }
    }


    /**
     * A null key, as buildStatKey returns for other types, logs nothing; otherwise any {position}
     * still in the key is filled before logging.
     */
    private void reportPosition(String key, int position) {
        if (key != null) {
            key = key.replace("{position}", String.valueOf(position));
            NineAppsServiceConnector.getInstance().logEventWithType("10001", key);
        }
    }

    /**
     * A click within 200 ms of the last accepted one counts as fast and does not move
     * lastClickTime, so a burst is timed from its first click.
     */
    private boolean isFastClick() {
        boolean isFast = false;
        if ((System.currentTimeMillis() - lastClickTime) < 200) {
            isFast = true;
        } else {
            lastClickTime = System.currentTimeMillis();
        }
        return isFast;
    }


    /**
     * A ViewStub that has not been inflated yet is hidden without being inflated.
     */
    public void hide() {
        if (rowView != null) {
            rowView.setVisibility(View.GONE);
        }
    }

    /**
     * Needs at least two banners; a null or shorter list leaves the row as it was, neither shown
     * nor hidden. Positions are 1-based across the whole group, so page 1 gives the left banner 3
     * and the right banner 4. They are written into the Banner objects, and onClick reads them
     * back from the tag.
     */
    public void bind(List<Banner> banners, int page, int moduleIndex) {
        if (banners != null && banners.size() >= 2) {
            if (rowView instanceof ViewStub) {
                // Inflation replaces rowView with the inflated layout, so later binds skip this
                // step and reuse the same views.
                rowView = ((ViewStub) rowView).inflate();
                bindViews(rowView);
            }
            rowView.setVisibility(View.VISIBLE);
            moduleOrder = moduleIndex;
            int index = 0;
            Banner banner = banners.get(index++);
            if (banner != null) {
                banner.position = page * 2 + 1;
                Glide.with(context).asBitmap().load(banner.picture)
                        .apply(RequestOptions.placeholderOf(R.color.color_e616da93)).into(leftBackground);
                if (leftTitle != null) {
                    leftTitle.setText(banner.title);
                }
                if (leftBanner != null) {
                    leftBanner.setOnClickListener(this);
                    leftBanner.setTag(banner);
                }
            }
            banner = banners.get(index++);
            if (banner != null) {
                banner.position = page * 2 + 2;
                Glide.with(context).asBitmap().load(banner.picture)
                        .apply(RequestOptions.placeholderOf(R.color.color_e61ab3ff)).into(rightBackground);
                if (rightTitle != null) {
                    rightTitle.setText(banner.title);
                }
                if (rightBanner != null) {
                    rightBanner.setOnClickListener(this);
                    rightBanner.setTag(banner);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that come within 200 ms of the last accepted one are dropped.
        if (isFastClick()) {
            return;
        }
        Banner banner = (Banner) v.getTag();

        if (banner != null && banner.newVersionContent != null) {
            // Types 10 and 11 build a fixed 124 key from the banner id, pass it to the router and
            // also log it directly.
            if (10 == type) {
                String key = "124_1_5_0_{BannerID}";
                key = key.replace("{BannerID}", String.valueOf(banner.id));
                Router.openWithLog(context, banner.newVersionContent, key);
                NineAppsServiceConnector.getInstance().logEventWithType("10001", key);
            } else if (11 == type) {
                String key = "124_2_6_0_{BannerID}";
                key = key.replace("{BannerID}", String.valueOf(banner.id));
                Router.openWithLog(context, banner.newVersionContent, key);
                NineAppsServiceConnector.getInstance().logEventWithType("10001", key);
            } else if (SystemUtils.isAppDetailLink(banner.newVersionContent)) {
                // moduleOrder is made 1-based here, so 0 becomes module slot 1. reportPosition
                // logs a copy with the position filled in. The router gets the filled key only
                // when the link is also an app detail URI; otherwise it gets the key with
                // {position} still in it.
                String key = buildStatKey(banner, moduleOrder + 1);
                reportPosition(key, banner.position);

                if (key != null && SystemUtils.isAppDetailUri(banner.newVersionContent)) {
                    key = key.replace("{position}", String.valueOf(banner.position));
                }
                Router.openWithLog(context, banner.newVersionContent, key);
            } else {
                Router.open(context, banner.newVersionContent);
                reportEntryClick(banner.id, type);
            }

        }

    }

}
