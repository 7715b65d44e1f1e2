/*
 * Shows a ranking in which row 0 is a header holding the first four apps and each later row shows
 * one app, offset by three into the list. For 10 apps there are 7 rows: the header shows apps 0 to
 * 3, and rows 1 to 6 show apps 4 to 9.
 */
package app.android.gamestoreru.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import app.android.gamestoreru.R;
import app.android.gamestoreru.base.BaseListAdapter;
import app.android.gamestoreru.bean.AppInfo;
import app.android.gamestoreru.ui.holder.AppListHolder;
import app.android.gamestoreru.ui.holder.MiddleAppCardHolder;
import app.android.gamestoreru.util.ListUtil;

import java.util.List;

public class RankListAdapter extends BaseListAdapter<AppInfo> {

  public RankListAdapter(Context context) {
    super(context);
  }

  // the first four items share a single header row
  @Override public int getItemCount() {
    // With three or fewer apps the count is 0, so not even the header appears; four apps give only
    // the header.
    return items != null ? Math.max(items.size() - 3, 0) : 0;
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof AppListHolder) {
      // Takes up to four items from the front of the list as a view.
      int max = Math.min(4, items.size());
      List<AppInfo> topList = items.subList(0, max);
      ((AppListHolder) holder).bind(topList);
    } else if (holder instanceof MiddleAppCardHolder) {
      AppInfo item = getAppInfo(position);
      ((MiddleAppCardHolder) holder).bind(item, position);
    }
  }

  @Override public int getItemViewType(int position) {
    return position == 0 ? 0 : 1;
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder holder = null;
    if (viewType == 0) {
      final View headerView = inflater.inflate(R.layout.rank_list_header_layout, parent, false);
      holder = new AppListHolder(context, headerView);
    } else if (viewType == 1) {
      View view = inflater.inflate(R.layout.common_app_list_item_layout, parent, false);
      holder = new MiddleAppCardHolder(context, view);
    } else {
      holder = super.onCreateViewHolder(parent, viewType);
    }

    return holder;
  }

  /**
   * Overridden so callers of getItem get the shifted app rather than items[position].
   */
  @Override public AppInfo getItem(int position) {
    return getAppInfo(position);
  }

  /**
   * Row position p maps to item p + 3, clamped to the last index; the bounds check is against the
   * item count, not the row count.
   */
  public AppInfo getAppInfo(int position) {
    AppInfo appInfo = null;
    if (!ListUtil.isEmpty(items) && position < items.size() && position >= 0) {
      int itemPosition = Math.min(position + 3, items.size() - 1);
      appInfo = items.get(itemPosition);
    }
    return appInfo;
  }
}
