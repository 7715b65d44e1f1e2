/*
 * Binds and clears the icon and name views of a share dialog row: the constructor looks each one
 * up by id in the row view and assigns it to the holder, and unbind sets both to null. unbind may
 * run only once, because a second call throws IllegalStateException.
 */
package app.android.gamestoreru.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.android.gamestoreru.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class ShareDialogAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ShareDialogAdapter.ItemViewHolder target;

  public ShareDialogAdapter$ItemViewHolder_ViewBinding(ShareDialogAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Fails if the id is missing or the view has a different type; the quoted field name appears
    // in that error.
    target.mAppIcon = Utils.findRequiredViewAsType(source, R.id.app_icon, "field 'mAppIcon'", ImageView.class);
    target.mAppName = Utils.findRequiredViewAsType(source, R.id.app_name, "field 'mAppName'", TextView.class);
  }

  @Override
  public void unbind() {
    ShareDialogAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeated call is caught by the check above.
    this.target = null;

    target.mAppIcon = null;
    target.mAppName = null;
  }
}
