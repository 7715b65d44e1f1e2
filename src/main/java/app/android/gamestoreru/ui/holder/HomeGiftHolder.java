/*
 * Renders one home-feed gift card in a RecyclerView row: a header title, the game's icon, banner
 * and name, a type badge, a pack count, and up to three gift rows. The constructor binds the views
 * and works out pixel sizes for the Glide transforms. bind() fills every view from a HomeItem and
 * keeps its app info in a field. onClick() later reads that field to log the tap and open the gift
 * detail screen. bind() calls bindGiftItem() once for each visible gift row.
 */
package app.android.gamestoreru.ui.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.android.gamestoreru.R;
import app.android.gamestoreru.bean.AppInfo;
import app.android.gamestoreru.bean.GiftDetailItem;
import app.android.gamestoreru.bean.HomeItem;
import app.android.gamestoreru.common.glide.CropTransformation;
import app.android.gamestoreru.service.NineAppsServiceConnector;
import app.android.gamestoreru.ui.activity.GiftDetailActivity;
import app.android.gamestoreru.util.ListUtil;
import app.android.gamestoreru.util.UiUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.mobile.indiapp.util2.DensityUtils;

import java.util.Collections;
import java.util.List;
import com.bumptech.glide.Glide;

public class HomeGiftHolder extends RecyclerView.ViewHolder {

    private View rootView;
    private Context context;

    @BindView(R.id.home_big_title_tv)
    TextView mHomeBigTitleTv;
    @BindView(R.id.home_title_tv)
    TextView mHomeTitleTv;
    @BindView(R.id.home_gift_image_iv)
    ImageView mHomeGiftImageIv;
    @BindView(R.id.home_gift_type_tv)
    TextView mHomeGiftTypeTv;
    @BindView(R.id.home_gift_img_bg)
    View mHomeGiftImgBg;
    @BindView(R.id.app_icon_iv)
    ImageView mAppIconIv;
    @BindView(R.id.gift_icon_1_iv)
    ImageView mGiftIcon1Iv;
    @BindView(R.id.gift_desc_1_tv)
    TextView mGiftDesc1Tv;
    @BindView(R.id.gift_icon_2_iv)
    ImageView mGiftIcon2Iv;
    @BindView(R.id.gift_desc_2_tv)
    TextView mGiftDesc2Tv;
    @BindView(R.id.gift_icon_3_iv)
    ImageView mGiftIcon3Iv;
    @BindView(R.id.gift_desc_3_tv)
    TextView mGiftDesc3Tv;
    @BindView(R.id.gift_count_tv)
    TextView mHomeGiftNumTv;
    @BindView(R.id.home_gift_app_name)
    TextView mHomeGiftAppName;

    /**
     * Pixel radius for the app icon's rounded corners, the value DensityUtils.dip2px returns for
     * 6.5.
     */
    private final int cornerRadius;
    private int screenWidth;
    /**
     * Target crop height for the banner: the gift_shadow_bg_height dimension plus what
     * DensityUtils.dip2px returns for 3.0; screenWidth is the crop width.
     */
    private int pictureHeight;
    /**
     * App of the most recently bound item; bind() sets it and onClick() reads it, doing nothing
     * while it is null.
     */
    private AppInfo appInfo;


    public HomeGiftHolder(View itemView, Context context) {
        super(itemView);

        this.rootView = itemView;
        this.context = context;
        // Fills the @BindView fields, so it must run before any of them is used below.
        ButterKnife.bind(this, itemView);

        cornerRadius = DensityUtils.dip2px(this.context, 6.5f);
        screenWidth = DensityUtils.getScreenWidth(this.context);
        pictureHeight = context.getResources().getDimensionPixelSize(R.dimen.gift_shadow_bg_height) +
                DensityUtils.dip2px(this.context, 3.0f);
    }

