/*
 * Fills one app row from an AppInfo: rounded icon, corner badges, name, formatted size, download
 * count, rating, a bound download button and an optional rank label. A tap anywhere on the row
 * opens the detail screen of the last bound app, passing the referrer given to setReferrer.
 */
package app.android.gamestoreru.ui.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import app.android.gamestoreru.R;
import app.android.gamestoreru.bean.AppInfo;
import app.android.gamestoreru.ui.activity.AppDetailActivity;
import app.android.gamestoreru.ui.widget.DownloadButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;

/**
 * 通用的应用推荐展示holder
 */
public class AppItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

  protected Context context;

  TextView rateView;
  ImageView iconView;
  int cornerRadius;
  RatingBar ratingBar;

  TextView sizeView;
  private TextView rankView;
  private TextView downloadNumView;
  private TextView nameView;
  private DownloadButton downloadButton;
  private ImageView leftUpIcon, rightDownIcon;
  private String referrer;
  private AppInfo appInfo;

  public AppItemHolder(Context context, View itemView) {
    super(itemView);
    this.context = context;
    this.downloadButton = (DownloadButton) itemView.findViewById(R.id.app_download);
    this.downloadNumView = (TextView) itemView.findViewById(R.id.app_download_num);
    this.rateView = (TextView) itemView.findViewById(R.id.app_rate);
    this.nameView = (TextView) itemView.findViewById(R.id.app_name);
    this.sizeView = (TextView) itemView.findViewById(R.id.app_size);
    this.iconView = (ImageView) itemView.findViewById(R.id.app_icon);
    this.rightDownIcon = (ImageView) itemView.findViewById(R.id.app_icon_right_down);
    this.leftUpIcon = (ImageView) itemView.findViewById(R.id.app_icon_left_up);
    this.rankView = (TextView) itemView.findViewById(R.id.app_rank);
    this.ratingBar = (RatingBar) itemView.findViewById(R.id.app_ratingbar);
    // Corner radius in pixels for the RoundedCorners transform applied to the icon.
    this.cornerRadius = this.context.getResources().getDimensionPixelOffset(R.dimen.app_corner_radius);
    // Both badges start hidden before any bind.
    this.rightDownIcon.setVisibility(View.GONE);
    this.leftUpIcon.setVisibility(View.GONE);
    itemView.setOnClickListener(this);
  }

  public void bind(final AppInfo app, int position, String referrer, HashMap<String,String> currentCategory) {
    // Rebinding the same AppInfo instance returns at once, so scrolling back to a row reloads
    // nothing; a changed app shows only as a different instance.
    if (app == null || appInfo == app) return;
    appInfo = app;
    Glide.with(context).asBitmap().load(app.iconUrl)
        .apply(RequestOptions.placeholderOf(R.drawable.app_icon_default).transform(new RoundedCorners(cornerRadius)))
        .into(iconView);
    app.setRightDown(Glide.with(context), rightDownIcon);
    app.setLeftUp(Glide.with(context), leftUpIcon);
    nameView.setText(app.title);
    // Formats the byte count as a readable size for the current locale.
    sizeView.setText(Formatter.formatFileSize(context, app.fileSize));
    downloadNumView.setText(String.valueOf(app.downloadTotal));
    rateView.setText(String.valueOf(app.rate));
    ratingBar.setRating(app.rate);
    // The referrer argument goes only to the download button; row taps use the field set by
    // setReferrer.
    downloadButton.bind(app, referrer, "10003", currentCategory);
    // -1 hides the rank; any other position is shown plus 4, so position 0 reads 4.
    if (position != -1) {
      rankView.setVisibility(View.VISIBLE);
      rankView.setText(String.valueOf(position + 4));
    } else {
      rankView.setVisibility(View.GONE);
    }
  }

  public void setReferrer(String referrer) {
    this.referrer = referrer;
  }

  @Override
  public void onClick(View v) {
    // Taps before the first bind do nothing.
    if (appInfo != null) {
      AppDetailActivity.start(context, appInfo.id, referrer);
    }
  }
}
