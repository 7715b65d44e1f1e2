/*
 * Shows a paged, full-screen browser of screenshot URLs, opening on a chosen page. In
 * onActivityCreated it reads the list and start index from the arguments and leaves through back
 * navigation when either is missing. Otherwise initViews sets up the header, a rotating loading
 * spinner and the pager adapter. onDestroyView clears the list and stops the spinner.
 */
package app.android.gamestoreru.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.android.gamestoreru.R;
import app.android.gamestoreru.base.StateFragment;
import app.android.gamestoreru.ui.adapter.ScreenshotsPagerAdapter;
import app.android.gamestoreru.ui.widget.BaseDialogView;
import app.android.gamestoreru.ui.widget.ChildHeaderBar;
import app.android.gamestoreru.util.UiUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class ScreenshotsFragment extends StateFragment {

    @BindView(R.id.screenshots_detail_browser_view)
    public ViewPager mBrowserView;

    @BindView(R.id.loadingAnim)
    public ImageView mLoadingImageView;

    /**
     * Captured in onCreate, so it is available when onActivityCreated needs to go back.
     */
    public FragmentActivity activity;

    public List<String> imageList;

    /**
     * Page to open first. -1 is the default for a missing argument and makes the screen close.
     */
    public int startPosition;

    private ScreenshotsPagerAdapter pagerAdapter;

    private ChildHeaderBar headerBar;

    public static ScreenshotsFragment createInstance() {
        return new ScreenshotsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        setNoHeaderMargin(true);
    }

    @Override
    protected BaseDialogView createHeaderWidget(Context context) {
        headerBar = new ChildHeaderBar(context);
        return headerBar;
    }

    @Override
    protected View createContentView(LayoutInflater layoutInflater,
                                     ViewGroup container, Bundle savedInstanceState) {
        View root = layoutInflater.inflate(R.layout.screenshots_detail_layout, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    private void initViews() {
        headerBar.setBackIcon(R.mipmap.ic_common_back_no_bg);
        headerBar.setRightVisibility(View.VISIBLE);
        setLoadingVisible(true);

        // The spinner keeps rotating until onDestroyView() clears its animation.
        UiUtils.startRotateAnimation(mLoadingImageView);

        pagerAdapter = new ScreenshotsPagerAdapter(this, imageList);
        mBrowserView.setAdapter(pagerAdapter);
        // The offscreen limit equals the number of images, so every page is kept alive once
        // created.
        mBrowserView.setCurrentItem(startPosition);
        mBrowserView.setOffscreenPageLimit(imageList.size());
    }

    public void setLoadingVisible(boolean visible) {
        mLoadingImageView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        imageList = bundle.getStringArrayList("intent_list");
        startPosition = bundle.getInt("intent_position", -1);
        // A missing or empty list, or no start index, leaves nothing to show, so the screen closes
        // before any view setup.
        if (imageList == null || imageList.isEmpty() || -1 == startPosition) {
            activity.onBackPressed();
            return;
        }
        initViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Empties the same list that was handed to the pager adapter.
        if (imageList != null) {
            imageList.clear();
        }

        if (mLoadingImageView != null) {
            mLoadingImageView.clearAnimation();
        }
    }
}
