/*
 * Runs the launch screen: it applies a saved locale, records first-launch state and checks three
 * runtime permissions. Once those are held, it runs start-up tasks and moves on to MainActivity or
 * a splash-message fragment. Entry starts from requestPermissions when the permissions are already
 * held, from onPermissionsGranted after the system prompt, or from onResume after the user returns
 * from app settings. Denial opens a non-cancelable dialog whose buttons either open settings,
 * setting a preference flag that onResume reads, or finish the activity. On every path, startUp
 * runs before enterMainOrLogin.
 */
package app.android.gamestoreru.ui.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.widget.TextView;

import app.android.gamestoreru.App;
import app.android.gamestoreru.R;
import app.android.gamestoreru.base.BaseActivity;
import app.android.gamestoreru.base.BaseFragment;
import app.android.gamestoreru.base.SplashFragment;
import app.android.gamestoreru.biz.syncadapter.SyncAccountUtils;
import app.android.gamestoreru.biz.uae.UaeManager;
import app.android.gamestoreru.common.CrashReporter;
import app.android.gamestoreru.common.stats.wa.ForcedStats;
import app.android.gamestoreru.common.manager.ConfigManager;
import app.android.gamestoreru.common.stats.PermissionStats;
import app.android.gamestoreru.home.HomeManager;
import app.android.gamestoreru.home.PresetHomeLoader;
import app.android.gamestoreru.service.NineAppsServiceConnector;
import app.android.gamestoreru.util.CommonDialog;
import app.android.gamestoreru.util.DaemonInstaller;
import app.android.gamestoreru.util.NotificationHelper;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.mobile.indiapp.util2.DeviceUtils;
import com.mobile.indiapp.util2.PrefsUtils;
import com.mobile.indiapp.message.MessageCenter;
import com.mobile.indiapp.message.bean.MessageModel;
import com.mobile.indiapp.message.bean.MessageWrapper;
import com.mobile.indiapp.message.manager.SplashMessageManager;
import com.vungle.publisher.VunglePub;

import java.util.Locale;

public class WelcomeActivity extends BaseActivity {
    private CommonDialog permissionDialog;
    /**
     * False on the first launch and true on every later one, because onCreate reads the stored
     * flag before setting it.
     */
    private boolean notShowGuide;
    /**
     * Set in onCreate and again in onResume after a settings visit; it is true only when all three
     * permissions are granted.
     */
    private boolean permissionsGranted;

    private void setAdultFlag() {
        PrefsUtils.putInt(this, "KEY_ADULT", 1);
    }

    /**
     * When checkPermissions returns true (the permissions are held, or the API is below 23), the
     * start-up work runs and entry happens here. Otherwise both are left to onPermissionsGranted
     * or onResume.
     */
    private void requestPermissions() {
        if (checkPermissions("android.permission.READ_PHONE_STATE",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"
        )) {
            startUp();
            enterMainOrLogin();
        }
    }


