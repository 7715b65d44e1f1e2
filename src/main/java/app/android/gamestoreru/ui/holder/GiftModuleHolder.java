/*
 * Shows a gift module as a title plus up to ten GiftItemView slots. The constructor finds the
 * slots by the resource names gift_layout_1 to gift_layout_10. bind hides every slot first, then
 * fills and shows the first min(item count, 10) slots in list order, so slots left over from an
 * earlier, longer module never stay visible.
 */
package app.android.gamestoreru.ui.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.android.gamestoreru.App;
import app.android.gamestoreru.R;
import app.android.gamestoreru.bean.GiftModule;
import app.android.gamestoreru.ui.widget.GiftItemView;
import app.android.gamestoreru.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class GiftModuleHolder extends RecyclerView.ViewHolder {
    private TextView bigTitleView;
    private TextView titleView;
    /**
     * Slot views in order, so index 0 is gift_layout_1; the capacity of 10 matches the ten names
     * looked up in the constructor.
     */
    private List<GiftItemView> giftItemViews = new ArrayList<>(10);
    private Context context;
    public GiftModuleHolder(View itemView, Context context) {
        super(itemView);
        bigTitleView = (TextView) itemView.findViewById(R.id.gift_big_title_tv);
        titleView = (TextView) itemView.findViewById(R.id.gift_title_tv);
        this.context = context;

        for (int i = 1;  i <=10 ; i++) {
            // The id is looked up at runtime with getIdentifier by building the name, for example
            // "gift_layout_3" when i is 3.
            giftItemViews.add((GiftItemView) itemView.findViewById(App.getAppContext().getResources().getIdentifier("gift_layout_" + i, "id", App.getAppContext().getPackageName())));
        }
    }

    public void bind(GiftModule giftModule) {
        // A null module or empty gift list returns early, leaving titles and slots as they were
        // from the previous bind.
        if (giftModule == null || ListUtil.isEmpty(giftModule.gameGiftItemList)) return;

        titleView.setText(giftModule.title);
        bigTitleView.setText(giftModule.title);


        // Hides every slot first so that a shorter module clears slots shown by a longer one.
        for (GiftItemView giftItemView : giftItemViews) {
            giftItemView.setVisibility(View.GONE);
        }

        // For 3 gifts, count is 3: slots 1 to 3 are filled and shown, and 4 to 10 stay hidden;
        // with 12 gifts only the first 10 appear.
        int count = Math.min(giftModule.gameGiftItemList.size(), giftItemViews.size());
        for (int i = 0; i < count; i++) {
            GiftItemView giftItemView = giftItemViews.get(i);
            // Each slot also receives the whole module and its id before the per-gift bind.
            giftItemView.setGiftGeneralType(giftModule);
            giftItemView.setModelId(giftModule.id);
            giftItemView.bind(context, giftModule.gameGiftItemList.get(i));
            giftItemView.setVisibility(View.VISIBLE);
        }
    }
}
