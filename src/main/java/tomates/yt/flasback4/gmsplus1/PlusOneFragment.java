// Stands in for the +1 service's headless fragment: connecting gives a client for the account.
package tomates.yt.flasback4.gmsplus1;

import android.accounts.Account;
import android.app.Fragment;

public final class PlusOneFragment extends Fragment {
    private PlusClient plusClient;

    /** Connects only when +1 is enabled for the account. */
    public void connect(PlusOneAccount plusOneAccount, Account account) {
        plusClient = plusOneAccount.isEnabledFor(account) ? new PlusClient() : null;
    }

    /** Null until connected. */
    public PlusClient getPlusClient() {
        return plusClient;
    }
}
