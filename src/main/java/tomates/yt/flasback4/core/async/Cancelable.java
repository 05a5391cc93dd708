package tomates.yt.flasback4.core.async;

/**
 * Forwards to its target until cancel() is called, then drops every call. cancel() may run on
 * another thread than the delivery.
 */
public final class Cancelable implements AsyncCallback {

    private final AsyncCallback target;
    private volatile boolean canceled;

    private Cancelable(AsyncCallback target) {
        this.target = target;
    }

    public static Cancelable of(AsyncCallback target) {
        return new Cancelable(target);
    }

    /** Same as of(). */
    public static Cancelable wrap(AsyncCallback target) {
        return of(target);
    }

    public void cancel() {
        canceled = true;
    }

    @Override
    public void onError(Object request, Exception error) {
        if (!canceled) {
            target.onError(request, error);
        }
    }

    @Override
    public void onResponse(Object request, Object response) {
        if (!canceled) {
            target.onResponse(request, response);
        }
    }

}
