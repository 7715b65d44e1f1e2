package app.android.gamestoreru.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import app.android.gamestoreru.R;
import app.android.gamestoreru.base.BaseListAdapter;
import app.android.gamestoreru.bean.Video;
import app.android.gamestoreru.ui.holder.VideoItemHolder;

public class VideoAdapter extends BaseListAdapter<Video> {
  /**
   * Defaults to 0 until setModelId is called; it is passed to each row on bind.
   */
  private int modelId;

  public VideoAdapter(Context context) {
    super(context);
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                               final int position) {

    final Video item = super.getItem(position);
    if (item != null && holder instanceof VideoItemHolder) {
      final VideoItemHolder itemHolder =
              (VideoItemHolder) holder;
      // The second argument is true only for the final row.
      itemHolder.bind(item, holder.getAdapterPosition() == getItemCount() - 1, modelId);
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                int viewType) {
     return new VideoItemHolder(context, inflater.inflate(R.layout.video_item_layout, parent,
        false));
  }

  /**
   * Rows already bound keep the old model id until they are bound again.
   */
  public void setModelId(int modelId) {
    this.modelId = modelId;
  }
}
