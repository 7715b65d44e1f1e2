/*
 * A RelativeLayout built from XML whose children include the more link. setMoreVisibility toggles
 * that link by its id.
 */
package app.android.gamestoreru.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.android.gamestoreru.R;

/**
 * A section title with a "more" link at its end.
 */
public class CommonTitleView extends RelativeLayout {

    public CommonTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMoreVisibility(int visibility) {
        // The view is looked up on every call. The inflated children must contain
        // common_title_more_tv, or this call fails on null.
        findViewById(R.id.common_title_more_tv).setVisibility(visibility);
    }
}
