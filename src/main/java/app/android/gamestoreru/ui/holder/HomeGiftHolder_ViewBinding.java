/*
 * Connects a HomeGiftHolder to its layout and later disconnects it. The constructor looks up each
 * view by id and stores it in the matching holder field. It also sends clicks on the receive
 * button and on the card to the holder's onClick(). unbind() clears those fields and listeners,
 * and can be called only once.
 */
package app.android.gamestoreru.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.android.gamestoreru.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HomeGiftHolder_ViewBinding<T extends HomeGiftHolder> implements Unbinder {
    /**
     * Holder being bound; set to null by unbind(), which is how a second unbind() is detected.
     */
    protected T target;

    /**
     * Kept only so unbind() can remove its click listener.
     */
    private View viewHomeReceive;

    private View viewHomeGiftItemLayout;

    public HomeGiftHolder_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup must find a view of the stated type under source; the quoted field name goes
        // into the exception thrown when it does not.
        target.mHomeBigTitleTv = Utils.findRequiredViewAsType(source, R.id.home_big_title_tv, "field 'mHomeBigTitleTv'", TextView.class);
        target.mHomeTitleTv = Utils.findRequiredViewAsType(source, R.id.home_title_tv, "field 'mHomeTitleTv'", TextView.class);
        target.mHomeGiftImageIv = Utils.findRequiredViewAsType(source, R.id.home_gift_image_iv, "field 'mHomeGiftImageIv'", ImageView.class);
        target.mHomeGiftTypeTv = Utils.findRequiredViewAsType(source, R.id.home_gift_type_tv, "field 'mHomeGiftTypeTv'", TextView.class);
        // The background view is looked up as a plain View because the holder only changes its
        // background.
        target.mHomeGiftImgBg = Utils.findRequiredView(source, R.id.home_gift_img_bg, "field 'mHomeGiftImgBg'");
        target.mAppIconIv = Utils.findRequiredViewAsType(source, R.id.app_icon_iv, "field 'mAppIconIv'", ImageView.class);
        target.mGiftIcon1Iv = Utils.findRequiredViewAsType(source, R.id.gift_icon_1_iv, "field 'mGiftIcon1Iv'", ImageView.class);
        target.mGiftDesc1Tv = Utils.findRequiredViewAsType(source, R.id.gift_desc_1_tv, "field 'mGiftDesc1Tv'", TextView.class);
        target.mGiftIcon2Iv = Utils.findRequiredViewAsType(source, R.id.gift_icon_2_iv, "field 'mGiftIcon2Iv'", ImageView.class);
        target.mGiftDesc2Tv = Utils.findRequiredViewAsType(source, R.id.gift_desc_2_tv, "field 'mGiftDesc2Tv'", TextView.class);
        target.mGiftIcon3Iv = Utils.findRequiredViewAsType(source, R.id.gift_icon_3_iv, "field 'mGiftIcon3Iv'", ImageView.class);
        target.mGiftDesc3Tv = Utils.findRequiredViewAsType(source, R.id.gift_desc_3_tv, "field 'mGiftDesc3Tv'", TextView.class);
        target.mHomeGiftNumTv = Utils.findRequiredViewAsType(source, R.id.gift_count_tv, "field 'mHomeGiftNumTv'", TextView.class);
        target.mHomeGiftAppName = Utils.findRequiredViewAsType(source, R.id.home_gift_app_name, "field 'mHomeGiftAppName'", TextView.class);

        viewHomeReceive = Utils.findRequiredView(source, R.id.home_receive, "method 'onClick'");
        // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap
        // reaches onClick() once.
        viewHomeReceive.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The card is the second click source; both listeners call the same onClick(), which tells
        // them apart by view id.
        viewHomeGiftItemLayout = Utils.findRequiredView(source, R.id.home_gift_item_layout, "method 'onClick'");
        viewHomeGiftItemLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mHomeBigTitleTv = null;
        target.mHomeTitleTv = null;
        target.mHomeGiftImageIv = null;
        target.mHomeGiftTypeTv = null;
        target.mHomeGiftImgBg = null;
        target.mAppIconIv = null;
        target.mGiftIcon1Iv = null;
        target.mGiftDesc1Tv = null;
        target.mGiftIcon2Iv = null;
        target.mGiftDesc2Tv = null;
        target.mGiftIcon3Iv = null;
        target.mGiftDesc3Tv = null;
        target.mHomeGiftNumTv = null;
        target.mHomeGiftAppName = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the holder.
        viewHomeReceive.setOnClickListener(null);
        viewHomeReceive = null;

        viewHomeGiftItemLayout.setOnClickListener(null);
        viewHomeGiftItemLayout = null;

        this.target = null;
    }
}
