package app.android.gamestoreru.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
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

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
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
        assertEquals(View.GONE, toolbar.getVisibility());

        bar.selectTab(3);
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
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0, bar.getCurrentSelectedPosition());
        assertEquals(View.GONE, toolbar.getVisibility());
    }
}
