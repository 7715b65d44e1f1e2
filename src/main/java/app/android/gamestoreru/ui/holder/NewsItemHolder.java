/*
 * Wraps a NewsDataSingleHolder that shares this item view. The wrapped holder is set to source
 * type 102 and standalone mode, and all binding goes to it.
 */
package app.android.gamestoreru.ui.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.android.gamestoreru.bean.NewsItem;

public class NewsItemHolder extends RecyclerView.ViewHolder {
    private NewsDataSingleHolder newsDataHolder;

    public NewsItemHolder(View itemView, Context context) {
        super(itemView);
        newsDataHolder = new NewsDataSingleHolder(itemView, context);
        newsDataHolder.setSourceType(102);
        newsDataHolder.setStandalone(true);
    }

    public void bind(NewsItem newsItem) {
        newsDataHolder.bindNews(newsItem);
    }
}
