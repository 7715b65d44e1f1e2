/*
 * Shows a mixed list of Video rows in which each item's itemType picks the row kind: 100 is an app
 * card, 101 a title, 102 a video detail, and any other code gets the base adapter's holder.
 * onBindViewHolder then dispatches by holder class, and clicks on detail rows are reported to the
 * listener given to setItemClickListener.
 */
package app.android.gamestoreru.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import app.android.gamestoreru.R;
import app.android.gamestoreru.base.BaseListAdapter;
import app.android.gamestoreru.bean.AppInfo;
import app.android.gamestoreru.bean.Video;
import app.android.gamestoreru.ui.callback.SelectionListener;
import app.android.gamestoreru.ui.holder.AppItemHolder;
import app.android.gamestoreru.ui.holder.TitleHolder;
import app.android.gamestoreru.ui.holder.VideoDetailHolder;

public class MixedVideoAdapter extends BaseListAdapter<Video> {
  private SelectionListener listener;

  public MixedVideoAdapter(Context context) {
    super(context);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    Video item = getItem(position);
    if (item != null) {
      if (viewHolder instanceof TitleHolder) {
        TitleHolder titleHolder = (TitleHolder) viewHolder;

        // Title rows get a white background and their more control hidden; none of the item's own
        // fields are shown.
        viewHolder.itemView.setBackgroundResource(R.color.color_ffffff);
        titleHolder.titleView.setMoreVisibility(View.GONE);
      } else if (viewHolder instanceof VideoDetailHolder) {
        VideoDetailHolder holder = (VideoDetailHolder) viewHolder;
        holder.bind(item);
        holder.setPlayIconVisible(false);
        // The listener and the position are read when the click happens, so a listener set after
        // binding still gets the click and a moved row reports its current place; adapter position
        // 3 is reported as index 2.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            if (listener != null) {
              // the first row is the app item
              listener.onSelectionChanged(viewHolder.getAdapterPosition() - 1);
            }
          }
        });
      } else if (viewHolder instanceof AppItemHolder) {
        // App rows carry their app in gameGiftItem; when it is null the holder is left as it was.
        AppInfo app = item.gameGiftItem;
        if (app != null) {
          AppItemHolder appHolder = (AppItemHolder) viewHolder;
          appHolder.setReferrer("2");
          // For app id 57 and video id 9 the trace becomes 9_1_57_9_0.
          String trace =
                  "9_1_{game_id}_{video_id}_0".replace("{game_id}", "" + app.id);
          trace = trace.replace("{video_id}", String.valueOf(item.giftVideoId));

          appHolder.bind(app, -1, trace, null);
        }
      }
    }
  }

  public void setItemClickListener(SelectionListener listener) {
    this.listener = listener;
  }

  @Override public int getItemViewType(int position) {
    Video video = getItem(position);
    // The item's itemType doubles as the view type, so onCreateViewHolder sees the same 100 to 102
    // codes; a null item defers to the base adapter.
    return video != null ? video.itemType : super.getItemViewType(position);
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder holder = null;
    if (viewType == 100) {
      holder = new AppItemHolder(context,
              inflater.inflate(R.layout.common_app_item_layout, parent, false));
      return holder;
    } else if (viewType == 101) {
      View view =
              inflater.inflate(R.layout.view_common_title_more_layout, parent, false);
      holder = new TitleHolder(view);
      return holder;
    } else if (viewType == 102) {
      View view = inflater.inflate(R.layout.video_detail_item_layout, parent, false);
      holder = new VideoDetailHolder(view, context);
    } else {
      holder = super.onCreateViewHolder(parent, viewType);
    }
    return holder;
  }
}
