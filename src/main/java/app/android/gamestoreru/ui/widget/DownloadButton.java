/*
 * A TextView button that bind prepares and a click acts on. bind keeps the app and its log
 * parameters, asks the PackageManager for the installed version through stateOf, writes the result
 * into app.state and picks the text and background for it. onClick asks again, so an app installed
 * since bind opens instead of going to the store.
 */
package app.android.gamestoreru.ui.widget;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.android.gamestoreru.R;
import app.android.gamestoreru.bean.AppInfo;
import app.android.gamestoreru.service.NineAppsServiceConnector;

import com.mobile.indiapp.route.UrlHelper;
import com.mobile.indiapp.util2.MarketLauncher;
import com.mobile.indiapp.util2.PackageUtils;

import java.util.HashMap;

/**
 * The install button of an app. Its state comes from the installed package: not installed
 * (STATE_NONE, "Install"), installed with an older versionCode than the app's (STATE_UPDATE,
 * "Update"), or installed (STATE_OPEN, "Open"). Install and update log the download event and
 * send the user to the store; open launches the app.
 */
public class DownloadButton extends TextView implements View.OnClickListener {

    private AppInfo app;
    private String logF;
    private String logType;
    private HashMap<String, String> extras;

    public DownloadButton(Context context) {
        this(context, null);
    }

    public DownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(ContextCompat.getColor(context, R.color.color_ffffff));
        setOnClickListener(this);
    }

    public void bind(AppInfo app, String logF, String logType) {
        bind(app, logF, logType, null);
    }

    public void bind(AppInfo app, String logF, String logType, HashMap<String, String> extras) {
        this.app = app;
        this.logF = logF;
        this.logType = logType;
        this.extras = extras;
        // The state is also stored on the AppInfo, so other code that reads app.state sees what
        // the button shows.
        app.state = stateOf(getContext(), app);
        if (app.state == AppInfo.STATE_OPEN) {
            setText(R.string.download_btn_open);
            setBackgroundResource(R.color.download_btn_open);
        } else if (app.state == AppInfo.STATE_UPDATE) {
            setText(R.string.download_btn_update);
            setBackgroundResource(R.color.download_btn_update);
        } else {
            setText(R.string.download_btn_install);
            setBackgroundResource(R.color.colorPrimary);
        }
    }

    public void setContentPadding(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
    }

    public static int stateOf(Context context, AppInfo app) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            // For example, an installed versionCode of 5 against app.versionCode 7 gives
            // STATE_UPDATE. 7 against 7, or 8 against 7, gives STATE_OPEN.
            return info.versionCode < app.versionCode ? AppInfo.STATE_UPDATE : AppInfo.STATE_OPEN;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return AppInfo.STATE_NONE;
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks before the first bind do nothing.
        if (app == null) {
            return;
        }
        Context context = getContext();
        if (stateOf(context, app) == AppInfo.STATE_OPEN) {
            PackageUtils.launchApp(context, app.getPackageName());
            return;
        }
        // extras is null when the three-argument bind was used. The event is logged before the
        // store opens.
        NineAppsServiceConnector.getInstance().logEventWithParams(logType, logF,
                String.valueOf(app.id), extras);
        // A download address that is already a market URL is used as it is. Otherwise a market
        // details URL is built from the package name.
        String url = UrlHelper.isMarketUrl(app.downloadAddress) ? app.downloadAddress
                : "market://details?id=" + app.getPackageName();
        MarketLauncher.openInStore(context, url);
    }
}
