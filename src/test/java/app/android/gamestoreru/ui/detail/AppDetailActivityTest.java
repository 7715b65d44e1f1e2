/*
 * Tests the game detail page. AppDetailActivity hosts an AppDetailFragment whose RecyclerView is
 * filled from the server. The tests cover its rows, header tint, like button, links to sub-pages,
 * deep-link entry, saved-state restore, error view, and how sections are ordered and cut short.
 * Three helpers share the work: open builds the activity and waits for a minimum row count, row
 * scrolls a position into view and waits for its holder, and next takes the next started intent
 * and checks its target. The row-building rule is also tested on its own, through
 * AppDetail.parseAppDetailData on JSON parsed with Gson.
 */
package app.android.gamestoreru.ui.detail;

import static app.android.gamestoreru.Looping.await;
import static app.android.gamestoreru.Looping.rearmClicks;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.android.gamestoreru.App;
import app.android.gamestoreru.R;
import app.android.gamestoreru.bean.AppDetail;
import app.android.gamestoreru.bean.AppDetailData;
import app.android.gamestoreru.service.BoundLogService;
import app.android.gamestoreru.ui.activity.AppDescActivity;
import app.android.gamestoreru.ui.activity.AppDetailActivity;
import app.android.gamestoreru.ui.activity.GiftDetailActivity;
import app.android.gamestoreru.ui.activity.NewsDetailActivity;
import app.android.gamestoreru.ui.activity.ScreenshotsActivity;
import app.android.gamestoreru.ui.activity.VideoDetailActivity;
import app.android.gamestoreru.ui.fragment.AppDetailFragment;

