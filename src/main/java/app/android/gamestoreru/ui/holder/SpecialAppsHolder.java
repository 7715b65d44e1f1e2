/*
 * Shows a special: a background picture, an optional title, and up to four apps in AppSlotHolder
 * slots. When the special has more than four apps, a "more" control appears, and tapping it logs
 * the tap and refills the slots with four random, distinct apps from the list. bind stores appList
 * and specialId, and onClick and shuffleApps read them, so bind must run before any tap.
 * getAppHolder maps indexes 0 to 3 to the four slots.
 */
package app.android.gamestoreru.ui.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.android.gamestoreru.R;
import app.android.gamestoreru.bean.AppInfo;
import app.android.gamestoreru.bean.AppSpecial;
import app.android.gamestoreru.service.NineAppsServiceConnector;

import java.util.Arrays;
import java.util.List;
import java.util.Random;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Holder for a special with a background picture and up to four apps.
 */
public class SpecialAppsHolder extends BaseViewHolder implements View.OnClickListener {

  private TextView titleView;

  private View moreView;

  private ImageView backgroundImage;

  private View app1Layout;

  private View app2Layout;

  private View app3Layout;

  private View app4Layout;

  private AppSlotHolder app1Holder;
  private AppSlotHolder app2Holder;
  private AppSlotHolder app3Holder;
  private AppSlotHolder app4Holder;

  /**
   * The current special's app list, set by bind and read by onClick and shuffleApps.
   */
  List<AppInfo> appList;

  private Context context;

  private int position;

  /**
   * The special's id as text, put into the slot and click tags in place of "{id}".
   */
  private String specialId;

  public SpecialAppsHolder(Context context, View itemView) {
    super(itemView);
    initViews(context, itemView);
  }

  private void initViews(Context context, View itemView) {
    this.context = context;
    titleView = (TextView) itemView.findViewById(R.id.title);
    moreView = itemView.findViewById(R.id.llt_more);
    backgroundImage = (ImageView) itemView.findViewById(R.id.img_background);
    app1Layout = itemView.findViewById(R.id.app1_layout);
    app2Layout = itemView.findViewById(R.id.app2_layout);
    app3Layout = itemView.findViewById(R.id.app3_layout);
    app4Layout = itemView.findViewById(R.id.app4_layout);

    app1Holder = new AppSlotHolder(this.context, app1Layout);
    app2Holder = new AppSlotHolder(this.context, app2Layout);
    app3Holder = new AppSlotHolder(this.context, app3Layout);
    app4Holder = new AppSlotHolder(this.context, app4Layout);

    moreView.setOnClickListener(this);
  }

  /**
   * Returns null for any index outside 0 to 3, which ends the binding loops in bind and
   * shuffleApps.
   */
  private AppSlotHolder getAppHolder(int position) {
    switch (position) {
      case 0:
        return app1Holder;
      case 1:
        return app2Holder;
      case 2:
        return app3Holder;
      case 3:
        return app4Holder;
    }
    return null;
  }

  public void bind(AppSpecial appSpecial, int position) {
    // A null special or null app list hides the whole item; the next valid bind makes it visible
    // again.
    if (appSpecial == null || appSpecial.getApps() == null) {
      itemView.setVisibility(View.GONE);
      return;
    }
    itemView.setVisibility(View.VISIBLE);

    specialId = String.valueOf(appSpecial.getId());
    this.position = position;
    // The background picture loads through Glide with common_img_default as its placeholder.
    Glide.with(context).asBitmap().load(appSpecial.getPicture())
        .apply(RequestOptions.placeholderOf(R.drawable.common_img_default)).into(backgroundImage);
    if (!TextUtils.isEmpty(appSpecial.getTitle())) {
      titleView.setText(appSpecial.getTitle());
      titleView.setVisibility(View.VISIBLE);
    } else {
      titleView.setVisibility(View.GONE);
    }

    appList = appSpecial.getApps();
    // With exactly four apps every one is already shown, so the "more" control is hidden; it
    // appears only from five apps up.
    if (appList.size() <= 4) {
      moreView.setVisibility(View.GONE);
    } else {
      moreView.setVisibility(View.VISIBLE);
    }

    // With 2 apps, count is 2: slots 1 and 2 are bound, and slots 3 and 4 are set to GONE.
    int count = Math.min(appList.size(), 4);
    for (int i = 0; i < 4; i++) {
      AppSlotHolder appHolder = getAppHolder(i);
      if (appHolder == null) {
        break;
      }
      if (i < count) {
        // For special id 42 the tag becomes "6_1_42_0_0".
        appHolder.bind(appList.get(i), R.drawable.app_icon_default,
            "6_1_{id}_0_0".replace("{id}", specialId));
      } else {
        appHolder.setItemVisibility(View.GONE);
      }
    }
  }

  @Override
  public void onClick(View view) {
    // The same more-than-four check as in bind; it also keeps shuffleApps from running on a list
    // too short to supply four distinct apps.
    if (view == moreView && appList != null && appList.size() > 4) {
      NineAppsServiceConnector.getInstance().logEventWithType("10001",
          "6_2_{id}_0_0".replace("{id}", specialId));
      shuffleApps();
    }
  }

  /**
   * Retrieves 4 random apps from the app list and show them.
   */
  public void shuffleApps() {
    // Random select 4 apps to show
    int size = appList.size();
    int[] index = new int[4];
    // mark all slots as unused so that the first app can be picked too
    Arrays.fill(index, -1);
    // Draws indexes in [0, size) and rejects any already chosen. With size 6 and draws 2, 5, 2, 0,
    // 3 the result is 2, 5, 0, 3. A shuffle can repeat the apps already on screen.
    Random random = new Random();
    for (int i = 0; i < 4;) {
      int candidate = random.nextInt(size);
      boolean used = false;
      for (int j = 0; j < 4; j++) {
        if (candidate == index[j]) {
          used = true;
          break;
        }
      }
      if (!used) {
        index[i] = candidate;
        i++;
      }
    }

    // bind app datas
    for (int i = 0; i < 4; i++) {
      AppSlotHolder appHolder = getAppHolder(i);
      if (appHolder == null) {
        break;
      }
      // Slot i gets the app at the i-th random index, with the same tag format as in bind.
      appHolder.bind(appList.get(index[i]), R.drawable.app_icon_default,
          "6_1_{id}_0_0".replace("{id}", specialId));
    }
  }



}
