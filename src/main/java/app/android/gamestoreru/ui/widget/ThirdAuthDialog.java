/*
 * Runs an OAuth-style login page in a WebView inside a dialog and hands the outcome back to the
 * calling activity. show inflates the layout, builds and shows the dialog, then loadUrl configures
 * the WebView and starts loading. AuthWebViewClient checks each URL the page navigates to; on a
 * recognised one it records a result and dismisses the dialog. Every dismissal, whether from a
 * result, a cancel or a load failure, ends in onDismiss, which passes requestCode, resultCode and
 * resultIntent to the hosting ThirdLoginActivity.
 */
package app.android.gamestoreru.ui.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.android.gamestoreru.App;
import app.android.gamestoreru.R;
import app.android.gamestoreru.biz.sdk.internal.SdkUtils;
import app.android.gamestoreru.ui.activity.ThirdLoginActivity;
import app.android.gamestoreru.util.MarketUtil;

public class ThirdAuthDialog implements DialogInterface.OnDismissListener {

  protected Dialog dialog;

  protected Intent resultIntent;
  /**
   * Stays RESULT_CANCELED unless handleUrl records a result, so any other way of closing reports a
   * cancel.
   */
  protected int resultCode = Activity.RESULT_CANCELED;

  protected WebView webView;
  protected View contentView;
  protected Bundle params;
  protected int requestCode;
  protected View progressView;

  private void dismissDialog() {
    if (dialog != null) {
      dialog.dismiss();
    }
  }

  private void setResultCode(int resultCode) {
    this.resultCode = resultCode;
  }

  private void setResult(int resultCode, Intent data) {
    this.resultCode = resultCode;
    this.resultIntent = data;
  }

  @SuppressLint("SetJavaScriptEnabled")
  private void loadUrl(String url) {
    try {
      webView.setWebViewClient(new AuthWebViewClient(this));
      webView.getSettings().setJavaScriptEnabled(true);
      webView.setBackgroundColor(Color.TRANSPARENT);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        // 让webView不接受加速
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
      }
      webView.setHorizontalScrollBarEnabled(false);
      webView.setVerticalScrollBarEnabled(false);
      webView.getSettings().setSavePassword(false);
      webView.getSettings().setSaveFormData(false);
      // The page stays hidden behind the progress view until onPageFinished sees a load without
      // errors.
      webView.setVisibility(View.INVISIBLE);
      webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
      progressView.setVisibility(View.VISIBLE);
      webView.loadUrl(url);
    } catch (Exception e) {
      // Any failure while setting up or loading closes the dialog, and onDismiss then reports the
      // cancel.
      setResultCode(Activity.RESULT_CANCELED);
      dismissDialog();
    }
  }

  /**
   * Merges query and fragment parameters into one Bundle. The fragment is added last, so on a
   * duplicate key its value wins: "?error=a#error=b" gives error "b".
   */
  protected Bundle parseUrlParams(String url) {
    Uri uri = Uri.parse(url);
    Bundle urlParams = SdkUtils.parseParams(uri.getQuery());
    urlParams.putAll(SdkUtils.parseParams(uri.getFragment()));
    return urlParams;
  }

  public void show(Activity scope, Bundle params, int reqCode, String oauthUrl) {
    this.params = params;
    this.requestCode = reqCode;
    contentView = View.inflate(scope, R.layout.vk_open_auth_dialog, null);
    progressView = contentView.findViewById(R.id.progress);
    webView = (WebView) contentView.findViewById(R.id.copyUrl);
    final Dialog currentDialog = new Dialog(scope, R.style.VKAlertDialog);
    currentDialog.setContentView(contentView);
    // Routes a cancel to dismiss, so the result is still delivered through onDismiss.
    currentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialogInterface) {
        currentDialog.dismiss();
      }
    });
    currentDialog.setOnDismissListener(this);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      currentDialog.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
    this.dialog = currentDialog;
    this.dialog.show();
    loadUrl(oauthUrl);
  }

  @Override
  public void onDismiss(DialogInterface dialogInterface) {
    // The content view was inflated with the activity passed to show, so its context is that
    // activity. Any host other than ThirdLoginActivity receives no result.
    Activity scope =
        contentView == null ? null : (Activity) contentView.getContext();
    if (scope instanceof ThirdLoginActivity) {
      ((ThirdLoginActivity) scope).handleResult(requestCode, resultCode, resultIntent);
    }
  }

  private class AuthWebViewClient extends WebViewClient {

    /**
     * Cleared by onReceivedError and set again when shouldOverrideUrlLoading lets a new URL load.
     * onPageFinished reveals the page only while it is true.
     */
    boolean loadOk = true;
    final ThirdAuthDialog owner;

    public AuthWebViewClient(ThirdAuthDialog dialog) {
      this.owner = dialog;
    }

    /**
     * Returns true when the URL was consumed. The success callback URL counts as success only when
     * it carries no error, no error message and no parseable error code; either way the dialog
     * closes. A URL containing the named app package opens its store page and reports OK with no
     * data.
     */
    private boolean handleUrl(String url) {
      if (url.startsWith("fbconnect://success")) {
        Bundle values = parseUrlParams(url);
        // 判断是否成功
        String error = values.getString("error");
        if (error == null) {
          error = values.getString("error_type");
        }
        // 获取详情
        String message = values.getString("error_msg");
        if (message == null) {
          message = values.getString("error_message");
        }
        if (message == null) {
          message = values.getString("error_description");
        }
        String errorCodeStr = values.getString("error_code");
        int errorCode = -1;
        // An error_code that is missing or not a number stays -1, so it does not block success.
        if (!SdkUtils.isEmpty(errorCodeStr)) {
          try {
            errorCode = Integer.parseInt(errorCodeStr);
          } catch (NumberFormatException e) {
            errorCode = -1;
          }
        }
        if (TextUtils.isEmpty(error) && TextUtils.isEmpty(message) && errorCode == -1) {
          Intent intent = new Intent();
          // All parsed parameters travel to the activity under the "bundle_name" extra.
          intent.putExtra("bundle_name", values);
          owner.setResult(Activity.RESULT_OK, intent);
        }
        // 关闭弹窗
        owner.dismissDialog();
        return true;
      } else if (url.contains("com.facebook.katana")) {
        MarketUtil.openMarket(App.getAppContext(), "com.facebook.katana");
        owner.setResult(Activity.RESULT_OK, null);
        owner.dismissDialog();
        return true;
      }
      return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      if (loadOk) {
        if (owner.progressView != null) owner.progressView.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
      }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
      // Checking here as well as in shouldOverrideUrlLoading catches a callback URL on whichever
      // hook sees it.
      handleUrl(url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      super.onReceivedError(view, errorCode, description, failingUrl);
      loadOk = false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      boolean handled = handleUrl(url);
      if (!handled) {
        loadOk = true;
      }
      // Returning true stops the WebView from loading the callback URL itself.
      return handled;

    }
  }
}
