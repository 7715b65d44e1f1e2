/*
 * Exercises each tab of MainActivity against the catalog served by the ApiServer: home, gifts,
 * videos, and the Apps tab's ranking and featured pages. The tests run on a 360 by 640 dp screen
 * set by the class's Config. Each test finds its tab's fragment among the fragment manager's
 * fragments, takes that fragment's XRecyclerView, and compares the adapter's item view types and
 * row texts. Pages load by scrolling until the list reports no more. Loading is asynchronous, so
 * every step awaits an adapter count or state first, and a tap's result is read as the next intent
 * started on the application. Some tests switch AppHttpClient's host or the shadow network to
 * reach fallback and failure paths.
 */
package app.android.gamestoreru.ui.fragment;

import static app.android.gamestoreru.Looping.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.android.gamestoreru.App;
import app.android.gamestoreru.R;
import app.android.gamestoreru.biz.ads.AdsManager;
import app.android.gamestoreru.common.manager.ConfigManager;
import app.android.gamestoreru.service.BoundLogService;
import app.android.gamestoreru.ui.activity.AppDetailActivity;
import app.android.gamestoreru.ui.activity.MainActivity;
import app.android.gamestoreru.ui.widget.xrecrcler.XRecyclerView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.facebook.ads.NativeAd;
import com.mobile.indiapp.http.AppHttpClient;
import com.mobile.indiapp.util2.PrefsUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import stubserver.ApiServer;

