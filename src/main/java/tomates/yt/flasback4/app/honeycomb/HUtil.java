/*
 * Registers an NFC push callback for the watch screen. The platform calls it when a push starts,
 * and it builds a message holding the watch URL of the playing video. On a device without an NFC
 * adapter nothing is registered.
 */
package tomates.yt.flasback4.app.honeycomb;

import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.NfcEvent;

import tomates.yt.flasback4.core.model.Video;
import tomates.yt.flasback4.core.player.Director;
import tomates.yt.flasback4.core.utils.Util;

/** SDK 14 and up: an NFC push (Beam) from the watch screen sends the playing video's page. */
final class HUtil {
    private HUtil() {
    }

    static void setupNfcPush(final BaseWatchActivity activity, final Director director) {
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
        if (nfcAdapter == null) {
            return;
        }
        // The activity passed last ties the callback to that activity.
        nfcAdapter.setNdefPushMessageCallback(new NfcAdapter.CreateNdefMessageCallback() {
            @Override
            public NdefMessage createNdefMessage(NfcEvent event) {
                Video video = activity.playerController.getVideo();
                // Returning null pushes nothing. That happens when the player has no video, or
                // when its video id differs from the director's.
                if (video == null || !video.id.equals(director.getVideoId())) {
                    return null;
                }
                return new NdefMessage(NdefRecord.createUri(Util.getWatchUrl(video)));
            }
        }, activity);
    }
}
