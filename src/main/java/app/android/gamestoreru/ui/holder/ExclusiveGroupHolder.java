/*
 * Shows an exclusive ad card with a background image and up to four app slots, each bound through
 * an AppSlotHolder with a stat key built from the ad's id. When the ad has more than four apps a
 * more button appears. Each tap on it logs an event and rebinds the four slots to a random set of
 * distinct apps. bind sets apps and adId, which onClick and bindRandomApps read later, so bind
 * must run first.
 */
package app.android.gamestoreru.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.android.gamestoreru.R;
import app.android.gamestoreru.bean.AppInfo;
import app.android.gamestoreru.bean.ExclusiveAd;
import app.android.gamestoreru.service.NineAppsServiceConnector;

import java.util.List;
import java.util.Random;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ExclusiveGroupHolder extends BaseViewHolder implements View.OnClickListener {

    private Context context;
    private ImageView background;
    //more button
    private  View moreButton;
    private TextView titleText;
    private View app1Layout;
    private View app2Layout;
    private View app3Layout;
    private View app4Layout;


    private AppSlotHolder app1Holder;
    private AppSlotHolder app2Holder;
    private AppSlotHolder app3Holder;
    private AppSlotHolder app4Holder;

    /**
     * Apps of the last bound ad; the more-button handler reads them too.
     */
    List<AppInfo> apps;
    /**
     * specialId when it is non-zero, otherwise the ad id; it goes into every stat key this holder
     * builds.
     */
    private String adId;

    public ExclusiveGroupHolder(Context context, View itemView) {
        super(itemView);
        init(context, itemView);
    }

    private void init(Context context, View view) {
        this.context = context;
        titleText = (TextView) view.findViewById(R.id.title);
        moreButton=view.findViewById(R.id.llt_more);
        background = (ImageView) view.findViewById(R.id.img_background);

        app1Layout = view.findViewById(R.id.app1_layout);
        app2Layout = view.findViewById(R.id.app2_layout);
        app3Layout = view.findViewById(R.id.app3_layout);
        app4Layout = view.findViewById(R.id.app4_layout);

        app1Holder = new AppSlotHolder(this.context, this.app1Layout);

        app2Holder = new AppSlotHolder(this.context, this.app2Layout);

        app3Holder = new AppSlotHolder(this.context, this.app3Layout);

        app4Holder = new AppSlotHolder(this.context, this.app4Layout);

        moreButton.setOnClickListener(this);
    }

    /**
     * Maps slot index 0–3 to its holder; any other value gives null, which ends the bind loops.
     */
    private AppSlotHolder getAppHolder(int i) {
        AppSlotHolder holder = null;
        switch (i) {
            case 0:
                holder = this.app1Holder;
                break;
            case 1:
                holder = this.app2Holder;
                break;
            case 2:
                holder = this.app3Holder;
                break;
            case 3:
                holder = this.app4Holder;
                break;
        }
        return holder;
    }


    /**
     * A null entity hides the whole card. spanCount and position are not read here.
     */
    public void bind(int spanCount, ExclusiveAd entity, int position) {
        if (entity == null) {
            itemView.setVisibility(View.GONE);
            return;
        } else {
            itemView.setVisibility(View.VISIBLE);
        }

        Glide.with(context).asBitmap().load(entity.backgroundImgUrl)
                .apply(RequestOptions.placeholderOf(R.drawable.common_img_default)).into(background);

        apps = entity.apps;
        // The more button shows only with five or more apps, since only then are there apps beyond
        // the four slots to shuffle in.
        if (apps.size() <= 4) {
            moreButton.setVisibility(View.GONE);
        } else {
            moreButton.setVisibility(View.VISIBLE);
        }
        // Example: six apps fill all four slots; two apps fill slots 0 and 1 and hide slots 2 and
        // 3.
        int size = Math.min(apps.size(), 4);
        // A zero specialId falls back to the ad id: id 12 with specialId 0 gives the key
        // 6_1_12_0_0.
        if (entity.specialId == 0) {
            adId = String.valueOf(entity.id);
        } else {
            adId = String.valueOf(entity.specialId);
        }

        for (int i = 0; i < 4; i++) {
            AppSlotHolder appHolder = getAppHolder(i);
            if (appHolder == null) {
                break;
            }
            if (i < size) {
                appHolder.bind(apps.get(i), R.drawable.app_icon_default,
                        "6_1_{id}_0_0".replace("{id}", adId));
            } else {
                appHolder.setItemVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The size check also serves bindRandomApps, which needs at least four apps to find four
        // distinct picks.
        if (v == moreButton && apps != null &&  apps.size() > 4) {
            NineAppsServiceConnector.getInstance().logEventWithType("10001",
                    "6_2_{id}_0_0".replace("{id}", adId));
            bindRandomApps();
        }
    }

    // shows four distinct apps picked at random from the list
    public void bindRandomApps() {
        // Draws indices and keeps one only if no earlier pick matches, so the loop ends only after
        // four distinct indices are found. That takes at least four apps, which the onClick check
        // provides.
        int total = apps.size();
        int[] positions = new int[4];
        Random random = new Random();
        for (int i = 0; i < 4; ) {
            int index = random.nextInt(total);
            boolean isNewPos = true;
            for (int j = 0; j < i; j++) {
                if (index == positions[j]) {
                    isNewPos = false;
                    break;
                }
            }
            if (isNewPos) {
                positions[i] = index;
                i++;
            }
        }
        // Picks are independent from one tap to the next, so the same app can show up again after
        // another tap.
        for (int i = 0; i < 4; i++) {
            AppSlotHolder appHolder = getAppHolder(i);
            if (appHolder == null) {
                break;
            }
            appHolder.bind(apps.get(positions[i]), R.drawable.app_icon_default,
                    "6_1_{id}_0_0".replace("{id}", adId));
        }
    }
}
