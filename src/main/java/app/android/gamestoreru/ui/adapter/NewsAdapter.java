/*
 * Lists NewsItem rows with one layout: every view type gets a NewsItemHolder, which is bound with
 * the item at its position.
 */
package app.android.gamestoreru.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import app.android.gamestoreru.R;
import app.android.gamestoreru.base.BaseListAdapter;
import app.android.gamestoreru.bean.NewsItem;
import app.android.gamestoreru.ui.holder.NewsItemHolder;

public class NewsAdapter extends BaseListAdapter<NewsItem> {

  public NewsAdapter(Context context) {
    super(context);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    NewsItem item = getItem(position);
    if (holder instanceof NewsItemHolder) {
      NewsItemHolder itemHolder = (NewsItemHolder) holder;
      itemHolder.bind(item);
    }
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // viewType is ignored, so even types the base adapter reports produce this same holder.
    return new NewsItemHolder(inflater.inflate(R.layout.news_item_style_single_right_layout, parent, false), context
            );
  }
}
