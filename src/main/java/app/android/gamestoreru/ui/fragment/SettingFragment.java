/*
 * Runs the settings screen: a header bar, a language picker, and rows that clear the image cache,
 * open About, share an invite and check for an app update. ButterKnife binds the views and routes
 * every row click into onClick, which dispatches on the view id. Language switching and cache
 * clearing go to a LanguagePresenter, and the end of cache clearing comes back through onToggled,
 * which closes the progress dialog. The update check adds a waiting dialog and sends a
 * CheckForUpdateRequest with this fragment as callback. onSuccess and onFailure close that dialog
 * and then show either an upgrade dialog or a "no update" dialog.
 */
package app.android.gamestoreru.ui.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import app.android.gamestoreru.R;
import app.android.gamestoreru.base.BaseWebFragment;
import app.android.gamestoreru.bean.AppInfo;
import app.android.gamestoreru.callback.BooleanCallbacks;
import app.android.gamestoreru.presenter.LanguagePresenter;
import app.android.gamestoreru.request.CheckForUpdateRequest;
import app.android.gamestoreru.ui.activity.AboutActivity;
import app.android.gamestoreru.ui.widget.BaseDialogView;
import app.android.gamestoreru.ui.widget.ChildHeaderBar;
import app.android.gamestoreru.ui.widget.CustomDialogFragment;
import app.android.gamestoreru.ui.widget.PopupListView;
import app.android.gamestoreru.ui.widget.UpgradeDialogFragment;
import app.android.gamestoreru.util.CommonDialog;
import app.android.gamestoreru.util.ShareUtil;
import app.android.gamestoreru.util.UiUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mobile.indiapp.util2.DensityUtils;
import com.mobile.indiapp.util2.NetworkUtils;
import com.mobile.indiapp.util2.PrefsUtils;
import com.mobile.indiapp.util2.SystemUtils;
import com.mobile.indiapp.http.RequestCallbacks;

import java.util.Locale;

/**
 * 设置界面
 *
 */
