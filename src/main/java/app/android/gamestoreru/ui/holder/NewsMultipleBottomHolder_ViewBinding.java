/*
 * Adds the multi-image layout lookup on top of the base title-holder bindings and clears it again
 * on unbind.
 */
package app.android.gamestoreru.ui.holder;

import android.view.View;
import android.widget.RelativeLayout;

import app.android.gamestoreru.R;

import butterknife.internal.Utils;

public class NewsMultipleBottomHolder_ViewBinding<T extends NewsMultipleBottomHolder> extends BaseTitleHolder_ViewBinding<T> {
  public NewsMultipleBottomHolder_ViewBinding(T target, View source) {
    super(target, source);

    target.mLayout = Utils.findRequiredViewAsType(source, R.id.home_news_style_multiple_bottom, "field 'mLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target is kept in a local before super.unbind, so mLayout can still be cleared if the
    // base unbind empties the field.
    T target = this.target;

    super.unbind();

    target.mLayout = null;
  }
}
