/*
 * Gives every screenshot row a ScreenshotHolder and, on binding, hands it the shared AppInfo with
 * the row's position and the item count. Rows read their URLs from that AppInfo's thumbnail list,
 * so it is set before the items.
 */
package app.android.gamestoreru.ui.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import app.android.gamestoreru.R;
import app.android.gamestoreru.base.BaseListAdapter;
import app.android.gamestoreru.bean.AppInfo;

class ScreenshotAdapter extends BaseListAdapter<String> {

  private AppInfo appInfo;

  ScreenshotAdapter(Context context) {
    super(context);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ScreenshotHolder targetHolder = null;
    // Any other holder type is left unbound.
    if (holder instanceof ScreenshotHolder){
      targetHolder = (ScreenshotHolder) holder;
      targetHolder.bind(items, appInfo, holder.getAdapterPosition(),getItemCount());
    }
  }

  public void setAppInfo(AppInfo appInfo) {
    this.appInfo = appInfo;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ScreenshotHolder(context, inflater.inflate(R.layout.app_detail_image_item_layout, parent, false));
  }

}
