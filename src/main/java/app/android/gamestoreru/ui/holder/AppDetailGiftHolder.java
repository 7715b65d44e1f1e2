/*
 * Binds one gift entry on an app detail page, showing its title, description and a badge picked by
 * priority. Tapping the receive button logs an event and opens GiftDetailActivity. The activity
 * receives the app id given at construction, not anything from the bound gift. Clicks before any
 * successful bind are ignored.
 */
package app.android.gamestoreru.ui.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.android.gamestoreru.R;
import app.android.gamestoreru.bean.GiftDetailItem;
import app.android.gamestoreru.service.NineAppsServiceConnector;
import app.android.gamestoreru.ui.activity.GiftDetailActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class AppDetailGiftHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.app_detail_gift_flag_iv)
    ImageView mAppDetailGiftFlagIv;
    @BindView(R.id.app_detail_gift_title)
    TextView mAppDetailGiftTitle;
    @BindView(R.id.app_detail_gift_desc)
    TextView mAppDetailGiftDesc;
    @BindView(R.id.app_detail_gift_receive_btn)
    Button mAppDetailGiftReceiveBtn;
    @BindView(R.id.app_detail_gift_type)
    TextView mAppDetailGiftType;

    private Context context;
    /**
     * The last gift bound; it stays null until bindData receives a non-null item, and onClick does
     * nothing while it is null.
     */
    private GiftDetailItem giftItem;
    private int appId;

    /**
     * appId is fixed at construction and is what GiftDetailActivity receives. bindData never
     * changes it.
     */
    public AppDetailGiftHolder(Context context, View itemView, int appId) {
        super(itemView);
        this.context = context;
        this.appId = appId;
        ButterKnife.bind(this, itemView);

    }

    public void bindData(GiftDetailItem giftItem) {
        // A null item leaves the views showing whatever was bound before.
        if (giftItem == null) {
            return;
        }
        this.giftItem = giftItem;
        mAppDetailGiftDesc.setText(giftItem.description);
        mAppDetailGiftTitle.setText(giftItem.name);

        // Priority is hot, then new, then exclusive, so a gift that is both hot and new gets the
        // hot badge. Every branch sets the flag icon and badge visibility, so a reused row never
        // keeps a stale badge.
        if (giftItem.isHot()) {
            mAppDetailGiftType.setVisibility(View.VISIBLE);
            mAppDetailGiftType.setText(R.string.HOT);
            mAppDetailGiftType.setBackgroundResource(R.drawable.common_hot_bg);
            mAppDetailGiftFlagIv.setImageResource(R.mipmap.ic_app_detail_gift_hot);
        } else if (giftItem.isNew()) {
            mAppDetailGiftType.setVisibility(View.VISIBLE);
            mAppDetailGiftType.setText(R.string.NEW);
            mAppDetailGiftType.setBackgroundResource(R.drawable.common_new_bg);
            mAppDetailGiftFlagIv.setImageResource(R.mipmap.ic_app_detail_gift_new);
        } else if (giftItem.isExclusive()) {
            mAppDetailGiftType.setVisibility(View.VISIBLE);
            mAppDetailGiftType.setText(R.string.EXCLUSIVE);
            mAppDetailGiftType.setBackgroundResource(R.drawable.common_exclusive_bg);
            mAppDetailGiftFlagIv.setImageResource(R.mipmap.ic_app_detail_gift_exclusive);
        } else {
            mAppDetailGiftType.setVisibility(View.GONE);
            mAppDetailGiftFlagIv.setImageResource(R.mipmap.ic_app_detail_gift_normal);
        }
    }

    @OnClick({R.id.app_detail_gift_receive_btn})
    public void onClick(View v) {

        // Guards against a tap before any gift has been bound.
        if (giftItem == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.app_detail_gift_receive_btn:
                // The placeholder is replaced with "1", giving "10_1_1_0_0"; the news holder uses
                // "2" in the same pattern.
                NineAppsServiceConnector.getInstance().logEventWithType("10001",
                        "10_1_{moduleType}_0_0".replace("{moduleType}", "1"));
                GiftDetailActivity.start(context, appId, "4");
                break;
        }

    }
}
