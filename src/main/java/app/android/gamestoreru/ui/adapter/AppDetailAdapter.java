/*
 * Shows the sections of an app's detail page in a RecyclerView, one AppDetail per row, choosing
 * each row's layout and holder from the item's itemType. getItemViewType supplies the type,
 * onCreateViewHolder maps it to a holder, and onBindViewHolder picks the bind call by holder
 * class, so a type and its holder must agree in both places. The info holder is remembered when it
 * is bound so that updateInfo can recolour its top background later. Rows using the "more" layout
 * report their view type to the PositionListener when tapped.
 */
package app.android.gamestoreru.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import app.android.gamestoreru.R;
import app.android.gamestoreru.base.BaseListAdapter;
import app.android.gamestoreru.bean.AppDetail;
import app.android.gamestoreru.ui.callback.PositionListener;
import app.android.gamestoreru.ui.holder.AppDetailGiftHolder;
import app.android.gamestoreru.ui.holder.AppDetailHolder;
import app.android.gamestoreru.ui.holder.AppDetailInfoHolder;
import app.android.gamestoreru.ui.holder.AppDetailNewsHolder;
import app.android.gamestoreru.ui.holder.AppDetailVideoHolder;
import app.android.gamestoreru.ui.holder.EmptyHolder;

public class AppDetailAdapter extends BaseListAdapter<AppDetail> {

    /**
     * Set each time an info row is bound and stays null until one is, so updateInfo does nothing
     * before that; if several info rows were bound, only the last one is kept.
     */
    private AppDetailInfoHolder infoHolder;
    private PositionListener listener;
    /**
     * Passed on only to the gift holder in onCreateViewHolder.
     */
    private int appId;

    public AppDetailAdapter(Context context, int appId) {
        super(context);
        this.appId = appId;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null item binds nothing, so the holder keeps whatever content it showed before.
        AppDetail appDetail = getItem(position);
        if (appDetail != null){
            if (holder instanceof AppDetailInfoHolder){
                infoHolder = (AppDetailInfoHolder)holder;
                infoHolder.bindData(appDetail.appInfo);
            }else if (holder instanceof AppDetailHolder){
                ((AppDetailHolder)holder).bind(appDetail);
            }else if (holder instanceof AppDetailGiftHolder){
                ((AppDetailGiftHolder)holder).bindData(appDetail.giftDetailItem);
            }else if (holder instanceof EmptyHolder){
                // A new listener replaces the old one on every bind, and it reads the adapter
                // position at click time, so the reported type follows the row's current position
                // rather than the position bound here.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // Reports the row's view type (136, 137 or 138 from
                            // onCreateViewHolder), not its position.
                            listener.onPositionChanged(getItemViewType(holder.getAdapterPosition()));
                        }
                    }
                });
            }else if (holder instanceof AppDetailVideoHolder){
                ((AppDetailVideoHolder)holder).bindDetail(appDetail);
            }else if (holder instanceof AppDetailNewsHolder){
                ((AppDetailNewsHolder)holder).bindData(appDetail);
            }
        }
    }

    public void setListener(PositionListener listener){
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        AppDetail appDetail = getItem(position);
        // Null items, and items with isShowItem false, fall back to the base adapter's type and
        // are then created by the base adapter unless that value matches one of the numbers
        // handled below.
        return appDetail != null && appDetail.isShowItem ? appDetail.itemType : super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Types 131 to 135 each have their own layout and holder; only the gift holder receives
        // appId.
        if (viewType == 131){
            View rootView = inflater.inflate(R.layout.app_detail_info_item_layout, viewGroup, false);
            return new AppDetailInfoHolder(rootView, context);
        }else if (viewType == 133){
            View rootView = inflater.inflate(R.layout.app_detail_images_item_layout, viewGroup, false);
            return new AppDetailHolder(context, rootView);
        }else if (viewType == 132){
            View rootView = inflater.inflate(R.layout.app_detail_gift_item_layout, viewGroup, false);
            return new AppDetailGiftHolder(context, rootView, appId);
        }else if(viewType == 135){
            View rootView = inflater.inflate(R.layout.app_detail_video_item_layout, viewGroup, false);
            return new AppDetailVideoHolder(rootView, context);
        }else if(viewType == 134){
            View rootView = inflater.inflate(R.layout.app_detail_news_item_layout, viewGroup, false);
            return new AppDetailNewsHolder(rootView, context);
        }else if(viewType == 136 || viewType == 137 || viewType == 138){
            View rootView = inflater.inflate(R.layout.app_detail_more_item_layout, viewGroup, false);
            return new EmptyHolder(rootView);
        }
        // Every other type, including the base fallback, is created by BaseListAdapter.
        return super.onCreateViewHolder(viewGroup, viewType);
    }

    /**
     * Only affects an info row that has already been bound; a colour set before that is dropped
     * and is not applied later.
     */
    public void updateInfo(int color){
        if (infoHolder != null){
            infoHolder.setTopBgColor(color);
        }
    }
}
