/*
 * Shows one exclusive ad: a rounded background and an optional title. When the ad carries an app,
 * it also shows the app's icon, corner badge, name, size, hot tag and a download button tied to a
 * stat key. bindViews runs once from the constructor to cache the child views and the background
 * corner radius, and bind fills them for each ad. Because holders are recycled, bind sets the app
 * views' visibility in both branches, so views from a previous ad do not linger.
 */
package app.android.gamestoreru.ui.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.android.gamestoreru.R;
import app.android.gamestoreru.bean.AppInfo;
import app.android.gamestoreru.bean.ExclusiveAd;
import app.android.gamestoreru.ui.widget.DownloadButton;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class ExclusiveSingleHolder extends BaseViewHolder implements View.OnClickListener {

    private TextView titleText;
    private ImageView background;
    private View hotTag;

    private TextView sizeText;
    private ImageView icon;
    private ImageView logo;
    private TextView nameText;
    private DownloadButton downloadButton;

    private Context context;

    /**
     * Background corner radius in pixels, read once from the 2dp dimension.
     */
    private int cornerRadius;

    private ExclusiveAd ad;
    private int spanCount;
    /**
     * One-based position: a display position of 0 is stored as 1.
     */
    private int displayPosition;

    public ExclusiveSingleHolder(Context context, View itemView) {
        super(itemView);
        bindViews(context);
    }

    private void bindViews(Context context) {
        this.context = context;
        titleText = (TextView) itemView.findViewById(R.id.title);
        background = (ImageView) itemView.findViewById(R.id.exclusive_single_bg);
        hotTag = itemView.findViewById(R.id.hot_tag);

        sizeText = (TextView) itemView.findViewById(R.id.exclusive_single_size_view);
        icon = (ImageView) itemView.findViewById(R.id.exclusive_single_icon_view);
        logo = (ImageView) itemView.findViewById(R.id.app_icon_logo);
        nameText = (TextView) itemView.findViewById(R.id.exclusive_single_name_view);

        downloadButton = (DownloadButton) itemView.findViewById(R.id.exclusive_single_download_view);

        cornerRadius = context.getResources().getDimensionPixelOffset(R.dimen.dimen_2dp);
    }

    /**
     * A null ad hides the item and leaves the stored ad, span count and position from the previous
     * bind.
     */
    public void bind(int spanCount, ExclusiveAd ad, int displayPos) {
        if (ad == null) {
            itemView.setVisibility(View.GONE);
            return;
        } else {
            itemView.setVisibility(View.VISIBLE);
        }
        this.spanCount = spanCount;
        this.displayPosition = displayPos + 1;
        this.ad = ad;
        Glide.with(context).asBitmap().load(this.ad.backgroundImgUrl)
                .apply(RequestOptions.placeholderOf(R.drawable.common_img_default)
                        .transform(new RoundedCorners(cornerRadius)))
                .into(background);

        // An empty title hides the title view.
        if (!TextUtils.isEmpty(ad.title)) {
            titleText.setText(ad.title);
            titleText.setVisibility(View.VISIBLE);
        } else {
            titleText.setVisibility(View.GONE);
        }

        AppInfo appInfo = this.ad.app;

        if (appInfo != null) {
            // The icon uses its own corner radius dimension, read on every bind, separate from the
            // background radius cached in bindViews.
            Glide.with(context).asBitmap().load(appInfo.icon)
                    .apply(RequestOptions.placeholderOf(R.drawable.app_icon_default)
                            .transform(new RoundedCorners(context.getResources()
                                    .getDimensionPixelOffset(R.dimen.app_corner_radius)))).into(icon);

            // The app info draws its lower-right badge into logo through the given Glide request
            // manager.
            appInfo.setRightDown(Glide.with(context), logo);

            nameText.setText(appInfo.title);
            sizeText.setText(appInfo.size);
            // This key uses ad.id, whereas the group holder prefers specialId: id 7 gives
            // 6_1_7_0_0. The button also gets event type 10003.
            downloadButton.bind(appInfo, "6_1_{id}_0_0".replace("{id}", String.valueOf(ad.id)), "10003");

            downloadButton.setVisibility(View.VISIBLE);
            icon.setVisibility(View.VISIBLE);
            nameText.setVisibility(View.VISIBLE);
            sizeText.setVisibility(View.VISIBLE);
            // Only a tag of 1 shows the hot badge; any other value hides it.
            if (appInfo.tag == 1) {
                hotTag.setVisibility(View.VISIBLE);
            } else {
                hotTag.setVisibility(View.GONE);
            }
        } else {
            // Without an app, the icon, name and logo keep their space (INVISIBLE), while the
            // button, size and hot badge collapse (GONE).
            downloadButton.setVisibility(View.GONE);
            hotTag.setVisibility(View.GONE);
            nameText.setVisibility(View.INVISIBLE);
            sizeText.setVisibility(View.GONE);
            icon.setVisibility(View.INVISIBLE);
            logo.setVisibility(View.INVISIBLE);
            // Any click listener on the item view is cleared when the ad has no app.
            itemView.setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View v) {

    }

}