    private void enterMainOrLogin() {
        // The event is logged once, since the flag is stored right after it. Later launches skip
        // this block until the preference is cleared.
        if (!PrefsUtils.getBoolean(App.getAppContext(), "first_login_log", false)) {
            NineAppsServiceConnector.getInstance().logEventWithType("20000", null);
            PrefsUtils.putBoolean(App.getAppContext(), "first_login_log", true);
        }

        // A splash message is shown only on launches after the first. On the first launch, or when
        // no message is pending, control falls through to the timed jump.
        if (notShowGuide) {
            MessageModel messageModel = SplashMessageManager.getInstance().getMessage();
            if (messageModel != null) {
                Intent intent = getIntent();
                MessageCenter.getInstance().dispatch(MessageWrapper.get("message_launch_splash", messageModel));
                // 展现虚拟页面
                SplashFragment splashFragment = SplashFragment.newInstance();
                // The message rides in the intent, which showFragment turns into the fragment's
                // arguments. Returning here skips the MainActivity jump entirely.
                intent.putExtra(MessageModel.class.getName(), messageModel);
                showFragment(R.id.root_container, splashFragment, intent);
                return;
            }
        }
        // After 2000 ms, MainActivity is started with a copy of this launch intent's extras, so
        // data sent to the welcome screen reaches it, and then this activity finishes.
        App.postToMainHandlerDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = getIntent();
                Intent jumpToMainActivity = new Intent(WelcomeActivity.this, MainActivity.class);
                if (intent != null && intent.getExtras() != null) {
                    jumpToMainActivity.putExtras(intent.getExtras());
                }
                startActivity(jumpToMainActivity);
                finish();
            }
        }, 2000L);
    }

    private void applyLocale() {
        String lang = PrefsUtils.getString(App.getAppContext(), "KEY_LANGUAGE");
        String country = PrefsUtils.getString(App.getAppContext(), "KEY_COUNTRY");
        // Only a stored pair of language and country changes anything; if either is empty, the
        // system locale stays.
        if (!TextUtils.isEmpty(lang) && !TextUtils.isEmpty(country)) {
            Locale newLocale = new Locale(lang, country);
            Locale.setDefault(newLocale);
            Configuration config = new Configuration();
            config.locale = newLocale;
            App.getAppContext().getResources().updateConfiguration(config, App.getAppContext()
                    .getResources().getDisplayMetrics());
        }
    }

    private void showPermissionDialog() {
        PermissionStats.reportPermission("permission_request_error");
        permissionDialog = new CommonDialog(this, R.layout.permission_dialog_layout);
        // Not cancelable, so the user must pick a button. The right one records the settings tap
        // and opens app settings; the left one records no tap and closes the screen.
        permissionDialog.show().setCancelable(false).setRightListener(new CommonDialog.RightClickListener() {
            @Override
            public void onRightClick() {
                PrefsUtils.putBoolean(App.getAppContext(), "IS_PERMISSION_SETTING_CLICK", true);
                startActivity(createAppSettingsIntent());
                permissionDialog.dismiss();
            }
        }).setLeftListener(new CommonDialog.LeftClickListener() {
            @Override
            public void onLeftClick() {
                PrefsUtils.putBoolean(App.getAppContext(), "IS_PERMISSION_SETTING_CLICK", false);
                finish();
            }
        });
    }

    private Intent createAppSettingsIntent() {
        Intent intent = new Intent();
        // The package URI opens this app's own details page, and NEW_TASK starts settings in a
        // separate task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        return intent;
    }

    protected void showFragment(int containerViewId, BaseFragment fragment, Intent intent) {
        if (intent != null) {
            fragment.setArguments(DeviceUtils.intentToBundle(intent));
        }
        // commitAllowingStateLoss does not throw if it is called after the activity state has been
        // saved.
        getSupportFragmentManager().beginTransaction().replace(containerViewId, fragment).commitAllowingStateLoss();
    }

    @Override
    protected void onPermissionsGranted(String... permissions) {
        super.onPermissionsGranted(permissions);
        // Same order as requestPermissions, with start-up tasks before entry; here the success is
        // reported in between.
        startUp();
        PermissionStats.reportPermission("permission_request_success");
        enterMainOrLogin();
    }

    /**
     * The work of every launch once the permissions are held, before entry.
     */
    private void startUp() {
        ConfigManager.getInstance().refreshConfig();
        // The instance is released and fetched again before the crash reporting below reads from
        // it.
        CrashReporter.getInstance().releaseInstance();
        CrashReporter.getInstance();
        UaeManager.getInstance().startTasks();
        int lastExitType = CrashReporter.getInstance().getLastExitType();
        if (lastExitType != 1) {
            ForcedStats.reportExitType(lastExitType);
        }
        CrashReporter.getInstance().uploadCrashLogs();
        CrashReporter.getInstance().reportCrashStats(false);

        VunglePub.getInstance().init(App.getInstance(), "YOUR_VUNGLE_APP_ID");

        AppEventsLogger.activateApp(App.getInstance());

        AppsFlyerLib.getInstance().startTracking(App.getInstance(), getString(R.string.appsflyer_app_id));
        DaemonInstaller.startDaemon(App.getAppContext());
        SyncAccountUtils.setupAccount(App.getAppContext());
    }

    /**
     * 获取应用权限 失败则提示“读取手机信息”和“存储空间”权限是应用必需权限，缺失将无法正常使用，
     * 请点击“前往设置”，并在对应界面打开相关权限
     */
    @Override
    protected void onPermissionsDenied(String... permissions) {
        super.onPermissionsDenied(permissions);
        showPermissionDialog();
    }

    @Override
    @TargetApi(16)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyLocale();
        setContentView(R.layout.splash_activity);

        TextView textView = (TextView) findViewById(R.id.welcome_desc);
        textView.setText(R.string.for_mobile_game_lovers);

        // The old value is read before true is stored, so notShowGuide is false only on the first
        // launch, and only that launch shows the launcher notification.
        notShowGuide = PrefsUtils.getBoolean(App.getAppContext(), "key_not_show_guide_3", false);
        PrefsUtils.putBoolean(App.getAppContext(), "key_not_show_guide_3", true);
        if (!notShowGuide) {
            NotificationHelper.showNotification(App.getAppContext(), App.getAppContext().getString(R.string.app_name), R.mipmap.ic_launcher, WelcomeActivity.class);
        }
        boolean hasReadPhonePermission =
                ActivityCompat.checkSelfPermission(
                        App.getAppContext(), "android.permission.READ_PHONE_STATE")
                        == PackageManager.PERMISSION_GRANTED;

        boolean hasWriteExternalPermission =
                ActivityCompat.checkSelfPermission(
                        App.getAppContext(), "android.permission.WRITE_EXTERNAL_STORAGE")
                        == PackageManager.PERMISSION_GRANTED;

        boolean hasReadExternalPermission =
                ActivityCompat.checkSelfPermission(
                        App.getAppContext(), "android.permission.READ_EXTERNAL_STORAGE")
                        == PackageManager.PERMISSION_GRANTED;
        this.permissionsGranted = hasReadPhonePermission && hasWriteExternalPermission && hasReadExternalPermission;


        // On API 23 and above, a missing permission logs the request event. Below 23 nothing is
        // logged, since runtime permissions do not apply there.
        if (Build.VERSION_CODES.M <= Build.VERSION.SDK_INT && !permissionsGranted) {
            NineAppsServiceConnector.getInstance().logEventWithType("19999", null);
            PermissionStats.reportPermission("permission_request");
        }
        setAdultFlag();
        // A settings tap left from an earlier launch is dropped: this launch checks the
        // permissions itself, so onResume must not enter a second time.
        PrefsUtils.putBoolean(App.getAppContext(), "IS_PERMISSION_SETTING_CLICK", false);
        // May enter right away or leave entry to the permission callbacks. The home and gift data
        // below are requested in both cases.
        requestPermissions();
        // When requestHomeData returns false, the preset home loader is preloaded instead.
        if (!HomeManager.getInstance().requestHomeData()) {
            PresetHomeLoader.getInstance().preload();
        }
        HomeManager.getInstance().requestGiftData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing is dismissed so it does not outlive the activity's window.
        if (permissionDialog != null && permissionDialog.isShown()) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
    }

    @Override
    @TargetApi(16)
    protected void onResume() {
        super.onResume();
        // Acts only after the settings button was tapped. The permissions are checked again, as
        // they may have been granted there; the flag is cleared only on the granted path, so the
        // dialog reappears on every resume until then.
        boolean isSettingClick = PrefsUtils.getBoolean(App.getAppContext(), "IS_PERMISSION_SETTING_CLICK", false);
        if (isSettingClick) {
            // Checks the same three permissions as onCreate and requestPermissions, and all of
            // them must be held.
            permissionsGranted = hasPermission("android.permission.READ_PHONE_STATE")
                    && hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")
                    && hasPermission("android.permission.READ_EXTERNAL_STORAGE");
            if (permissionsGranted) {
                PrefsUtils.putBoolean(App.getAppContext(), "IS_PERMISSION_SETTING_CLICK", false);
                // Called with no arguments, so the base class receives an empty array before
                // startUp and entry run.
                onPermissionsGranted();
            } else {
                // While a permission is still missing, the dialog shows again and reports another
                // permission error, and the flag stays set.
                showPermissionDialog();
            }
        }
    }
}
