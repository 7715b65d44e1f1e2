/*
 * Fills and clears the gift image view and the gift count view of a GiftDetailAppHolder. Each
 * lookup throws if the id is missing or has the wrong type. unbind nulls both fields and then
 * target, and a second unbind throws.
 */
package app.android.gamestoreru.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.android.gamestoreru.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GiftDetailAppHolder_ViewBinding<T extends GiftDetailAppHolder> implements Unbinder {
    protected T target;

    public GiftDetailAppHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mGiftImgIv = Utils
            .findRequiredViewAsType(source, R.id.gift_img_iv, "field 'mGiftImgIv'",
                ImageView.class);
        target.mGiftDetailNumberTv = Utils
            .findRequiredViewAsType(source, R.id.gift_detail_number_tv, "field 'mGiftDetailNumberTv'",
                TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mGiftImgIv = null;
        target.mGiftDetailNumberTv = null;

        this.target = null;
    }
}
