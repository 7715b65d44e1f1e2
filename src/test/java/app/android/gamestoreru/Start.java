/*
 * Runs the app's launch end to end on Robolectric and prints what a user would see. main sets the
 * TLS properties, starts ApiServer and runs the start test through JUnitCore, then exits with 0 or
 * 1. The test binds the log service, drives WelcomeActivity through its permission request into
 * MainActivity, and prints the bottom tab titles with the selected one starred. It then waits for
 * the home list to get items and prints each row's visible text.
 */
package app.android.gamestoreru;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.android.gamestoreru.service.BoundLogService;
import app.android.gamestoreru.ui.activity.MainActivity;
import app.android.gamestoreru.ui.activity.WelcomeActivity;
import app.android.gamestoreru.ui.fragment.HomeFragment;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.ApiServer;

/**
 * The start: the stand-in server, then App and WelcomeActivity on Robolectric. The permissions it
 * asks for are granted, its hand-over to MainActivity runs, and what the user then sees is
 * printed. Run with the command in README.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        // The stand-in's certificate for the stats collector's https host (README), as the tests'
        // argLine names it: the server's key and the app's trust. Set here, not on Maven's command
        // line, so that Maven's own downloads keep the JDK's trust store.
        for (String store : new String[] {"keyStore", "trustStore"}) {
            // Only fills a property that was left unset, so a store already given with -D takes
            // precedence.
            if (System.getProperty("javax.net.ssl." + store) == null) {
                System.setProperty("javax.net.ssl." + store, "stubs/applog.p12");
                System.setProperty("javax.net.ssl." + store + "Password", "changeit");
            }
        }
        // The server starts before any test runs, so the app's first requests find it listening.
        ApiServer.start();
        // Runs this class's tests in-process. runClasses with no listener prints nothing, so
        // failures are printed below as full traces.
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit status carries the test result, so a calling script can check it.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        BoundLogService.bind();
        MainActivity main = launch();
        // The bar's selected index decides which title gets the asterisk.
        BottomNavigationBar bar = main.findViewById(R.id.bottom_navigation_bar);
        System.out.println("Tabs:");
        // Titles are matched to the bar by index, which assumes the array lists the tabs in bar
        // order.
        String[] titles = main.getResources().getStringArray(R.array.main_tab_array);
        for (int i = 0; i < titles.length; i++) {
            System.out.println((i == bar.getCurrentSelectedPosition() ? " * " : "   ") + titles[i]);
        }
        System.out.println("Home feed:");
        for (String row : homeFeed(main)) {
            System.out.println("   " + row);
        }
    }

    /**
     * WelcomeActivity with its permissions granted, then the MainActivity it hands over to.
     */
    private static MainActivity launch() {
        // setup runs the lifecycle through resume and makes the activity visible, so
        // WelcomeActivity has already made its permission request by the next line.
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        ShadowActivity shadow = shadowOf(welcome.get());
        // The latest requestPermissions call; its code and names are passed back below.
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        System.out.println("Welcome asks for: " + String.join(", ", request.requestedPermissions));
        // The system's permission screen, answered here by granting every permission.
        shadow.getNextStartedActivity();
        // Also grants at the application level, so later permission checks agree with the result
        // delivered below.
        shadowOf(welcome.get().getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // Delivered by a direct call, as the system would deliver it once its dialog closes.
        welcome.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        // Advances the main looper by two seconds, which covers hand-over posts delayed by up to
        // that long.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        Intent next = shadow.getNextStartedActivity();
        System.out.println("Welcome hands over to: " + next.getComponent().getShortClassName());
        // Robolectric records started intents instead of launching them, so the recorded intent is
        // replayed into a new MainActivity controller.
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /**
     * The home list once the server's first page is in it: the text of each row, as bound by its
     * holder.
     */
    private static List<String> homeFeed(MainActivity main) {
        // Up to 20 seconds of real time for the server's first page to fill the list.
        long giveUp = System.currentTimeMillis() + 20000;
        RecyclerView list = null;
        // Loops until the HomeFragment's list exists, has an adapter, and that adapter reports at
        // least one item.
        while (System.currentTimeMillis() < giveUp
                && (list == null || list.getAdapter() == null || list.getAdapter().getItemCount() == 0)) {
            shadowOf(Looper.getMainLooper()).idle();
            // The fragment is looked up again on each turn, because its view may be created only
            // on a later looper turn.
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof HomeFragment && fragment.getView() != null) {
                    list = fragment.getView().findViewById(R.id.recycler_view);
                }
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        List<String> rows = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Holders are created and bound by hand, one per position, instead of being read from
            // the laid-out list, so rows that would sit off screen are included too.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(texts(holder.itemView, new StringBuilder()).toString());
        }
        return rows;
    }

    private static StringBuilder texts(View view, StringBuilder out) {
        // Only visible, non-empty TextViews contribute; buttons extend TextView, so their labels
        // count too.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE
                && ((TextView) view).getText().length() > 0) {
            // The separator goes only between texts: the first gives "A", the second "A | B".
            out.append(out.length() > 0 ? " | " : "").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
