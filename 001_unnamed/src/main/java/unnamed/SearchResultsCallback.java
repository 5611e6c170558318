/*
 * Delivers a media search result to a ResultReceiver: y() casts the incoming object to a list of
 * media items, and sendResults replies with code 0 and a bundle holding the items as an array
 * under "search_results". When bit 4 of getFlags() is set or the list is null, it replies with -1
 * and no bundle instead.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.support.v4.os.ResultReceiver;

import java.util.List;

public class SearchResultsCallback extends MediaBrowserServiceCompat.c {
    final MediaBrowserServiceCompat service;
    final ResultReceiver receiver;

    public SearchResultsCallback(MediaBrowserServiceCompat mediabrowserservicecompat, Object obj, ResultReceiver resultreceiver) {
        super(obj);
        service = mediabrowserservicecompat;
        receiver = resultreceiver;
    }

    @Override
    public void y(Object obj) {
        sendResults((List<MediaBrowserCompat.MediaItem>)obj);
    }

    void sendResults(List<MediaBrowserCompat.MediaItem> items) {
        if ((getFlags() & 4) != 0 || items == null) {
            receiver.send(-1, null);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArray("search_results", items.toArray(new MediaBrowserCompat.MediaItem[0]));
        receiver.send(0, bundle);
    }
}
