/*
 * Exercises the app's request classes against the local ApiServer. Each test builds a request with
 * createRequest, passes it to send, and reads the typed data or error that a Reply callback
 * captured. Reply records itself in the static Reply.last when constructed, so send takes the
 * callback built last, the one in the createRequest argument list. It then runs the main looper
 * through Looping.await until onSuccess or onFailure sets done. The server starts once for the
 * class. Some tests switch the shadowed network off or change the client's host, which affects
 * every request sent after that.
 */
package app.android.gamestoreru.request;

import static app.android.gamestoreru.Looping.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Parcel;
import android.support.v4.util.ArrayMap;

import app.android.gamestoreru.App;
import app.android.gamestoreru.bean.AppDetailData;
import app.android.gamestoreru.bean.AppInfo;
import app.android.gamestoreru.bean.Config;
import app.android.gamestoreru.bean.FeatureData;
import app.android.gamestoreru.bean.GiftDetail;
import app.android.gamestoreru.bean.GiftHome;
import app.android.gamestoreru.bean.HomeData;
import app.android.gamestoreru.bean.NewsDetail;
import app.android.gamestoreru.bean.NewsModule;
import app.android.gamestoreru.bean.VideoDetail;
import app.android.gamestoreru.bean.VideoHome;

import com.google.gson.JsonObject;
import com.mobile.indiapp.http.ApiException;
import com.mobile.indiapp.http.AppHttpClient;
import com.mobile.indiapp.http.BaseRequest;
import com.mobile.indiapp.http.RequestCallbacks;
import com.mobile.indiapp.http.RequestManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import stubserver.ApiServer;

