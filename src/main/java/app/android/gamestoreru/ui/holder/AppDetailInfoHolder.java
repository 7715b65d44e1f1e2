/*
 * Fills the header of an app detail page with the rounded icon, name, short description, formatted
 * size, download count, rating as both text and stars, and the download button. The button is
 * bound with a statistics path built from the app id. Tapping "more" logs an event and opens
 * AppDescActivity with the full detail text. Nothing happens on that tap until an app has been
 * bound.
 */
package app.android.gamestoreru.ui.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import app.android.gamestoreru.R;
import app.android.gamestoreru.bean.AppInfo;
import app.android.gamestoreru.service.NineAppsServiceConnector;
import app.android.gamestoreru.ui.activity.AppDescActivity;
import app.android.gamestoreru.ui.widget.DownloadButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.mobile.indiapp.util2.DensityUtils;

import java.util.HashMap;

public class AppDetailInfoHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.app_detail_icon_iv)
    ImageView mAppDetailIconIv;
    @BindView(R.id.app_detail_name_tv)
    TextView mAppDetailNameTv;
    @BindView(R.id.app_detail_size_tv)
    TextView mAppDetailSizeTv;
    @BindView(R.id.app_detail_download_num_tv)
    TextView mAppDetailDownloadNumTv;
    @BindView(R.id.app_ratingbar)
    RatingBar mAppRatingbar;
    @BindView(R.id.app_download)
    DownloadButton mAppDownload;
    @BindView(R.id.app_rate)
    TextView mAppRate;
    @BindView(R.id.app_detail_app_desc)
    TextView mAppDetailAppDesc;
    @BindView(R.id.app_detail_top_bg)
    View mAppDetailTopBg;

    private Context context;
    private AppInfo appInfo;
    private int cornerRadius;

    public AppDetailInfoHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);
        // The 8dp corner radius and 14dp side padding are turned into pixels once here rather than
        // on every bind.
        cornerRadius = DensityUtils.dip2px(this.context, 8.0F);
        int padding = DensityUtils.dip2px(this.context, 14.0F);
        mAppDownload.setContentPadding(padding, 0, padding, 0);
    }

    public void bindData(AppInfo appInfo) {
        // A null app leaves the previous binding on screen.
        if (appInfo == null) {
            return;
        }
        this.appInfo = appInfo;
        Glide.with(context)
                .asBitmap()
                .load(appInfo.iconUrl)
                .apply(RequestOptions.placeholderOf(R.drawable.app_icon_default).transform(
                        new RoundedCorners(cornerRadius)))
                .into(mAppDetailIconIv);

        mAppDetailNameTv.setText(appInfo.title);
        // The description is hidden when aWordDetail is null or empty, but its text is still set
        // through the app_desc format string.
        mAppDetailAppDesc.setVisibility(TextUtils.isEmpty(appInfo.aWordDetail)?View.GONE:View.VISIBLE);
        mAppDetailAppDesc.setText(context.getString(R.string.app_desc, appInfo.aWordDetail));
        // formatFileSize turns the byte count into a short human-readable size string for the
        // current locale.
        mAppDetailSizeTv.setText(Formatter.formatFileSize(context, appInfo.fileSize));
        mAppDetailDownloadNumTv.setText(String.valueOf(appInfo.downloadTotal));

        mAppRate.setText(String.valueOf(appInfo.rate));

        mAppRatingbar.setRating(appInfo.rate);
        // The download button gets a one-entry map page=detail. The path for app id 42 becomes
        // "10_3_42_0_0", and it is sent with type "10003".
        HashMap<String, String> params = new HashMap<String, String>(1);
        params.put("page", "detail");
        final String path = "10_3_{gameId}_0_0".replace("{gameId}", String.valueOf(appInfo.id));
        mAppDownload.bind(appInfo, path, "10003", params);
    }

    public void setTopBgColor(int color) {
        // Checked for null because the holder can still be called after unbind has cleared the
        // field.
        if (mAppDetailTopBg != null) {
            mAppDetailTopBg.setBackgroundColor(color);
        }
    }

    @OnClick(R.id.app_detail_desc_more)
    void onInfoDetailClick() {
        // Both checks stop a tap before any bind, or after the context is gone, from logging or
        // starting an activity.
        if (context != null && appInfo != null) {
            NineAppsServiceConnector.getInstance().logEventWithType("10001",
                    "10_4_{gameId}_0_0".replace("{gameId}", String.valueOf(appInfo.id)));
            AppDescActivity.start(context, appInfo.detail);
        }
    }

}