    /**
     * Fills one gift row by choosing an icon and a localized prefix from the gift's flags, then
     * setting the prefix plus the gift title with only the prefix coloured. A null gift leaves the
     * row as it was.
     */
    private void bindGiftItem(GiftDetailItem gift, TextView textView, ImageView giftIcon) {
        if (gift == null) {
            return;
        }

        int color = -1;
        String prefix = "";
        // Flags are checked exclusive, then hot, then new, so a gift that is both hot and new gets
        // the hot icon and prefix; with none set, prefix stays empty and color stays -1.
        if (gift.isExclusive()) {
            giftIcon.setImageResource(R.mipmap.ic_gift_exclusive);
            prefix = context.getString(R.string.EXCLUSIVE_HOME);
            color = R.color.color_27a1ff;
        } else if (gift.isHot()) {
            giftIcon.setImageResource(R.mipmap.ic_gift_hot);
            prefix = context.getString(R.string.HOT_HOME);
            color = R.color.color_ff4a4a;
        } else if (gift.isNew()) {
            giftIcon.setImageResource(R.mipmap.ic_gift_new);
            prefix = context.getString(R.string.NEW_HOME);
            color = R.color.color_FF8A00;
        } else {
            giftIcon.setImageResource(R.mipmap.ic_gift_normal);
        }

        // Falls back to detail when description is null or empty; for example a hot gift with
        // description "" and detail "Coins" shows the hot prefix followed by "Coins".
        String giftTitle = (TextUtils.isEmpty(gift.description) ? gift.detail : gift.description);

        String text = prefix + giftTitle;
        textView.setText(UiUtils.buildColorSpan(context, text, color, prefix));
    }