import com.google.gson.Gson;
import com.mobile.indiapp.util2.PrefsUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class AppDetailActivityTest {

    @BeforeClass
    public static void startServer() {
        ApiServer.start();
    }

    /**
     * Rows arrive from the server, so open waits on the adapter's count rather than idling. rows
     * is a lower bound, so a page with more rows also passes.
     */
    private static RecyclerView open(Intent intent, final int rows) throws Exception {
        BoundLogService.bind();
        AppDetailActivity activity = Robolectric.buildActivity(AppDetailActivity.class, intent).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() >= rows);
        return list;
    }

    private static View row(final RecyclerView list, final int position) throws Exception {
        // RecyclerView binds only positions that are laid out. Scrolling first and then waiting
        // for the holder ensures its itemView exists before it is used.
        list.scrollToPosition(position);
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent next(AppDetailActivity activity, Class<?> page) {
        // Each call consumes one queued intent, so the calls must come in the same order as the
        // clicks that started them.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void pageShowsTheGameTintedLikesOnceAndOpensItsSubPages() throws Exception {
        // Only this test passes key_from_where; the other detail tests open the page with the id
        // alone.
        Intent intent = new Intent(App.getAppContext(), AppDetailActivity.class).putExtra("id", 1).putExtra("key_from_where", "1");
        final RecyclerView list = open(intent, 12);
        AppDetailActivity activity = (AppDetailActivity) list.getContext();
        assertEquals("Sky Keepers", ((TextView) activity.findViewById(R.id.app_name_tv)).getText().toString());
        // Info, two of the five gifts and a "more" row, the screenshots, the two videos, the two news.
        int[] types = new int[list.getAdapter().getItemCount()];
        for (int i = 0; i < types.length; i++) {
            types[i] = list.getAdapter().getItemViewType(i);
        }
        assertArrayEquals(new int[] {131, 132, 132, 0, 138, 0, 0, 133, 135, 135, 134, 134}, types);

        // The header takes the icon's palette, as does the status bar.
        final View top = row(list, 0).findViewById(R.id.app_detail_top_bg);
        // The test waits until the header background is a ColorDrawable matching the status bar
        // colour. The next line rules out the status bar still holding the fixed colour
        // 0xFF00B18A.
        await(() -> top.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) top.getBackground()).getColor() == activity.getWindow().getStatusBarColor());
        assertNotEquals(0xFF00B18A, activity.getWindow().getStatusBarColor());

        // A like: the count rises by one and the pref remembers it.
        final TextView likes = activity.findViewById(R.id.action_bar_like_tv);
        final int before = Integer.parseInt(likes.getText().toString());
        activity.findViewById(R.id.action_bar_like_layout).performClick();
        // The count is awaited at before + 1. The liked flag is saved under key_news_liked_
        // followed by the game id, which is 1 here.
        await(() -> likes.getText().toString().equals(String.valueOf(before + 1)));
        assertEquals(true, PrefsUtils.getBoolean(activity, "key_news_liked_1", false));

        // The description and the screenshots open from the page.
        rearmClicks();
        // The description's more link opens AppDescActivity. Built from that intent, it shows the
        // text as passed, HTML tags included.
        row(list, 0).findViewById(R.id.app_detail_desc_more).performClick();
        Intent desc = next(activity, AppDescActivity.class);
        AppDescActivity descPage = Robolectric.buildActivity(AppDescActivity.class, desc).setup().get();
        assertEquals("<p>Build and defend a floating city.</p>",
                ((TextView) descPage.findViewById(R.id.app_desc_tv)).getText().toString());

        // Position 7 is itself a RecyclerView. Clicking its second picture opens the screenshot
        // viewer on page 1 of 2.
        RecyclerView shots = (RecyclerView) row(list, 7);
        shots.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent screenshots = next(activity, ScreenshotsActivity.class);
        ScreenshotsActivity shotsPage = Robolectric.buildActivity(ScreenshotsActivity.class, screenshots).setup().get();
        ViewPager pager = shotsPage.findViewById(R.id.screenshots_detail_browser_view);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        // Its gifts, videos and news open their own pages.
        rearmClicks();
        // The gift button passes the gift's id, the video row the id 21, and the news row a text
        // slug in data.
        row(list, 1).findViewById(R.id.app_detail_gift_receive_btn).performClick();
        assertEquals(1, next(activity, GiftDetailActivity.class).getIntExtra("id", 0));
        row(list, 8).performClick();
        assertEquals(21, next(activity, VideoDetailActivity.class).getIntExtra("key_game_video_id", 0));
        row(list, 10).performClick();
        assertEquals("sky-keepers-islands", next(activity, NewsDetailActivity.class).getStringExtra("data"));

        // The download button sends the user to the store page of the game.
        activity.findViewById(R.id.app_download_btn).performClick();
        await(() -> shadowOf(App.getInstance()).peekNextStartedActivity() != null);
        assertEquals(Uri.parse("market://details?id=example.game.skykeepers"),
                shadowOf(App.getInstance()).getNextStartedActivity().getData());
    }

    @Test
    public void opensFromItsLink() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ninegame://AppDetail?appId=2&fromFlag=2"));
        // The link must resolve to AppDetailActivity through the manifest before it is used to
        // open the page, and appId=2 must select the second game.
        assertEquals(AppDetailActivity.class.getName(),
                App.getInstance().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        RecyclerView list = open(link, 2);
        AppDetailActivity activity = (AppDetailActivity) list.getContext();
        assertEquals("Hero Arena", ((TextView) activity.findViewById(R.id.app_name_tv)).getText().toString());
        // Its gift row opens the gift page of the game that the link named.
        rearmClicks();
        row(list, 1).findViewById(R.id.app_detail_gift_receive_btn).performClick();
        assertEquals(2, next(activity, GiftDetailActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void aPageRestoredFromItsSavedStateShowsItsRows() throws Exception {
        RecyclerView list = open(new Intent(App.getAppContext(), AppDetailActivity.class).putExtra("id", 1), 12);
        FragmentManager fragments = ((AppDetailActivity) list.getContext()).getSupportFragmentManager();
        Fragment shown = fragments.findFragmentById(R.id.root_container);
        // A new fragment takes the shown one's arguments and saved state and replaces it
        // synchronously. It must show all 12 rows at once, with no waiting.
        AppDetailFragment restored = new AppDetailFragment();
        restored.setArguments(shown.getArguments());
        restored.setInitialSavedState(fragments.saveFragmentInstanceState(shown));
        fragments.beginTransaction().replace(R.id.root_container, restored).commitNow();
        assertEquals(12, ((RecyclerView) restored.getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void anUnknownAppShowsTheErrorViewWhoseRetryAsksAgain() throws Exception {
        BoundLogService.bind();
        AppDetailActivity activity = Robolectric.buildActivity(AppDetailActivity.class,
                new Intent(App.getAppContext(), AppDetailActivity.class).putExtra("id", 999)).setup().get();
        final View result = activity.findViewById(R.id.result_view);
        // Id 999 gets no game, so the error view appears. Retry shows the progress bar at once,
        // and the error comes back with the network error text.
        await(() -> result.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.Retry), ((TextView) activity.findViewById(R.id.error_desc_btn)).getText().toString());
        activity.findViewById(R.id.error_desc_btn).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress_bar).getVisibility());
        await(() -> result.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.net_error_des),
                ((TextView) activity.findViewById(R.id.error_desc_tv)).getText().toString());
    }

    /**
     * Each row maps to its itemType, or to 0 when isShowItem is false, so hidden rows show up in
     * the expected array.
     */
    private static int[] shownTypes(List<AppDetail> rows) {
        int[] types = new int[rows.size()];
        for (int i = 0; i < types.length; i++) {
            types[i] = rows.get(i).isShowItem ? rows.get(i).itemType : 0;
        }
        return types;
    }

    @Test
    public void sectionsFollowTheirOrderAndHideWhatIsPastTheirNumberBehindAMoreRow() {
        // The order values put videos first, then news, then gifts. News and gifts each allow
        // number 1, so their second entries are hidden and a more row follows each.
        AppDetailData data = new Gson().fromJson("{\"app\":{\"id\":9},"
                + "\"gifts\":{\"order\":3,\"number\":1,\"list\":[{\"id\":1},{\"id\":2}]},"
                + "\"videos\":{\"order\":1,\"number\":5,\"list\":[{\"giftVideoId\":1}]},"
                + "\"news\":{\"order\":2,\"number\":1,\"list\":[{\"articleId\":1},{\"articleId\":2}]}}",
                AppDetailData.class);
        assertArrayEquals(new int[] {131, 135, 134, 0, 137, 132, 0, 138},
                shownTypes(AppDetail.parseAppDetailData(data)));
    }

    @Test
    public void theMoreRowShowsTheRestOfItsSection() throws Exception {
        final RecyclerView list = open(new Intent(App.getAppContext(), AppDetailActivity.class).putExtra("id", 1), 12);
        // The types are checked straight after the click, so the expansion must be synchronous:
        // positions 1 to 3 and 5 to 6 all become type 132, and position 4 reports 0.
        row(list, 4).performClick();
        for (int i : new int[] {1, 2, 3, 5, 6}) {
            assertEquals(132, list.getAdapter().getItemViewType(i));
        }
        assertEquals(0, list.getAdapter().getItemViewType(4));
    }

    @Test
    public void anAppLikedBeforeIsNotLikedAgain() throws Exception {
        // The liked flag is stored before the page opens, so the page starts as already liked.
        PrefsUtils.putBoolean(App.getAppContext(), "key_news_liked_7", true);
        RecyclerView list = open(new Intent(App.getAppContext(), AppDetailActivity.class).putExtra("id", 7), 1);
        AppDetailActivity activity = (AppDetailActivity) list.getContext();
        TextView likes = activity.findViewById(R.id.action_bar_like_tv);
        String before = likes.getText().toString();
        activity.findViewById(R.id.action_bar_like_layout).performClick();
        // Nothing can be awaited here, since the text must not change. Forty rounds of idling and
        // 25 ms sleeps give about a second for any background update to land before the
        // comparison.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(before, likes.getText().toString());
    }
}
