/*
 * Keeps the dialog's settings in fields until show() builds a fresh Dialog from them. Changing the
 * icon or texts after show() only appears on the next show(). setCancelable also updates a live
 * dialog, and the click listeners are read only when a button is clicked. The layout must contain
 * views under the dialog ids. release() drops the dialog, the listeners and the context.
 */
package app.android.gamestoreru.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import app.android.gamestoreru.R;

/**
 * A two-button dialog with an icon, a title and a message. It is set up through the fluent
 * setters and built by show(); a layout given to the constructor supplies its own texts under the
 * same ids. The left button always closes the dialog after its listener; the right button leaves
 * closing to its listener, and closes the dialog itself when there is none.
 */
public class CommonDialog {

    public interface LeftClickListener {
        void onLeftClick();
    }

    public interface RightClickListener {
        void onRightClick();
    }

    /**
     * What a text view shows: a string, a colour resource, a size in sp and its visibility. Unset
     * values leave the layout's own.
     */
    public static class TextParams {
        int textRes;
        /**
         * Holds a colour resource id, which is resolved against the view's context when applied; 0
         * means unset.
         */
        int textColor;
        /**
         * Holds a size in sp, as TextView.setTextSize(float) takes it; 0 or less means unset.
         */
        float textSize;
        /**
         * Defaults to true, so applying these params shows a view even if the layout had hidden
         * it.
         */
        boolean visible = true;

        public TextParams setTextRes(int textRes) {
            this.textRes = textRes;
            return this;
        }

        public TextParams setTextColor(int colorRes) {
            this.textColor = colorRes;
            return this;
        }

        public TextParams setTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        public TextParams setVisible(boolean visible) {
            this.visible = visible;
            return this;
        }

        /**
         * A null view, as when the layout lacks the id, is skipped. Visibility is always applied,
         * but the other values only when they are set; for example, textRes 0 keeps the layout's
         * own text.
         */
        void applyTo(TextView view) {
            if (view == null) {
                return;
            }
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (textRes != 0) {
                view.setText(textRes);
            }
            if (textColor != 0) {
                view.setTextColor(ContextCompat.getColor(view.getContext(), textColor));
            }
            if (textSize > 0) {
                view.setTextSize(textSize);
            }
        }
    }

    private Context context;
    /**
     * The layout must contain dialog_left_btn and dialog_right_btn, which show() uses without a
     * null check; the icon, title and message views may be missing.
     */
    private final int layoutRes;
    private Dialog dialog;
    private int iconRes;
    private TextParams title;
    private TextParams message;
    private TextParams leftButton;
    private TextParams rightButton;
    private boolean cancelable = true;
    private LeftClickListener leftListener;
    private RightClickListener rightListener;

    public CommonDialog(Context context) {
        this(context, R.layout.common_dialog_layout);
    }

    public CommonDialog(Context context, int layoutRes) {
        this.context = context;
        this.layoutRes = layoutRes;
    }

    public CommonDialog setIcon(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public CommonDialog setTitle(TextParams title) {
        this.title = title;
        return this;
    }

    public CommonDialog setMessage(TextParams message) {
        this.message = message;
        return this;
    }

    public CommonDialog setLeftButton(TextParams leftButton) {
        this.leftButton = leftButton;
        return this;
    }

    public CommonDialog setRightButton(TextParams rightButton) {
        this.rightButton = rightButton;
        return this;
    }

    /**
     * This also updates a dialog that is already built, so it works before or after show().
     */
    public CommonDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
        return this;
    }

    public CommonDialog setLeftListener(LeftClickListener listener) {
        this.leftListener = listener;
        return this;
    }

    public CommonDialog setRightListener(RightClickListener listener) {
        this.rightListener = listener;
        return this;
    }

    /**
     * Builds the dialog anew from the values set so far and shows it.
     */
    public CommonDialog show() {
        // Any previous dialog is dismissed first, so calling show() twice leaves one dialog on
        // screen, not two.
        dismiss();
        dialog = new Dialog(context);
        // Window features must be requested before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutRes);
        // The window is made transparent so that only the layout's own background shows around its
        // content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(cancelable);
        ImageView icon = (ImageView) dialog.findViewById(R.id.dialog_icon_iv);
        // Without an icon resource, the icon view keeps the layout's own visibility.
        if (icon != null && iconRes != 0) {
            icon.setImageResource(iconRes);
            icon.setVisibility(View.VISIBLE);
        }
        // Texts can only be applied after setContentView, once the views exist; a null TextParams
        // leaves the layout's text as it is.
        apply(title, R.id.dialog_title_tv);
        apply(message, R.id.dialog_message_tv);
        apply(leftButton, R.id.dialog_left_btn);
        apply(rightButton, R.id.dialog_right_btn);
        View left = dialog.findViewById(R.id.dialog_left_btn);
        // The listener fields are read at click time, so a listener set after show() is still
        // used.
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftListener != null) {
                    leftListener.onLeftClick();
                }
                dismiss();
            }
        });
        dialog.findViewById(R.id.dialog_right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightListener != null) {
                    rightListener.onRightClick();
                } else {
                    dismiss();
                }
            }
        });
        dialog.show();
        return this;
    }

    private void apply(TextParams params, int viewId) {
        if (params != null) {
            params.applyTo((TextView) dialog.findViewById(viewId));
        }
    }

    /**
     * This is false before the first show() and after dismiss() or release().
     */
    public boolean isShown() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (isShown()) {
            dialog.dismiss();
        }
    }

    /**
     * Every reference to the context and listeners is dropped; show() needs the context, so it
     * must not be called afterwards.
     */
    public void release() {
        dismiss();
        dialog = null;
        leftListener = null;
        rightListener = null;
        context = null;
    }
}
