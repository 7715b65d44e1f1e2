/*
 * Binds one gift of a game's gift detail list: a type badge, a description, a collapsible guide, a
 * name, a received count and a claim or copy control. bindItem reads the item's position and the
 * list size to set padding and, for two-entry lists, to collapse the guide after a delay. The
 * coupon status and the content decide which controls show. The copy listener, set again on each
 * bind, copies whichever code the item holds and logs an event.
 */
package app.android.gamestoreru.ui.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.android.gamestoreru.App;
import app.android.gamestoreru.R;
import app.android.gamestoreru.bean.GiftDetailItem;
import app.android.gamestoreru.service.NineAppsServiceConnector;
import app.android.gamestoreru.ui.widget.ExpandableTextView;
import app.android.gamestoreru.util.UiUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mobile.indiapp.util2.DensityUtils;
import com.mobile.indiapp.util2.DeviceUtils;
import com.mobile.indiapp.util2.PrefsUtils;

import java.util.List;

/**
 * Item 礼包详情项Item
 */

public class GiftDetailItemHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.gift_detail_type_tv)
    TextView mGiftDetailTypeTv;
    @BindView(R.id.expand_text_view)
    ExpandableTextView mExpandTextView;
    @BindView(R.id.gift_detail_desc_tv)
    TextView mGiftDetailDescTv;
    @BindView(R.id.tv_gift_name)
    TextView mTvGiftName;
    @BindView(R.id.tv_gift_received)
    public TextView mTvGiftReceived;
    @BindView(R.id.btn_gift_received)
    public Button mBtnGiftReceived;
    @BindView(R.id.tv_exchange_code)
    public TextView mTvExchangeCode;
    @BindView(R.id.btn_copy_gift)
    public Button mBtnCopyGift;
    /**
     * 12dp converted to pixels once, through the application context.
     */
    private final int edgePadding;
    private View rootView;

    public GiftDetailItemHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        ButterKnife.bind(this, itemView);
        edgePadding = DensityUtils.dip2px(App.getAppContext(), 12f);
    }

    /**
     * A null item binds nothing, but data must be non-null because its size is read. gameId and
     * item.id together build the key of the received flag.
     */
    public void bindItem(final GiftDetailItem item, List<GiftDetailItem> data, boolean showAll,
        final int gameId, int position) {
        if (null != item) {
            int size = data.size();
            // Bottom padding depends on position. With size 5, positions 1 to 3 get edgePadding,
            // position 4 gets double and position 0 keeps its earlier padding. With size 2,
            // position 1 is the last and gets double.
            if (1 == position && position < size - 1) {
                mExpandTextView.setPadding(0, 0, 0, edgePadding);
            } else if (position < size - 1 && position > 1) {
                mExpandTextView.setPadding(0, 0, 0, edgePadding);
            } else if (position == size - 1) {
                mExpandTextView.setPadding(0, 0, 0, edgePadding * 2);
            }

            // The application context serves prefs, dimension conversion, span building and the
            // clipboard below.
            Context context = App.getAppContext();
            RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) mTvGiftName.getLayoutParams();
            // Checks run in the order hot, new, exclusive, so an item flagged both hot and new
            // shows HOT. Every branch, even with no badge, sets the same 10dp left margin on the
            // name.
            if (item.isHot()) {
                // hot 礼包
                mGiftDetailTypeTv.setVisibility(View.VISIBLE);
                mGiftDetailTypeTv.setText(R.string.HOT);
                mGiftDetailTypeTv.setBackgroundResource(R.drawable.common_hot_bg);
                layoutParams.leftMargin = DensityUtils.dip2px(context, 10f);

            } else if (item.isNew()) {
                // 新礼包
                mGiftDetailTypeTv.setVisibility(View.VISIBLE);
                mGiftDetailTypeTv.setText(R.string.NEW);
                mGiftDetailTypeTv.setBackgroundResource(R.drawable.common_new_bg);
                layoutParams.leftMargin = DensityUtils.dip2px(context, 10f);
            } else if (item.isExclusive()) {
                // 独家礼包
                mGiftDetailTypeTv.setVisibility(View.VISIBLE);
                mGiftDetailTypeTv.setText(R.string.EXCLUSIVE);
                mGiftDetailTypeTv.setBackgroundResource(R.drawable.common_exclusive_bg);
                layoutParams.leftMargin = DensityUtils.dip2px(context, 10f);
            } else {
                mGiftDetailTypeTv.setVisibility(View.GONE);
                layoutParams.leftMargin = DensityUtils.dip2px(context, 10f);
            }

            mGiftDetailDescTv.setText(item.detail);

            // 可折叠的礼包指南
            mExpandTextView.bind(item.guide, new SparseBooleanArray(), position);

            // Only a list of exactly two entries schedules this. 200 ms later the guide is toggled
            // unless showAll is true. The post happens on every bind of such an item.
            if (size == 2) {
                mExpandTextView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!showAll) {
                            mExpandTextView.toggle();
                        }
                    }
                }, 200);
            }

            // Coupon branch: content is empty, or the status is "TAKEN" whatever the content. For
            // example, content "ABC" with status "TAKEN" still lands here.
            if (TextUtils.isEmpty(item.content) || "TAKEN"
                .equals(item.couponCodeStatus)) {
                // content 为空或者 couponCodeStatus = TAKEN
                if ("UNAVAILABLE".equals(item.couponCodeStatus)) {
                    // 如果礼包不可领取
                    mBtnGiftReceived.setClickable(false);
                    // Clickable and enabled are both turned off so the greyed button ignores taps.
                    mBtnGiftReceived.setEnabled(false);
                    mBtnGiftReceived.setBackgroundResource(R.drawable.download_grey_bg);
                } else {
                    // 可领状态
                    mBtnGiftReceived.setClickable(true);
                    mBtnGiftReceived.setEnabled(true);
                    mBtnGiftReceived.setBackgroundResource(R.drawable.common_default_btn_selector);
                }

                //UNAVAILABLE -> 无法领取（灰色样式）    TAKEN ->已领取（展示兑换码）
                boolean taken =
                    !TextUtils.isEmpty(item.getCouponCode()) && "TAKEN"
                        .equals(item.couponCodeStatus);
                mBtnCopyGift.setVisibility(taken ? View.VISIBLE : View.GONE);
                mBtnGiftReceived.setVisibility(taken ? View.GONE : View.VISIBLE);
                mTvExchangeCode.setVisibility(taken ? View.VISIBLE : View.GONE);
                // The code text is set even when the view is hidden.
                mTvExchangeCode.setText(item.getCouponCode());
            } else {
                // 显示复制按钮
                boolean isReceived = !TextUtils.isEmpty(item.content) && PrefsUtils
                    .getBoolean(context, "key_game_gift_received" + gameId + item.id, false);
                mBtnCopyGift.setVisibility(isReceived ? View.VISIBLE : View.GONE);
                mBtnGiftReceived.setVisibility(isReceived ? View.GONE : View.VISIBLE);
                mTvExchangeCode.setVisibility(isReceived ? View.VISIBLE : View.GONE);
                mTvExchangeCode.setText(item.content);
            }

            //设置礼包的名字和有多少人领取
            mTvGiftName.setText(item.name);
            // The digit count of receivedCount goes in with the count, e.g. 1234 gives 4.
            mTvGiftReceived.setText(
                UiUtils.buildFormattedSpan(context, R.string.gift_received, R.color.colorPrimary,
                    String.valueOf(item.receivedCount).length(), item.receivedCount));

            // Each bind replaces the listener, and the new one captures the current item, so a
            // reused holder copies the code of the gift it now shows.
            mBtnCopyGift.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 复制兑换码
                    String code = TextUtils.isEmpty(item.content) ? item.getCouponCode() :
                        item.content;
                    DeviceUtils.copyToClipboard(code, context);
                    UiUtils.showToastRes(R.string.copy_code_success);

                    //3_2_0_0_{礼包ID}
                    NineAppsServiceConnector.getInstance().logEventWithType("10001",
                        "3_2_0_0_{礼包ID}".replace("{礼包ID}", String.valueOf(item.id)));
                }
            });
        }

    }
}
