package tomates.yt.flasback4.core.async;

import android.os.Handler;

/**
 * Delivers to the target on the handler's thread. Deliveries are posted through the handler
 * itself, so removeCallbacksAndMessages(null) on it drops those still queued.
 */
public final class HandlerCallback implements AsyncCallback {

    private final Handler handler;
    private final AsyncCallback target;

    private HandlerCallback(Handler handler, AsyncCallback target) {
        this.handler = handler;
        this.target = target;
    }

    public static HandlerCallback create(Handler handler, AsyncCallback target) {
        return new HandlerCallback(handler, target);
    }

    @Override
    public void onError(final Object request, final Exception error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                target.onError(request, error);
            }
        });
    }

    @Override
    public void onResponse(final Object request, final Object response) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                target.onResponse(request, response);
            }
        });
    }

}
