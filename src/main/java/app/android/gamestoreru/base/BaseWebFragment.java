/*
 * Web view fragment base. setupWebView configures the settings, exposes a JsBridge named
 * "Android", and installs a chrome client that drives the progress bar and a view client that
 * sends every navigation through handleUrl. Network images are blocked until a page finishes. The
 * bar follows real progress, and a timer meanwhile creeps it forward until a report of 100 hides
 * it. Both clients hold the fragment only weakly. onDestroy releases the web view, the timer and
 * the dialog in that order.
 */
package app.android.gamestoreru.base;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import app.android.gamestoreru.util.CommonDialog;
import app.android.gamestoreru.util.JsBridge;

import com.mobile.indiapp.http.RequestManager;
import com.mobile.indiapp.route.Router;
import com.mobile.indiapp.route.UrlHelper;
import com.mobile.indiapp.util2.MarketLauncher;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseWebFragment extends StateFragment {

  private String loadMode = "1";
  private ProgressBar progressBar;
  private Timer progressTimer;
  /**
   * Makes the exact mobile Twitter home URL load inside the view only once; later hits on it fall
   * through to the http rule.
   */
  private boolean twitterLoaded = false;
  protected CommonDialog commonDialog;
  protected WebView webView;

  private void cancelProgressTimer() {
    if (progressTimer != null) {
      progressTimer.cancel();
      progressTimer = null;
    }
  }

  private void updateProgress(int newProgress) {
    if (progressBar != null) {
      // Completion hides the bar, resets it to 0 and stops the timer, ready for the next load.
      if (newProgress == 100) {
        cancelProgressTimer();
        progressBar.setProgress(0);
        progressBar.setVisibility(View.GONE);
      } else {
        progressBar.setVisibility(View.VISIBLE);
        // The bar never moves backward when a real report is lower than the crept value.
        if (newProgress > progressBar.getProgress()) {
          progressBar.setProgress(newProgress);
        }
        // One timer per load: the first tick comes after 200 ms and then every 300 ms, adding 1
        // while the value is at most 95, so creeping stops at 96.
        if (progressTimer == null) {
          progressTimer = new Timer();
          progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
              int now = progressBar.getProgress();
              if (now <= 95) {
                progressBar.setProgress(now + 1);
              }
            }
          }, 200, 300);
        }
      }
    }
  }

  /**
   * Returns true when the URL is handled here, including explicit loadUrl calls on the same view;
   * false lets the WebView load it normally. An empty URL returns false.
   */
  private boolean handleUrl(String url, WebView view) {
    boolean result = false;
    if (!TextUtils.isEmpty(url)) {
      if (!twitterLoaded && "https://mobile.twitter.com/".equals(url)) {
        twitterLoaded = true;
        view.loadUrl(url);
        result = true;
      } else if (url.contains("https://www.facebook.com/plugins/close_popup.php")) {
        view.loadUrl(url);
        result = true;
      } else if (UrlHelper.isHttpUrl(url)) {
        // Only the store's own pages stay in the web view, which hands them the JS bridge.
        boolean shouldIntercept = url.contains("isBrowser=1")
            || !RequestManager.getInstance().getUrlValidator().isAllowed(url);
        if (shouldIntercept) {
          MarketLauncher.openUrl(context, url);
          result = true;
        }
      } else if (UrlHelper.isNineGameUrl(url)) {
        Router.open(context, url);
        result = true;
      } else {
        // Other schemes go to the system as well, never into the bridged view.
        UrlHelper.startUrl(context, url, null);
        result = true;
      }
    }
    return result;
  }

  /**
   * Detaches the view from its parent before destroying it; any exception is printed and ignored.
   * The field is nulled afterwards, so repeated calls do nothing.
   */
  public void releaseWebView() {
    try {
      if (webView != null) {
        webView.removeAllViews();
        ((ViewGroup) webView.getParent()).removeView(webView);
        webView.clearHistory();
        webView.destroy();
        webView = null;
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (shouldCreateCommonDialog()) {
      createCommonDialog();
    }
  }

  @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
  protected void setupWebView(WebView webView, ProgressBar progressBar) {
    // Only webView is checked; a null progressBar just disables progress updates, because
    // updateProgress tests for it.
    if (webView == null) {
      throw new RuntimeException("webView and progressBar can not null!");
    }
    this.progressBar = progressBar;
    this.webView = webView;
    WebSettings setting = webView.getSettings();
    setting.setSupportZoom(true);
    setting.setBuiltInZoomControls(false);
    setting.setJavaScriptEnabled(true);
    setting.setDomStorageEnabled(true);
    setting.setUseWideViewPort(true);
    // Images stay blocked until BaseWebViewClient.onPageFinished turns the block off; nothing here
    // turns it back on for later pages.
    setting.setBlockNetworkImage(true);
    setting.setSavePassword(false);
    setting.setPluginState(WebSettings.PluginState.ON);

    webView.addJavascriptInterface(new JsBridge(context), "Android");
    webView.setWebChromeClient(new ProgressChromeClient(this));
    webView.setWebViewClient(new BaseWebViewClient(this));
  }

  protected void createCommonDialog() {
    // At most one dialog is created per fragment.
    if (commonDialog == null) {
      commonDialog = new CommonDialog(context);

    }
  }

  /**
   * Subclasses return true to get a CommonDialog in onCreate.
   */
  protected boolean shouldCreateCommonDialog() {
    return false;
  }


  @Override
  public void onDestroy() {
    super.onDestroy();
    releaseWebView();
    cancelProgressTimer();
    if (commonDialog != null) {
      if (commonDialog.isShown()) {
        commonDialog.dismiss();
      }
      commonDialog.release();
    }
    commonDialog = null;
  }

  private static class ProgressChromeClient extends WebChromeClient {

    /**
     * Weak reference, so pending WebView callbacks do not keep a destroyed fragment alive; once it
     * is cleared, progress reports are ignored.
     */
    private WeakReference<BaseWebFragment> outer;

    public ProgressChromeClient(BaseWebFragment fragment) {
      outer = new WeakReference<BaseWebFragment>(fragment);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
      if (outer != null) {
        BaseWebFragment fragment = outer.get();
        if (fragment != null) {
          fragment.updateProgress(newProgress);

        }
      }
      super.onProgressChanged(view, newProgress);
    }
  }

  private static class BaseWebViewClient extends WebViewClient {

    private WeakReference<BaseWebFragment> outer;

    public BaseWebViewClient(BaseWebFragment fragment) {
      outer = new WeakReference<BaseWebFragment>(fragment);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      WebSettings setting = view.getSettings();
      setting.setBlockNetworkImage(false);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        // Removes these interface names at the start of every page; the API 11 check is there
        // because removeJavascriptInterface exists only from that level.
        view.removeJavascriptInterface("searchBoxJavaBridge_");
        view.removeJavascriptInterface("accessibility");
        view.removeJavascriptInterface("accessibilityTraversal");
      }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
        String failingUrl) {

      super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

      // When the fragment is gone, the URL gets the default WebView handling.
      if (outer != null) {
        BaseWebFragment fragment = outer.get();
        if (fragment != null) {
          return fragment.handleUrl(url, view);
        }
      }
      return super.shouldOverrideUrlLoading(view, url);
    }
  }
}
