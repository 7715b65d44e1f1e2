/*
 * Shows one banner image and, on a tap, opens the banner's link while logging a stat key chosen by
 * the holder's type. The constructor fixes the type. bind stores the banner and its list position,
 * which onClick reads later, and sets the click listener only then, so the image has no listener
 * before the first bind. Binding the same banner object again is skipped and keeps the old
 * position.
 */
package app.android.gamestoreru.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.android.gamestoreru.R;
import app.android.gamestoreru.bean.Banner;
import app.android.gamestoreru.service.NineAppsServiceConnector;
import com.mobile.indiapp.route.Router;
import com.mobile.indiapp.util2.SystemUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class SingleBannerHolder extends BaseViewHolder implements View.OnClickListener {

    private ImageView bannerImage;
    private Banner banner;
    private Context context;
    /**
     * The constructor always overwrites this default; it picks both the key format and the click
     * branch.
     */
    private int bannerType = 1;
    private int position;
    private int moduleId;

    public SingleBannerHolder(Context context, View view, int type) {
        super(view);
        init(context, type);
    }

    /**
     * Same key as the pair holder's entry click, but with slot 5: id 42, type 5 gives
     * 115_42_5_5_0.
     */
    private void reportEntryClick(long id, int type) {
        // 115_{入口ID}_{位置}_{资源模块}_0
        String key = "115_{\u5165\u53e3ID}_{\u4f4d\u7f6e}_{\u8d44\u6e90\u6a21\u5757}_0";
        key = key.replace("{\u5165\u53e3ID}", String.valueOf(id));
        key = key.replace("{\u4f4d\u7f6e}", "5");
        key = key.replace("{\u8d44\u6e90\u6a21\u5757}", String.valueOf(type));
        NineAppsServiceConnector.getInstance().logEventWithType("10001", key);
    }

    private void init(Context context, int type) {
        bannerImage = (ImageView) itemView.findViewById(R.id.imageView);
        bannerType = type;
        this.context = context;
    }


    private void reportPosition(String key, int position) {
        if (key != null) {
            key = key.replace("{position}", String.valueOf(position));
            NineAppsServiceConnector.getInstance().logEventWithType("10001", key);
        }
    }

    /**
     * Type 1 puts a fixed 9 in the third slot and leaves {position} unfilled: id 7, specialId 0
     * gives 55_7_0_9_{position}. Types 2 and 3 put position in the module slot. Other types return
     * null.
     */
    private String buildStatKey(Banner banner, int position) {
        String key = null;
        if (bannerType == 1) {
            key = "55_f2_f3_f4_{position}".replace("f2", String.valueOf(banner.id))
                    .replace("f3", String.valueOf(banner.specialId))
                    .replace("f4", "9");

        } else if (bannerType == 2) {
            key = "6_4_2_{moduleOrderIndex}_{position}".replace("{moduleOrderIndex}", String.valueOf(position));
        } else if (bannerType == 3) {
            key = "6_5_2_{moduleOrderIndex}_{position}".replace("{moduleOrderIndex}", String.valueOf(position));
        }
        return key;
    }

    public void bind(Banner banner, int position) {
        // The identity check skips a rebind of the same object even when its position has changed.
        if (banner != null && this.banner != banner) {
            this.banner = banner;
            this.position = position;
            Glide.with(context).asBitmap().load(banner.picture)
                    .apply(RequestOptions.placeholderOf(R.drawable.common_img_default)).into(bannerImage);
            bannerImage.setOnClickListener(this);

        }

    }


    @Override
    public void onClick(View v) {
        // A null banner or link makes the tap do nothing.
        if (banner != null && banner.newVersionContent != null) {
            if (10 == bannerType) {
                String key = "124_1_4_0_{BannerID}";
                key = key.replace("{BannerID}", String.valueOf(banner.id));
                Router.openWithLog(context, banner.newVersionContent, key);
                NineAppsServiceConnector.getInstance().logEventWithType("10001", key);
            } else if (11 == bannerType) {

                String key = "124_2_5_0_{BannerID}";
                key = key.replace("{BannerID}", String.valueOf(banner.id));
                Router.openWithLog(context, banner.newVersionContent, key);
                NineAppsServiceConnector.getInstance().logEventWithType("10001", key);
            } else if (12 == bannerType) {

                // Type 12 fills its first placeholder with moduleId and its second with 0 before
                // routing and logging.
                String key = "124_5_2_{\u6a21\u5757ID}_{\u4e3b\u9898ID}";
                key = key.replace("{\u6a21\u5757ID}", String.valueOf(moduleId));
                key = key.replace("{\u4e3b\u9898ID}", String.valueOf(0));
                Router.openWithLog(context, banner.newVersionContent, key);
                NineAppsServiceConnector.getInstance().logEventWithType("10001", key);
            } else if (SystemUtils.isAppDetailLink(banner.newVersionContent)) {
                // The list position is made 1-based for both slots: position 2 with type 2 gives
                // 6_4_2_3_{position}, and reportPosition logs 6_4_2_3_3.
                String key = buildStatKey(banner, position + 1);
                reportPosition(key, position + 1);

                // The router gets the filled key only for app detail URIs; otherwise it gets the
                // key with {position} still in it.
                if (key != null && SystemUtils.isAppDetailUri(banner.newVersionContent)) {
                    key = key.replace("{position}", String.valueOf(position + 1));
                }
                Router.openWithLog(context, banner.newVersionContent, key);
            } else {
                Router.open(context, banner.newVersionContent);
                reportEntryClick(banner.id, bannerType);
            }

        }
    }
}
