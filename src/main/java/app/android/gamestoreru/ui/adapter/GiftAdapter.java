/*
 * Shows a gift list with two row kinds taken from each Gift's itemType: 100 for a module row and
 * 101 for a single gift row. The type from getItemViewType decides both the holder that is created
 * and the cast made when binding, so an item's itemType must not change between creation and
 * binding.
 */
package app.android.gamestoreru.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import app.android.gamestoreru.R;
import app.android.gamestoreru.base.BaseListAdapter;
import app.android.gamestoreru.bean.Gift;
import app.android.gamestoreru.bean.GiftItem;
import app.android.gamestoreru.ui.holder.GiftItemHolder;
import app.android.gamestoreru.ui.holder.GiftModuleHolder;

public class GiftAdapter extends BaseListAdapter<Gift> {
    public GiftAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Switches on the item's current type and casts the holder to match; any other type, such
        // as the base fallback, is left unbound.
        switch (getItemViewType(position)){
            case 100:
                bindModuleHolder((GiftModuleHolder)holder, position);
                break;
            case 101:
                bindNormalHolder((GiftItemHolder)holder, position);
                break;
            default:
                break;
        }
    }

    private void bindModuleHolder(GiftModuleHolder holder, int position){
        Gift gift = getItem(position);
        if (holder != null && gift != null){
            // Binds only the gameGiftModule part of the gift.
            holder.bind(gift.gameGiftModule);
        }
    }

    private void bindNormalHolder(GiftItemHolder holder, int position){
        Gift gift = getItem(position);
        if (holder != null && gift != null){
            GiftItem giftItem = gift.gameGiftItem;
            // A gift without gameGiftItem binds nothing, so a recycled holder keeps its old
            // content.
            if (giftItem != null){
                // The title comes from moduleTitle and is set before the item itself is bound.
                holder.setTitle(giftItem.moduleTitle);
                holder.bind(giftItem);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        Gift gift = getItem(position);
        // Null items take the base adapter's type and are created by the base adapter.
        return gift == null ? super.getItemViewType(position) : gift.itemType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType){
            case 100:
                View moduleView = inflater.inflate(R.layout.gift_item_module_layout, viewGroup, false);
                return new GiftModuleHolder(moduleView, context);
            case 101:
                View normalView = inflater.inflate(R.layout.gift_item_normal_layout, viewGroup, false);
                return new GiftItemHolder(normalView, context);
            default:
                break;
        }
        // Unknown types fall through to BaseListAdapter.
        return super.onCreateViewHolder(viewGroup, viewType);
    }
}
