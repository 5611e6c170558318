/*
 * Forwards MediaBrowserServiceCompat results to a ResultReceiver. A result bundle goes out with
 * code 0, while the n callback sends its bundle with code -1.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.support.v4.os.ResultReceiver;

public class MediaResultReceiverCallback
        extends MediaBrowserServiceCompat.c {
    final MediaBrowserServiceCompat service;
    final ResultReceiver receiver;

    public MediaResultReceiverCallback(MediaBrowserServiceCompat paramMediaBrowserServiceCompat, Object paramObject, ResultReceiver paramResultReceiver) {
        super(paramObject);
        service = paramMediaBrowserServiceCompat;
        receiver = paramResultReceiver;
    }

    @Override
    public void n(Bundle paramBundle) {
        // Sends the given bundle with result code -1.
        receiver.send(-1, paramBundle);
    }

    void sendResult(Bundle paramBundle) {
        receiver.send(0, paramBundle);
    }

    @Override
    public void y(Object paramObject) {
        // The object must be a Bundle or null, because it is cast before sendResult forwards it
        // with code 0.
        sendResult((Bundle) paramObject);
    }
}
