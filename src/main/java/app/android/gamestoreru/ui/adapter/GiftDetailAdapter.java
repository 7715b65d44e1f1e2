/*
 * Shows a game's gift detail, with position 0 as the game header row (type 120) and every later
 * row as a gift entry (type 121). Each gift row receives the whole item list, the loading flag and
 * the game id, and its receive button passes the list and the row's current position to
 * OnGiftReceivedListener. reload marks the list as loading and redraws it, and setItems clears
 * that mark when new data arrives.
 */
package app.android.gamestoreru.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import app.android.gamestoreru.R;
import app.android.gamestoreru.base.BaseListAdapter;
import app.android.gamestoreru.bean.GiftDetailItem;
import app.android.gamestoreru.ui.holder.GiftDetailAppHolder;
import app.android.gamestoreru.ui.holder.GiftDetailItemHolder;

import java.util.HashMap;
import java.util.List;

public class GiftDetailAdapter extends BaseListAdapter<GiftDetailItem> {

    /**
     * Used by gift rows and in the header's event label; it is 0 until setGameId is called.
     */
    private int gameId;
    /**
     * True from reload until the next setItems, and passed to every gift row on bind.
     */
    private boolean loadingMore = false;
    /**
     * Set through setOnGiftReceivedListener; while it is null, taps are ignored.
     */
    OnGiftReceivedListener listener;

    public GiftDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GiftDetailItem item = getItem(position);
        if (viewHolder instanceof GiftDetailItemHolder){
            GiftDetailItemHolder itemHolder = (GiftDetailItemHolder) viewHolder;
            itemHolder.bindItem(item, items, loadingMore, gameId, position);
            // The click listener is replaced on every bind.
            itemHolder.mBtnGiftReceived.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null){
                        // The position is read when the button is clicked, not the one bound here.
                        listener.onGiftReceived(items, viewHolder.getAdapterPosition());
                    }
                }
            });
        }else if (viewHolder instanceof GiftDetailAppHolder){
            GiftDetailAppHolder appHolder = (GiftDetailAppHolder) viewHolder;
            // A one-entry map naming the page, handed to the header holder; within this branch it
            // hides the adapter's context field.
            HashMap<String, String> context = new HashMap<>(1);
            context.put("page", "detail");
            // Passes the item count minus one and an event label with the game id substituted, so
            // game 42 gives "3_1_42_0_0".
            appHolder.bindGiftDetail(item, getItemCount() -1,
                    "3_1_{gameID}_0_0".replace("{gameID}", String.valueOf(gameId)), context);
        }
    }

    @Override
    public int getItemViewType(int position) {
        GiftDetailItem item = getItem(position);
        int type;
        if (item == null){
            type = super.getItemViewType(position);
        }else {
            // Only the first row is the header: with 5 items, position 0 is 120 and positions 1 to
            // 4 are 121.
            if (position == 0){
                type = 120;
            }else {
                type = 121;
            }
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every type other than 121, including 120 and any base fallback type, gets the header
        // holder.
        if (viewType == 121){
            View rootView = inflater.inflate(R.layout.gift_detail_item_layout, viewGroup, false);
            return new GiftDetailItemHolder(rootView);
        }else {
            View rootView = inflater.inflate(R.layout.gift_detail_app_item_layout, viewGroup, false);
            return new GiftDetailAppHolder(context, rootView);
        }
    }

    public void setOnGiftReceivedListener(OnGiftReceivedListener listener){
        this.listener = listener;
    }

    @Override
    public void setItems(List<GiftDetailItem> items) {
        // New data ends the loading state before the base adapter stores the items.
        this.loadingMore = false;
        super.setItems(items);
    }

    public void reload(){
        // Redraws all rows so that each gift row is bound again with loadingMore set to true.
        this.loadingMore = true;
        notifyDataSetChanged();
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public interface OnGiftReceivedListener{
        void onGiftReceived(List<GiftDetailItem> items, int position);
    }
}
