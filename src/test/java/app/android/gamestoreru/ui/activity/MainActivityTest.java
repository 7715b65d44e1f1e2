/*
 * Drives MainActivity under Robolectric on a fixed 360dp by 640dp screen. It checks that the view
 * pager, the bottom navigation bar and the toolbar with its centre title stay in step however the
 * page changes: by a tab tap, a posted CodeEvent, a swipe, or a deep link in the launch intent.
 * Each test binds BoundLogService before it builds the activity. After each change the test idles
 * the main looper, so that queued listener callbacks run before the assertions. ApiServer is
 * started once for the whole class.
 */
package app.android.gamestoreru.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.android.gamestoreru.R;
import app.android.gamestoreru.model.CodeEvent;
import app.android.gamestoreru.service.BoundLogService;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.ApiServer;

/**
 * The qualifier fixes the screen size, so the pager's width, and so the pixel distances of the
 * swipe test, are the same on every run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MainActivityTest {

    @BeforeClass
    public static void startServer() {
        ApiServer.start();
    }

    @Test
    public void tabSwitchKeepsPagerBarAndTitleInStep() {
        BoundLogService.bind();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.viewpager);
        BottomNavigationBar bar = main.findViewById(R.id.bottom_navigation_bar);
        View toolbar = main.findViewById(R.id.fl_tool_bar);
        TextView title = main.findViewById(R.id.main_center_title_tv);
        // Together, the assertions show the toolbar hidden on pages 0 and 3 and shown on page 1.
        // When it is shown, its title is the tab name at the same index of main_tab_array.
        assertEquals(View.GONE, toolbar.getVisibility());

        bar.selectTab(3);
        // Selecting a tab may leave listener work queued on the main looper, so the looper is
        // idled before the pager is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, pager.getCurrentItem());
        assertEquals(View.GONE, toolbar.getVisibility());

        bar.selectTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, bar.getCurrentSelectedPosition());
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertEquals(main.getResources().getStringArray(R.array.main_tab_array)[1], title.getText().toString());

        // The CodeEvent that a screen posts to return home moves pager, bar and toolbar together.
        EventBus.getDefault().post(new CodeEvent(0));
        // Idling lets any pager or bar change queued by the post finish before the three checks
        // read them.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0, bar.getCurrentSelectedPosition());
        assertEquals(View.GONE, toolbar.getVisibility());
    }

    @Test
    public void aSwipeLeavesPagerBarAndTitleInStep() {
        BoundLogService.bind();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.viewpager);
        // A finger's fling from right to left across the home page.
        long down = SystemClock.uptimeMillis();
        // The gesture starts at x=300. Each of ten moves, 10 ms apart, goes 28 px further left, so
        // the last move is at x=20 at 100 ms, and the up event repeats x=20 at 110 ms: a 280 px
        // drag in about a tenth of a second.
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 300, 300, 0));
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, MotionEvent.ACTION_MOVE, 300 - 28 * i, 300, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, 20, 300, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Whatever the pager makes of the gesture, the test requires it to end on page 0, with the
        // bar selection and the hidden toolbar agreeing with that page.
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0, ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).getCurrentSelectedPosition());
        assertEquals(View.GONE, main.findViewById(R.id.fl_tool_bar).getVisibility());
    }

    @Test
    public void aLinkOpensItsTabWithTheTitleBarThatTheBarGivesIt() {
        BoundLogService.bind();
        // The link's subfragment query names the tab. The assertions expect VIDEO to select page
        // 2, with the toolbar shown and the title taken from index 2 of the tab names.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("ninegame://Main?subfragment=VIDEO"))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(View.VISIBLE, main.findViewById(R.id.fl_tool_bar).getVisibility());
        assertEquals(main.getResources().getStringArray(R.array.main_tab_array)[2],
                ((TextView) main.findViewById(R.id.main_center_title_tv)).getText().toString());
    }
}
