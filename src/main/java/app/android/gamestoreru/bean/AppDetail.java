/*
 * Flattens an AppDetailData into one ordered list of rows for a detail screen: an optional app
 * header row first, then gift, snapshot, video and news sections ordered by position. Each section
 * is built as its own list and stored in a SparseArray under its position, and the positions are
 * then read back in ascending order. Within each list section, rows past the section's number are
 * marked hidden, and one extra row is inserted after the first hidden row.
 */
package app.android.gamestoreru.bean;

import android.util.SparseArray;

import app.android.gamestoreru.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class AppDetail {
    public AppInfo appInfo;
    public GiftDetailItem giftDetailItem;
    public Video videoItem;
    public NewsItem newsItem;
    /**
     * Only the fields that match itemType are set on a row; the rest stay null. isShowItem starts
     * as true, so header, snapshot and show-more rows are visible. isShowTitle is set only on the
     * first video row and the first news row.
     */
    public boolean isShowItem = true;
    public boolean isShowTitle;
    public int itemType;
    public List<String> appImages;


    /**
     * A section counts only when its bean exists and its list is non-empty.
     */
    private static boolean isHasGiftData(AppDetailData appDetailData) {
        return appDetailData.gifts != null && ListUtil.isNotEmpty(appDetailData.gifts.list);
    }

    private static boolean isHasNewsData(AppDetailData appDetailData) {
        return appDetailData.news != null && ListUtil.isNotEmpty(appDetailData.news.list);
    }

    private static boolean isHasVideoData(AppDetailData appDetailData) {
        return appDetailData.videos != null && ListUtil.isNotEmpty(appDetailData.videos.list);
    }

    public static List<AppDetail> parseAppDetailData(AppDetailData appDetailData) {

        if (null == appDetailData) {
            // Null input returns null rather than an empty list, so callers must check for it.
            return null;
        }
        List<AppDetail> appDetailList = new ArrayList<AppDetail>();
        //app基本信息
        if (appDetailData.app != null) {
            AppDetail appDetailItem = new AppDetail();
            appDetailItem.appInfo = appDetailData.app;
            appDetailItem.itemType = 131;
            appDetailList.add(0, appDetailItem);
        }
        // SparseArray.put replaces any section already stored at a position, so when two sections
        // have the same order only the one built later is kept.
        SparseArray<List<AppDetail>> itemListArray = new SparseArray<List<AppDetail>>();
        // position given to the next section that has no order of its own
        int nextPosition = 1;
        //礼包信息
        if (isHasGiftData(appDetailData)) {
            List<GiftDetailItem> gifts = appDetailData.gifts.list;
            int giftSize = gifts.size();
            List<AppDetail> appDetailGiftList = new ArrayList<AppDetail>(giftSize);
            boolean hasFindGiftTitle = false;
            for (int i = 0; i < giftSize; i++) {
                GiftDetailItem giftDetailItem = gifts.get(i);
                AppDetail appDetailItem = new AppDetail();
                appDetailItem.itemType = 132;
                appDetailItem.giftDetailItem = giftDetailItem;
                // Example with number 2 and four gifts: rows 0 and 1 are shown. At i = 2 the row
                // is hidden and, since 2 <= 2, a show-more row follows it; row 3 is hidden too.
                // The result is g0, g1, g2 (hidden), more, g3 (hidden). If number is at or above
                // the list size, no show-more row is added.
                appDetailItem.isShowItem = appDetailData.gifts.number >= i + 1;
                appDetailGiftList.add(appDetailItem);
                if (appDetailData.gifts.number <= i && !hasFindGiftTitle) {
                    hasFindGiftTitle = true;
                    AppDetail giftShowMoreItem = new AppDetail();
                    giftShowMoreItem.itemType = 138;
                    appDetailGiftList.add(giftShowMoreItem);
                }
            }
            // add gift list
            int giftPosition;
            // An order below 1 means the section has no fixed position. Unordered gifts take
            // position 1 and move the next free slot to 2; with an explicit gift order,
            // nextPosition stays 1.
            if (appDetailData.gifts.order < 1) {
                giftPosition = 1;
                nextPosition = 2;
            } else {
                giftPosition = appDetailData.gifts.order;
            }
            itemListArray.put(giftPosition, appDetailGiftList);
        }
        //截图信息
        if (appDetailData.snapshots != null && ListUtil.isNotEmpty(appDetailData.snapshots.list)
                && null != appDetailData.app && ListUtil.isNotEmpty(appDetailData.app.thumbnailUrls)) {
            // This section needs both a non-empty snapshot list and non-empty app thumbnail URLs,
            // but only the snapshot list becomes its images.
            List<AppDetail> appDetailSnapListList = new ArrayList<AppDetail>(1);
            AppDetail appDetailReviewItem = new AppDetail();
            appDetailReviewItem.appImages = appDetailData.snapshots.list;
            appDetailReviewItem.appInfo = appDetailData.app;
            appDetailReviewItem.itemType = 133;
            appDetailSnapListList.add(appDetailReviewItem);
            int snapshotPosition;
            if (appDetailData.snapshots.order < 1) {
                // For example, with gifts and snapshots both unordered, gifts go to 1, snapshots
                // to 2, and nextPosition becomes 3.
                snapshotPosition = nextPosition;
                nextPosition = nextPosition + 1;
            } else {
                snapshotPosition = appDetailData.snapshots.order;
            }
            itemListArray.put(snapshotPosition, appDetailSnapListList);
        }
        if (isHasVideoData(appDetailData)) {
            List<Video> videos = appDetailData.videos.list;
            int videoSize = videos.size();
            List<AppDetail> appDetailVideosList = new ArrayList<AppDetail>(videoSize);
            boolean hasFindVideoMoreTitle = false;
            for (int i = 0; i < videoSize; i++) {
                Video videoItem = videos.get(i);
                AppDetail appDetailItem = new AppDetail();
                appDetailItem.itemType = 135;
                appDetailItem.videoItem = videoItem;
                appDetailItem.isShowItem = appDetailData.videos.number >= i + 1;
                appDetailItem.isShowTitle = i == 0;
                appDetailVideosList.add(appDetailItem);
                if (appDetailData.videos.number <= i && !hasFindVideoMoreTitle) {
                    hasFindVideoMoreTitle = true;
                    AppDetail videoShowMoreItem = new AppDetail();
                    videoShowMoreItem.itemType = 136;
                    appDetailVideosList.add(videoShowMoreItem);
                }
            }
            int videoPosition;
            if (appDetailData.videos.order < 1) {
                videoPosition = nextPosition;
                nextPosition = nextPosition + 1;
            } else {
                videoPosition = appDetailData.videos.order;
            }
            // add video list
            itemListArray.put(videoPosition, appDetailVideosList);
        }
        if (isHasNewsData(appDetailData)) {
            List<NewsItem> newsItemList = appDetailData.news.list;
            int newsSize = newsItemList.size();
            List<AppDetail> appDetailNewsList = new ArrayList<AppDetail>(newsSize);
            boolean hasFindNewMoreTitle = false;
            for (int i = 0; i < newsSize; i++) {
                NewsItem newsItem = newsItemList.get(i);
                AppDetail appDetailItem = new AppDetail();
                appDetailItem.itemType = 134;
                appDetailItem.newsItem = newsItem;
                appDetailItem.isShowItem = appDetailData.news.number >= i + 1;
                appDetailItem.isShowTitle = i == 0;
                appDetailNewsList.add(appDetailItem);
                if (appDetailData.news.number <= i && !hasFindNewMoreTitle) {
                    hasFindNewMoreTitle = true;
                    AppDetail newsShowMoreItem = new AppDetail();
                    newsShowMoreItem.itemType = 137;
                    appDetailNewsList.add(newsShowMoreItem);
                }
            }
            int newsTitlePosition;
            if (appDetailData.news.order < 1) {
                // News is the last section placed automatically, so nextPosition is not advanced.
                // With all four sections unordered, the positions come out as 1, 2, 3 and 4.
                newsTitlePosition = nextPosition;
            } else {
                newsTitlePosition = appDetailData.news.order;
            }
            itemListArray.put(newsTitlePosition, appDetailNewsList);
        }

        int size = itemListArray.size();
        // Positions 1 through size + 20 are read in ascending order. A section stored outside that
        // range, such as order 30 when there are four sections, is not added.
        for (int i = 0; i < size + 20; i++) {
            List<AppDetail> sectionRows = itemListArray.get(i + 1);
            if (ListUtil.isEmpty(sectionRows)) continue;
            appDetailList.addAll(sectionRows);
        }

        return appDetailList;
    }

}
