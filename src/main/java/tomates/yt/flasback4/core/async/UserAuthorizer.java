// Stands in for the sign-in service: the first account of the app's type in AccountManager and its token.
package tomates.yt.flasback4.core.async;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import tomates.yt.flasback4.core.model.UserAuth;

/**
 * Signs in with the first account of ACCOUNT_TYPE and its AUTH_TOKEN_TYPE token. No account means
 * not signed in. Outcomes arrive on the main thread; listeners hear of each one.
 */
public class UserAuthorizer {

    public static final String ACCOUNT_TYPE = "tomates.yt.flasback4";
    public static final String AUTH_TOKEN_TYPE = "gdata";

    /** Follows the sign-in state. */
    public interface AuthCallback {
        void setUserAuth(UserAuth userAuth);

        void onAuthError(String accountName, Exception e);

        void onLogout();
    }

    private final AccountManager accountManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AuthCallback> listeners = new CopyOnWriteArrayList<AuthCallback>();

    public UserAuthorizer(Context context) {
        accountManager = AccountManager.get(context);
    }

    public void addListener(AuthCallback listener) {
        listeners.add(listener);
    }

    public void removeListener(AuthCallback listener) {
        listeners.remove(listener);
    }

    public Account getAccount() {
        Account[] accounts = accountManager.getAccountsByType(ACCOUNT_TYPE);
        return accounts.length == 0 ? null : accounts[0];
    }

    public boolean isSignedIn() {
        return getAccount() != null;
    }

    /** Without prompting the user. */
    public void getAuth(tomates.yt.flasback4.core.async.AuthCallback callback) {
        fetch(null, callback);
    }

    /** Lets the account's authenticator prompt the user in the activity if it must. */
    public void authenticate(Activity activity, tomates.yt.flasback4.core.async.AuthCallback callback) {
        fetch(activity, callback);
    }

    /** The auth an action needs, signing in through the activity if needed. */
    public void authorize(Activity activity, tomates.yt.flasback4.core.async.AuthCallback callback) {
        authenticate(activity, callback);
    }

    public void authorize(UserAuthTask task) {
        getAuth(task);
    }

    private void fetch(Activity activity,
            final tomates.yt.flasback4.core.async.AuthCallback callback) {
        final Account account = getAccount();
        if (account == null) {
            for (AuthCallback listener : listeners) {
                listener.onLogout();
            }
            callback.onNotAuthenticated();
            return;
        }
        AccountManagerCallback<Bundle> tokenCallback = new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                String token;
                try {
                    token = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                } catch (Exception e) {
                    for (AuthCallback listener : listeners) {
                        listener.onAuthError(account.name, e);
                    }
                    callback.onAuthError(account.name, e);
                    return;
                }
                if (token == null) {
                    callback.onNotAuthenticated();
                    return;
                }
                UserAuth auth = new UserAuth(account, token);
                for (AuthCallback listener : listeners) {
                    listener.setUserAuth(auth);
                }
                callback.onAuthenticated(auth);
            }
        };
        if (activity != null) {
            accountManager.getAuthToken(account, AUTH_TOKEN_TYPE, null, activity, tokenCallback,
                    handler);
        } else {
            accountManager.getAuthToken(account, AUTH_TOKEN_TYPE, null, false, tokenCallback,
                    handler);
        }
    }

}
