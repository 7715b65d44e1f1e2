/*
 * Binds one AppInfo to a slot view that a parent holder owns. The constructor looks up the slot's
 * child views once by id. Each bind fills them, loads the rounded icon and corner badges through
 * Glide, and hands the app to the download button. A slot hidden with setItemVisibility is shown
 * again by the next non-null bind.
 */
package app.android.gamestoreru.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import app.android.gamestoreru.R;
import app.android.gamestoreru.bean.AppInfo;
import app.android.gamestoreru.ui.widget.DownloadButton;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Common app item entity. Not a ViewHolder: it wraps one app slot inside a parent holder's view,
 * with views resolved by fixed ids under that slot.
 */
class AppSlotHolder implements View.OnClickListener {

    private Context context;
    private boolean enabled = true;
    /**
     * Radius in pixels from R.dimen.app_corner_radius, read once and used for every icon load.
     */
    private int cornerRadius;

    private View itemView;
    private ImageView icon;
    private ImageView iconRightDown;
    private ImageView iconLeftUp;
    private TextView nameView;
    private TextView sizeView;
    private TextView rateView;
    private DownloadButton downloadButton;
    private TextView downloadNumView;
    private RatingBar ratingBar;

    private AppInfo appInfo;

    /**
     * The slot view must already be inflated; nothing is inflated here.
     */
    public AppSlotHolder(Context context, View itemView) {
        initViews(context, itemView);
    }

    /**
     * Every lookup is under itemView, so the slot view must carry all these ids; any id it lacks
     * leaves that field null.
     */
    private void initViews(Context context, View itemView) {
        this.itemView = itemView;
        this.context = context;
        cornerRadius = this.context.getResources().getDimensionPixelOffset(R.dimen.app_corner_radius);
        downloadButton = (DownloadButton) this.itemView.findViewById(R.id.app_download);
        rateView = (TextView) this.itemView.findViewById(R.id.app_rate);
        icon = (ImageView) this.itemView.findViewById(R.id.app_icon);
        iconRightDown = (ImageView) this.itemView.findViewById(R.id.app_icon_right_down);
        iconLeftUp = (ImageView) this.itemView.findViewById(R.id.app_icon_left_up);
        nameView = (TextView) this.itemView.findViewById(R.id.app_name);
        sizeView = (TextView) this.itemView.findViewById(R.id.app_size);
        downloadNumView = (TextView) this.itemView.findViewById(R.id.app_download_num);
        ratingBar = (RatingBar) this.itemView.findViewById(R.id.app_ratingbar);
    }

    /**
     * Does nothing when the slot view is absent.
     */
    public void setItemVisibility(int visibility){
        if(itemView!= null){
            itemView.setVisibility(visibility);
        }
    }

    /**
     * A null app leaves the slot unchanged, hidden or not. Any successful bind makes the slot
     * visible again, undoing an earlier GONE. logTag is the log tag handed to the download
     * button.
     */
    public void bind(AppInfo appInfo, int defaultIcon, String logTag) {
        if (appInfo == null) {
            return;
        }

        this.appInfo = appInfo;
        itemView.setVisibility(View.VISIBLE);
        // The score is halved for display, e.g. rateScore 8 shows 4.0.
        rateView.setText(String.valueOf(this.appInfo.rateScore / 2f));
        ratingBar.setRating(this.appInfo.rateScore / 2f);
        nameView.setText(this.appInfo.title);
        sizeView.setText(this.appInfo.size);
        // Besides the caller's logTag, the download button always receives "10003".
        downloadButton.bind(this.appInfo, logTag, "10003");
        // The download total is shown as a raw number; for example, 12500 shows as "12500".
        downloadNumView.setText(String.valueOf(this.appInfo.downloadTotal));

        // asBitmap loads a still image. The caller's defaultIcon shows until the load finishes,
        // and the rounded corners apply to the loaded icon.
        Glide.with(context).asBitmap().load(this.appInfo.icon)
                .apply(RequestOptions.placeholderOf(defaultIcon).transform(
                        new RoundedCorners(cornerRadius)))
                .into(icon);
        // Corner badges are loaded after the main icon, using the same context.
        this.appInfo.setRightDown(Glide.with(context), iconRightDown);
        this.appInfo.setLeftUp(Glide.with(context), iconLeftUp);
    }



    @Override
    public void onClick(View v) {
    }
}
