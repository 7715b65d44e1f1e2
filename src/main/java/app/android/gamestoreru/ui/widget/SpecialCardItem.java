/*
 * A card that shows an app's icon, logo, name and size and hosts a DownloadButton for it. bind
 * stores the card's type, id, module index and position, fills the views, and builds a tracking
 * key from a template chosen by card type. The position is then put into the key, and the result
 * goes to the download button together with a fixed code. The child views are looked up in
 * onFinishInflate, so bind can be called only on an inflated card.
 */
package app.android.gamestoreru.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.android.gamestoreru.R;
import app.android.gamestoreru.bean.AppInfo;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class SpecialCardItem extends LinearLayout implements View.OnClickListener {

  private AppInfo appInfo;
  private DownloadButton downloadButton;
  private ImageView iconView;
  private ImageView logoView;
  private TextView nameView;
  private TextView sizeView;
  private String trackingKey;
  private int cornerRadius;
  private int cardType;
  private long itemId;
  private int moduleOrderIndex;
  private int position;

  public SpecialCardItem(Context context) {
    super(context);
  }

  public SpecialCardItem(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  public SpecialCardItem(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * A null or empty key is returned unchanged; otherwise every "{position}" is replaced, e.g.
   * "x_{position}" with 3 gives "x_3".
   */
  private String replacePosition(String key, int position)
  {
    if (!TextUtils.isEmpty(key))
      return key.replace("{position}", String.valueOf(position));
    return key;
  }

  /**
   * Picks a template by cardType: types 1, 5 and 6 put in itemId (type 1 with id 42 gives
   * "101_1_0_42_0"), type 2 fills its module placeholder with "11", and type 7 is a constant.
   * Types 3 and 4 apply only when moduleOrderIndex > 0. For any other type, or an index of 0,
   * trackingKey keeps its earlier value: null on a new card, or the key from the previous bind on
   * a reused one.
   */
  private void buildTrackingKey() {
    switch (cardType) {
      case 1:
        this.trackingKey = "101_1_0_{ID}_0".replace("{ID}", String.valueOf(itemId));
        break;
      case 2:
        this.trackingKey = ("57_0_0_{模块类型}_{position}".replace("{模块类型}", "11"));
        break;
      case 3:
        if (moduleOrderIndex > 0)
          this.trackingKey = "6_4_0_{moduleOrderIndex}_{position}".replace("{moduleOrderIndex}", String.valueOf(moduleOrderIndex));
        break;
      case 4:
        if (moduleOrderIndex > 0)
          this.trackingKey = "6_5_0_{moduleOrderIndex}_{position}".replace("{moduleOrderIndex}", String.valueOf(moduleOrderIndex));
        break;
      case 5:
        this.trackingKey = "124_1_6_0_{专辑ID}".replace("{专辑ID}", String.valueOf(itemId));
        break;
      case 6:
        this.trackingKey = "124_2_7_0_{专辑ID}".replace("{专辑ID}", String.valueOf(itemId));
        break;
      case 7:
        trackingKey = "136_2_1_0_0";
        break;
    }
  }

  public void bind(Context context, AppInfo appInfo, long itemId, int cardType, int moduleOrderIndex, int position) {
    this.appInfo = appInfo;
    this.itemId = itemId;
    this.cardType = cardType;
    this.moduleOrderIndex = moduleOrderIndex;
    this.position = position;
    // Loads the icon as a bitmap with a default placeholder and rounded corners of 10 pixels.
    Glide.with(context)
      .asBitmap().load(appInfo.icon)
      .apply(RequestOptions.placeholderOf(R.mipmap.default_icon).transform(new RoundedCorners(10)))
      .into(this.iconView);
    this.appInfo.setRightDown(Glide.with(context), this.logoView);
    this.nameView.setText(appInfo.title);
    this.sizeView.setText(appInfo.size);
    // Must run after the fields above are stored, since the key is built from cardType, itemId and
    // moduleOrderIndex.
    buildTrackingKey();
    // The card's key with its position, e.g. type 3 in module 2 at position 1 gives "6_4_0_2_1".
    this.downloadButton.bind(this.appInfo, replacePosition(this.trackingKey, this.position), "10003");
  }

  @Override
  public void onClick(View v) {

  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // bind writes to all of these views, so the card's layout must contain every one of these ids.
    this.iconView = ((ImageView)findViewById(R.id.common_special_card_icon_view));
    this.logoView = ((ImageView) findViewById(R.id.app_icon_logo));
    this.nameView = ((TextView)findViewById(R.id.common_special_card_name_view));
    this.sizeView = ((TextView)findViewById(R.id.common_special_card_size_view));
    this.downloadButton = ((DownloadButton)findViewById(R.id.common_special_card_download_view));
    setOnClickListener(this);
    this.cornerRadius = getContext().getResources().getDimensionPixelOffset(R.dimen.app_corner_radius);
  }
}
