/*
 * Binds a row of four apps into one list item. The first three go into compact slots with an icon,
 * name, corner badge and download button, and the fourth goes into a detailed card that also shows
 * rank, download count, size and rating. The constructor calls initViews once to resolve every
 * view and to re-centre the detailed icon. After that, bind can be called on each recycle. bind
 * needs at least four apps, uses only the first four, and draws each icon through loadIcon with
 * Glide's rounded-corner transform.
 */
package app.android.gamestoreru.ui.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.android.gamestoreru.R;
import app.android.gamestoreru.bean.AppInfo;
import app.android.gamestoreru.ui.widget.DownloadButton;

import java.util.ArrayList;
import java.util.List;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * List style app info holder.
 */
public class AppListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Copy of the list from the latest bind that passed the size check; it is cleared and refilled
     * on each such bind, so it never mixes entries from two binds.
     */
    private List<AppInfo> appList = new ArrayList<>();

    /**
     * Views of the first compact slot: icon, two corner badge images, name and download button;
     * slots two and three repeat the same set.
     */
    private ImageView app1Icon;
    private TextView app1Name;
    private DownloadButton app1Download;
    private ImageView app1IconRightDown;
    private ImageView app1IconLeftUp;

    private ImageView app2Icon;
    private TextView app2Name;
    private DownloadButton app2Download;
    private ImageView app2IconRightDown;
    private ImageView app2IconLeftUp;

    private ImageView app3Icon;
    private TextView app3Name;
    private DownloadButton app3Download;
    private ImageView app3IconRightDown;
    private ImageView app3IconLeftUp;

    /**
     * Views of the fourth, detailed entry, which adds rank, download count, size, numeric score
     * and a rating bar to the compact set.
     */
    private View app4Layout;
    private RelativeLayout appIconLayout;
    private ImageView appIcon;
    private TextView appName;
    private DownloadButton appDownload;
    private TextView appRank;
    private TextView appDownloadNum;
    private TextView appSize;
    private TextView appRate;
    private RatingBar appRatingBar;
    private ImageView appIconRightDown;
    private ImageView appIconLeftUp;

    /**
     * Kept from the constructor so loadIcon and bind can start Glide requests after construction.
     */
    private Context context;
    /**
     * Icon corner radius in whole pixels, read once in initViews and passed to every
     * RoundedCorners transform.
     */
    private int cornerRadius;

    public AppListHolder(Context context, View view) {
        super(view);
        initViews(context);
    }

    /**
     * Every findViewById runs against itemView, so the inflated layout must contain all of these
     * ids for the casts and later calls to work.
     */
    private void initViews(Context context) {
        this.context = context;
        // getDimensionPixelOffset converts the dimension to pixels and truncates to an int, which
        // is the type RoundedCorners accepts.
        cornerRadius = context.getResources().getDimensionPixelOffset(R.dimen.app_corner_radius);
        app1Icon = (ImageView) itemView.findViewById(R.id.app1_icon);
        app1IconRightDown = (ImageView) itemView.findViewById(R.id.app1_icon_right_down);
        app1IconLeftUp = (ImageView) itemView.findViewById(R.id.app1_icon_left_up);
        app1Name = (TextView) itemView.findViewById(R.id.app1_name);
        app1Download = (DownloadButton) itemView.findViewById(R.id.app1_download);

        app2Icon = (ImageView) itemView.findViewById(R.id.app2_icon);
        app2IconRightDown = (ImageView) itemView.findViewById(R.id.app2_icon_right_down);
        app2IconLeftUp = (ImageView) itemView.findViewById(R.id.app2_icon_left_up);
        app2Name = (TextView) itemView.findViewById(R.id.app2_name);
        app2Download = (DownloadButton) itemView.findViewById(R.id.app2_download);

        app3Icon = (ImageView) itemView.findViewById(R.id.app3_icon);
        app3IconRightDown = (ImageView) itemView.findViewById(R.id.app3_icon_right_down);
        app3IconLeftUp = (ImageView) itemView.findViewById(R.id.app3_icon_left_up);
        app3Name = (TextView) itemView.findViewById(R.id.app3_name);
        app3Download = (DownloadButton) itemView.findViewById(R.id.app3_download);

        app4Layout = itemView.findViewById(R.id.app4_layout);
        appIconLayout = (RelativeLayout) itemView.findViewById(R.id.app_icon_layout);
        appIcon = (ImageView) itemView.findViewById(R.id.app_icon);
        appIconRightDown = (ImageView) itemView.findViewById(R.id.app_icon_right_down);
        appIconLeftUp = (ImageView) itemView.findViewById(R.id.app_icon_left_up);
        appName = (TextView) itemView.findViewById(R.id.app_name);
        appDownload = (DownloadButton) itemView.findViewById(R.id.app_download);
        appRank = (TextView) itemView.findViewById(R.id.app_rank);
        appDownloadNum = (TextView) itemView.findViewById(R.id.app_download_num);
        appSize = (TextView) itemView.findViewById(R.id.app_size);
        appRate = (TextView) itemView.findViewById(R.id.app_rate);
        appRatingBar = (RatingBar) itemView.findViewById(R.id.app_ratingbar);

        // Removes the icon layout's margins and centres it vertically in its RelativeLayout
        // parent. Passing the edited params back through setLayoutParams makes the new rule take
        // effect. If the layout has no params yet, the step is skipped.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) appIconLayout.getLayoutParams();
        if (lp != null) {
            lp.setMargins(0, 0, 0, 0);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            appIconLayout.setLayoutParams(lp);
        }
    }

    /**
     * Loads app icon to the specific image view with default icon.
     * 
     * @param iconView
     *            Icon image view of the app
     * @param appInfo
     *            App under binding
     * @param defaultIcon
     *            Local default icon
     */
    private void loadIcon(ImageView iconView, AppInfo appInfo, int defaultIcon) {
        // A missing app or view makes this a no-op, so the view keeps whatever icon it showed
        // before.
        if (appInfo == null || iconView == null) {
            return;
        }

        // Loads appInfo.icon as a bitmap, shows defaultIcon until it arrives, and rounds the
        // corners by cornerRadius pixels. Glide binds the request to iconView, so a later load
        // into the same view replaces this one.
        Glide.with(context).asBitmap().load(appInfo.icon)
                .apply(RequestOptions.placeholderOf(defaultIcon).transform(
                        new RoundedCorners(cornerRadius))).into(iconView);
    }

    /**
     * Sets app name to the name text view.
     * 
     * @param nameView
     *            TextView of app name
     * @param appInfo
     *            App under binding
     */
    private void setName(TextView nameView, AppInfo appInfo) {
        // Same null guard as loadIcon: a missing app leaves the previous name in place.
        if (appInfo == null || nameView == null) {
            return;
        }
        nameView.setText(appInfo.title);
    }

    /**
     * Bind view with specific app information.
     * 
     * @param appInfoList
     *            Apps to be bound, at least four
     */
    public void bind(List<AppInfo> appInfoList) {
        // With a null list or fewer than four apps nothing changes, and the row keeps the apps
        // from its last successful bind; apps after the fourth are ignored.
        if (appInfoList == null || appInfoList.size() < 4) {
            return;
        }

        appList.clear();
        appList.addAll(appInfoList);
        // Slots are filled in list order: index 0 to slot one, 1 to slot two, 2 to slot three and
        // 3 to the detailed card.
        AppInfo appInfo = appInfoList.get(0);
        loadIcon(app1Icon, appInfo, R.drawable.app_icon_default);
        setName(app1Name, appInfo);
        // The right-down badge view is handed to AppInfo together with a Glide request manager
        // from this holder's context.
        appInfo.setRightDown(Glide.with(context), app1IconRightDown);
        // All four download buttons receive the same two fixed tag strings, so the tags do not
        // tell the slots apart.
        app1Download.bind(appInfo, "5_1_0_0_0", 
            "10003");
        appInfo = appInfoList.get(1);
        loadIcon(app2Icon, appInfo, R.drawable.app_icon_default);
        setName(app2Name, appInfo);
        appInfo.setRightDown(Glide.with(context), app2IconRightDown);
        app2Download.bind(appInfo, "5_1_0_0_0", 
            "10003");
        appInfo = appInfoList.get(2);
        loadIcon(app3Icon, appInfo, R.drawable.app_icon_default);
        setName(app3Name, appInfo);
        appInfo.setRightDown(Glide.with(context), app3IconRightDown);
        app3Download.bind(appInfo, "5_1_0_0_0", 
            "10003");

        // fourth app, shown with full details
        app4Layout.setBackgroundResource(R.drawable.ic_common_card_top_bg);
        appInfo = appInfoList.get(3);
        loadIcon(appIcon, appInfo, R.drawable.app_icon_default);
        setName(appName, appInfo);
        appInfo.setRightDown(Glide.with(context), appIconRightDown);
        // Only the detailed entry gets a left-up badge; the compact slots' left-up views are
        // resolved in initViews but not given one here.
        appInfo.setLeftUp(Glide.with(context), appIconLeftUp);
        appDownloadNum.setText(String.valueOf(appInfo.downloadTotal));
        appSize.setText(appInfo.size);
        // The score is halved into the bar's range with float division, so a rateScore of 9 shows
        // as "4.5" and sets the bar to 4.5.
        appRate.setText(String.valueOf(appInfo.rateScore / 2f));
        appRatingBar.setRating(appInfo.rateScore / 2f);
        appDownload.bind(appInfo, "5_1_0_0_0", 
            "10003");
        // The detailed entry is always the fourth app, so its rank label is made visible and set
        // to the fixed text "4".
        appRank.setVisibility(View.VISIBLE);
        appRank.setText("4");
    }


    @Override
    public void onClick(View v) {
    }
}
