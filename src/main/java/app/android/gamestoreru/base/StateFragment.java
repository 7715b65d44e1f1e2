/*
 * Wraps the view a subclass returns from createContentView in an optional RelativeLayout that can
 * also hold a header widget and a loading/result panel, then switches which of these is visible
 * for the loading, content, error and empty states. onAttach must run first because
 * createLoadingLayout inflates with the inflater it stores. setLoadingLayoutEnabled and
 * setNoHeaderMargin only take effect if they are called before onCreateView. The show* methods go
 * through switchState, which fills the result panel from ResultProvider for the error and empty
 * states and reports the panel's button clicks to onErrorButtonClick.
 */
package app.android.gamestoreru.base;

import android.content.Context;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.android.gamestoreru.R;
import app.android.gamestoreru.bean.ResultResource;
import app.android.gamestoreru.ui.widget.BaseDialogView;

import com.mobile.indiapp.util2.SystemUtils;

public abstract class StateFragment extends BaseFragment {
    /**
     * These codes are the values switchState understands; any other value matches no case and
     * changes nothing.
     */
    private final int STATE_LOADING = 0;

    private final int STATE_CONTENT = 1;

    private final int STATE_ERROR = 2;

    private final int STATE_EMPTY = 3;

    protected View headerView;

    protected View contentView;

    protected View loadingView;
    protected View resultView;
    protected ImageView errorImage;
    protected TextView errorDescText;
    protected Button errorButton;
    protected BaseDialogView headerWidget;
    protected RelativeLayout rootLayout;
    protected Context context;
    protected LayoutInflater inflater;
    /**
     * Supplies the resources that showResult puts into the result panel.
     */
    private ResultProvider resultProvider = new ResultProvider();
    protected boolean loadingLayoutEnabled;
    protected boolean noHeaderMargin;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        contentView = createContentView(inflater, container, savedInstanceState);
        if (loadingLayoutEnabled) {
            // If inflation fails this stays null, and the header branch below falls back to a
            // plain root layout.
            rootLayout = createLoadingLayout();
        }
        if (hasHeader()) {
            if (rootLayout == null) {
                rootLayout = createRootLayout();
            }
            headerView = createHeader(inflater, container, savedInstanceState);
            if (headerView != null) {
                rootLayout.addView(headerView);
            }
            // The content is inserted at index 0 after the header was added, so it is drawn
            // beneath the header and the loading panel, which can then overlay it.
            rootLayout.addView(contentView, 0, createContentLayoutParams());
        } else if (rootLayout != null) {
            // Without a header the content fills the loading layout; with neither a header nor a
            // loading layout, the bare content view is returned.
            rootLayout.addView(contentView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return rootLayout != null ? rootLayout : contentView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subclasses receive their own content view here, not the wrapping root.
        onContentViewCreated(contentView, savedInstanceState);
    }

    protected void setLoadingLayoutEnabled(boolean loadingLayoutEnabled) {
        this.loadingLayoutEnabled = loadingLayoutEnabled;
    }

    private RelativeLayout createLoadingLayout() {
        RelativeLayout loadingLayout = null;
        try {
            // The layout is inflated with no parent. If inflation throws, the views found below
            // stay null, and setViewVisibility and showResult both check for null.
            loadingLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_loading_layout, null);
            loadingView = loadingLayout.findViewById(R.id.progress_bar);
            resultView = loadingLayout.findViewById(R.id.result_view);
            errorImage = (ImageView) resultView.findViewById(R.id.error_result_img);
            errorDescText = (TextView) resultView.findViewById(R.id.error_desc_tv);
            errorButton = (Button) resultView.findViewById(R.id.error_desc_btn);
        } catch (InflateException e) {
            e.printStackTrace();
        }

        return loadingLayout;
    }

    /**
     * Does nothing by default; subclasses override it to react to the result panel's button, for
     * example to retry loading.
     */
    protected void onErrorButtonClick() {

    }

