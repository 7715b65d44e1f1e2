/*
 * Fills and clears the eight view fields of a GiftDetailItemHolder: the badge, the guide, the
 * description, the name, the received count, the claim button, the code text and the copy button.
 * Each lookup goes through findRequiredViewAsType. It throws when an id is absent from the item
 * layout or the view has another type, so a layout missing any of these fails when the holder is
 * built, not later during a bind. The lookups do not depend on each other, so their order does not
 * matter. unbind nulls every field and then target, and calling it a second time throws.
 */
package app.android.gamestoreru.ui.holder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.android.gamestoreru.R;
import app.android.gamestoreru.ui.widget.ExpandableTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GiftDetailItemHolder_ViewBinding<T extends GiftDetailItemHolder> implements Unbinder {
    protected T target;

    /**
     * The target is kept so unbind can reach the same holder later.
     */
    public GiftDetailItemHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mTvGiftName = Utils
            .findRequiredViewAsType(source, R.id.tv_gift_name, "field 'mTvGiftName'", TextView.class);
        target.mTvGiftReceived = Utils
            .findRequiredViewAsType(source, R.id.tv_gift_received, "field 'mTvGiftReceived'",
                TextView.class);
        target.mBtnGiftReceived = Utils
            .findRequiredViewAsType(source, R.id.btn_gift_received, "field 'mBtnGiftReceived'",
                Button.class);
        target.mTvExchangeCode = Utils
            .findRequiredViewAsType(source, R.id.tv_exchange_code, "field 'mTvExchangeCode'",
                TextView.class);
        target.mBtnCopyGift = Utils
            .findRequiredViewAsType(source, R.id.btn_copy_gift, "field 'mBtnCopyGift'",
                Button.class);
        target.mExpandTextView = Utils
            .findRequiredViewAsType(source, R.id.expand_text_view, "field 'mExpandTextView'",
                ExpandableTextView.class);
        target.mGiftDetailDescTv = Utils
            .findRequiredViewAsType(source, R.id.gift_detail_desc_tv, "field 'mGiftDetailDescTv'",
                TextView.class);
        target.mGiftDetailTypeTv = Utils
            .findRequiredViewAsType(source, R.id.gift_detail_type_tv, "field 'mGiftDetailTypeTv'",
                TextView.class);
    }

    @Override
    public void unbind() {
        // A null target means unbind already ran; the repeat call throws.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mTvGiftName = null;
        target.mTvGiftReceived = null;
        target.mBtnGiftReceived = null;
        target.mTvExchangeCode = null;
        target.mBtnCopyGift = null;
        target.mExpandTextView = null;
        target.mGiftDetailDescTv = null;
        target.mGiftDetailTypeTv = null;

        // Nulling the target makes later unbind calls fail and lets the holder be collected.
        this.target = null;
    }
}
