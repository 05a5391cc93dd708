/*
 * Turns an exception or a string resource into a long toast. Both public methods go through
 * show(), which posts to a main-looper handler so that callers on worker threads can report.
 * showError logs the exception first and falls back to toString() when the message is null.
 */
package tomates.yt.flasback4.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows errors to the user as toasts, posted to the main thread so any thread may report.
 */
public class ErrorNotifier {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ErrorNotifier(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext()
                : context;
    }

    public void showError(Exception e) {
        L.error("showError", e);
        String message = e.getMessage();
        // An exception with no message still shows text, because toString() gives at least its
        // class name.
        show(message != null ? message : e.toString());
    }

    public void notifyError(int resId) {
        show(context.getString(resId));
    }

    private void show(final CharSequence text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_LONG).show();
            }
        });
    }

}
