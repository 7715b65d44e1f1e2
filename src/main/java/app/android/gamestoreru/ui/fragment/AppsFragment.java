/*
 * Hosts a sliding tab strip over a ViewPager whose pages are a ranking list and a feature list.
 * Views are found in onContentViewCreated, but the adapter is attached only in lazyInit, which
 * also restores the tab saved by onSaveInstanceState. onNewIntent reads a "position" query
 * parameter from the intent's URI and passes it to selectTab. selectTab switches the page, logs an
 * event and forwards the intent to that page's fragment once it exists. currentPosition is kept
 * current by onPageSelected and is the value that gets saved.
 */
package app.android.gamestoreru.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.android.gamestoreru.R;
import app.android.gamestoreru.base.BaseFragment;
import app.android.gamestoreru.base.StateFragment;
import app.android.gamestoreru.service.NineAppsServiceConnector;
import app.android.gamestoreru.ui.activity.MainActivity;
import app.android.gamestoreru.ui.widget.SlidingTabLayout;

import java.lang.ref.SoftReference;

public class AppsFragment extends StateFragment implements ViewPager.OnPageChangeListener {
    private SlidingTabLayout tabLayout;

    private AppsPagerAdapter pagerAdapter;

    /**
     * Selected page index, written by onPageSelected and saved under "position"; it changes only
     * once the listener set at the end of lazyInit is in place.
     */
    private int currentPosition;

    public ViewPager viewPager;

    public static AppsFragment newInstance() {
        return new AppsFragment();
    }

    @Override
    protected boolean hasHeader() {
        return false;
    }

    /**
     * Out-of-range positions fall back to the first tab, so "position=7" with two titles selects
     * page 0. The logged event depends on the chosen tab and substitutes 2 into the template,
     * whereas swipe selections in onPageSelected substitute 1.
     */
    private void selectTab(final Intent intent, int position) {
        if (position < 0 || position >= pagerAdapter.getCount()) {
            position = 0;
        }
        if (1 == position) {
            NineAppsServiceConnector.getInstance().logEventWithType(
                    "10001", "6_0_{id}_0_0".replace("{id}", "2"));
        } else if (position == 0) {
            NineAppsServiceConnector.getInstance().logEventWithType(
                    "10001", "5_0_{id}_0_0".replace("{id}", "2"));

        }
        viewPager.setCurrentItem(position);

        final int tabIndex = position;
        // The intent is delivered in a posted runnable so setCurrentItem has a chance to create
        // the page fragment first; if no reference exists or it was cleared, the intent is
        // dropped.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                BaseFragment fragment = pagerAdapter.getCachedFragment(tabIndex);
                if (fragment != null) {
                    fragment.onNewIntent(intent);
                }
            }
        });
    }

    @Override
    public void onPageSelected(int position) {
        this.currentPosition = position;
        if (position == 0) {
            NineAppsServiceConnector.getInstance().logEventWithType(
                    "10001", "5_0_{id}_0_0".replace("{id}", "1"));
        } else if (position == 1) {
            NineAppsServiceConnector.getInstance().logEventWithType(
                    "10001", "6_0_{id}_0_0".replace("{id}", "1"));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only a URI with a non-empty "position" parameter changes the tab. A value that is not an
        // integer, such as "abc", selects tab 0, while a missing parameter leaves the pager
        // untouched.
        Uri uri = intent.getData();
        if (uri != null) {
            String pos = uri.getQueryParameter("position");
            if (!TextUtils.isEmpty(pos)) {
                try {
                    int position = Integer.parseInt(pos);
                    selectTab(intent, position);
                } catch (NumberFormatException e) {
                    selectTab(intent, 0);
                }
            }
        }
    }

    @Override
    protected void onContentViewCreated(View view, Bundle savedInstanceState) {
        super.onContentViewCreated(view, savedInstanceState);
        tabLayout = (SlidingTabLayout) view.findViewById(R.id.sliding_tabs);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        tabLayout.setCustomTabView(R.layout.apps_tab_item_layout, R.id.tab_desc);
        tabLayout.setDividerColors(0);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.apps_fragment, container, false);
        return view;
    }

    @Override
    protected void onLoadData(Bundle savedInstanceState) {
        super.onLoadData(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).updateToolbarForTab(3);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", currentPosition);
    }

    @Override
    protected void lazyInit(Bundle savedInstanceState) {
        // Returns early if either view was not found, leaving pagerAdapter unset.
        if (viewPager == null || tabLayout == null) {
            return;
        }
        pagerAdapter = new AppsPagerAdapter(
                getContext(), getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);

        // A saved "position" takes precedence over the default first tab, so a recreated fragment
        // reopens on the user's page.
        if (savedInstanceState != null && savedInstanceState.containsKey("position")) {
            currentPosition = savedInstanceState.getInt("position");
            viewPager.setCurrentItem(currentPosition);
        } else {
            viewPager.setCurrentItem(0);
        }
        // The listener is attached only after the initial setCurrentItem calls, so those calls do
        // not reach onPageSelected through it.
        tabLayout.setOnPageChangeListener(this);
    }

    private static class AppsPagerAdapter extends FragmentPagerAdapter {
        private String[] titles;
        /**
         * Soft references to page fragments by position, filled when getItem creates one; they let
         * selectTab reach a live page without keeping it from being collected.
         */
        private SparseArray<SoftReference<BaseFragment>> fragmentRefs;

        AppsPagerAdapter(Context context, FragmentManager fm) {
            super(fm);
            fragmentRefs = new SparseArray<SoftReference<BaseFragment>>();
            titles = context.getResources().getStringArray(R.array.apps_title_array);
        }

        /**
         * The pager calls this only when it has no fragment for the position; each call replaces
         * the cached reference for that position.
         */
        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment = null;
            if (position == 0) {
                fragment = RankListFragment.newInstance(RankListFragment.class);
            } else if (position == 1) {
                fragment = FeatureFragment.newInstance(FeatureFragment.class);
            }
            fragmentRefs.put(position, new SoftReference<BaseFragment>(fragment));
            return fragment;
        }

        @Override
        public int getCount() {
            // The page count comes from the title array resource.
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        /**
         * Returns null when the position was never created or the referenced fragment has been
         * collected.
         */
        BaseFragment getCachedFragment(int position) {
            if (fragmentRefs.indexOfKey(position) >= 0) {
                SoftReference<BaseFragment> ref = fragmentRefs.get(position);
                if (ref != null) {
                    return ref.get();
                }
            }
            return null;
        }
    }
}
