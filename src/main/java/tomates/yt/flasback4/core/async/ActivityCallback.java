/*
 * Wraps an AsyncCallback so that results produced on any thread reach the target on the activity's
 * UI thread. Each call posts a Runnable through runOnUiThread, and the finishing check runs inside
 * that Runnable, at delivery time.
 */
package tomates.yt.flasback4.core.async;

import android.app.Activity;

/**
 * Delivers to the target on the activity's UI thread, and drops the result once the activity is
 * finishing.
 */
public final class ActivityCallback implements AsyncCallback {

    private final Activity activity;
    private final AsyncCallback target;

    private ActivityCallback(Activity activity, AsyncCallback target) {
        this.activity = activity;
        this.target = target;
    }

    public static AsyncCallback create(Activity activity, AsyncCallback target) {
        return new ActivityCallback(activity, target);
    }

    @Override
    public void onError(final Object request, final Exception error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Once finish() has been called, the result is dropped silently and neither target
                // method runs, so the target never gets either outcome.
                if (!activity.isFinishing()) {
                    target.onError(request, error);
                }
            }
        });
    }

    @Override
    public void onResponse(final Object request, final Object response) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    target.onResponse(request, response);
                }
            }
        });
    }

}
