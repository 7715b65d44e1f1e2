/*
 * Shows an upgrade prompt with the app's changelog and two buttons: no closes the dialog, and yes
 * opens the market for appInfo's package and then closes. The caller sets appInfo through
 * setAppInfo before showing. onSaveInstanceState saves it and onCreate reads it back, so a
 * recreated dialog still has it. onResume sets the window to the screen width less a margin on
 * each side, with the height wrapping the content.
 */
package app.android.gamestoreru.ui.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.android.gamestoreru.App;
import app.android.gamestoreru.R;
import app.android.gamestoreru.bean.AppInfo;
import app.android.gamestoreru.util.MarketUtil;
import com.mobile.indiapp.util2.DensityUtils;

public class UpgradeDialogFragment extends DialogFragment implements View.OnClickListener {

    private AppInfo appInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_upgrade_layout, container);

        TextView messageTextView = (TextView) rootView.findViewById(R.id.upgrade_message_tv);
        Button noButton = (Button) rootView.findViewById(R.id.upgrade_btn_no);
        Button yesButton = (Button) rootView.findViewById(R.id.upgrade_btn_yes);
        // ScrollingMovementMethod lets a long changelog scroll inside its text view.
        messageTextView.setMovementMethod(new ScrollingMovementMethod());
        // setAppInfo, or the saved state, must set appInfo before the view is built. An empty
        // changelog keeps the layout's default text.
        if (!TextUtils.isEmpty(appInfo.changelog)) {
            // The changelog is parsed as HTML, so tags in it become formatting.
            messageTextView.setText(Html.fromHtml(appInfo.changelog));
        }
        noButton.setOnClickListener(this);
        yesButton.setOnClickListener(this);
        // A transparent window, so only the layout's own background shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        // Rebuilt by the system (a rotation, a restored process), the dialog gets its app back.
        if (savedInstanceState != null) {
            // The key must match the one written in onSaveInstanceState.
            appInfo = savedInstanceState.getParcelable("appInfo");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("appInfo", appInfo);
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.upgrade_btn_no:
                dismiss();
                break;
            case R.id.upgrade_btn_yes:
                // The market is opened with the application context and appInfo's package name,
                // then the dialog closes.
                MarketUtil.openMarket(App.getAppContext(), appInfo.getPackageName());

                dismiss();
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: a 1080 px screen with a 24 px margin gives a window 1032 px wide.
        getDialog().getWindow().setLayout(
                DensityUtils.getScreenWidth(getContext()) - getResources().getDimensionPixelSize(R.dimen.update_dialog_margin) * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
