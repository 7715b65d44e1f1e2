/*
 * Abstract base for the content of a dialog. A subclass names its layout in getLayoutId, and
 * createView inflates that layout without attaching it to the parent and keeps it in view.
 * onViewReady then hands the view to the subclass for binding. The constructor supplies the
 * context, which setTitle(int) uses to resolve a string resource. Title, fragment and listener are
 * stored for subclasses to read, and onInitialize and onDismiss are empty hooks.
 */
package app.android.gamestoreru.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base dialog view
 */
public abstract class BaseDialogView {
  protected View view;
  public interface OnActionListener {
    void onAction(View view);
  }

  protected OnActionListener listener;

  protected Context context;
  protected CharSequence title;
  protected Fragment fragment;

  public BaseDialogView(Context context) {
    this.context = context;
  }

  public abstract int getLayoutId();

  public View createView(LayoutInflater inflater, ViewGroup rootView,
                         Bundle savedInstanceState) {
    view = inflater.inflate(getLayoutId(), rootView, false);
    return view;
  }

  public void setTitle(int resId) {
    title = context.getResources().getString(resId);
  }

  public void onInitialize(Bundle savedInstanceState) {
  }

  public void setFragment(Fragment fragment) {
    this.fragment = fragment;
  }

  public abstract void onViewReady(View view, Bundle savedInstanceState);

  public void setTitle(CharSequence title) {
    this.title = title;
  }

  public void onDismiss() {
  }
}
