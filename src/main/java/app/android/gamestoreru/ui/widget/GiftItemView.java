/*
 * Shows one gift card. onFinishInflate looks up the child views, hides the card and makes the card
 * its own click handler. bind fills the texts, the new badge and the pack count, and loads the
 * banner and app icon with Glide; it does not change the card's own visibility. A click logs an
 * event built from modelId and the bound gift's id, then opens the gift detail screen. setModelId
 * should run before any click, or the log carries 0.
 */
package app.android.gamestoreru.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.android.gamestoreru.R;
import app.android.gamestoreru.bean.GiftItem;
import app.android.gamestoreru.bean.GiftModule;
import app.android.gamestoreru.common.glide.CropTransformation;
import app.android.gamestoreru.service.NineAppsServiceConnector;
import app.android.gamestoreru.ui.activity.GiftDetailActivity;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.mobile.indiapp.util2.DensityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class GiftItemView extends RelativeLayout implements View.OnClickListener {

    private int iconSize = getResources().getDimensionPixelSize(R.dimen.gift_home_app_icon_size);
    public ImageView appIconView;
    public ImageView giftImageView;
    public TextView appNameView;
    public ImageView flagView;
    public TextView titleView;
    private ImageView newFlagView;
    private TextView countView;
    /**
     * Stays null until bind receives a non-null item; onClick does nothing while it is null.
     */
    GiftItem gift;
    private int modelId;

    /**
     * Kept from bind so that onClick can start the detail activity with it.
     */
    private Context context;
    private int screenWidth;
    private int thumbWidth;

    public GiftItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both widths are fixed at construction and passed to CropTransformation for the banner;
        // thumbWidth is DensityUtils.dip2px applied to 96.
        this.screenWidth = DensityUtils.getScreenWidth(context);
        this.thumbWidth = DensityUtils.dip2px(context, 96.0F);
    }

    public void bind(Context context, GiftItem giftItem) {
        // A null item returns early and leaves the previously bound content on screen.
        if (giftItem == null) {
            return;
        }

        this.gift = giftItem;
        this.context = context;
        titleView.setText(this.gift.giftDescription);
        appNameView.setText(this.gift.title);
        newFlagView.setVisibility(!giftItem.hasNewGift() ? GONE : VISIBLE);

        //设置礼包数量
        countView.setVisibility((this.gift.giftPackCount > 1) ? VISIBLE : GONE);
        countView.setText(gift.giftPackCount + "");

        Glide.with(context)
                .asBitmap().load(this.gift.imageUrl)
                .apply(RequestOptions.placeholderOf(R.drawable.common_img_gift_default).transform(new CropTransformation(context, screenWidth, thumbWidth, 1)))
                .into(giftImageView);

        // The icon gets corners of radius 10 px from Glide's RoundedCorners, then centerCrop.
        Glide.with(context)
                .asBitmap().load(this.gift.iconUrl)
                .apply(RequestOptions.placeholderOf(R.drawable.app_icon_default).transform(new RoundedCorners(10)).centerCrop())
                .into(appIconView);


    }

    @Override
    public void onClick(View view) {
        if (this.gift != null) {
            // The label's two placeholders become modelId and the gift id, so modelId 5 and gift
            // 42 give "2_1_5_42_0".
            NineAppsServiceConnector.getInstance().logEventWithType("10001", "2_1_{模块ID}_{内容ID}_0".replace("{模块ID}", String.valueOf(this.modelId)).replace("{内容ID}", String.valueOf(this.gift.id)));
            GiftDetailActivity.start(this.context, this.gift.id, "1");
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        appIconView = (ImageView) findViewById(R.id.gift_app_icon_iv);
        giftImageView = (ImageView) findViewById(R.id.gift_img_iv);
        appNameView = (TextView) findViewById(R.id.gift_app_name_tv);
        flagView = (ImageView) findViewById(R.id.gift_flag_iv);
        titleView = (TextView) findViewById(R.id.gift_title_tv);
        newFlagView = (ImageView) findViewById(R.id.gift_new_iv);
        countView = (TextView) findViewById(R.id.gift_count_tv);
        // Stays GONE after inflation until some caller shows it.
        setVisibility(GONE);
        setOnClickListener(this);

    }

    /**
     * Exclusive wins over hot, and hot wins over new; with no flag set the normal icon is used.
     */
    public void setGiftGeneralType(GiftModule giftModule) {
        if (giftModule.isExclusiveFlag()) {
            this.flagView.setImageResource(R.mipmap.ic_gift_exclusive_big);
        } else if (giftModule.isHotFlag()) {
            this.flagView.setImageResource(R.mipmap.ic_gift_hot_big);
        } else if (giftModule.isNewFlag()) {
            this.flagView.setImageResource(R.mipmap.ic_gift_new_big);
        } else {
            this.flagView.setImageResource(R.mipmap.ic_gift_normal_big);
        }
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }
}
