/*
 * Told by HdmiReceiver when the HDMI plug state may have changed.
 */
package tomates.yt.flasback4.core.utils;

public interface HdmiListener {
    void onHdmiChanged();
}
