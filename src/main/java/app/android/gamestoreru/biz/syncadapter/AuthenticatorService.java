/*
 * Supplies a stub account authenticator so the app can own the fixed "sync" account that its sync
 * adapter runs under. The system binds to the service, onCreate builds the authenticator and
 * onBind hands out its binder. None of the account operations does real work. getSyncAccount is
 * the one place where the account name and type are defined, and the setup and sync code use it to
 * build the same Account each time.
 */
package app.android.gamestoreru.biz.syncadapter;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class AuthenticatorService extends Service {
    private AccountAuthenticator authenticator;

    public AuthenticatorService() {
    }

    /**
     * Returns a new Account on each call. Accounts compare by name and type, so every caller
     * refers to the same system account. addAccountExplicitly succeeds only for a type whose
     * authenticator belongs to the calling app.
     */
    public static Account getSyncAccount() {
        return new Account("sync", "app.android.gamestoreru.sync.syncadapter");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Relies on onCreate having built the authenticator, which the system does before any
        // bind.
        return authenticator.getIBinder();
    }

    @Override
    public void onCreate() {
        authenticator = new AccountAuthenticator(this);
    }

    /**
     * addAccount and confirmCredentials return null without using the response, and the other
     * operations throw UnsupportedOperationException. The app adds its sync account itself through
     * AccountManager instead.
     */
    public class AccountAuthenticator extends AbstractAccountAuthenticator {

        public AccountAuthenticator(Context context) {
            super(context);
        }

        @Override
        public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, String[] requiredFeatures, Bundle options) {
            return null;
        }

        @Override
        public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
            return null;
        }

        @Override
        public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
            throw new UnsupportedOperationException();
        }

        @Override
        public String getAuthTokenLabel(String authTokenType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
            throw new UnsupportedOperationException();
        }
    }
}
