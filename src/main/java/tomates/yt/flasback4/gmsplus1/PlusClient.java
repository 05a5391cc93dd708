// Stands in for the +1 service client: it only knows the account it was connected for.
package tomates.yt.flasback4.gmsplus1;

import android.accounts.Account;

public final class PlusClient {
    private final Account account;

    public PlusClient(Account account) {
        this.account = account;
    }

    public Account getAccount() {
        return account;
    }
}
