/*
 * Shows one gift entry through a GiftItemView, with a title line above it. bind and setTitle are
 * separate calls, so the adapter sets the title and the gift on their own.
 */
package app.android.gamestoreru.ui.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.android.gamestoreru.R;
import app.android.gamestoreru.bean.GiftItem;
import app.android.gamestoreru.ui.widget.GiftItemView;

/**
 * Holds the view for one gift: the gift widget plus two text views that both show the title.
 */
public class GiftItemHolder extends RecyclerView.ViewHolder {
    private TextView titleView;
    private TextView bigTitleView;
    private GiftItemView giftItemView;
    private Context context;
    public GiftItemHolder(View itemView, Context context) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.gift_title_tv);
        bigTitleView = (TextView) itemView.findViewById(R.id.gift_big_title_tv);
        giftItemView = (GiftItemView) itemView.findViewById(R.id.gift_layout);
        this.context = context;
    }

    /**
     * A null gift returns before the widget is touched, so the view keeps its previous content and
     * visibility.
     */
    public void bind(GiftItem giftItem) {
        if (giftItem == null) return;

        giftItemView.bind(context, giftItem);
        giftItemView.setVisibility(View.VISIBLE);
    }

    public void setTitle(String title) {
        // An empty or null title hides both title views, and a non-empty one shows both. Both
        // always get the same text.
        boolean isEmpty = TextUtils.isEmpty(title);
        titleView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        bigTitleView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        titleView.setText(title);
        bigTitleView.setText(title);
    }
}
