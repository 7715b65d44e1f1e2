/*
 * A dialog fragment whose layout and content come from a CustomDialogBuilder passed to setConfig
 * before the dialog is shown. onCreate drops the title bar. onCreateView inflates config.layoutRes
 * and binds each optional part whose view id is non-zero: check box, first and second buttons,
 * image, title and message. onResume sizes the window to the screen width less twice the
 * horizontal margin, with the configured height. The builder's fields are private, but this class
 * reads them directly because the builder is nested in it.
 */
package app.android.gamestoreru.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.indiapp.util2.DensityUtils;

public class CustomDialogFragment extends DialogFragment {

  private CustomDialogBuilder config;

  private Button secondButton;
  private Button firstButton;
  private CheckedTextView checkBox;
  private TextView messageView;
  private Context context;
  private View rootView;
  private ImageView imageView;

  public interface OnSecondButtonClickListener {
    void onClick(View view);
  }

  public interface OnFirstButtonClickListener {
    void onClick(View view);
  }

  public interface OnCheckChangedListener {
    void onCheckChanged(View view, boolean isChecked);
  }

  private void bindTitle() {
    // A zero id skips binding, so a layout without a title view needs no title id.
    if (config.titleViewId != 0) {
      TextView titleView = (TextView) rootView.findViewById(config.titleViewId);
      titleView.setText(config.title);
    }
  }

  private void bindImage() {
    if (config.imageViewId != 0) {
      imageView = (ImageView) rootView.findViewById(config.imageViewId);
      // Only a positive resource id sets the background; otherwise the layout's own image stays.
      if (config.imageResId > 0)
        imageView.setBackgroundResource(config.imageResId);
    }
  }

  private void bindCheckBox() {
    if (config.checkBoxId != 0) {
      checkBox = (CheckedTextView) rootView.findViewById(config.checkBoxId);
      // The check box is made visible here, whatever visibility the layout gives it.
      checkBox.setVisibility(View.VISIBLE);
      if (!TextUtils.isEmpty(config.checkBoxText)) {
        checkBox.setText(config.checkBoxText);
      }
      checkBox.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // CheckedTextView does not toggle itself on click, so the handler toggles first and then
          // reports the new state.
          checkBox.toggle();
          if (config.checkChangeListener != null) {
            config.checkChangeListener.onCheckChanged(v, checkBox.isChecked());
          }

        }
      });
    }
  }

  private void bindSecondButton(View rootView) {
    if (config.secondButtonId != 0) {
      secondButton = (Button) rootView.findViewById(config.secondButtonId);
      secondButton.setText(config.secondButtonText);
      // This relies on bindCheckBox having run first in onCreateView; with no check box the button
      // keeps its enabled state from the layout.
      if (checkBox != null)
        secondButton.setEnabled(checkBox.isChecked());
      secondButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Without a listener the button calls dismiss().
          if (config.secondButtonListener == null) {
            dismiss();
          } else {
            config.secondButtonListener.onClick(v);
          }
        }
      });
    }
  }

  private void bindFirstButton(View rootView) {
    if (config.firstButtonId != 0) {
      firstButton = (Button) rootView.findViewById(config.firstButtonId);
      firstButton.setText(config.firstButtonText);
      firstButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Same rule as the second button: with no listener, a click closes the dialog.
          if (config.firstButtonListener == null) {
            dismiss();
          } else {
            config.firstButtonListener.onClick(v);
          }
        }
      });
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Rebuilt by the system (after a rotation) the fragment has no config: its listeners can't be
    // saved and only the caller has them, so the dialog closes.
    if (config == null) {
      dismissAllowingStateLoss();
      return null;
    }
    rootView = inflater.inflate(config.layoutRes, container);
    // The check box is bound before the second button because that button's enabled state reads
    // it.
    bindCheckBox();
    bindFirstButton(rootView);
    bindSecondButton(rootView);
    bindImage();
    bindTitle();

    if (config.messageViewId != 0) {
      messageView = (TextView) rootView.findViewById(config.messageViewId);
      if (messageView != null && config.message != null) {
        try {
          // Spanned text may carry clickable spans, and LinkMovementMethod makes them respond to
          // touches; a LinkTextView also receives the span click listener.
          if (config.message instanceof Spanned) {
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
            if (messageView instanceof LinkTextView && config.spanClickListener != null) {
              ((LinkTextView) messageView).setOnSpanClickListener(config.spanClickListener);
            }
          }

          messageView.setText(config.message);
          // The transparent window background is set only on this path, where a message was bound.
          getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    return rootView;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Theme 0 keeps the default dialog theme; only the title bar is removed.
    setStyle(STYLE_NO_TITLE, 0);
    // Kept for onResume(), which needs it to read the screen width.
    context = getContext();
  }

  /**
   * This must be called before the dialog is shown. The config is not written to saved state,
   * which is why onCreateView closes a recreated dialog.
   */
  public void setConfig(CustomDialogBuilder config) {
    this.config = config;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Example: a screen 1080 px wide with a 40 px margin gives a width of 1080 - 80 = 1000 px. The
    // height is config.height as given, so a LayoutParams constant such as WRAP_CONTENT also
    // works.
    getDialog().getWindow().setLayout(DensityUtils.getScreenWidth(context) - config.horizontalMargin * 2, config.height);
  }

  /**
   * Fluent builder obtained only through create(); each setter returns this, and the finished
   * builder goes to setConfig. Int fields left unset stay 0, which the fragment treats as absent
   * for every view id.
   */
  public static class CustomDialogBuilder {
    private int titleViewId;
    private int layoutRes;
    private CharSequence message;
    private int messageViewId;
    private int height;
    private int horizontalMargin;
    private int firstButtonId;
    private String firstButtonText;
    private String secondButtonText;
    private int secondButtonId;
    private int imageViewId;
    private int imageResId;
    private String title;
    private int checkBoxId;
    private String checkBoxText;

    private OnFirstButtonClickListener firstButtonListener;
    private OnSecondButtonClickListener secondButtonListener;
    private OnCheckChangedListener checkChangeListener;
    private LinkTextView.OnSpanClickListener spanClickListener;

    private CustomDialogBuilder() {
    }

    public static CustomDialogBuilder create() {
      return new CustomDialogBuilder();
    }

    public CustomDialogBuilder setLayoutRes(int layoutRes) {
      this.layoutRes = layoutRes;
      return this;
    }

    public CustomDialogBuilder setMessage(CharSequence message) {
      this.message = message;
      return this;
    }

    public CustomDialogBuilder setHeight(int height) {
      this.height = height;
      return this;
    }

    public CustomDialogBuilder setHorizontalMargin(int margin) {
      this.horizontalMargin = margin;
      return this;
    }

    public CustomDialogBuilder setMessageViewId(int messageViewId) {
      this.messageViewId = messageViewId;
      return this;
    }
  }

}
