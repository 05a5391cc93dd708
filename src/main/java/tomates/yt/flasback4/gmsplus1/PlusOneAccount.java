// Stands in for the +1 service's account check: +1 is off unless enabled for that account.
package tomates.yt.flasback4.gmsplus1;

import android.accounts.Account;

import java.util.HashSet;
import java.util.Set;

public final class PlusOneAccount {
    private final Set<String> enabledAccounts = new HashSet<String>();

    public void setEnabled(Account account, boolean enabled) {
        if (enabled) {
            enabledAccounts.add(account.name);
        } else {
            enabledAccounts.remove(account.name);
        }
    }

    public boolean isEnabledFor(Account account) {
        return account != null && enabledAccounts.contains(account.name);
    }
}
