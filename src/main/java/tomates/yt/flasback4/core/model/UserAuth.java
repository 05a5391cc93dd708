package tomates.yt.flasback4.core.model;

import android.accounts.Account;

/**
 * The signed-in account and the auth token the data service accepts for it.
 */
public class UserAuth {

    public final Account account;
    public final String authToken;

    public UserAuth(Account account, String authToken) {
        this.account = account;
        this.authToken = authToken;
    }

}
