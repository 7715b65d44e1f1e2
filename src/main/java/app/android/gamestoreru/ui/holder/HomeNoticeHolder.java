/*
 * Shows a home notice, a count and a message, in a card that opens the gift screen when tapped.
 * The constructor adds an 8dp top margin to the item, registers itself as the click listener, and
 * finds the two text views; bind fills them.
 */
package app.android.gamestoreru.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.android.gamestoreru.App;
import app.android.gamestoreru.R;
import app.android.gamestoreru.bean.HomeNotice;
import app.android.gamestoreru.service.NineAppsServiceConnector;

import com.mobile.indiapp.route.RouteUrls;
import com.mobile.indiapp.route.Router;
import com.mobile.indiapp.util2.DensityUtils;

public class HomeNoticeHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    private TextView titleView;
    private TextView numView;

    public HomeNoticeHolder(View itemView) {
        super(itemView);
        // Assumes the item already has RecyclerView layout params; 8 dp is converted to pixels for
        // the current screen density before being set as the top margin.
        RecyclerView.LayoutParams  layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        layoutParams.topMargin = DensityUtils.dip2px(App.getAppContext(), 8.0F);
        titleView = (TextView) itemView.findViewById(R.id.home_notice_tv);
        numView = (TextView) itemView.findViewById(R.id.home_num_tv);
        // The whole item is clickable, not just the text.
        itemView.setOnClickListener(this);
    }

    public void bind(HomeNotice homeNotice) {
        // A null notice leaves the previous count and message on screen.
        if (homeNotice == null) return;

        // The number is turned into text with String.valueOf, so setText does not treat it as a
        // resource id.
        numView.setText(String.valueOf(homeNotice.number));
        titleView.setText(homeNotice.msg);
    }

    @Override
    public void onClick(View v) {
        // Logs the tap with two fixed codes before routing, then opens the gift route using the
        // application context rather than the item's context.
        NineAppsServiceConnector.getInstance().logEventWithType("10001", "1_2_0_0_0");
        Router.open(App.getAppContext(), RouteUrls.GIFT_URL);
    }
}
