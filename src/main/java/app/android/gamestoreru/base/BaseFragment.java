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

import java.lang.reflect.Field;

public abstract class BaseFragment extends Fragment {

  public static interface ParentCallback {

    public void onAttachFragment(BaseFragment baseFragment);
  }

  protected boolean attached;
  protected boolean lazyLoaded;
  protected Bundle savedArgs;

  protected ParentCallback listener;

  public static <T> T newInstance(Class<T> clazz) {
    if (null == clazz) {
      throw new RuntimeException("clazz can not null!");
    }
    try {
      return clazz.newInstance();
    } catch (InstantiationException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
    throw new RuntimeException("clazz.newInstance() fail!");
  }

  public boolean consumeBack() {
    boolean result = false;
    Fragment parentFragment = o();
    if (this instanceof GiftFragment || this instanceof VideoFragment
        || this instanceof AppsFragment
        || parentFragment instanceof AppsFragment) {

      org.greenrobot.eventbus.c_2.a().c(new CodeEvent(0));
      result = true;
    }
    return result;
  }

  public void onNewIntent(Intent intent) {
  }

  protected void onLoadData(Bundle savedState) {
  }

  @Override
  public void d() {
    super.d();
    try {
      Field field = Fragment.class.getDeclaredField("D");
      field.setAccessible(true);
      field.set(this, null);
    } catch (Exception e) {
      e.printStackTrace();

    }
  }

  @Override
  public void d(Bundle savedInstanceState) {
    super.d(savedInstanceState);
    savedArgs = savedInstanceState;
    attached = true;
    if (v()) {
      if (!lazyLoaded) {
        lazyLoaded = true;
        lazyInit(savedArgs);
      }
      onLoadData(savedArgs);
    }
  }

  @Override
  public void g(boolean isVisibleToUser) {
    super.g(isVisibleToUser);
    if (isVisibleToUser) {
      FragmentActivity activity = k();
      if (activity instanceof ParentCallback) {
        listener = (ParentCallback) activity;
      }
      if (null != listener) {
        listener.onAttachFragment(this);
      }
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

  @Override
  public void z() {
    super.z();
    App.logEvent(this);
  }
}
