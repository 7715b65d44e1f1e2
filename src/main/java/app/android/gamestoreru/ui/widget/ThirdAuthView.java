/*
 * A WebView that, once attached, makes every ancestor view's background transparent, walking up
 * until the parent is no longer a View. Whatever lies behind the whole hierarchy then shows
 * through around the page.
 */
package app.android.gamestoreru.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

public class ThirdAuthView extends WebView {

  public ThirdAuthView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public ThirdAuthView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ThirdAuthView(Context context) {
    super(context);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    View view = this;
    while (view.getParent() instanceof View) {
      view = (View) view.getParent();
      view.setBackgroundColor(Color.TRANSPARENT);
    }
  }
}
