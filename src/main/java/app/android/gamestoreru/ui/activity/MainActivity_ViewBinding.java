/*
 * Binds MainActivity's five view fields from its layout by id and clears them again. The
 * constructor assigns each field from source with a required lookup. unbind nulls every field and
 * then the target, so a second unbind throws IllegalStateException.
 */
package app.android.gamestoreru.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.android.gamestoreru.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
    protected T target;
    public MainActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        target.mNavigationBar = Utils.findRequiredViewAsType(source, R.id.bottom_navigation_bar, "field 'mNavigationBar'", BottomNavigationBar.class);
        target.mToolBarLayout = Utils.findRequiredViewAsType(source, R.id.fl_tool_bar, "field 'mToolBarLayout'",RelativeLayout.class);
        target.mMainCenterTitleTv = Utils.findRequiredViewAsType(source, R.id.main_center_title_tv, "field 'mMainCenterTitleTv'", TextView.class);
        // mTitleShadow is a plain View, so it uses the untyped lookup.
        target.mTitleShadow = Utils.findRequiredView(source, R.id.view_title_shadow, "field 'mTitleShadow'");
    }
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mViewPager = null;
        target.mNavigationBar = null;
        target.mToolBarLayout = null;
        target.mMainCenterTitleTv = null;
        target.mTitleShadow = null;
        this.target = null;
    }
}
