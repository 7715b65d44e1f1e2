/*
 * Verifies that setupAccount adds exactly one account of the sync type and enables automatic sync
 * for the authority with a single periodic sync of 3600 seconds. It also checks that a manual sync
 * is requested only on the first call and not when the account already exists.
 */
package app.android.gamestoreru.biz.syncadapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.PeriodicSync;

import app.android.gamestoreru.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SyncAccountUtilsTest {

    /**
     * The authority that the sync settings below are read under.
     */
    private static final String AUTHORITY = "app.android.gamestoreru.sync.provider";

    @Test
    public void setupRegistersTheAccountWithAnHourlySyncAndSyncsOnlyOnce() {
        SyncAccountUtils.setupAccount(App.getAppContext());

        Account account = AuthenticatorService.getSyncAccount();
        // Exactly one account is expected, the one AuthenticatorService reports.
        assertArrayEquals(new Account[]{account},
                AccountManager.get(App.getAppContext()).getAccountsByType("app.android.gamestoreru.sync.syncadapter"));
        assertTrue(ContentResolver.getSyncAutomatically(account, AUTHORITY));
        List<PeriodicSync> syncs = ContentResolver.getPeriodicSyncs(account, AUTHORITY);
        assertEquals(1, syncs.size());
        // period is in seconds, so 60 * 60 is one hour.
        assertEquals(60 * 60, syncs.get(0).period);
        // ShadowContentResolver counts requestSync calls; after the first setup there is exactly
        // one.
        assertEquals(1, ShadowContentResolver.getStatus(account, AUTHORITY).syncRequests);

        // The next launch finds the account and the setup done: no further manual sync.
        SyncAccountUtils.setupAccount(App.getAppContext());
        assertEquals(1, ShadowContentResolver.getStatus(account, AUTHORITY).syncRequests);
    }
}
