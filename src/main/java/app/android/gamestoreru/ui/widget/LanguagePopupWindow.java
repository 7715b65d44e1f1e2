/*
 * Focusable popup that lists languages in a ListView. A tap dismisses the popup and reports the
 * row position to the listener. The adapter must be set through setAdapter before showNearAnchor
 * runs, because that method reads the adapter's item count. showNearAnchor places the popup
 * against the right edge of the screen: below the anchor, or above it when the list would run past
 * the bottom. The context must be an Activity, since showNearAnchor casts it to read display
 * metrics.
 */
package app.android.gamestoreru.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import app.android.gamestoreru.R;

/**
 * Language choice popup, shown at the right edge of the screen next to an anchor view
 */
public class LanguagePopupWindow extends PopupWindow {
    interface OnLanguageSelectedListener {
        void onLanguageSelected(int pos);
    }

    private ListView listView;
    private OnLanguageSelectedListener listener;
    private Context context;

    public LanguagePopupWindow(Context context) {
        // This constructor inflates the default layout with no parent and lets the popup wrap its
        // content in both directions.
        this(context, LayoutInflater.from(context).inflate(R.layout.setting_language_popup_layout,
                null), ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public LanguagePopupWindow(Context context, View contentView, int width, int height) {
        super(contentView, width, height);
        this.context = context;
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(context.getResources().getDrawable(
                android.R.color.transparent));
        initList();
    }

    private void initList() {
        listView = (ListView) getContentView().findViewById(R.id.title_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // The popup is dismissed before the listener is notified, so the listener runs
                // with the popup already closed.
                dismiss();
                if(listener != null) {
                    listener.onLanguageSelected(position);
                }
            }
        });
    }

    public void showNearAnchor(View anchor) {
        int count = listView.getAdapter().getCount();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        final DisplayMetrics outMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int screenHeight = outMetrics.heightPixels;
        int screenWidth = outMetrics.widthPixels;
        // The list height is estimated as the item count times a fixed item height, not measured.
        int totalHeight = count * context.getResources().getDimensionPixelSize(R.dimen.language_item_height);
        // x is the screen width minus the item width plus the margin, which puts the popup's left
        // edge that far in from the right edge of the screen.
        int itemWidth = context.getResources().getDimensionPixelSize(R.dimen.language_item_width)
                + context.getResources().getDimensionPixelSize(R.dimen.language_popup_margin);
        int popupHeight = anchor.getHeight();
        // Example: screen 1920 px, anchor top at 1500, anchor height 120 and 4 items of 100 px.
        // 1500 + 400 + 120 = 2020 > 1920, so y = 1500 - 400 + 40 = 1140. An anchor at 300 instead
        // gives y = 300 + 80 = 380.
        if (location[1] + totalHeight + popupHeight > screenHeight) {
            showAtLocation(anchor, Gravity.NO_GRAVITY, screenWidth - itemWidth, location[1] - totalHeight + popupHeight / 3);
        } else {
            showAtLocation(anchor, Gravity.NO_GRAVITY, screenWidth - itemWidth, location[1] + popupHeight * 2 / 3);
        }
    }

    public void setAdapter(BaseAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setOnLanguageSelectedListener(OnLanguageSelectedListener listener) {
        this.listener = listener;
    }
}
