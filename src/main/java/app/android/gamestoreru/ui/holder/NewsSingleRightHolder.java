/*
 * Shows a titled section whose body is one single-image news row. It builds a NewsDataSingleHolder
 * on its bound layout and, on each bind, passes it the list's first item.
 */
package app.android.gamestoreru.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import app.android.gamestoreru.R;
import app.android.gamestoreru.bean.NewsItem;

import butterknife.BindView;

import java.util.List;

public class NewsSingleRightHolder extends BaseTitleHolder {

  @BindView(R.id.home_news_style_single_right)
  RelativeLayout mLayout;
  private NewsDataSingleHolder newsDataHolder;

  public NewsSingleRightHolder(View itemView, Context context) {
    super(itemView, context);
    // mLayout is used right after super returns, so it must already be bound by then.
    newsDataHolder = new NewsDataSingleHolder(mLayout, context);
  }

  @Override
  public void bindNewsList(List<NewsItem> newsItemList, String title) {
    super.bindNewsList(newsItemList, title);
    setTitle(title);
    NewsItem item = newsItemList.get(0);
    // Source type 100 makes a tap take the non-102 branch of the row's click handling; standalone
    // stays false.
    newsDataHolder.setSourceType(100);
    newsDataHolder.bindNews(item);
  }
}
