/*
 * Binds an AppSpecial into a SpecialCardLayout, which is the item view itself. bind skips a
 * special that is the same object as the last one bound, and it passes the layout a one-based
 * position.
 */
package app.android.gamestoreru.ui.holder;

import android.content.Context;
import android.view.View;

import app.android.gamestoreru.bean.AppSpecial;
import app.android.gamestoreru.ui.widget.SpecialCardLayout;

public class SpecialCardHolder extends BaseViewHolder {

  private SpecialCardLayout specialCardLayout;

  private int position;

  private Context context;

  private AppSpecial appSpecial;

  public SpecialCardHolder(Context context, View itemView) {
    super(itemView);
    this.context = context;
    // The item view must itself be a SpecialCardLayout for this cast to succeed.
    specialCardLayout = (SpecialCardLayout) itemView;
  }

  public void bind(int type, AppSpecial appSpecial, int position) {
    // The check compares references, so binding the same AppSpecial object again does nothing,
    // while an equal but separate object is bound again.
    if(appSpecial == null || appSpecial == this.appSpecial ){
      return;
    }
    this.position =  position;
    this.appSpecial = appSpecial;
    // Adapter position 0 is given to the layout as outer position 1.
    specialCardLayout.setOuterPosition(position + 1);
    specialCardLayout.bind(type, appSpecial, context); 
  }
}
