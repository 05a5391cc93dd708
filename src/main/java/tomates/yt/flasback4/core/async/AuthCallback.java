package tomates.yt.flasback4.core.async;

import tomates.yt.flasback4.core.model.UserAuth;

/**
 * The outcome of asking UserAuthorizer for the user's auth: exactly one method is called.
 */
public interface AuthCallback {

    void onAuthenticated(UserAuth userAuth);

    void onNotAuthenticated();

    void onAuthError(String accountName, Exception e);

}
