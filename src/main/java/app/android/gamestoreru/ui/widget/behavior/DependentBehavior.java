/*
 * Moves the child vertically so its top stays aligned with the top of any Button it depends on,
 * recomputing the shift each time that Button moves. Example: a Button top of 120 and a child top
 * of 40 shift the child down by 80.
 */
package app.android.gamestoreru.ui.widget.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.mobile.indiapp.util2.Logger;

public class DependentBehavior extends CoordinatorLayout.Behavior<View> {

    public DependentBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child,
            View dependency) {
        return dependency instanceof Button;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        final int targetTop = dependency.getTop() - child.getTop();
        Logger.infoWithTag("liao","onDependentViewChanged=" + targetTop);
        ViewCompat.offsetTopAndBottom(child, targetTop);
        // Returning true tells CoordinatorLayout the child's position changed.
        return true;
    }
}
