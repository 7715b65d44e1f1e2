/*
 * Checks the filtering that decides which rows the Home and Featured lists show. The first test
 * launches the main activity with the HTTP host pointed where nothing answers. It finds the
 * HomeFragment and hands it a parsed HomeData page through its success callback, then reads the
 * view types the list's adapter ends up with. The second test runs FeatureDataRequest.filterNull
 * directly over a parsed row list, then checks which row types remain and which special carries
 * the daily flag. The launching, lookup and type-reading helpers are shared with MainTabsTest.
 */
package app.android.gamestoreru.ui.fragment;

import static app.android.gamestoreru.ui.fragment.MainTabsTest.FOOTER;
import static app.android.gamestoreru.ui.fragment.MainTabsTest.fragment;
import static app.android.gamestoreru.ui.fragment.MainTabsTest.launch;
import static app.android.gamestoreru.ui.fragment.MainTabsTest.list;
import static app.android.gamestoreru.ui.fragment.MainTabsTest.types;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.android.gamestoreru.bean.HomeData;
import app.android.gamestoreru.bean.HomeDataItem;
import app.android.gamestoreru.request.FeatureDataRequest;
import app.android.gamestoreru.request.HomeRequest;
import app.android.gamestoreru.ui.widget.xrecrcler.XRecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mobile.indiapp.http.AppHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules the tabs' lists rest on. */
@RunWith(RobolectricTestRunner.class)
public class TabRulesTest {

    @Test
    public void theHomeKeepsOnlyModulesWithSomethingToShowAndABannerGroupOfTwo() throws Exception {
        // No server: the first page is handed in by hand.
        AppHttpClient.setHost("http://127.0.0.1:9");
        // The HomeFragment is picked by class out of the fragments held by the launched activity's
        // support fragment manager.
        HomeFragment home = fragment(launch(null).get().getSupportFragmentManager().getFragments(), HomeFragment.class);
        XRecyclerView list = list(home);
        // Gson's lenient parsing accepts the unquoted keys and single quotes. The page mixes
        // modules with and without content: an empty gift list next to a filled one, an empty news
        // list, an ad module, a null entry, an agility module with nothing in it and a video
        // module with one entry.
        HomeData data = new Gson().fromJson("{notice: {msg: 'Hi'}, bannerGroup: {banners: [{id: 1}]}, modules: ["
                + "{contentType: 'GIFT_PACK', giftAppInfo: {gifts: []}}, {contentType: 'GIFT_PACK', giftAppInfo: {gifts: [{id: 1}]}},"
                + "{contentType: 'NEWS', newsInfos: []}, {contentType: 'FB_AD'}, null, {contentType: 'AGILITY'},"
                + "{contentType: 'VIDEO', videoInfos: [{}]}]}", HomeData.class);
        // Calling onSuccess directly skips the network, so the list is rebuilt from this page
        // alone.
        home.onSuccess(data, HomeRequest.createRequest(true, 1, home), false);
        // The notice has a row of its own without banners; the single-banner group is dropped.
        assertEquals(Arrays.asList(106, 103, 0, 104, FOOTER), types(list));
    }

    @Test
    public void onlyFeaturedTypesWithTheirContentSurviveAndTheFirstSpecialIsTheDailyOne() {
        // Each content-bearing type appears once without content and once with it. A second filled
        // type-1 special lets the daily flag be checked on two rows, and a filled type-3 row is
        // expected to go.
        List<HomeDataItem> items = new Gson().fromJson("[{type: 1, special: {apps: []}}, {type: 1, special: {apps: [{}]}},"
                + "{type: 1, special: {apps: [{}]}}, {type: 11}, {type: 11, special: {apps: [{}]}}, {type: 2},"
                + "{type: 2, banner: {}}, {type: 5, bannerGroup: {banners: []}}, {type: 5, bannerGroup: {banners: [{}]}},"
                + "{type: 13, agility: []}, {type: 13, agility: [{}]}, {type: 21, exclusiveAd: {apps: []}},"
                + "{type: 21, exclusiveAd: {apps: [{}]}}, {type: 3, special: {apps: [{}]}}]",
                new TypeToken<List<HomeDataItem>>() { }.getType());
        // filterNull removes rows from the given list in place, which is why the same list is read
        // afterwards.
        FeatureDataRequest.filterNull(items, true);
        List<Integer> kept = new ArrayList<>();
        for (HomeDataItem item : items) {
            kept.add(item.type);
        }
        // Seven of the fourteen rows survive. Every empty copy is gone and so is the type-3 row,
        // while both filled type-1 specials stay.
        assertEquals(Arrays.asList(1, 1, 11, 2, 5, 13, 21), kept);
        // Only the first surviving special is marked daily; the second filled one is not.
        assertTrue(items.get(0).special.isDaily3());
        assertFalse(items.get(1).special.isDaily3());
    }
}