    /**
     * Either hides the whole row or fills every view from homeItem. Each branch sets each view it
     * touches, so a recycled row keeps nothing from its earlier item.
     */
    public void bind(HomeItem homeItem) {
        // The card is hidden when the item or its gift data is missing, or when it has neither
        // gifts nor app info; either gifts alone or app info alone is enough to show it.
        if (homeItem == null || homeItem.giftAppInfo == null ||
                (ListUtil.isEmpty(homeItem.giftAppInfo.gifts) && homeItem.giftAppInfo.appGameInfo == null )) {
            rootView.setVisibility(View.GONE);
            return;
        }
        rootView.setVisibility(View.VISIBLE);
        // Stored even when null, which turns onClick() into a no-op for this item.
        appInfo = homeItem.giftAppInfo.appGameInfo;
        if(appInfo != null) {
            Glide.with(context).asBitmap().load(appInfo.iconUrl).apply(RequestOptions
                    .placeholderOf(R.drawable.app_icon_default).transform(new RoundedCorners(cornerRadius))).into(mAppIconIv);

            Glide.with(context).asBitmap().load(appInfo.pictureUrl).apply(RequestOptions
                    .placeholderOf(R.drawable.common_img_gift_default).transform(new CropTransformation(context, screenWidth, pictureHeight, 1)))
                    .into(mHomeGiftImageIv);
            mHomeGiftAppName.setText(appInfo.title);

            // The count badge appears only for a positive count; zero or a negative value hides
            // it.
            int giftPackCount = appInfo.giftPackCount;
            if (giftPackCount > 0) {
                mHomeGiftNumTv.setVisibility(View.VISIBLE);
                mHomeGiftNumTv.setText(String.valueOf(giftPackCount));
            } else {
                mHomeGiftNumTv.setVisibility(View.GONE);
            }

            // The badge order here is exclusive, new, hot, unlike the exclusive, hot, new order in
            // bindGiftItem(); each branch also swaps the banner's background drawable.
            if (homeItem.isExclusive()) {
                mHomeGiftImgBg.setBackgroundResource(R.drawable.home_gift_img_exclusive_bg);
                mHomeGiftTypeTv.setText(R.string.EXCLUSIVE);
                mHomeGiftTypeTv.setVisibility(View.VISIBLE);
            } else if (homeItem.isNew()) {
                mHomeGiftImgBg.setBackgroundResource(R.drawable.home_gift_img_new_bg);
                mHomeGiftTypeTv.setText(R.string.NEW);
                mHomeGiftTypeTv.setVisibility(View.VISIBLE);
            } else if (homeItem.isHot()) {
                mHomeGiftImgBg.setBackgroundResource(R.drawable.home_gift_img_hot_bg);
                mHomeGiftTypeTv.setText(R.string.HOT);
                mHomeGiftTypeTv.setVisibility(View.VISIBLE);
            } else {
                mHomeGiftImgBg.setBackgroundResource(R.drawable.home_gift_img_normal_bg);
                mHomeGiftTypeTv.setVisibility(View.GONE);
            }
        } else {
            // Without app info, images, name and badges go back to defaults so nothing from a
            // previously bound item stays visible.
            mAppIconIv.setImageResource(R.drawable.app_icon_default);
            mHomeGiftImageIv.setImageResource(R.drawable.common_img_gift_default);
            mHomeGiftAppName.setText("");
            mHomeGiftTypeTv.setVisibility(View.GONE);
            mHomeGiftNumTv.setVisibility(View.GONE);
        }

        // Both title views take the same text and are shown or hidden together.
        boolean titleEmpty = TextUtils.isEmpty(homeItem.title);
        if (!titleEmpty) {
            mHomeBigTitleTv.setText(homeItem.title);
            mHomeTitleTv.setText(homeItem.title);
        }
        mHomeTitleTv.setVisibility(titleEmpty ? View.GONE : View.VISIBLE);
        mHomeBigTitleTv.setVisibility(titleEmpty ? View.GONE : View.VISIBLE);

        // A card without a gift list shows no gift rows.
        List<GiftDetailItem> giftList = homeItem.giftAppInfo.gifts == null
                ? Collections.<GiftDetailItem>emptyList() : homeItem.giftAppInfo.gifts;
        if (giftList != null) {
            // Row n is visible only when the list has at least n items; for example two gifts show
            // rows 1 and 2 and hide row 3, and items past the third are never shown.
            int giftSize = giftList.size();
            mGiftIcon1Iv.setVisibility(giftSize >= 1 ? View.VISIBLE : View.GONE);
            mGiftDesc1Tv.setVisibility(giftSize >= 1 ? View.VISIBLE : View.GONE);

            mGiftIcon2Iv.setVisibility(giftSize >= 2 ? View.VISIBLE : View.GONE);
            mGiftDesc2Tv.setVisibility(giftSize >= 2 ? View.VISIBLE : View.GONE);

            mGiftIcon3Iv.setVisibility(giftSize >= 3 ? View.VISIBLE : View.GONE);
            mGiftDesc3Tv.setVisibility(giftSize >= 3 ? View.VISIBLE : View.GONE);

            // Binds exactly the visible rows, with item i going to row i+1; the later branches
            // cover sizes two and one, and an empty list binds nothing.
            if (giftSize > 2) {
                bindGiftItem(giftList.get(2), mGiftDesc3Tv, mGiftIcon3Iv);
                bindGiftItem(giftList.get(1), mGiftDesc2Tv, mGiftIcon2Iv);
                bindGiftItem(giftList.get(0), mGiftDesc1Tv, mGiftIcon1Iv);
            } else if (giftSize > 1 && giftSize < 3) {
                bindGiftItem(giftList.get(1), mGiftDesc2Tv, mGiftIcon2Iv);
                bindGiftItem(giftList.get(0), mGiftDesc1Tv, mGiftIcon1Iv);
            } else if (giftSize > 0 && giftSize < 2) {
                bindGiftItem(giftList.get(0), mGiftDesc1Tv, mGiftIcon1Iv);
            }
        }
    }

    /**
     * Both the receive button and the whole card open the gift detail screen for the bound app;
     * only the logged tag differs.
     */
    @OnClick({R.id.home_receive, R.id.home_gift_item_layout})
    public void onClick(View v) {
        if(appInfo != null) {
            // log the click with the content id filled into the event tag
            switch (v.getId()) {
                case R.id.home_receive:
                    // The third tag segment is 1 for the receive button and 0 for the card; for
                    // example app id 42 yields 1_4_1_42_0 here and 1_4_0_42_0 below.
                    NineAppsServiceConnector.getInstance().logEventWithType("10001", "1_4_1_{\u5185\u5bb9ID}_0".replace("{\u5185\u5bb9ID}", String.valueOf(appInfo.id)));
                    break ;
                case R.id.home_gift_item_layout:
                    NineAppsServiceConnector.getInstance().logEventWithType("10001", "1_4_0_{\u5185\u5bb9ID}_0".replace("{\u5185\u5bb9ID}", String.valueOf(appInfo.id)));
                    break ;
            }
            // Runs after logging for either view, always passing the fixed second argument "2".
            GiftDetailActivity.start(context, appInfo.id, "2");
        }
    }

}
