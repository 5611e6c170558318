/*
 * Adapts platform MediaBrowser subscription callbacks, which need API 26, to the program's own
 * SubscriptionCallback interface. wrap builds a wrapper that holds the given callback. The
 * platform then calls the wrapper, which prepares the options bundle and forwards each call with
 * its arguments unchanged.
 */
package unnamed;

import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.media.session.MediaSessionCompat;

import java.util.List;

@RequiresApi(26)
public class BrowserCallbacks {

    public static Object wrap(SubscriptionCallback callback) {
        return new SubscriptionCallbackWrapper<>(callback);
    }

    /**
     * The callback shape the wrapper forwards to; children arrive as an untyped list.
     */
    public interface SubscriptionCallback extends ListMessage.ChildrenCallback {

        void onChildrenLoaded(@NonNull String parentId,
                              List<?> children, @NonNull Bundle options);

        void onError(@NonNull String parentId, @NonNull Bundle options);
    }

    static class SubscriptionCallbackWrapper<T extends SubscriptionCallback> extends ListMessage.SubscriptionCallbackWrapper<T> {

        SubscriptionCallbackWrapper(T callback) {
            super(callback);
        }

        @Override
        public void onChildrenLoaded(@NonNull String parentId,
                                     List<MediaBrowser.MediaItem> children,
                                     @NonNull Bundle options) {
            // Sets the bundle's class loader before the callback reads it, so parcelable extras
            // inside it can be unmarshalled; onError does the same for the same reason.
            MediaSessionCompat.ensureClassLoader(options);
            ((SubscriptionCallback) callback).onChildrenLoaded(parentId, children, options);
        }

        @Override
        public void onError(@NonNull String parentId, @NonNull Bundle options) {
            MediaSessionCompat.ensureClassLoader(options);
            ((SubscriptionCallback) callback).onError(parentId, options);
        }
    }
}
