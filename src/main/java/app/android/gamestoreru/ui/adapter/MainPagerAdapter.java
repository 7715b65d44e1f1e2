/*
 * Supplies the main tab pages to a ViewPager. The pager calls getItem, which builds the fragment
 * for positions 0 to 3 and records it in a soft-reference cache, so getCachedFragment can later
 * return the live instance without building another. Page count and titles come from the titles
 * array given to the constructor, and indexOfTab maps a tab name to the same positions
 * createFragment uses.
 */
package app.android.gamestoreru.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import app.android.gamestoreru.base.BaseFragment;
import app.android.gamestoreru.ui.fragment.AppsFragment;
import app.android.gamestoreru.ui.fragment.GiftFragment;
import app.android.gamestoreru.ui.fragment.HomeFragment;
import app.android.gamestoreru.ui.fragment.VideoFragment;

import java.lang.ref.SoftReference;

public class MainPagerAdapter extends FragmentPagerAdapter {
  private String[] titles;

  private boolean enabled;
  /**
   * Keyed by position. Entries hold soft references, so a fragment the garbage collector has
   * reclaimed reads back as null.
   */
  private SparseArray<SoftReference<BaseFragment>> fragmentCache;

  public MainPagerAdapter(FragmentManager fm, boolean enabled, String[] titles) {
    super(fm);
    this.enabled = enabled;
    this.titles = titles;

    fragmentCache = new SparseArray<>();
  }

  public int indexOfTab(String tabName) {
    // Matching ignores case, and any name not listed, including null, yields position 0.
    int pos = 0;
    if ("HOME".equalsIgnoreCase(tabName)) {
      pos = 0;
    } else if ("GIFT".equalsIgnoreCase(tabName)) {
      pos = 1;
    } else if ("VIDEO".equalsIgnoreCase(tabName)) {
      pos = 2;
    } else if ("APPS".equalsIgnoreCase(tabName)) {
      pos = 3;
    }

    return pos;
  }

  @Override public Fragment getItem(int position) {
    return createFragment(position);
  }

  @Override public void destroyItem(ViewGroup container, int position, Object object) {
    super.destroyItem(container, position, object);
  }

  @Override public int getCount() {
    // The count follows the titles array, while createFragment builds pages only for positions 0
    // to 3.
    return titles.length;
  }

  @Override public CharSequence getPageTitle(int position) {
    return getTabTitle(position);
  }

  public BaseFragment createFragment(int position) {
    BaseFragment fragment = null;
    if (position == 0) {
      fragment = HomeFragment.newInstance(HomeFragment.class);
    } else if (position == 1) {
      fragment = GiftFragment.newInstance(GiftFragment.class);
    } else if (position == 2) {
      fragment = VideoFragment.newInstance(VideoFragment.class);
    } else if (position == 3) {
      fragment = AppsFragment.newInstance();
    }
    // Each call replaces the cache entry for that position; for a position above 3 the stored
    // reference holds null.
    fragmentCache.put(position, new SoftReference<BaseFragment>(fragment));

    return fragment;
  }

  public BaseFragment getCachedFragment(int position) {
    if (fragmentCache.indexOfKey(position) >= 0) {
      SoftReference<BaseFragment> fragmentRef = fragmentCache.get(position);
      if (fragmentRef != null) {
        return fragmentRef.get();
      }
    }
    return null;
  }

  public String getTabTitle(int position) {
    return titles[position];
  }
}
