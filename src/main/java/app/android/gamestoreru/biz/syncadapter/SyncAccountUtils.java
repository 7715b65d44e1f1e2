/*
 * Creates the app's sync account on first use, registers it for automatic and hourly periodic
 * sync, and triggers expedited manual syncs. setupAccount ties account creation to a
 * "setup_complete" preference. This makes a manual sync run once on first setup and whenever the
 * account is newly added. requestManualSync can also be called on its own to sync now.
 */
package app.android.gamestoreru.biz.syncadapter;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

import com.mobile.indiapp.util2.Logger;
import com.mobile.indiapp.util2.PrefsUtils;

public class SyncAccountUtils {
    /**
     * The manual and expedited extras ask the framework to run the sync at once, without waiting
     * for its scheduling. The authority must match the one registered in setupAccount.
     */
    public static void requestManualSync() {
        Bundle settingsBundle = new Bundle();
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        ContentResolver.requestSync(AuthenticatorService.getSyncAccount(), "app.android.gamestoreru.sync.provider", settingsBundle);
    }

    /**
     * 确保同步账号已经创建：
     *      检查SharedPreference是否已经做过Setup
     *      新建账号时向ContentResolver注册，并设置定时同步
     *      新建账号或尚未Setup时，立即请求一次同步
     */
    public static void setupAccount(Context context) {
        boolean setup = PrefsUtils.getBoolean(context, "setup_complete", false);
        try {
            Account account = AuthenticatorService.getSyncAccount();
            AccountManager accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
            // Returns false when the account already exists or cannot be added, so the
            // registration below runs only for a freshly added account.
            boolean newAccount = accountManager.addAccountExplicitly(account, null, null);
            // The addPeriodicSync period is in seconds, so 60*60 is one hour.
            if (newAccount) {
                //标记账户可同步
                ContentResolver.setIsSyncable(account, "app.android.gamestoreru.sync.provider", 1);
                //设置自动同步
                ContentResolver.setSyncAutomatically(account, "app.android.gamestoreru.sync.provider", true);
                //设置定时同步
                ContentResolver.addPeriodicSync(account, "app.android.gamestoreru.sync.provider", new Bundle(), 60*60);
                SyncReporter.reportAccountCreated();
            }
            // Also covers an account that already exists while the preference is still false. In
            // that case newAccount is false and setup is false, so one sync is still requested and
            // the flag is then recorded.
            if (newAccount || !setup) {
                requestManualSync();
                PrefsUtils.putBoolean(context, "setup_complete", true);
            }
        } catch (Exception e) {
            // Both Exception and Error are caught and only logged, so a failing account service
            // does not propagate to the caller.
            Logger.error("Unknow Exception", e);
        } catch (Error error) {
            Logger.error("Unknow Error", error);
        }
    }
}
