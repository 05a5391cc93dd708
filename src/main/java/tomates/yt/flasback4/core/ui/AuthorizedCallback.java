package tomates.yt.flasback4.core.ui;

import tomates.yt.flasback4.core.ErrorNotifier;
import tomates.yt.flasback4.core.async.AuthCallback;
import tomates.yt.flasback4.core.model.UserAuth;

/**
 * An action that needs the signed-in user: it runs in onAuthorized; a failed sign-in is shown as
 * an error, and no account does nothing.
 */
public abstract class AuthorizedCallback implements AuthCallback {
  protected final ErrorNotifier errorNotifier;

  protected AuthorizedCallback(ErrorNotifier errorNotifier) {
    this.errorNotifier = errorNotifier;
  }

  public abstract void onAuthorized(UserAuth userAuth);

  @Override
  public final void onAuthenticated(UserAuth userAuth) {
    onAuthorized(userAuth);
  }

  @Override
  public void onNotAuthenticated() {
  }

  @Override
  public void onAuthError(String accountName, Exception e) {
    errorNotifier.showError(e);
  }
}
