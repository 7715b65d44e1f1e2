/*
 * Splits a banner list into up to three rows of two banners, gives each row's slice to its own
 * BannerPairHolder, and hides rows that get no full pair. The constructor looks up the three row
 * views and builds their pair holders with the same type. bind skips a group object it already
 * shows, so binding the same object again leaves the rows untouched.
 */
package app.android.gamestoreru.ui.holder;

import android.content.Context;
import android.view.View;

import app.android.gamestoreru.R;
import app.android.gamestoreru.bean.Banner;
import app.android.gamestoreru.bean.BannerGroup;

import java.util.List;

public class BannerGroupHolder extends BaseViewHolder {

    private BannerGroup bannerGroup;
    private BannerPairHolder group1Holder;
    private BannerPairHolder group2Holder;
    private BannerPairHolder group3Holder;

    private Context context;
    private View group1Layout;
    private View group2Layout;
    private View group3Layout;

    public BannerGroupHolder(Context context, View view, int type) {
        super(view);
        init(context, type);
    }


    private void init(Context context, int type) {
        this.context = context;
        this.group1Layout = itemView.findViewById(R.id.group1_layout);
        this.group2Layout = itemView.findViewById(R.id.group2_layout);
        this.group3Layout = itemView.findViewById(R.id.group3_layout);

        group1Holder = new BannerPairHolder(this.context, group1Layout, type);
        group2Holder = new BannerPairHolder(this.context, group2Layout, type);
        group3Holder = new BannerPairHolder(this.context, group3Layout, type);
    }

    /**
     * Maps row index 0–2 to its pair holder; any other index gives null, so bind only calls this
     * for 0 to 2.
     */
    private BannerPairHolder getHolder(int i) {
        BannerPairHolder holder = null;
        switch (i) {
            case 0:
                holder = this.group1Holder;
                break;
            case 1:
                holder = this.group2Holder;
                break;
            case 2:
                holder = this.group3Holder;
                break;

        }
        return holder;
    }

    /**
     * Returns a view of the caller's list holding that row's two banners: row 1 covers indices 2
     * and 3. end is clamped to the list size but start is not, so index must name a row that
     * exists.
     */
    public List<Banner> getGroupBanners(List<Banner> list, int index) {
        int start = index * 2;
        int end = start + 2;
        end = Math.min(end, list.size());
        return list.subList(start, end);
    }

    public void bind(BannerGroup group, int module) {
        if (group != null && this.bannerGroup != group) {
            this.bannerGroup = group;
            List<Banner> list = group.getBanners();
            // two banners per pair, at most three pairs
            int size = list.size() / 2;
            // Example: seven banners give 7 / 2 = 3 rows and leave the seventh out; ten still give
            // 3; an empty list gives 0, which hides every row.
            size = Math.min(size, 3);
            BannerPairHolder holder = null;
            for (int i = 0; i < 3; i++) {
                holder = getHolder(i);
                // Rows past the count are hidden, so a recycled holder drops rows left over from a
                // larger earlier group.
                if (i >= size) {
                    holder.hide();
                } else {
                    holder.bind(getGroupBanners(list, i), i, module);
                }

            }
        }
    }


}
