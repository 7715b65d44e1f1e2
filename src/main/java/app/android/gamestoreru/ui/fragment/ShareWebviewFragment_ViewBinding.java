/*
 * Fills ShareWebviewFragment's web view and progress bar fields from the layout. unbind sets both
 * back to null and clears target, and a second unbind throws.
 */
package app.android.gamestoreru.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.android.gamestoreru.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ShareWebviewFragment_ViewBinding<T extends ShareWebviewFragment> implements Unbinder {
  protected T target;

  public ShareWebviewFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has the wrong type, and the message names the
    // field.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.shareWebview, "field 'mWebView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null after the first unbind, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;
    target.progressBar = null;

    this.target = null;
  }
}