public class SettingFragment extends BaseWebFragment implements BooleanCallbacks.BooleanListener,
        RequestCallbacks.RequestCallback<AppInfo> {
    /**
     * Set by createHeaderWidget, which has to run before onContentViewCreated, since that method uses
     * headerBar without a null check.
     */
    private ChildHeaderBar headerBar;
    /**
     * Filled by SettingFragment_ViewBinding when createContentView binds the layout, and set back
     * to null by its unbind.
     */
    @BindView(R.id.setting_language_popup_list) PopupListView mLanguagePopupList;
    /**
     * Waiting dialog of the update check in progress. It is null when no check is showing, or
     * after dismissUpdateDialog has closed it.
     */
    private CustomDialogFragment updateDialog;
    /**
     * Spinner shown while the image cache is cleared. It is null when no clear is running or once
     * dismissProgress has closed it.
     */
    private ProgressDialog progressDialog;
    /**
     * Created in onContentViewCreated, and released and nulled in onDestroy. The language listener
     * and the cache-clear confirm button call it without a null check, so they depend on the view
     * having been created first.
     */
    private LanguagePresenter languagePresenter;

    /**
     * Reads the display names, values and countries again on each click and passes all three
     * arrays with the clicked position to the presenter. The menu entries come from
     * language_array, so the position is an index into that array.
     */
    private PopupListView.OnItemMenuClickListener languageMenuListener = new PopupListView.OnItemMenuClickListener(){

        @Override
        public void onItemMenuClick(int position) {
            String[] languages = getResources().getStringArray(R.array.language_array);
            String[] languageValues = getResources().getStringArray(R.array.language_value);
            String[] countries = getResources().getStringArray(R.array.language_country);
            languagePresenter.switchLanguage(context ,languageValues , countries , languages, position);
        }
    };



    @Override
    protected boolean hasHeader() {
        return true;
    }

    /**
     * Returning true here goes with confirmClearCache, which uses the inherited commonDialog field
     * without a null check.
     */
    @Override
    protected boolean shouldCreateCommonDialog() {
        return true;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container,
                     Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        // Binding here fills mLanguagePopupList and wires the row click handlers before
        // onContentViewCreated touches them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onContentViewCreated(View view, Bundle savedInstanceState) {
        super.onContentViewCreated(view, savedInstanceState);

        headerBar.setTitle(getResources().getString(R.string.setting));
        headerBar.showBackIcon();
        headerBar.hideMenuIcon();
        headerBar.setBackIcon(R.mipmap.header_bar_back_icon);

        languagePresenter = new LanguagePresenter(this);
        showCurrentLanguage();
        // The menu shows the language_array entries in order, so the index the listener receives
        // lines up with that array.
        mLanguagePopupList.setText(getResources().getStringArray(R.array.language_array));
        mLanguagePopupList.setOnItemMenuClickListener(languageMenuListener);
    }

    @Override
    protected BaseDialogView createHeaderWidget(Context context) {
        headerBar = new ChildHeaderBar(context);
        return headerBar;
    }

    /**
     * One handler for all five rows. The binding class wraps each row in a debouncing listener
     * that calls this method.
     */
    @OnClick({R.id.item_check_upgrade, R.id.setting_ll_language, R.id.item_clear_cache, R.id.item_about, R.id.item_invite})
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.item_clear_cache:
                confirmClearCache();
                break;
            case R.id.item_about:
                AboutActivity.start(context);
                break;

            case R.id.item_invite:
                ShareUtil.openSharingActivity(context, "4");
                break;
            case R.id.item_check_upgrade:
                checkForUpdate();
                break;
            case R.id.setting_ll_language:
                // Hands the row click to the popup list widget, so a tap anywhere on the row goes
                // to the widget.
                mLanguagePopupList.onClick(v);
                break;

        }
    }

    /**
     * 检查更新
     */
    private void checkForUpdate() {
        // With no network, only a long toast is shown. No dialog is added and no request is sent.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, context.getResources().getString(
                    R.string.network_error_desc_sub), Toast.LENGTH_LONG)
                    .show();
        } else {

            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            Fragment fragment = fm.findFragmentByTag("checking_update");
            if (fragment != null) {
                ft.remove(fragment);
            }
            // Wraps the height to its content, takes its side margins from dialog_margin_width and
            // puts the "waiting" text into the dialog_content view.
            CustomDialogFragment.CustomDialogBuilder customDialogBuilder = CustomDialogFragment.CustomDialogBuilder.create()
                    .setLayoutRes(R.layout.checking_update_dialog_layout)
                    .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setHorizontalMargin(context.getResources().getDimensionPixelSize(R.dimen.dialog_margin_width))
                    .setMessageViewId(R.id.dialog_content)
                    .setMessage(context.getResources().getString(R.string.waiting));
            // This is the only reference dismissUpdateDialog uses to close the waiting dialog. A second check
            // replaces it.
            updateDialog = new CustomDialogFragment();
            updateDialog.setConfig(customDialogBuilder);
            // The user can cancel the waiting dialog, but the request still runs, and its
            // callbacks call dismissUpdateDialog either way.
            updateDialog.setCancelable(true);
            ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(updateDialog, "checking_update").commitAllowingStateLoss();
            // Sent after the dialog is added. onSuccess and onFailure both close the dialog through
            // dismissUpdateDialog.
            CheckForUpdateRequest.createRequest(context, this).sendRequest();
        }
    }

    /**
     * 显示当前语言
     */
    private void showCurrentLanguage() {
        // The title comes from the first of these sources that applies: the "update_language"
        // intent extra, then a non-empty saved KEY_LANGUAGE_SHOW_TEXT preference, then the system
        // locale. For example, with no extra, no saved text and locale "ru", it takes
        // language_array[2]. With locale "fr", title stays empty and becomes "English".
        String title ="";
        if(getActivity().getIntent()!=null && getActivity().getIntent().hasExtra("update_language")){
            title = getActivity().getIntent().getStringExtra("update_language");
        }else if(!TextUtils.isEmpty(PrefsUtils.getString(getActivity(),"KEY_LANGUAGE_SHOW_TEXT", null))){
            title = PrefsUtils.getString(getActivity(),"KEY_LANGUAGE_SHOW_TEXT", null);
        }else {
            String[] languages = getResources().getStringArray(R.array.language_array);
            Locale locale = Locale.getDefault();
            String language = locale.getLanguage();
            if (language.equalsIgnoreCase("ru")) {
                // The length checks stop a short array from throwing. If a check fails, title
                // stays empty and falls through to "English".
                if (languages.length >= 3) {
                    title = languages[2];
                }
            } else if (language.equalsIgnoreCase("in")) {
                if (languages.length >= 2) {
                    title = languages[1];
                }
            }
            if(TextUtils.isEmpty(title)){
                title = "English";
            }
        }
        mLanguagePopupList.setDefaultText(title);
    }

    /**
     * The right-button listener is attached after show(). Pressing it starts the progress dialog,
     * asks the presenter to clear the image cache and closes the confirm dialog. onToggled later
     * closes the progress dialog.
     */
    private void confirmClearCache() {
        commonDialog.setIcon(R.mipmap.dialog_ic_question)
            .setTitle(new CommonDialog.TextParams().setTextRes(R.string.clear_cache_message).setTextColor(R.color.color_565656).setTextSize(16))
            .setMessage(new CommonDialog.TextParams().setVisible(false))
            .setLeftButton(new CommonDialog.TextParams().setTextRes(R.string.cancel))
            .setRightButton(new CommonDialog.TextParams().setTextRes(R.string.OK))
            .show().setRightListener(new CommonDialog.RightClickListener() {
            @Override
            public void onRightClick() {
                // Kept in a field so that onToggled or onDestroy can close it later.
                progressDialog = ProgressDialog.show(context, "", getString(R.string.clear_cache_progress));
                languagePresenter.clearImageCache();
                commonDialog.dismiss();
            }
        });
    }

    /**
     * Only a dialog that is still showing is dismissed and dropped, so a second call does nothing.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Does nothing once the fragment is no longer alive. The dialog is shown first, then given the
     * custom layout, and its window is then resized.
     */
    private void showNoUpdateDialog() {
        if (SystemUtils.isFragmentAlive(this)) {
            AlertDialog.Builder upgradeBuilder = new AlertDialog.Builder(context);
            View contentView = LayoutInflater.from(context).inflate(R.layout.no_update_dialog_layout, null);
            final AlertDialog dialog = upgradeBuilder.show();
            dialog.setContentView(contentView);
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            // Width is the screen width less 24dp. For example, a 1080px screen where 24dp
            // converts to 72px gives a width of 1008px.
            params.width = DensityUtils.getScreenWidth(context) - DensityUtils.dip2px(context, 24.0F);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(params);

            TextView tvDialogContent = (TextView) contentView.findViewById(R.id.dialog_content);
            tvDialogContent.setText(R.string.check_update_lastest_msg);
            View rightButton = contentView.findViewById(R.id.dialog_right_button);
            // The button and the dismiss listener each close the waiting dialog too. The isShowing
            // check keeps the dismiss listener from dismissing the dialog a second time.
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissUpdateDialog();
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    dismissUpdateDialog();
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * The reference is cleared only when the activity is alive. Otherwise the dialog is left as it
     * is and the field keeps it.
     */
    private void dismissUpdateDialog() {
        if (updateDialog != null && SystemUtils.isActivityAlive(context)) {
            updateDialog.dismiss();
            updateDialog = null;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any cache progress dialog and any update waiting dialog before releasing the
        // presenter.
        dismissProgress();
        dismissUpdateDialog();
        if (languagePresenter != null) {
            languagePresenter.clear();
            languagePresenter = null;
        }
    }

    @Override
    public void onToggled(boolean isSuccess) {
        // The progress dialog closes whether the clear worked or not. Only a success shows a
        // toast, and a failure is silent.
        dismissProgress();
        if (isSuccess) {
            UiUtils.showToastRes(R.string.clear_cache_success);
        }
    }

    /**
    ---------  检查更新 -----------
     */


    @Override
    public void onSuccess(AppInfo appInfo, Object tag, boolean isCache) {
        // Acts only if the fragment is alive, context is set and the tag is a
        // CheckForUpdateRequest; isCache is not used. A null AppInfo or an empty downloadAddress
        // shows the no-update dialog. Otherwise the title is replaced with app_name, a blank
        // package name is filled with this app's package, and an UpgradeDialogFragment is added
        // under the tag "menuUpgrade".
        if (SystemUtils.isFragmentAlive(this) && context != null && tag instanceof CheckForUpdateRequest) {
            dismissUpdateDialog();
            if (appInfo == null) {
                showNoUpdateDialog();
            } else {
                if (TextUtils.isEmpty(appInfo.downloadAddress)) {
                    showNoUpdateDialog();
                } else {
                    appInfo.title = context.getResources().getString(R.string.app_name);
                    appInfo.setPackageName(TextUtils.isEmpty(appInfo.getPackageName()) ? context.getPackageName() : appInfo.getPackageName());

                    UpgradeDialogFragment upgradeDialog = new UpgradeDialogFragment();
                    upgradeDialog.setAppInfo(appInfo);
                    FragmentTransaction transaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
                    transaction.add(upgradeDialog, "menuUpgrade").commitAllowingStateLoss();
                }
            }
        }
    }

    @Override
    public void onFailure(Exception e, Object tag) {
        // The waiting dialog closes for a failure with any tag, but the no-update dialog appears
        // only when the tag is a CheckForUpdateRequest.
        if (SystemUtils.isFragmentAlive(this)) {
            dismissUpdateDialog();
            if (tag instanceof CheckForUpdateRequest) {
                showNoUpdateDialog();
            }
        }
    }
}
