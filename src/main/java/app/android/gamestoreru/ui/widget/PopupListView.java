/*
 * A spinner-style widget that shows the current choice in a text view and, when its onClick runs,
 * rotates an arrow icon half a turn and opens a LanguagePopupWindow that lists the items array
 * through LanguageAdapter. Picking a row calls setClickData, which writes that string into the
 * text view, informs the registered OnItemMenuClickListener and dismisses the popup. The popup's
 * dismissal then turns the arrow through the second half of a full turn. The child views are found
 * in onFinishInflate, so the widget expects to be inflated from a layout that holds those ids.
 * setText must supply the items before the popup is opened or a selection is made.
 */
package app.android.gamestoreru.ui.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.android.gamestoreru.R;

public class PopupListView extends LinearLayout
        implements View.OnClickListener, PopupWindow.OnDismissListener, LanguagePopupWindow.OnLanguageSelectedListener {

  private TextView selectedText;
  private ImageView arrowIcon;
  private String[] items;

  /**
   * Adapter that turns each string of the array into one row holding a single text view.
   */
  public static class LanguageAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private String[] items;
    Context context;

    public LanguageAdapter(Context context, String[] items) {
      this.context = context;
      inflater = LayoutInflater.from(context);
      this.items = items;
    }

    @Override
    public int getCount() {
      // A null array gives zero rows, so the popup opens empty instead of throwing.
      return items != null ? items.length : 0;
    }

    @Override
    public Object getItem(int position) {
      return items[position];
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      LanguageViewHolder holder;
      // Inflates a row only when no recycled view is offered, and keeps its holder in the tag so
      // later calls skip findViewById.
      if (convertView == null) {
        convertView = this.inflater.inflate(R.layout.setting_language_item_layout, null);
        holder = new LanguageViewHolder(convertView);
        convertView.setTag(holder);
      } else {
        holder = (LanguageViewHolder)convertView.getTag();
      }
      holder.languageText.setText(this.items[position]);
      return convertView;
    }
  }

  /**
   * Caches the row's text view so that getView does not look it up again for each row.
   */
  private static class LanguageViewHolder
  {
    TextView languageText;

    public LanguageViewHolder(View view) {
      this.languageText = ((TextView)view.findViewById(R.id.language_text));
    }
  }

  public interface OnItemMenuClickListener{
    void	onItemMenuClick(int position);
  }

  public PopupListView(Context context) {
    this(context, null);
  }

  private Context context;
  private LanguagePopupWindow popupWindow;
  private OnItemMenuClickListener onItemMenuClickListener;
  private LinearLayout spinnerLayout;

  public PopupListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
  }

  /**
   * Only a popup that is showing is dismissed and dropped; otherwise the reference is left as it
   * is.
   */
  private void dismissPopup() {
    if ((this.popupWindow != null) && (this.popupWindow.isShowing())) {
      this.popupWindow.dismiss();
      this.popupWindow = null;
    }
  }

  private void showPopup(View v) {
    // A new popup and adapter are built on each open, so an array passed to setText appears the
    // next time the popup opens.
    this.popupWindow = new LanguagePopupWindow(this.context);
    LanguageAdapter adapter = new LanguageAdapter(this.context, this.items);
    this.popupWindow.setAdapter(adapter);
    // With this widget as dismiss listener, every way of closing the popup runs onDismiss and
    // turns the arrow back.
    this.popupWindow.setOnDismissListener(this);
    this.popupWindow.setOnLanguageSelectedListener(this);
    this.popupWindow.showNearAnchor(v);
  }

  @Override
  public void onDismiss() {
    // Continues from onClick's 0 to -180 on to -360, so after both animations the arrow has made
    // one full turn and points as it did at the start.
    ObjectAnimator animator = ObjectAnimator.ofFloat(this.arrowIcon, "rotation", -180.0F, -360.0F);
    animator.setDuration(300L);
    animator.start();
  }

  @Override
  public void onLanguageSelected(int position) {
    // A row picked in the popup goes through the same path as a selection made from code.
    setClickData(position);
  }

  @Override
  public void onClick(View v) {
    // The arrow starts its 300 ms half turn at the same moment the popup is opened, anchored to
    // the clicked view.
    ObjectAnimator animator = ObjectAnimator.ofFloat(this.arrowIcon, "rotation", 0.0F, -180.0F);
    animator.setDuration(300L);
    animator.start();
    showPopup(v);
  }

  /**
   * The listener is told first and the popup closes after it; closing it fires onDismiss and the
   * return animation.
   */
  private void notifyItemSelected(int position) {
    if (this.onItemMenuClickListener != null) {
      this.onItemMenuClickListener.onItemMenuClick(position);
    }
    dismissPopup();
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    this.selectedText = ((TextView)findViewById(R.id.tv_setting_spinner_text));
    this.arrowIcon = ((ImageView)findViewById(R.id.iv_setting_spinner_arrows_icon));
    this.spinnerLayout = ((LinearLayout)findViewById(R.id.ll_setting_spinner));
  }

  /**
   * items must be set and position must lie within it; when called from code with no popup
   * showing, dismissPopup does nothing.
   */
  public void setClickData(int position) {
    this.selectedText.setText(this.items[position]);
    notifyItemSelected(position);
  }

  public void setDefaultText(String text) {
    this.selectedText.setText(text);
  }

  public void setOnItemMenuClickListener(OnItemMenuClickListener onItemMenuClickListener) {
    this.onItemMenuClickListener = onItemMenuClickListener;
  }

  /**
   * Replaces only the array used by the next popup; the text already shown stays until a row is
   * selected.
   */
  public void setText(String[] items) {
    this.items = items;
  }
}