/** Each tab of MainActivity against the stand-in server's catalog, on a phone's screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MainTabsTest {

    /**
     * This is the view type of each list's trailing row, so every expected type list ends with it.
     */
    static final int FOOTER = 300000;

    @BeforeClass
    public static void startServer() {
        ApiServer.start();
    }

    /**
     * Binds the log service before building the activity. setup and then visible attach and lay
     * out the views, so RecyclerView rows get bound. A null intent opens the default tab.
     */
    static ActivityController<MainActivity> launch(Intent intent) {
        BoundLogService.bind();
        return Robolectric.buildActivity(MainActivity.class, intent).setup().visible();
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static XRecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.recycler_view);
    }

    /**
     * Reads the view type at every adapter position, including header and footer rows that may not
     * be laid out.
     */
    static List<Integer> types(RecyclerView list) {
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            types.add(list.getAdapter().getItemViewType(i));
        }
        return types;
    }

    static void scrollToEnd(XRecyclerView list) {
        // The list scrolls far up first, so the following scroll down is a real movement to the
        // last row even when the list already sits at its end. The looper idle then runs the work
        // that scroll posted.
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> texts(View view, int id, List<String> into) {
        // Walks the view tree depth first and collects the text of every visible view with this
        // id, skipping gone or invisible slots. It appends to into and returns it.
        if (view.getId() == id && view.getVisibility() == View.VISIBLE) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), id, into);
            }
        }
        return into;
    }

    /**
     * Scrolls position into layout and idles the looper before the lookup. findViewByPosition
     * returns null for a position that is not laid out.
     */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Scrolls to the end until a page comes back empty; each page before it adds rows. */
    static void loadToEnd(XRecyclerView list) {
        // The counter starts at 2 because the first page is already loaded, and it appears only in
        // the failure message. For example, 7 rows grow after page 2. When an empty page comes,
        // the count stays the same and isNoMore ends the loop.
        for (int page = 2; !list.isNoMore(); page++) {
            int before = list.getAdapter().getItemCount();
            scrollToEnd(list);
            // The wait ends on either outcome. The assertion then fails only if the count changed
            // without growing and the list still expects more.
            await(() -> list.getAdapter().getItemCount() != before || list.isNoMore());
            assertTrue("page " + page, list.getAdapter().getItemCount() > before || list.isNoMore());
        }
    }

    /**
     * Each call removes one started intent, so a test reads the intent of its latest tap only if
     * nothing else was started in between.
     */
    static Intent nextStarted() {
        return shadowOf(App.getInstance()).getNextStartedActivity();
    }

    @Test
    public void homeShowsTheFirstPageThenLoadsPagesUntilAnEmptyOneAndRefreshes() throws Exception {
        MainActivity main = launch(null).get();
        HomeFragment home = fragment(main.getSupportFragmentManager().getFragments(), HomeFragment.class);
        XRecyclerView list = list(home);
        // The first page from the server, not one held from before, is stored as the page to replay.
        await(() -> PrefsUtils.getString(main, "home_request_url") != null);
        // Banners with the notice, the banner group, then the first page's modules with the ad's row.
        assertEquals(Arrays.asList(101, 107, 103, 0, 103, 103, FOOTER), types(list));
        loadToEnd(list);
        // The other games' gift modules, then the news and the videos.
        List<Integer> all = types(list);
        assertEquals(Arrays.asList(103, 5, 104, FOOTER), all.subList(all.size() - 4, all.size()));
        // onRefresh is called directly instead of through a pull. A count of 7 shows the list is
        // back to its first page, and isNoMore being false shows paging can resume.
        home.onRefresh();
        await(() -> list.getAdapter().getItemCount() == 7);
        assertFalse(list.isNoMore());
    }

    @Test
    public void theConfiguredAdFillsTheHomeAdRowAndWithNoFillTheRowGoes() throws Exception {
        BoundLogService.bind();
        // The config names a placement, which is preloaded; the first page's FB_AD row takes it.
        NativeAd.serveNextLoad("ad-1", "Play now", "Body", "Install", "http://img.example/i.png", "http://img.example/c.png");
        // Refreshing the config starts the preload of the named placement. The home screen is
        // launched only once the manager holds the ad.
        ConfigManager.getInstance().refreshConfig();
        await(() -> AdsManager.getInstance().getAd() != null);
        assertEquals("ad-1", AdsManager.getInstance().getAd().getId());
        HomeFragment home = fragment(launch(null).get().getSupportFragmentManager().getFragments(), HomeFragment.class);
        XRecyclerView list = list(home);
        await(() -> list.getAdapter().getItemCount() == 7);
        // Position 3, which has type 0 in the layout without an ad checked in the first test,
        // becomes 108 when the ad fills it.
        assertEquals(108, (int) types(list).get(3));
        assertEquals("Play now", text(row(list, 3), R.id.native_ad_title));
        // The row takes the ad from the manager, so it is used once and the manager holds none
        // afterwards.
        assertNull(AdsManager.getInstance().getAd());

        // A refresh asks for an ad of its own: the stand-in has no fill, so the row goes.
        home.onRefresh();
        await(() -> types(list).get(3) != 108);
        assertEquals(Arrays.asList(101, 107, 103, 0, 103, 103, FOOTER), types(list));
        // Another ad is queued, so the next refresh's own request gets a fill and position 3
        // becomes 108 again.
        NativeAd.serveNextLoad("ad-2", "Again", "Body", "Install", "http://img.example/i.png", "http://img.example/c.png");
        home.onRefresh();
        await(() -> types(list).get(3) == 108);
        assertEquals("Again", text(row(list, 3), R.id.native_ad_title));
    }

    @Test
    public void withNoServerAndNoNetworkTheHomeShowsThePresetData() throws Exception {
        // The host points at a local address where no server answers, and the shadow reports no
        // active network, so both the request and the connectivity check fail.
        AppHttpClient.setHost("http://127.0.0.1:9");
        ConnectivityManager network = (ConnectivityManager) App.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        XRecyclerView list = list(fragment(launch(null).get().getSupportFragmentManager().getFragments(), HomeFragment.class));
        await(() -> list.getAdapter().getItemCount() == 4);
        assertEquals(Arrays.asList(101, 103, 3, FOOTER), types(list));
        assertEquals("Welcome! Connect to the internet to see the latest gifts.", text(row(list, 0), R.id.home_notice_tv));
        // The failed request falls back to the preset once, and asks no more.
        Thread.sleep(200);
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void aTapOnTheNoticeOpensTheGiftTabWhichListsTheGiftsAndOpensOne() throws Exception {
        ActivityController<MainActivity> controller = launch(null);
        MainActivity main = controller.get();
        XRecyclerView home = list(fragment(main.getSupportFragmentManager().getFragments(), HomeFragment.class));
        await(() -> home.getAdapter().getItemCount() == 7);
        // The list is at its top, so child 0 is the notice row at position 0.
        home.getChildAt(0).findViewById(R.id.home_notice_layout).performClick();
        Intent link = nextStarted();
        assertEquals("ninegame://Main?subfragment=GIFT", link.getDataString());
        // newIntent delivers the link to the running activity instead of starting another. After
        // idling, pager page 1 is the gift tab.
        controller.newIntent(link);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());

        XRecyclerView gifts = list(fragment(main.getSupportFragmentManager().getFragments(), GiftFragment.class));
        await(() -> gifts.getAdapter().getItemCount() > 1);
        // The hot module and one module a category, then the first page of the list.
        List<Integer> first = types(gifts);
        // The comparison starts at the last row of type 100, so rows before it are not checked.
        assertEquals(Arrays.asList(100, 101, 101, 101, FOOTER), first.subList(first.lastIndexOf(100), first.size()));
        loadToEnd(gifts);
        assertTrue(types(gifts).size() > first.size());

        // The first type 101 row is the first category module, whose game is expected to be Sky
        // Keepers with id 1 in the detail intent.
        View game = row(gifts, first.indexOf(101));
        assertEquals("Sky Keepers", text(game, R.id.gift_app_name_tv));
        game.findViewById(R.id.gift_layout).performClick();
        Intent detail = nextStarted();
        assertEquals("app.android.gamestoreru.ui.activity.GiftDetailActivity", detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("id", 0));
    }

    @Test
    public void videosPageThroughTheModulesThenTheContentAndATapOpensTheVideo() throws Exception {
        MainActivity main = launch(null).get();
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(2);
        VideoFragment fragment = fragment(main.getSupportFragmentManager().getFragments(), VideoFragment.class);
        XRecyclerView videos = list(fragment);
        await(() -> videos.getAdapter().getItemCount() > 1);
        assertEquals(Arrays.asList(2, 2, 2, 2, 2, FOOTER), types(videos));
        // Scrolling to the end pages through the modules, then the list's title and its videos two a row.
        loadToEnd(videos);
        assertEquals(Arrays.asList(2, 2, 2, 2, 2, 2, 3, 4, 4, 4, 4, 4, 4, 4, FOOTER), types(videos));

        View first = row(videos, 0);
        // Row 0's visible titles come in tree order: the module heading, then its three videos.
        assertEquals(Arrays.asList("Trailers", "Sky Keepers trailer", "Hero Arena trailer", "Street Racer night race"),
                texts(first, R.id.video_title_tv, new ArrayList<String>()));
        ((View) first.findViewById(R.id.video_img_iv).getParent()).performClick();
        Intent detail = nextStarted();
        assertEquals("app.android.gamestoreru.ui.activity.VideoDetailActivity", detail.getComponent().getClassName());
        assertEquals(21, detail.getIntExtra("key_game_video_id", 0));
    }

    @Test
    public void aVideoPageOfNothingEndsTheListAndAFirstHomePageOfBannersAloneShowsThem() throws Exception {
        MainActivity main = launch(null).get();
        HomeFragment home = fragment(main.getSupportFragmentManager().getFragments(), HomeFragment.class);
        await(() -> list(home).getAdapter().getItemCount() == 7);
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(2);
        XRecyclerView videos = list(fragment(main.getSupportFragmentManager().getFragments(), VideoFragment.class));
        await(() -> videos.getAdapter().getItemCount() > 1);
        // From here the catalog's pages under /sparse answer: a video page with no data, a home page
        // of one banner with no modules.
        AppHttpClient.setHost("http://api.example/sparse");
        scrollToEnd(videos);
        // The empty video page must set the no-more flag, which ends paging for that list.
        await(videos::isNoMore);
        home.onRefresh();
        // A count of 2 is the single banner row plus the footer.
        await(() -> list(home).getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList(101, FOOTER), types(list(home)));
    }

    /** The Apps tab's ranking, once its first page shows: the header with four, eleven rows, the footer. */
    static RankListFragment ranking() {
        // The ranking is a child of AppsFragment, so it is found through that fragment's child
        // manager after bottom tab 3 is selected. The count of 13 is 1 header, plus 11 rows, plus
        // the footer.
        MainActivity main = launch(null).get();
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(3);
        AppsFragment apps = fragment(main.getSupportFragmentManager().getFragments(), AppsFragment.class);
        RankListFragment rank = fragment(apps.getChildFragmentManager().getFragments(), RankListFragment.class);
        await(() -> list(rank).getAdapter().getItemCount() == 13);
        return rank;
    }

    @Test
    public void theRankingHeadsItsListWithTheFirstFourAndPagesAtItsEndAlsoAfterARefresh() throws Exception {
        RankListFragment rank = ranking();
        XRecyclerView ranked = list(rank);
        View header = row(ranked, 0);
        assertEquals(Arrays.asList("Street Racer", "Hero Arena", "Sky Keepers", "Tile Crush"), Arrays.asList(
                text(header, R.id.app1_name), text(header, R.id.app2_name), text(header, R.id.app3_name),
                text(header.findViewById(R.id.app4_layout), R.id.app_name)));
        assertEquals("Word Garden", text(row(ranked, 1), R.id.app_name));
        scrollToEnd(ranked);
        // The count of 16 is the first page's 13 plus 3 rows from the next page, and position 14
        // is one of those new rows.
        await(() -> ranked.getAdapter().getItemCount() == 16);
        assertEquals("Bubble Pop", text(row(ranked, 14), R.id.app_name));
        // A page that loaded leaves no failure in the footer.
        assertEquals(XRecyclerView.STATE_NORMAL, ranked.getFooterState());
        // loadToEnd then pages until the list reports no more.
        loadToEnd(ranked);

        // A refresh at the end starts the list over, and it pages again.
        rank.onRefresh();
        // A refresh from the end must drop the list back to its first 13 rows and a normal footer.
        // Scrolling must then load the next page again.
        await(() -> ranked.getAdapter().getItemCount() == 13);
        assertEquals(XRecyclerView.STATE_NORMAL, ranked.getFooterState());
        scrollToEnd(ranked);
        await(() -> ranked.getAdapter().getItemCount() == 16);
    }

    @Test
    public void anOfflinePullOnTheRankingStopsItsSpinnerAndBackOnlineTheListPages() throws Exception {
        RankListFragment rank = ranking();
        XRecyclerView ranked = list(rank);
        ConnectivityManager network = (ConnectivityManager) App.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored after the offline part.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);

        // A finger's pull down from the top of the list starts the spinner. Its move there is a
        // view animation whose end hands the pull on to the listener, the fragment; Robolectric
        // doesn't end view animations that way, so the test hands it on.
        SwipeRefreshLayout pull = rank.getView().findViewById(R.id.swipe_refresh_widget);
        long down = SystemClock.uptimeMillis();
        // The drag starts at y 50 and moves 40 px every 20 ms, ten times, to y 450, then lifts at
        // 220 ms. That makes a 400 px pull.
        pull.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 180, 50, 0));
        for (int i = 1; i <= 10; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * i, MotionEvent.ACTION_MOVE, 180, 50 + 40 * i, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, 180, 450, 0));
        assertTrue(pull.isRefreshing());
        rank.onRefresh();
        // With no network, the refresh handed on must stop the spinner instead of leaving it
        // running.
        assertFalse(pull.isRefreshing());

        shadowOf(network).setActiveNetworkInfo(online);
        // Once the saved network is restored, scrolling to the end loads the next page, so the
        // count again reaches 16.
        scrollToEnd(ranked);
        await(() -> ranked.getAdapter().getItemCount() == 16);
    }

    @Test
    public void aLinkOpensTheFeaturedPageWhoseRowsPageShuffleAndOpenAnApp() throws Exception {
        MainActivity main = launch(new Intent(Intent.ACTION_VIEW,
                Uri.parse("ninegame://Main?subfragment=APPS&position=1"))).get();
        // The link's APPS sub-fragment selects main pager page 3, and its position of 1 selects
        // page 1 of the Apps tab's own pager.
        assertEquals(3, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        AppsFragment apps = fragment(main.getSupportFragmentManager().getFragments(), AppsFragment.class);
        assertEquals(1, apps.viewPager.getCurrentItem());
        FeatureFragment featured = fragment(apps.getChildFragmentManager().getFragments(), FeatureFragment.class);
        XRecyclerView rows = list(featured);
        await(() -> rows.getAdapter().getItemCount() > 1);
        // The banners as a header, a special, a banner and a banner group, the adapter's end row.
        assertEquals(Arrays.asList(100000, 1, 2, 3, -1, FOOTER), types(rows));
        loadToEnd(rows);
        assertEquals(Arrays.asList(100000, 1, 2, 3, 4, 6, 5, 1, -1, FOOTER), types(rows));

        View special = row(rows, 1);
        List<String> shown = texts(special, R.id.app_name, new ArrayList<String>());
        assertEquals(Arrays.asList("Sky Keepers", "Hero Arena", "Tile Crush", "Street Racer"), shown);
        List<String> all = Arrays.asList("Sky Keepers", "Hero Arena", "Tile Crush", "Street Racer", "Drift Kings", "Word Garden");
        boolean changed = false;
        // Each tap on more must show four distinct names, all from the six apps. A shuffle may
        // repeat the shown order, so only one of the twenty taps has to change it.
        for (int i = 0; i < 20; i++) {
            special.findViewById(R.id.llt_more).performClick();
            List<String> shuffled = texts(special, R.id.app_name, new ArrayList<String>());
            assertEquals(4, new HashSet<>(shuffled).size());
            assertTrue(all.containsAll(shuffled));
            changed |= !shuffled.equals(shown);
        }
        assertTrue(changed);

        // The banner image opens the app through a link carrying appId 5, which the package
        // manager resolves to AppDetailActivity.
        row(rows, 2).findViewById(R.id.imageView).performClick();
        Intent link = nextStarted();
        assertEquals("ninegame://AppDetail?appId=5", link.getDataString());
        assertEquals(AppDetailActivity.class.getName(),
                main.getPackageManager().resolveActivity(link, 0).activityInfo.name);
    }
}
