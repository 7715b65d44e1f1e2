/*
 * Shows video sections built from VideoItem rows whose typeItem picks the layout: 2 is a module, 3
 * a title, 4 a pair of videos, and anything else gets the base adapter's holder. getItemViewType
 * returns typeItem, so onBindViewHolder can cast by the same code, and setItems removes unusable
 * entries before handing the list to the base adapter.
 */
package app.android.gamestoreru.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import app.android.gamestoreru.R;
import app.android.gamestoreru.base.BaseListAdapter;
import app.android.gamestoreru.bean.VideoItem;
import app.android.gamestoreru.ui.holder.ListTitleHolder;
import app.android.gamestoreru.ui.holder.VideoModuleHolder;
import app.android.gamestoreru.ui.holder.VideoPairHolder;
import app.android.gamestoreru.util.ListUtil;

import java.util.List;
import java.util.ListIterator;

public class VideoModuleAdapter extends BaseListAdapter<VideoItem> {

  public VideoModuleAdapter(Context context) {
    super(context);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    VideoItem item = getItem(position);
    if (item != null) {
      // These casts rely on getItemViewType having returned this same typeItem for the position.
      if (item.typeItem == 4) {
        VideoPairHolder pairHolder = (VideoPairHolder) holder;
        pairHolder.bind(item.videos, holder.getAdapterPosition(), item.id);
      } else if (item.typeItem == 3) {
        ListTitleHolder titleHolder = (ListTitleHolder) holder;
        titleHolder.bind(item);
      } else if (item.typeItem == 2) {
        VideoModuleHolder moduleHolder = (VideoModuleHolder) holder;
        moduleHolder.bindItem(item);
      }
    }
  }

  @Override public void setItems(List<VideoItem> items) {
    // A null or empty list is ignored entirely, leaving the current items in place.
    if (!ListUtil.isEmpty(items)) {
      // drop empty entries, title rows are kept without videos
      ListIterator<VideoItem> it = items.listIterator();
      while (it.hasNext()) {
        VideoItem value = it.next();
        if (value == null || (ListUtil.isEmpty(value.videos) && value.typeItem != 3)) {
          // Removal happens on the list passed in, so the caller's list shrinks too. For example,
          // title(3, no videos), module(2, no videos), pair(4, two videos), null becomes title,
          // pair.
          it.remove();
        }
      }
      this.items = items;
      super.setItems(this.items);
    }
  }

  @Override public int getItemViewType(int position) {
    VideoItem item = getItem(position);
    return item != null ? item.typeItem : super.getItemViewType(position);
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder holder = null;
    if (viewType == 2) {
      View view = inflater.inflate(R.layout.video_item_moudle_layout, parent, false);
      holder = new VideoModuleHolder(view, context);
    } else {
      if (viewType == 4) {
        View itemView = inflater.inflate(R.layout.video_item_list_layout, parent, false);
        holder = new VideoPairHolder(context, itemView);
      } else if (3 == viewType) {
        View view = inflater.inflate(R.layout.video_title_layout, parent, false);
        holder = new ListTitleHolder(context, view);
      } else {
        // Types other than 2, 3 and 4 use the base adapter's holder, which onBindViewHolder leaves
        // unbound.
        holder = super.onCreateViewHolder(parent, viewType);
      }
    }
    return holder;
  }
}
