/*
 * Lays out a feature page from FeatureData, turning each HomeDataItem into one of seven row kinds
 * chosen from its type code and, for exclusive ads, its ad type string. The page type string
 * ("app" or "game") sets the column count given to banner and agility holders and the span count
 * given to special cards and exclusive ads. The list has one more row than there are items, and
 * that trailing row, like any item of unknown kind, gets a plain fallback holder. Special holders
 * are recorded by special id when they are bound.
 */
package app.android.gamestoreru.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.android.gamestoreru.R;
import app.android.gamestoreru.bean.ExclusiveAd;
import app.android.gamestoreru.bean.FeatureData;
import app.android.gamestoreru.bean.HomeDataItem;
import app.android.gamestoreru.ui.holder.AgilityRowHolder;
import app.android.gamestoreru.ui.holder.BannerGroupHolder;
import app.android.gamestoreru.ui.holder.BaseViewHolder;
import app.android.gamestoreru.ui.holder.ExclusiveGroupHolder;
import app.android.gamestoreru.ui.holder.ExclusiveSingleHolder;
import app.android.gamestoreru.ui.holder.SingleBannerHolder;
import app.android.gamestoreru.ui.holder.SpecialAppsHolder;
import app.android.gamestoreru.ui.holder.SpecialCardHolder;
import android.support.v4.util.LongSparseArray;

