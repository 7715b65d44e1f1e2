/*
 * Builds a header bar as a BaseDialogView whose layout id it supplies, and fills in its views when
 * onViewReady is called. That method finds the children, wires the back icon and writes the
 * current title. Until it runs the view fields are null, so only setTitle may be called before it,
 * and every other setter needs it to have run.
 */
package app.android.gamestoreru.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.android.gamestoreru.R;

/**
 * The header of secondary screens: a back icon, the title and, on the right, the menu, search and
 * download icons. The setters act on the views, so they are called once StateFragment has built
 * the header.
 */
public class ChildHeaderBar extends BaseDialogView {

    private ImageView backView;
    private TextView titleView;
    private View rightLayout;
    private View menuView;
    private View searchView;
    private View downloadView;

    public ChildHeaderBar(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.child_header_bar_layout;
    }

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        backView = (ImageView) view.findViewById(R.id.header_back_iv);
        titleView = (TextView) view.findViewById(R.id.header_title_tv);
        rightLayout = view.findViewById(R.id.header_right_layout);
        menuView = view.findViewById(R.id.header_menu_iv);
        searchView = view.findViewById(R.id.header_search_iv);
        downloadView = view.findViewById(R.id.header_download_iv);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment's Activity wins when a fragment is set. Otherwise the context is
                // used only if it is an Activity, and any other context leaves the tap without
                // effect.
                Activity activity = fragment != null ? fragment.getActivity()
                        : context instanceof Activity ? (Activity) context : null;
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });
        // Shows the title held in the title field, including one set before the views existed.
        titleView.setText(title);
    }

    @Override
    public void setTitle(int resId) {
        super.setTitle(resId);
        // Before onViewReady only the super call runs. onViewReady later shows the title from the
        // field.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setBackIcon(int resId) {
        backView.setImageResource(resId);
    }

    public void showBackIcon() {
        backView.setVisibility(View.VISIBLE);
    }

    public void setupRightView() {
        // Makes the whole right group visible. hideMenuIcon, hideSearchView and hideDownloadView
        // then remove single icons within it.
        rightLayout.setVisibility(View.VISIBLE);
    }

    public void setRightVisibility(int visibility) {
        rightLayout.setVisibility(visibility);
    }

    public void hideMenuIcon() {
        menuView.setVisibility(View.GONE);
    }

    public void hideSearchView() {
        searchView.setVisibility(View.GONE);
    }

    public void hideDownloadView() {
        downloadView.setVisibility(View.GONE);
    }

    /**
     * The bar's own colours: the primary colour behind a white title.
     */
    public void applyDefaultStyle() {
        // view is the bar's root from the base class. The colours are resolved through the context
        // on each call.
        view.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
        titleView.setTextColor(ContextCompat.getColor(context, android.R.color.white));
    }
}