    private void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    private void showResult(ResultResource result) {
        // Returns early when the hosting activity is no longer alive. A resource id of 0 or less
        // leaves that part of the panel as it was.
        if (!SystemUtils.isActivityAlive(getContext()) || result == null) return;
        if (errorImage != null && result.getDrawableId() > 0) {
            errorImage.setImageResource(result.getDrawableId());
        }
        if (errorDescText != null) {
            int resId = result.getDesId();
            if (resId > 0) {
                errorDescText.setText(getString(resId));
            }
        }
        if (errorButton != null) {
            int subId = result.getSubDesId();
            if (subId > 0) {
                errorButton.setText(getString(subId));
            }
        }
        if (errorButton != null) {
            // A new listener replaces the earlier one each time an error or empty result is shown.
            errorButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onErrorButtonClick();
                }
            });
        }
    }

    protected void setNoHeaderMargin(boolean noHeaderMargin) {
        this.noHeaderMargin = noHeaderMargin;
    }

    private RelativeLayout createRootLayout() {
        RelativeLayout layout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layoutParams);
        return layout;
    }

    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void onContentViewCreated(View contentView, Bundle savedInstanceState) {

    }

    private View createHeader(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = null;
        try {
            // With the default createHeaderWidget this returns null, so the next call throws and
            // the catch below turns that into no header.
            headerWidget = createHeaderWidget(getContext());
            view = headerWidget.createView(inflater, container, savedInstanceState);
            headerWidget.onViewReady(view, savedInstanceState);
            // header_id is the anchor that createContentLayoutParams uses to place the content
            // below the header.
            headerWidget.setFragment(this);
            //noinspection ResourceType
            view.setId(R.id.header_id);
        } catch (Exception e) {
            // no header when the widget is missing or fails to build
            view = null;
        }
        return view;
    }

    protected BaseDialogView createHeaderWidget(Context context) {
        return null;
    }


    /**
     * Returning false skips the header and, unless the loading layout is enabled, the wrapping
     * root layout as well.
     */
    protected boolean hasHeader() {
        return true;
    }

    protected ViewGroup.LayoutParams createContentLayoutParams() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The top margin and the BELOW rule are applied together. With noHeaderMargin the content
        // fills the root, and the header, added earlier at a higher index, is drawn over it.
        if (!noHeaderMargin) {
            layoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.base_fragment_margin_top);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.header_id);
        }
        return layoutParams;
    }

    public void showLoading() {
        switchState(STATE_LOADING);
    }

    public void showContent() {
        switchState(STATE_CONTENT);
    }

    public void showError() {
        switchState(STATE_ERROR);
    }

    public void showEmpty() {
        switchState(STATE_EMPTY);
    }

    protected void switchState(int state) {
        // Each case sets all three views, but views left null because no loading layout exists are
        // skipped; without that layout only contentView is toggled.
        switch (state) {
            case STATE_ERROR:
                setViewVisibility(loadingView, View.GONE);
                setViewVisibility(contentView, View.GONE);
                setViewVisibility(resultView, View.VISIBLE);
                if (resultProvider != null) {
                    showResult(resultProvider.networkErrorResult());
                }
                break;

            case STATE_EMPTY:
                setViewVisibility(loadingView, View.GONE);
                setViewVisibility(contentView, View.GONE);
                setViewVisibility(resultView, View.VISIBLE);
                if (resultProvider != null) {
                    showResult(resultProvider.emptyResult());
                }
                break;

            case STATE_LOADING:
                setViewVisibility(loadingView, View.VISIBLE);
                setViewVisibility(contentView, View.GONE);
                setViewVisibility(resultView, View.GONE);
                break;

            case STATE_CONTENT:
                setViewVisibility(loadingView, View.GONE);
                setViewVisibility(contentView, View.VISIBLE);
                setViewVisibility(resultView, View.GONE);
                break;
        }
    }

    public BaseDialogView getHeaderWidget() {
        return headerWidget;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (headerWidget != null) {
            // The outgoing state bundle is handed to the header widget only when a header was
            // built.
            headerWidget.onInitialize(outState);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (headerWidget != null) {
            // The header widget is dismissed after the fragment's own view teardown has run.
            headerWidget.onDismiss();
        }
    }

    public static class ResultProvider {
        public ResultResource networkErrorResult() {
            // Each call builds a new ResultResource, so the values are not shared between states.
            return new ResultResource(R.mipmap.common_network_error,
                    R.string.net_error_des,
                    R.string.Retry);
        }

        public ResultResource emptyResult() {
            return new ResultResource(R.mipmap.common_not_content,
                    R.string.load_fail_des, 0);

        }
    }

}
