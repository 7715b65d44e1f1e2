/*
 * Shows a web page under a header bar. onActivityCreated reads "url" and "title" from the
 * arguments and sets the header title. If there are no arguments or the title is empty, the title
 * falls back to sharing_tittle. It then configures the bound WebView and ProgressBar with the
 * inherited setupWebView and loads the URL.
 */
package app.android.gamestoreru.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.android.gamestoreru.R;
import app.android.gamestoreru.base.BaseWebFragment;
import app.android.gamestoreru.ui.widget.BaseDialogView;
import app.android.gamestoreru.ui.widget.ChildHeaderBar;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 分享H5页面
 *
 */
public class ShareWebviewFragment extends BaseWebFragment {

    /**
     * Both views are filled by the ViewBinding when createContentView binds the layout.
     */
    @BindView(R.id.shareWebview) WebView mWebView;
    @BindView(R.id.progressBar) ProgressBar progressBar;
    private ChildHeaderBar headerBar;
    /**
     * This is null when there are no arguments or "url" is missing, and loadUrl then gets an empty
     * string.
     */
    private String url;
    private String title;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container,
                     Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_webview, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

        Bundle args = getArguments();
        if (args != null) {
            url = args.getString("url");
            title = args.getString("title");

            // headerBar must already be set by createHeaderWidget here.
            if (TextUtils.isEmpty(title)) {
                headerBar.setTitle(R.string.sharing_tittle);
            } else {
                headerBar.setTitle(title);
            }

        } else {
            headerBar.setTitle(R.string.sharing_tittle);
        }

        headerBar.showBackIcon();
        headerBar.hideMenuIcon();
        headerBar.setBackIcon(R.mipmap.header_bar_back_icon);

        // The view is configured before the first loadUrl, so that first load already uses the
        // setup.
        setupWebView(mWebView, progressBar);
        mWebView.loadUrl(url == null ? "" : url);
    }

    @Override
    protected BaseDialogView createHeaderWidget(Context context) {
        // Stored so that onActivityCreated can set the title and icons on it.
        headerBar = new ChildHeaderBar(context);
        return headerBar;
    }
}
