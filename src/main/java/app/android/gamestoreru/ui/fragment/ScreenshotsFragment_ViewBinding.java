/*
 * Connects ScreenshotsFragment's pager and loading image fields to views found by id in its
 * layout, and nulls them again on unbind. A second unbind throws.
 */
package app.android.gamestoreru.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import app.android.gamestoreru.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ScreenshotsFragment_ViewBinding<T extends ScreenshotsFragment> implements Unbinder {
  protected T target;

  public ScreenshotsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mBrowserView = Utils.findRequiredViewAsType(source, R.id.screenshots_detail_browser_view, "field 'mBrowserView'", ViewPager.class);
    target.mLoadingImageView = Utils.findRequiredViewAsType(source, R.id.loadingAnim, "field 'mLoadingImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBrowserView = null;
    target.mLoadingImageView = null;

    this.target = null;
  }
}
