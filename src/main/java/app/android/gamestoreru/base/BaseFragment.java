/*
 * Base fragment for lazy loading inside pagers. lazyInit runs once, and onLoadData runs each time
 * the fragment is both activity-created and visible to the user, whichever of the two happens
 * last. When the fragment becomes visible it also reports itself to its host activity through
 * ParentCallback, and BaseActivity uses this to route back presses to it.
 */
package app.android.gamestoreru.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import app.android.gamestoreru.App;
import app.android.gamestoreru.model.CodeEvent;
import app.android.gamestoreru.ui.fragment.AppsFragment;
import app.android.gamestoreru.ui.fragment.GiftFragment;
import app.android.gamestoreru.ui.fragment.VideoFragment;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

public abstract class BaseFragment extends Fragment {

  public static interface ParentCallback {

    public void onAttachFragment(BaseFragment baseFragment);
  }

  protected boolean attached;
  protected boolean lazyLoaded;
  protected Bundle savedArgs;

  protected ParentCallback listener;

  /**
   * Builds an instance through the no-argument constructor. It throws RuntimeException for a null
   * class, or after printing the cause when instantiation fails.
   */
  public static <T> T newInstance(Class<T> clazz) {
    if (null == clazz) {
      throw new RuntimeException("clazz can not null!");
    }
    try {
      return clazz.newInstance();
    } catch (java.lang.InstantiationException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
    throw new RuntimeException("clazz.newInstance() fail!");
  }

  /**
   * For the gift, video and apps fragments, and for children of an apps fragment, posts
   * CodeEvent(0) on the default EventBus and returns true. Every other fragment returns false, so
   * the activity handles the back press.
   */
  public boolean consumeBack() {
    boolean result = false;
    Fragment parentFragment = getParentFragment();
    if (this instanceof GiftFragment || this instanceof VideoFragment
        || this instanceof AppsFragment
        || parentFragment instanceof AppsFragment) {

      EventBus.getDefault().post(new CodeEvent(0));
      result = true;
    }
    return result;
  }

  public void onNewIntent(Intent intent) {
  }

  protected void onLoadData(Bundle savedState) {
  }

  @Override
  public void onDetach() {
    super.onDetach();
    try {
      // Clears the support Fragment's private mChildFragmentManager field through reflection after
      // detach; any failure is printed and ignored.
      Field field = Fragment.class.getDeclaredField("mChildFragmentManager");
      field.setAccessible(true);
      field.set(this, null);
    } catch (Exception e) {
      e.printStackTrace();

    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Kept so that a lazyInit triggered later by visibility still receives the saved state.
    savedArgs = savedInstanceState;
    attached = true;
    // Loads now when the fragment is visible or lazy loading is off; otherwise it waits for
    // setUserVisibleHint(true).
    if (getUserVisibleHint() || !isLazyLoad()) {
      if (!lazyLoaded) {
        lazyLoaded = true;
        lazyInit(savedArgs);
      }
      onLoadData(savedArgs);
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser) {
      FragmentActivity activity = getActivity();
      if (activity instanceof ParentCallback) {
        listener = (ParentCallback) activity;
      }
      if (null != listener) {
        listener.onAttachFragment(this);
      }
      // Visibility can arrive before onActivityCreated; in that case loading is left to
      // onActivityCreated.
      if (attached) {
        if (!lazyLoaded) {
          lazyLoaded = true;
          lazyInit(savedArgs);
        }
        onLoadData(savedArgs);
      }
    }
  }

  protected void lazyInit(Bundle saved) {
  }

  /**
   * Subclasses return false to load as soon as the activity is created, whatever the visibility.
   */
  protected boolean isLazyLoad() {
    return true;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    App.logEvent(this);
  }
}
