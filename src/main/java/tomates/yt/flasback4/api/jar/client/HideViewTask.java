/*
 * Hides the video view's child view with View.GONE, which, unlike INVISIBLE, also gives up its
 * space in layout.
 */
package tomates.yt.flasback4.api.jar.client;

import android.view.View;

final class HideViewTask implements Runnable {
    final ApiVideoView view;

    HideViewTask(ApiVideoView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.childView.setVisibility(View.GONE);
    }
}
