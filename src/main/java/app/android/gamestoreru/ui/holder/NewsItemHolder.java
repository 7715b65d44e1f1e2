package app.android.gamestoreru.ui.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.android.gamestoreru.bean.NewsItem;

/**
 * Delegates all display to a NewsDataSingleHolder set up as standalone with source type 102.
 */
public class NewsItemHolder extends RecyclerView.ViewHolder {
    private NewsDataSingleHolder noticeHolder;

    public NewsItemHolder(View itemView, Context context) {
        super(itemView);
        noticeHolder = new NewsDataSingleHolder(itemView, context);
        noticeHolder.setSourceType(102);
        noticeHolder.setStandalone(true);
    }

    public void bind(NewsItem newsItem) {
        noticeHolder.bindNews(newsItem);
    }
}
