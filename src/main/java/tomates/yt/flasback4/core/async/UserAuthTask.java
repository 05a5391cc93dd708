/*
 * Wraps an AuthCallback so a caller can stop outcomes from reaching it. cancel() sets a flag, and
 * each of the three forwards checks that flag first, so any outcome arriving after the cancel is
 * dropped.
 */
package tomates.yt.flasback4.core.async;

import tomates.yt.flasback4.core.model.UserAuth;

/**
 * Forwards to its callback until cancel() is called, then drops the outcome.
 */
public final class UserAuthTask implements AuthCallback {

    private final AuthCallback callback;
    /**
     * The flag is volatile, so a cancel made on one thread is seen by the thread that delivers the
     * outcome.
     */
    private volatile boolean canceled;

    public UserAuthTask(AuthCallback callback) {
        this.callback = callback;
    }

    public void cancel() {
        canceled = true;
    }

    @Override
    public void onAuthenticated(UserAuth userAuth) {
        if (!canceled) {
            callback.onAuthenticated(userAuth);
        }
    }

    @Override
    public void onNotAuthenticated() {
        if (!canceled) {
            callback.onNotAuthenticated();
        }
    }

    @Override
    public void onAuthError(String accountName, Exception e) {
        if (!canceled) {
            callback.onAuthError(accountName, e);
        }
    }

}
