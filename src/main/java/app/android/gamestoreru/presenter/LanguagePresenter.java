/*
 * Switches the app's locale and clears Glide's disk image cache. switchLanguage checks the index
 * against three parallel arrays and skips if the choice matches what prefs already hold. Otherwise
 * it saves the choice, applies the locale, logs an event and restarts MainActivity after a short
 * delay. clearImageCache reports completion to the held BooleanListener through onToggled(true).
 */
package app.android.gamestoreru.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import app.android.gamestoreru.App;
import app.android.gamestoreru.base.ReferenceHolder;
import app.android.gamestoreru.callback.BooleanCallbacks.BooleanListener;
import app.android.gamestoreru.common.ThreadPool;
import app.android.gamestoreru.service.NineAppsServiceConnector;
import app.android.gamestoreru.ui.activity.MainActivity;

import com.bumptech.glide.Glide;
import com.mobile.indiapp.util2.PrefsUtils;

import java.util.Locale;

/**
 * LanguagePresenter
 */

public class LanguagePresenter extends ReferenceHolder<BooleanListener> {
    /**
     * Constructor
     */
    public LanguagePresenter(BooleanListener listener) {
        super(listener);
    }


    /**
     * Restart application to make the locale change effect
     *
     * @param context the context used to send restart intent
     */
    private void restartMainActivity(final Context context) {
        // After 300 ms on the main handler, App finishes its activities and a new MainActivity is
        // started with the isRestartMainActivity extra set.
        App.postToMainHandlerDelayed(new Runnable() {
            @Override
            public void run() {
                App.getInstance().finishAllActivities();
                Intent intent = new Intent();
                intent.setClass(context, MainActivity.class);
                intent.putExtra("isRestartMainActivity", true);
                context.startActivity(intent);
            }
        }, 300);
    }


    public void switchLanguage(final Context context, String[] language, String[] country, String[] showText, int languageIndex) {
        // The index must lie within all three arrays and context must be non-null; a negative or
        // too-large index returns silently, with nothing saved or restarted.
        if (languageIndex < showText.length && context != null) {
            if (languageIndex >= 0 && languageIndex < country.length
                    && languageIndex < language.length) {
                String lastLanguageShowText = PrefsUtils.getString(context,
                        "KEY_LANGUAGE_SHOW_TEXT");
                String lastLanguage = PrefsUtils.getString(context,
                        "KEY_LANGUAGE");
                String lastCountry = PrefsUtils.getString(context,
                        "KEY_COUNTRY");
                String currentShowText = showText[languageIndex];
                String currentLanguage = language[languageIndex];
                String currentCountry = country[languageIndex];
                // Picking the entry already saved, with the same language, country and display
                // text, changes nothing and skips the restart; the chosen array entries must be
                // non-null because equals is called on them.
                if (currentLanguage.equals(lastLanguage) && currentShowText.equals(lastLanguageShowText)
                        && currentCountry.equals(lastCountry)) {
                    return;
                }
                PrefsUtils.putString(context, "KEY_LANGUAGE_SHOW_TEXT", currentShowText);
                PrefsUtils.putString(context, "KEY_LANGUAGE", currentLanguage);
                PrefsUtils.putString(context, "KEY_COUNTRY", currentCountry);
                Locale locale = new Locale(currentLanguage, currentCountry);
                // Sets the JVM default locale and then the application Resources configuration, so
                // both default-locale formatting and resource lookups use the new language.
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;
                context.getApplicationContext().getResources().updateConfiguration(config,
                        context.getApplicationContext().getResources().getDisplayMetrics());

                // The event value is 1-based: index 2 gives "15_1_3_0_0".
                NineAppsServiceConnector.getInstance().logEventWithType(
                        "10001", "15_1_{C}_0_0".replace("{C}",
                                String.valueOf(languageIndex + 1)));

                restartMainActivity(context);
            }
        }
    }

    public void clearImageCache() {
        // A listener is required up front; without one this throws before any work is scheduled.
        if(value == null){
            throw new RuntimeException("View can not be null!");
        }

        ThreadPool.executor.execute(new Runnable() {
            @Override
            public void run() {
                // Glide requires clearDiskCache to run off the main thread, hence the worker.
                Glide.get(App.getAppContext()).clearDiskCache();
                App.postToMainHandler(new Runnable() {
                    @Override
                    public void run() {
                        // Re-checked here because the listener is read only when the posted task
                        // runs.
                        if(value != null){
                            value.onToggled(true);
                        }
                    }
                });
            }
        });
    }
}
