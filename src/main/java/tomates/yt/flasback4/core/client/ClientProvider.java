/*
 * Fetches an image URI on GDataClient's shared worker pool, decodes the bytes into a Bitmap and
 * answers on that worker thread with the URI as the request object. A caller that needs the UI
 * thread must wrap the callback, for example in HandlerCallback.
 */
package tomates.yt.flasback4.core.client;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;

import tomates.yt.flasback4.core.async.AsyncCallback;
import tomates.yt.flasback4.core.async.GDataRequest;

/**
 * Loads images over HTTP on a worker thread; answers onResponse(uri, Bitmap) there.
 */
public class ClientProvider {

    public void loadImage(final Uri uri, final AsyncCallback callback) {
        GDataClient.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap;
                try {
                    byte[] data = GDataClient.fetch("GET", new GDataRequest(uri, null), null);
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    // decodeByteArray returns null for bytes it cannot decode, so that case
                    // becomes onError instead of a null response.
                    if (bitmap == null) {
                        throw new IOException("Undecodable image " + uri);
                    }
                } catch (Exception e) {
                    callback.onError(uri, e);
                    return;
                }
                callback.onResponse(uri, bitmap);
            }
        });
    }

}
