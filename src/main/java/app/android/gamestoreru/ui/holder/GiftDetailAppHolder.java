/*
 * App row of a gift detail page, built on AppItemHolder, with an extra picture and a gift count.
 * The constructor binds the two extra views and sets the referrer to "1". bindGiftDetail returns
 * quietly when either the item or its appInfo is null. Otherwise it loads the app's picture and
 * sets the count label. It then hands appInfo to the inherited bind with position -1.
 */
package app.android.gamestoreru.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.android.gamestoreru.App;
import app.android.gamestoreru.R;
import app.android.gamestoreru.bean.AppInfo;
import app.android.gamestoreru.bean.GiftDetailItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import com.bumptech.glide.request.RequestOptions;

/**
 * 礼包详情页应用Item
 */
public class GiftDetailAppHolder extends AppItemHolder {

    @BindView(R.id.gift_img_iv)
    ImageView mGiftImgIv;
    @BindView(R.id.gift_detail_number_tv)
    TextView mGiftDetailNumberTv;

    public GiftDetailAppHolder(Context context, View itemView) {
        super(context, itemView);
        ButterKnife.bind(this, itemView);
        setReferrer("1");
    }

    public void bindGiftDetail(GiftDetailItem giftDetailItem, int giftsNum, String fromPage,
        HashMap<String, String> statsParams) {
        if (null != giftDetailItem) {
            AppInfo appInfo = giftDetailItem.appInfo;
            if (null != appInfo) {
                // The image is decoded as a bitmap, and common_img_default shows until the load
                // finishes.
                Glide.with(itemView.getContext()).asBitmap().load(appInfo.pictureUrl)
                    .apply(RequestOptions.placeholderOf(R.drawable.common_img_default)).into(mGiftImgIv);

                // The count shows only for more than one gift: with 1 it is hidden, with 3 it is
                // shown. The text is set in both cases.
                mGiftDetailNumberTv.setVisibility(giftsNum > 1 ? View.VISIBLE : View.GONE);
                mGiftDetailNumberTv
                    .setText(App.getAppContext().getString(R.string.gift_detail_num, giftsNum));

                bind(appInfo, -1, fromPage, statsParams);
            }
        }
    }
}
