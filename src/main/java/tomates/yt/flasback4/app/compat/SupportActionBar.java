/*
 * Thin wrapper over the platform ActionBar whose methods call straight through, so screens code
 * against this type. The only adaptation is in the menu visibility listener, which turns a
 * platform callback into a call on the app's own OnMenuVisibilityListener.
 */
package tomates.yt.flasback4.app.compat;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;
import android.view.View;

/** The screen's action bar (the platform one since SDK 11). */
public final class SupportActionBar {
    private final ActionBar actionBar;

    public SupportActionBar(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void setMenuVisibilityListener(final OnMenuVisibilityListener listener) {
        // addOnMenuVisibilityListener adds rather than replaces. Each call registers one more
        // adapter, and all registered adapters receive every change.
        actionBar.addOnMenuVisibilityListener(new ActionBar.OnMenuVisibilityListener() {
            @Override
            public void onMenuVisibilityChanged(boolean isVisible) {
                listener.onMenuVisibilityChanged(isVisible);
            }
        });
    }

    public void setBackgroundDrawable(Drawable drawable) {
        actionBar.setBackgroundDrawable(drawable);
    }

    public void setTitle(CharSequence title) {
        actionBar.setTitle(title);
    }

    public boolean isShowing() {
        return actionBar.isShowing();
    }

    public void hide() {
        actionBar.hide();
    }

    public void show() {
        actionBar.show();
    }

    public void setDisplayShowCustomEnabled(boolean enabled) {
        actionBar.setDisplayShowCustomEnabled(enabled);
    }

    public void setCustomView(View view) {
        actionBar.setCustomView(view);
    }
}
