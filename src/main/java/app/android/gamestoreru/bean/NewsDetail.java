/*
 * Bundles an article, its linked app and recommended news items.
 */
package app.android.gamestoreru.bean;

import java.util.List;

//新闻详情
public class NewsDetail {

  public NewsArticle article;
  public AppInfo app;
  public List<NewsItem> recommend;//推荐新闻

  public NewsDetail() {
  }
}
