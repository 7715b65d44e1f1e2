/*
 * App card drawn on the middle card background, built on AppItemHolder. initLayout sets the
 * background and re-centres the icon layout. bind runs the parent's four-argument bind and then
 * fills the icon, size, score and rating from the same AppInfo.
 */
package app.android.gamestoreru.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import app.android.gamestoreru.R;
import app.android.gamestoreru.bean.AppInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * App item card with the middle card background.
 */
public class MiddleAppCardHolder extends AppItemHolder {

  public MiddleAppCardHolder(Context context, View itemView) {
    super(context, itemView);
    initLayout();
}

  /**
   * Removes the icon layout's margins and centres it vertically; if the layout has no params yet,
   * only the background changes.
   */
  private void initLayout() {
      RelativeLayout appIconLayout = (RelativeLayout) itemView.findViewById(R.id.app_icon_layout);
      itemView.setBackgroundResource(R.drawable.ic_common_card_middle_bg);

      RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) appIconLayout.getLayoutParams();
      if (lp != null) {
          lp.setMargins(0, 0, 0, 0);
          lp.addRule(RelativeLayout.CENTER_VERTICAL);
          appIconLayout.setLayoutParams(lp);
      }
  }
  

  public void bind(AppInfo appInfo, int position) {
      // Passes the fixed position tag "5_1_0_0_0" and null as the last argument to the parent's
      // bind.
      bind(appInfo, position, "5_1_0_0_0", null);
      // The icon comes through Glide with the default icon as placeholder, and its corners are
      // rounded by the inherited cornerRadius.
      Glide.with(context).asBitmap().load(appInfo.icon)
              .apply(RequestOptions.placeholderOf(R.drawable.app_icon_default).transform(
                      new RoundedCorners(cornerRadius)))
              .into(iconView);
      // Sets file size
      sizeView.setText(appInfo.size);
      // The score is halved with float division, so a rateScore of 7 shows as "3.5" and fills the
      // bar to 3.5.
      rateView.setText(String.valueOf(appInfo.rateScore / 2f));
      ratingBar.setRating(appInfo.rateScore / 2f);
  }

  @Override
  public void onClick(View view) {
  }

}