public class FeatureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    private FeatureData feature;
    /**
     * Only "app" and "game" are recognised; any other value gives 0 from both count helpers and 3
     * to the exclusive holders.
     */
    private String type;
    //专题的holder需要保留
    private LongSparseArray<BaseViewHolder> holderCache = new LongSparseArray<>();

    public FeatureAdapter(Context context, String type){
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.type = type;
    }

    /**
     * Columns per row for banner and agility holders: 2 for "app", 3 for "game", 0 otherwise.
     */
    private int getColumnCount(){
        if ("app".equals(type)){
            return 2;
        }else if ("game".equals(type)){
            return 3;
        }
        return 0;
    }

    /**
     * Span for special cards: 3 for "app", 4 for "game", 0 otherwise; the exclusive holders work
     * out the same 3 or 4 inline but use 3 for every type that is not "game".
     */
    private int getSpanCount(){
        if ("app".equals(type)){
            return 3;
        }else if ("game".equals(type)){
            return 4;
        }
        return 0;
    }

    /**
     * Maps an item to view types 1 to 7. Null items, type 5 without a bannerGroup, type 21 without
     * a matching ad, and unlisted codes all give -1, which onCreateViewHolder sends to the
     * fallback holder. Example: type 21 whose exclusiveAd.type is "app_single" gives 7, because
     * the comparison ignores case.
     */
    private int getItemKind(int position) {
        HomeDataItem homeDataItem = getItem(position);
        if (homeDataItem == null) {
            return -1;
        }
        int type = homeDataItem.type;
        if (type == 1) {
            return 1;
        } else if (type == 2) {
            return 2;
        } else if (type == 5 && homeDataItem.bannerGroup != null) {
            return 3;
        } else if (type == 13) {
            return 4;
        } else if (type == 11) {
            return 5;
        } else if (type == 21) {
            ExclusiveAd exclusiveAd = homeDataItem.exclusiveAd;
            if (exclusiveAd != null) {
                String adType = exclusiveAd.type;
                if ("APP_AREA".equalsIgnoreCase(adType)) {
                    return 6;
                } else if ("APP_SINGLE".equalsIgnoreCase(adType)) {
                    return 7;
                }
            }
        }

        return -1;
    }

    @Override
    public int getItemCount() {
        if (feature != null && feature.items != null){
            // Adds one row beyond the data; getItem returns null for it, so it takes type -1 and
            // the fallback layout.
            return feature.items.size() + 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HomeDataItem item = getItem(position);
        // A null item is the extra trailing row, which has nothing to bind.
        if (item != null) {
            if (holder instanceof SpecialAppsHolder) {
                SpecialAppsHolder specialHolder = (SpecialAppsHolder) holder;
                specialHolder.bind(item.special, position);
                // Type 1 items need a non-null special here, because its id is read.
                holderCache.put(item.special.getId(), specialHolder);
            } else if (holder instanceof SingleBannerHolder) {
                SingleBannerHolder singleBannerHolder = (SingleBannerHolder) holder;
                singleBannerHolder.bind(item.banner, position);
            } else if (holder instanceof BannerGroupHolder) {
                BannerGroupHolder bannerGroupHolder = (BannerGroupHolder) holder;
                bannerGroupHolder.bind(item.bannerGroup, position);
            } else if (holder instanceof AgilityRowHolder) {
                AgilityRowHolder agilityRowHolder = (AgilityRowHolder) holder;
                agilityRowHolder.bind(item.agility, position);
            } else if (holder instanceof SpecialCardHolder) {
                SpecialCardHolder specialCardHolder = (SpecialCardHolder) holder;
                // The card receives the span count for this page type.
                specialCardHolder.bind(getSpanCount(), item.special, position);
                holderCache.put(item.special.getId(), specialCardHolder);
            } else if (holder instanceof ExclusiveGroupHolder) {
                ExclusiveGroupHolder exclusiveHolder = (ExclusiveGroupHolder) holder;
                // 4 columns on "game" pages and 3 for every other type.
                exclusiveHolder.bind("game".equals(type) ? 4 : 3, item.exclusiveAd, position);
            } else if (holder instanceof ExclusiveSingleHolder) {
                ExclusiveSingleHolder exclusiveHolder = (ExclusiveSingleHolder) holder;
                exclusiveHolder.bind("game".equals(type) ? 4 : 3, item.exclusiveAd, position);
            }
        }
    }

    public void setData(FeatureData featureData){
        // Null is ignored, so the previous data stays on screen.
        if (featureData != null){
            this.feature = featureData;
            // A full refresh, so row kinds are worked out again for every position.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getItemKind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1){
            View rootView = inflater.inflate(R.layout.feature_special_list_layout, parent, false);
            return new SpecialAppsHolder(context, rootView);

        }else if (viewType == 2){
            View rootView = inflater.inflate(R.layout.feature_banner_layout, parent, false);
            return new SingleBannerHolder(context, rootView, getColumnCount());

        }else if (viewType == 3){
            View rootView = inflater.inflate(R.layout.banner_group_list_layout, parent, false);
            return new BannerGroupHolder(context, rootView, getColumnCount());

        }else if (viewType == 4){
            View rootView = inflater.inflate(R.layout.agility_list_layout, parent, false);
            return new AgilityRowHolder(context, rootView, getColumnCount());

        }else if (viewType == 5){
            View rootView = inflater.inflate(R.layout.common_layout_special_card, parent, false);
            return new SpecialCardHolder(context, rootView);

        }else if (viewType == 6) {
            View rootView = inflater.inflate(R.layout.feature_special_list_layout, parent, false);
            return new ExclusiveGroupHolder(context, rootView);
        }else if (viewType == 7) {
            View rootView = inflater.inflate(R.layout.home_exclusive_single_layout, parent, false);
            return new ExclusiveSingleHolder(context, rootView);
        }
        // Kind -1 and any other unmapped type get the compat layout and no binding.
        View rootView = inflater.inflate(R.layout.common_compat_layout, parent, false);
        return new FallbackViewHolder(rootView);
    }

    public HomeDataItem getItem(int position){
        // Positions at or past the data size, including the extra trailing row, give null.
        if (feature != null && feature.items != null && position < feature.items.size()){
            return feature.items.get(position);
        }
        return null;
    }

    /**
     * Holder with no fields; onBindViewHolder has no branch for it, so its row stays as inflated.
     */
    static class FallbackViewHolder extends RecyclerView.ViewHolder {
        public FallbackViewHolder(View itemView) {
            super(itemView);
        }
    }

}