/**
 * The app's requests against the stand-in server (stubs/server), which serves
 * stubs/server/catalog.json. Uses apps 2, 3, 4, 5, 8, gift packs 101 and 301, video 25 and
 * article 13 for the state it changes.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestsTest {

    @BeforeClass
    public static void startServer() {
        ApiServer.start();
    }

    @Test
    public void homeAndGiftPagesReadTheCatalog() {
        HomeData home1 = send(HomeRequest.createRequest(false, 1, new Reply<HomeData>())).data;
        assertEquals(3, home1.banners.size());
        assertEquals("GIFT_PACK", home1.modules.get(0).contentType);
        assertEquals("Starter pack", home1.modules.get(0).giftAppInfo.gifts.get(0).name);
        HomeData home2 = send(HomeRequest.createRequest(false, 2, new Reply<HomeData>())).data;
        assertEquals("NEWS", home2.modules.get(2).contentType);
        // Page 2 carries no banners, and the parsed field stays null rather than becoming an empty
        // list.
        assertNull(home2.banners);
        // Page 4 comes back with an empty module list, not null and not an error, so paging past
        // the end ends quietly.
        assertTrue(send(HomeRequest.createRequest(false, 4, new Reply<HomeData>())).data.modules.isEmpty());

        GiftHome gifts = send(GiftRequest.createRequest(false, 1, new Reply<GiftHome>())).data;
        assertEquals(1, gifts.normalGameGift.gameGiftItemList.get(0).id);
        assertEquals("Tile Crush", gifts.normalGameGift.gameGiftItemList.get(2).title);
        // Gift pages shrink from a full first page to 2 items on page 2 and none on page 3.
        assertEquals(2, send(GiftRequest.createRequest(false, 2, new Reply<GiftHome>())).data.normalGameGift.gameGiftItemList.size());
        assertTrue(send(GiftRequest.createRequest(false, 3, new Reply<GiftHome>())).data.normalGameGift.gameGiftItemList.isEmpty());

        // The first argument picks the app whose gift detail is read; app 2's first pack can still
        // be claimed.
        GiftDetail hero = send(GiftDetailRequest.createRequest(2, false, new Reply<GiftDetail>())).data;
        assertEquals("Hero Arena", hero.appGameInfo.title);
        assertEquals("Hero bundle", hero.gifts.get(0).name);
        assertEquals("AVAILABLE", hero.gifts.get(0).couponCodeStatus);
        // A pack past its end time can't be claimed.
        assertEquals("UNAVAILABLE", send(GiftDetailRequest.createRequest(4, false, new Reply<GiftDetail>())).data.gifts.get(0).couponCodeStatus);
    }

    @Test
    public void appNewsAndVideoPagesReadTheCatalog() {
        AppDetailData app = send(AppDetailRequest.createRequest(5, new Reply<AppDetailData>())).data;
        assertEquals("Street Racer", app.app.title);
        assertEquals(1, app.app.giftPackCount);

        // News detail is looked up by a text slug, not a numeric id.
        NewsDetail news = send(NewsDetailRequest.createRequest(false, "hero-arena-season", new Reply<NewsDetail>())).data;
        assertEquals("Hero Arena season two", news.article.title);
        assertEquals("Hero Arena", news.app.title);
        List<NewsModule> modules = send(NewsRequest.createRequest(false, 1, new Reply<List<NewsModule>>())).data;
        assertEquals("Latest", modules.get(0).title);
        assertEquals("Five new cars in Street Racer", modules.get(0).infos.get(0).title);

        // Feature page 1 has three items and three banners. Page 3 has a single item, a shorter
        // last page.
        FeatureData featured = send(FeatureDataRequest.createRequest(new Reply<FeatureData>(), 1, null, false)).data;
        assertEquals(3, featured.items.size());
        assertEquals("Editors' choice", featured.items.get(0).special.getTitle());
        assertTrue(featured.items.get(0).special.isDaily3());
        assertEquals(3, featured.banner.size());
        assertEquals(1, send(FeatureDataRequest.createRequest(new Reply<FeatureData>(), 3, null, false)).data.items.size());

        // Page 1 returns 15 apps and page 2 only 3, so the second page is a short final page.
        List<AppInfo> rank = send(RankListDataRequest.createRequest(new Reply<List<AppInfo>>(), 1, true)).data;
        assertEquals(15, rank.size());
        assertEquals("Street Racer", rank.get(0).title);
        assertEquals(3, send(RankListDataRequest.createRequest(new Reply<List<AppInfo>>(), 2, true)).data.size());

        // The third argument picks the shape of the reply: MODULE fills modules with titled groups
        // of videos, while CONTENT fills list.videos, 10 on page 1.
        VideoHome videoModules = send(VideoHomeRequest.createRequest(false, 1, "MODULE", new Reply<VideoHome>())).data;
        assertEquals("Trailers", videoModules.modules.get(0).title);
        assertEquals(3, videoModules.modules.get(0).videos.size());
        assertTrue(send(VideoHomeRequest.createRequest(false, 3, "MODULE", new Reply<VideoHome>())).data.modules.isEmpty());
        assertEquals(10, send(VideoHomeRequest.createRequest(false, 1, "CONTENT", new Reply<VideoHome>())).data.list.videos.size());

        // Video 22's detail brings its own video, the app it belongs to and four recommended
        // videos.
        VideoDetail video = send(VideoDetailRequest.createRequest(22, new Reply<VideoDetail>())).data;
        assertEquals("Hero Arena trailer", video.video.name);
        assertEquals("Hero Arena", video.appGameInfo.title);
        assertEquals(4, video.recommendVideos.size());
    }

    @Test
    public void configAndUpdatesReadTheCatalog() {
        Config config = send(ConfigRequest.createRequest(new Reply<Config>())).data;
        assertEquals(3, config.advShowCount);

        // The app's versionCode is 1; the catalog offers 2.
        AppInfo update = send(CheckForUpdateRequest.createRequest(App.getAppContext(), new Reply<AppInfo>())).data;
        assertEquals(2, update.versionCode);
        assertEquals("http://api.example/apk/gamestore.apk", update.downloadAddress);
        // Handed on as a Parcelable, it keeps the address that the download starts from.
        Parcel parcel = Parcel.obtain();
        update.writeToParcel(parcel, 0);
        // Writing left the position at the end of the parcel, so it must be rewound to 0 before
        // reading.
        parcel.setDataPosition(0);
        assertEquals(update.downloadAddress, AppInfo.CREATOR.createFromParcel(parcel).downloadAddress);

        // Of the two installed packages, only heroarena at versionCode 3 comes back as updatable;
        // tilecrush at 5 does not.
        ArrayMap<String, PackageInfo> installed = new ArrayMap<>();
        installed.put("example.game.heroarena", packageInfo("example.game.heroarena", 3));
        installed.put("example.game.tilecrush", packageInfo("example.game.tilecrush", 5));
        List<AppInfo> updates = send(CheckAppsUpdateRequest.createRequest(installed, new Reply<List<AppInfo>>())).data;
        assertEquals(1, updates.size());
        assertEquals("Hero Arena", updates.get(0).title);
    }

    @Test
    public void likesAndGiftCodesGoOneToADevice() throws IOException {
        // The count is read first so the check after liking is relative to whatever earlier
        // requests left on the server.
        int likes = send(AppDetailRequest.createRequest(8, new Reply<AppDetailData>())).data.app.likeTimes;
        assertTrue(send(LikeRequest.createRequest(8, 1, new Reply<Boolean>())).data);
        // A second like of the same app from this device returns false, and the count rises only
        // once: likes + 1.
        assertFalse(send(LikeRequest.createRequest(8, 1, new Reply<Boolean>())).data);
        assertEquals(likes + 1, send(AppDetailRequest.createRequest(8, new Reply<AppDetailData>())).data.app.likeTimes);
        // The same request also likes video 25, using a different second argument, and succeeds on
        // first use.
        assertTrue(send(LikeRequest.createRequest(25, 4, new Reply<Boolean>())).data);

        // Liking article 13 returns an Integer, 200 here, rather than a Boolean.
        assertEquals(200, (int) send(NewsDetailLikeRequest.createRequest(13, new Reply<Integer>())).data);
        assertEquals(5, send(NewsDetailRequest.createRequest(false, "street-racer-cars", new Reply<NewsDetail>())).data.article.likeCount);

        JsonObject code = send(GiftReceivedRequest.createRequest(101, new Reply<JsonObject>())).data;
        assertEquals("TAKEN", code.get("couponCodeStatus").getAsString());
        // A repeat claim of pack 101 returns the same JSON as the first, so the device gets its
        // earlier code back, not a new one.
        assertEquals(code, send(GiftReceivedRequest.createRequest(101, new Reply<JsonObject>())).data);
        // App 1's gift detail then shows the same code and TAKEN status, so the claim is kept on
        // the server.
        GiftDetail detail = send(GiftDetailRequest.createRequest(1, false, new Reply<GiftDetail>())).data;
        assertEquals(code.get("couponCodes").getAsString(), detail.gifts.get(0).couponCodes);
        assertEquals("TAKEN", detail.gifts.get(0).couponCodeStatus);

        // Another device takes the last code of pack 301: this one's claim fails.
        HttpURLConnection other = (HttpURLConnection) new URL("http://api.example/ninestore/getGift?giftPackId=301&rnd=other").openConnection();
        assertEquals(200, other.getResponseCode());
        Reply<JsonObject> soldOut = send(GiftReceivedRequest.createRequest(301, new Reply<JsonObject>()));
        // A sold-out pack ends as an ApiException from the server, not as an IOException from the
        // network.
        assertTrue(soldOut.error instanceof ApiException);
    }

    @Test
    public void offlineRepliesComeFromTheCacheAndErrorsReachTheFailureCallback() {
        // The online reply leaves the URL's response in the HTTP cache, which the offline replay
        // below reads.
        ConfigRequest online = ConfigRequest.createRequest(new Reply<Config>());
        assertFalse(send(online).fromCache);
        // Offline, a stored URL is answered from the HTTP cache.
        ConnectivityManager connectivity = (ConnectivityManager) App.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ConfigRequest replay = ConfigRequest.createRequest(new Reply<Config>());
        // The replay copies the first request's URL so that it hits that cached entry.
        replay.setUrl(online.getUrl());
        Reply<Config> offline = send(replay);
        assertTrue(offline.fromCache);
        assertEquals(3, offline.data.advShowCount);
        // Offline, this request ends in onFailure with an IOException.
        assertTrue(send(GiftDetailRequest.createRequest(3, false, new Reply<GiftDetail>())).error instanceof IOException);
        // Restores a connected Wi-Fi network so the rest of the test goes online again.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        // An unknown id gets HTTP 404. It arrives as an ApiException whose message starts with the
        // status, and data stays null.
        Reply<GiftDetail> missing = send(GiftDetailRequest.createRequest(999, false, new Reply<GiftDetail>()));
        assertTrue(missing.error instanceof ApiException);
        assertTrue(missing.error.getMessage().startsWith("HTTP 404"));
        assertNull(missing.data);

        // A stored URL is replayed only on the host it was built for.
        String stored = GiftRequest.createRequest(false, 1, null).getUrl();
        assertTrue(RequestManager.getInstance().getUrlValidator().isAllowed(stored));
        // Port 9 gives a different host, so the stored URL is no longer allowed. The client also
        // stays pointed at that port, where the last request fails with an IOException.
        AppHttpClient.setHost("http://api.example:9");
        assertFalse(RequestManager.getInstance().getUrlValidator().isAllowed(stored));

        Reply<Config> noServer = new Reply<>();
        ConfigRequest request = ConfigRequest.createRequest(noServer);
        send(request);
        assertTrue(noServer.error instanceof IOException);
        // The failure callback gets the very request object that was sent, so a caller can tell
        // which request failed.
        assertSame(request, noServer.request);
    }

    /**
     * Builds the smallest PackageInfo the update check reads here: a package name and a
     * versionCode.
     */
    private static PackageInfo packageInfo(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        return info;
    }

    /**
     * Sends the request and runs the main looper until the callback made last (the request's
     * own, made in its createRequest argument list) has run.
     */
    @SuppressWarnings("unchecked")
    static <T> Reply<T> send(BaseRequest<T> request) {
        // Captured before sending; any Reply constructed later would overwrite last, and the
        // lambda needs this fixed local.
        Reply<T> reply = Reply.last;
        request.sendRequest();
        // Looping.await keeps the main looper running until one of the callbacks sets done.
        await(() -> reply.done);
        return reply;
    }

    /**
     * Records whichever callback fires. The other path leaves its fields null, and done marks that
     * one of the two ran. last is a raw static that every construction overwrites, so send must
     * follow createRequest with no other Reply built in between.
     */
    static final class Reply<T> implements RequestCallbacks.RequestCallback<T> {
        static Reply last;
        T data;
        Exception error;
        Object request;
        boolean fromCache;
        boolean done;

        Reply() {
            // Registers this callback as the newest one, for send to pick up.
            last = this;
        }

        @Override
        public void onSuccess(T response, Object request, boolean fromCache) {
            this.data = response;
            this.request = request;
            this.fromCache = fromCache;
            done = true;
        }

        @Override
        public void onFailure(Exception e, Object request) {
            this.error = e;
            this.request = request;
            done = true;
        }
    }
}
