/*
 * Lists share targets in a RecyclerView, one row for each entry of the parallel appIcons and
 * appNames resource id arrays, and reports a tap on a row's icon by its position to
 * OnItemClickListener. The row count follows appIcons, so appNames must be at least as long.
 */
package app.android.gamestoreru.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.android.gamestoreru.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

public class ShareDialogAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private Context context;
    private OnItemClickListener listener;
    /**
     * Drawable resource ids loaded with Glide; null gives an empty list.
     */
    private int[] appIcons;
    /**
     * String resource ids, indexed by the same position as appIcons.
     */
    private int[] appNames;

    /**
     * The listener must not be null, because the icon click calls it without a check.
     */
    public ShareDialogAdapter(Context context, int[] appNames, int[] appIcons, OnItemClickListener listener){
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.appNames = appNames;
        this.appIcons = appIcons;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return appIcons == null ? 0 : appIcons.length;
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType){
        View rootView = inflater.inflate(R.layout.share_dialog_view_item_layout, parent, false);
        return new ItemViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder)holder, position);
    }

    public void bindItem(ItemViewHolder holder, final int position){
        //加载图片
        Glide.with(context).load(appIcons[position]).into(holder.mAppIcon);
        holder.mAppName.setText(appNames[position]);
        // Only the icon is clickable, and it reports the position captured when the row was bound.
        holder.mAppIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * 分享对话框item viewHolder
     */
    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.app_icon)
        ImageView mAppIcon;
        @BindView(R.id.app_name)
        TextView mAppName;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Assigns mAppIcon and mAppName from itemView by their ids through the matching view
            // binding class.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
