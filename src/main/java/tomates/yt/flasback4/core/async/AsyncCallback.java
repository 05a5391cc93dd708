package tomates.yt.flasback4.core.async;

/**
 * The outcome of an asynchronous request: exactly one of the two methods is called.
 */
public interface AsyncCallback {

    void onError(Object request, Exception error);

    void onResponse(Object request, Object response);

}
