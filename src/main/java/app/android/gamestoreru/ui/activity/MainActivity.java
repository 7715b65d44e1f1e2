/*
 * Runs the main screen: a four-page ViewPager kept in step with a bottom navigation bar, a title
 * bar that some tabs hide, and analytics events for tab changes. Every tab change goes through
 * selectTab, whether it comes from a tap, an EventBus CodeEvent, a deep-link "subfragment" query
 * parameter or onCreate. selectTab moves the pager and the bar at once, then posts the toolbar
 * update and intent delivery to the pager's queue. currentPosition is saved with the instance
 * state and restored in onCreate, together with a language and country that reset the app locale.
 */
package app.android.gamestoreru.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.android.gamestoreru.App;
import app.android.gamestoreru.R;
import app.android.gamestoreru.base.BaseActivity;
import app.android.gamestoreru.base.BaseFragment;
import app.android.gamestoreru.model.CodeEvent;
import app.android.gamestoreru.service.NineAppsServiceConnector;
import app.android.gamestoreru.ui.adapter.MainPagerAdapter;
import app.android.gamestoreru.ui.fragment.AppsFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.mobile.indiapp.util2.PrefsUtils;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity implements BottomNavigationBar.OnTabSelectedListener {

    @BindView(R.id.fl_tool_bar) RelativeLayout mToolBarLayout;
    @BindView(R.id.bottom_navigation_bar) BottomNavigationBar mNavigationBar;
    @BindView(R.id.viewpager) ViewPager mViewPager;
    @BindView(R.id.main_center_title_tv) TextView mMainCenterTitleTv;
    @BindView(R.id.view_title_shadow) View mTitleShadow;

    /**
     * Loaded in onCreate from a string array and indexed by tab position for the title text and
     * the bar labels, so it needs at least four entries.
     */
    private String[] tabTitles;

    /**
     * Last tab given to selectTab; 0, the first tab, on a fresh start and the saved tab after
     * recreation.
     */
    private int currentPosition = 0;

    /**
     * Built in onCreate before any selectTab call; maps "subfragment" names to tab indexes and
     * hands out cached page fragments.
     */
    private MainPagerAdapter pagerAdapter;

    /**
     * With needTrack false nothing is logged. Otherwise one event carries the 1-based position;
     * tabs 1 and 2 add a fixed second event, and tab 3 adds one chosen by the apps page's inner
     * pager.
     */
    private void trackTabSelected(int position, boolean needTrack) {
        if(needTrack) {
            // The slot gets position + 1, so tab 2 is logged as "1_6_3_0_0".
            NineAppsServiceConnector.getInstance().logEventWithType("10001"
                    , "1_6_{位置ID}_0_0".replace("{位置ID}", String.valueOf(position+1)));
            if(1==position) {
                NineAppsServiceConnector.getInstance().logEventWithType("10001", "2_0_{来源}_0_0".replace("{来源}", "1"));
            } else if(2==position) {
                NineAppsServiceConnector.getInstance().logEventWithType("10001", "8_0_{FROM}_0_0".replace("{FROM}", "1"));
            } else if(3==position) {
                // The apps tab reports which of its inner pages is showing
                BaseFragment fragment = pagerAdapter.getCachedFragment(3);
                // A page that is not cached is null here and fails the instanceof, so no
                // inner-page event is logged; inner pages other than 0 and 1 also log none.
                if(fragment instanceof AppsFragment) {
                    AppsFragment appsFragment = (AppsFragment) fragment;
                    if (appsFragment.viewPager != null) {
                        int current = appsFragment.viewPager.getCurrentItem();
                        if(current==1)
                        {  NineAppsServiceConnector.getInstance().logEventWithType("10001", "6_0_{id}_0_0".replace("{id}", "1"));}
                        else if(current==0)
                        {  NineAppsServiceConnector.getInstance().logEventWithType("10001", "5_0_{id}_0_0".replace("{id}", "1"));}
                    }
                }
            }
        }
    }
    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK lets this start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Acts only on a data URI with a non-empty "subfragment" parameter, and does not track the
     * change.
     */
    private void handleIntent(Intent intent) {
        Uri data = intent.getData();
        if (data != null) {
            String subFragmentPath = data.getQueryParameter("subfragment");
            if (!TextUtils.isEmpty(subFragmentPath)) {
                selectTab(pagerAdapter.indexOfTab(subFragmentPath),intent,false);
            }
        }
    }

    public void selectTab(final int tab, final Intent intent, boolean track) {
        currentPosition = tab;
        mViewPager.setCurrentItem(tab, true);
        // False keeps the bar from calling onTabSelected back, which would re-enter selectTab and
        // log the event a second time.
        mNavigationBar.selectTab(tab, false);
        // Posted so the title bar and the intent reach the tab after the pager has moved and laid
        // out its pages (home hides the bar as it is laid out). If the tab's fragment is not
        // cached, the intent is dropped.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                updateToolbarForTab(tab);
                if (intent != null && intent.getData() != null) {
                    BaseFragment fragment = pagerAdapter.getCachedFragment(tab);
                    if (fragment != null) {
                        fragment.onNewIntent(intent);
                    }
                }
            }
        });
        // Runs at once, before the posted runnable, so for tab 3 it reads the apps page's inner
        // pager as it is right now.
        trackTabSelected(tab, track);
    }

    @Override
    public void onTabSelected(int position) {
        // Taps are tracked; changes from events and deep links pass false instead.
        selectTab(position,null,true);
    }

    /**
     * Leaving or re-tapping a tab needs no extra work.
     */
    @Override
    public void onTabUnselected(int position) {
    }

    @Override
    public void onTabReselected(int position) {
    }

    /**
     * Tabs 0 and 3 hide the bar and its shadow; any other tab shows them and takes its title by
     * index, so tab 1 shows tabTitles[1]. The null check skips all of this once the views are
     * unbound.
     */
    public void updateToolbarForTab(int tabIndex) {
        if (mToolBarLayout != null) {
            if (tabIndex == 0 || tabIndex == 3) {
                mToolBarLayout.setVisibility(View.GONE);
                mTitleShadow.setVisibility(View.GONE);
            } else {
                mToolBarLayout.setVisibility(View.VISIBLE);
                mTitleShadow.setVisibility(View.VISIBLE);
                mMainCenterTitleTv.setText(tabTitles[tabIndex]);

            }
        }
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        boolean isRestartMainActivity = false;
        Intent intent = getIntent();
        if (intent != null) {
            isRestartMainActivity = intent.getBooleanExtra("isRestartMainActivity", false);
        }
        tabTitles = getResources().getStringArray(R.array.main_tab_array);
        // A limit of 4 on each side is more than the four pages need, so pages are kept when
        // moving between tabs and stay available to getCachedFragment.
        mViewPager.setOffscreenPageLimit(4);
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(),isRestartMainActivity,tabTitles);
        mViewPager.setAdapter(pagerAdapter);
        // Registration lasts until onDestroy unregisters it, so onMainTabEvent only gets events
        // while the activity exists.
        EventBus.getDefault().register(this);
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt("index_current_position");
            // Restore the locale that was saved with the instance state
            String lastLanguage = savedInstanceState.getString("KEY_LANGUAGE");
            String lastCountry = savedInstanceState.getString("KEY_COUNTRY");
            // Both parts must be non-empty; otherwise the current locale is left as it is.
            if (!TextUtils.isEmpty(lastLanguage) && !TextUtils.isEmpty(lastCountry)) {
                Locale locale = new Locale(lastLanguage, lastCountry);
                Locale.setDefault(locale);
                // Only the locale is set on the new Configuration before it is applied to the
                // application context's resources.
                Configuration config = new Configuration();
                config.locale = locale;
                App.getAppContext().getResources().updateConfiguration(config,
                        App.getAppContext().getResources().getDisplayMetrics());
            }

        }
        mNavigationBar.setMode(BottomNavigationBar.MODE_FIXED).setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC);
        // The items are added in order 0 to 3, which must match the pager pages and tabTitles.
        mNavigationBar
                .addItem(new BottomNavigationItem(
                                R.mipmap.main_tab_home_selected, tabTitles[0]
                        )
                                .setInactiveIconResource(R.mipmap.main_tab_home)
                )
                .addItem(new BottomNavigationItem(
                                R.mipmap.main_tab_gift_selected, tabTitles[1]
                        )
                                .setInactiveIconResource(R.mipmap.main_tab_gift)
                )
                .addItem(new BottomNavigationItem(
                                R.mipmap.main_tab_video_selected, tabTitles[2]
                        )
                                .setInactiveIconResource(R.mipmap.main_tab_video)
                )
                .addItem(new BottomNavigationItem(
                                R.mipmap.main_tab_apps_selected, tabTitles[3]
                        )
                                .setInactiveIconResource(R.mipmap.main_tab_apps)
                ).initialise();
        mNavigationBar.setTabSelectedListener(this);
        // Runs last, after the views, the adapter and the bar are ready, because selectTab uses
        // all of them.
        selectTab(currentPosition,null,true);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMainTabEvent(CodeEvent codeEvent) {
        int target = codeEvent.code;
        // An event for the tab already shown is ignored.
        if (target != mNavigationBar.getCurrentSelectedPosition()) {
            selectTab(target, null, false);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("index_current_position", currentPosition);
        // Taken from the prefs, not from the current locale; either value may be missing, and
        // onCreate then skips the locale reset.
        String language = PrefsUtils.getString(this, "KEY_LANGUAGE");
        String country = PrefsUtils.getString(this, "KEY_COUNTRY");
        outState.putString("KEY_LANGUAGE", language);
        outState.putString("KEY_COUNTRY", country);
    }

    @Override
    public void processIntent(Intent intent) {
        // Intents without a data URI are ignored.
        if (intent != null && intent.getData() != null) {
            handleIntent(intent);
        }

    }

}
