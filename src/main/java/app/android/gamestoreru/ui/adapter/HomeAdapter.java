/*
 * Builds the home feed from HomeItem rows, each drawn by the holder for its view type: banners,
 * banner group, notice, video, gift, three news layouts and a native ad. getItemViewType uses
 * item.getItemType directly, except that news rows (102) take their type from the first news entry
 * and ad rows (108) appear only while isShowAdItem is set. onCreateViewHolder creates the holder
 * for each type, and onBindViewHolder dispatches by holder class, handing each holder the part of
 * the item it shows.
 */
package app.android.gamestoreru.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import app.android.gamestoreru.R;
import app.android.gamestoreru.base.BaseListAdapter;
import app.android.gamestoreru.bean.HomeItem;
import app.android.gamestoreru.bean.NewsItem;
import app.android.gamestoreru.ui.holder.HomeBannerGroupHolder;
import app.android.gamestoreru.ui.holder.HomeBannerHolder;
import app.android.gamestoreru.ui.holder.HomeGiftHolder;
import app.android.gamestoreru.ui.holder.HomeNoticeHolder;
import app.android.gamestoreru.ui.holder.HomeVideoHolder;
import app.android.gamestoreru.ui.holder.NativeAdHolder;
import app.android.gamestoreru.ui.holder.NewsMultipleBottomHolder;
import app.android.gamestoreru.ui.holder.NewsSingleRightHolder;
import app.android.gamestoreru.ui.holder.NewsSingleTopHolder;
import app.android.gamestoreru.util.ListUtil;

import java.util.List;

public class HomeAdapter extends BaseListAdapter<HomeItem> {

    public HomeAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Null items are left unbound.
        HomeItem item = getItem(position);
        if (item != null){
            if (holder instanceof HomeBannerHolder){
                ((HomeBannerHolder)holder).bind(item.banners, item.notice);
            }else if (holder instanceof HomeBannerGroupHolder){
                ((HomeBannerGroupHolder)holder).bind(item.bannerGroup);
            }else if (holder instanceof HomeGiftHolder){
                ((HomeGiftHolder) holder).bind(item);
            }else if (holder instanceof HomeNoticeHolder){
                ((HomeNoticeHolder)holder).bind(item.notice);
            }else if (holder instanceof HomeVideoHolder){
                ((HomeVideoHolder)holder).bind(item);
            }else if (holder instanceof NewsSingleRightHolder){
                ((NewsSingleRightHolder)holder).bindNewsList(item.newsInfos, item.title);
            }else if (holder instanceof NewsSingleTopHolder){
                ((NewsSingleTopHolder)holder).bindNewsList(item.newsInfos, item.title);
            }else if (holder instanceof NewsMultipleBottomHolder){
                ((NewsMultipleBottomHolder)holder).bindNewsList(item.newsInfos, item.title);
            }else if (holder instanceof NativeAdHolder) {
                ((NativeAdHolder) holder).bind(item.nativeAd);
            }
        }
    }

    @Override
    public void setItems(List<HomeItem> items) {
        // Only forwards to the base adapter.
        super.setItems(items);
    }

    /**
     * Redraws everything so that a change in an item's isShowAdItem, and so in its view type,
     * takes effect.
     */
    public void refreshAdItem() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        HomeItem item = getItem(position);
        int type;
        if (item != null){
            int itemType = item.getItemType();
            // For news rows the type comes from the first news entry; a null or empty list, or a
            // null first entry, falls back to the base type.
            if (itemType == 102){
                if (ListUtil.isEmpty(item.newsInfos)){
                    type = super.getItemViewType(position);
                }else {
                    NewsItem newsItem = item.newsInfos.get(0);
                    if (newsItem == null){
                        type = super.getItemViewType(position);
                    }else {
                        // Rewrites news types 1 and 2 to 3 on the item itself, so both use the
                        // single-right layout; newsType 2 becomes 3 and stays 3 on later calls.
                        if (1 == newsItem.newsType || 2 == newsItem.newsType) {
                            newsItem.newsType = 3;
                        }
                        // A newsType other than 3, 4 or 5 has no branch in onCreateViewHolder and
                        // goes to the base adapter.
                        type = newsItem.newsType;
                    }
                }
            }else if (itemType == 108){
                // Ad rows use 108 only once isShowAdItem is true and take the base type until
                // then.
                type = item.isShowAdItem ? itemType : super.getItemViewType(position);
            }else {
                // Other types are used as given, for example 101 for banners, 106 for the notice
                // and 103 for gifts.
                type = itemType;
            }
        }else {
            type = super.getItemViewType(position);
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 101){
            View rootView = inflater.inflate(R.layout.home_banner_layout, viewGroup, false);
            return new HomeBannerHolder(rootView, context);
        }else if (viewType == 107){
            return new HomeBannerGroupHolder(context, inflater.inflate(R.layout.home_banner_group_item_layout, viewGroup, false));
        }else if (viewType == 106){
            View rootView = inflater.inflate(R.layout.home_notice_item_layout, viewGroup, false);
            return new HomeNoticeHolder(rootView);
        }
        else if(viewType == 104){
            View rootView = inflater.inflate(R.layout.home_video_item_layout, viewGroup, false);
            return new HomeVideoHolder(rootView, context);
        }
        else if(viewType == 3){
            View rootView = inflater.inflate(R.layout.home_news_single_right_item_layout, viewGroup, false);
            return new NewsSingleRightHolder(rootView, context);
        }
        else if(viewType == 4){
            View rootView = inflater.inflate(R.layout.home_news_single_top_item_layout, viewGroup, false);
            return new NewsSingleTopHolder(rootView, context);
        }
        else if(viewType == 5){
            View rootView = inflater.inflate(R.layout.home_news_multiple_bottom_item_layout, viewGroup, false);
            return new NewsMultipleBottomHolder(rootView, context);
        }else if(viewType == 103){
            View rootView = inflater.inflate(R.layout.home_gift_item_layout, viewGroup, false);
            return new HomeGiftHolder(rootView, context);
        }else if(viewType == 108){
            View rootView = inflater.inflate(R.layout.facebook_nativead_item_layout, viewGroup, false);
            return new NativeAdHolder(rootView, context);
        }
        // Types without a branch here, including the base fallback, are created by
        // BaseListAdapter.
        return super.onCreateViewHolder(viewGroup, viewType);
    }

}
