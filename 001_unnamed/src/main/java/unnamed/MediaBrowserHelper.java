/*
 * Wraps the platform MediaBrowser API, available from API 21, behind static methods that take and
 * return plain Object. A caller builds a callback from a ConnectionListener with
 * createConnectionCallback, hands it to createMediaBrowser, and then calls connect. The platform
 * expects the browser to be connected before getExtras or getSessionToken is used. The adapter
 * classes forward each platform callback unchanged to the matching listener method.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

import java.util.List;

@RequiresApi(21)
public class MediaBrowserHelper {
	public static Object createConnectionCallback(final MediaBrowserHelper.ConnectionListener listener) {
		return new MediaBrowserHelper.ConnectionCallbackAdapter<>(listener);
	}

	public static Object createMediaBrowser(Context context, ComponentName serviceComponent, Object callbackObj,
			Bundle rootHints) {
		// callbackObj must be a MediaBrowser.ConnectionCallback, such as the result of
		// createConnectionCallback; anything else fails the cast with ClassCastException.
		return new MediaBrowser(context, serviceComponent, (MediaBrowser.ConnectionCallback) callbackObj, rootHints);
	}

	/**
	 * Each Object argument here and below must be a MediaBrowser from createMediaBrowser, or the
	 * cast throws.
	 */
	public static void connect(Object mediaBrowserObj) {
		((MediaBrowser) mediaBrowserObj).connect();
	}

	public static void disconnect(Object mediaBrowserObj) {
		((MediaBrowser) mediaBrowserObj).disconnect();
	}

	public static Bundle getExtras(Object mediaBrowserObj) {
		return ((MediaBrowser) mediaBrowserObj).getExtras();
	}

	public static Object getSessionToken(Object mediaBrowserObj) {
		return ((MediaBrowser) mediaBrowserObj).getSessionToken();
	}

	public static Object createSubscriptionCallback(final MediaBrowserHelper.ChildrenListener listener) {
		return new SubscriptionCallbackAdapter<>(listener);
	}

	/**
	 * Forwards subscription results to a ChildrenListener, passing the MediaItem list through as
	 * the listener's List<?>.
	 */
	static class SubscriptionCallbackAdapter<T extends ChildrenListener> extends MediaBrowser.SubscriptionCallback {
		protected final T listener;

		public SubscriptionCallbackAdapter(T listener) {
			this.listener = listener;
		}

		@Override
		public void onChildrenLoaded(@NonNull String parentId, List<MediaBrowser.MediaItem> children) {
			this.listener.onChildrenLoaded(parentId, children);
		}

		@Override
		public void onError(@NonNull String parentId) {
			this.listener.onError(parentId);
		}
	}

	/**
	 * Reads flags and description from a MediaBrowser.MediaItem passed as Object, such as an entry
	 * of the list given to onChildrenLoaded.
	 */
	public static class MediaItemHelper {
		public static int getFlags(Object mediaItemObj) {
			return ((MediaBrowser.MediaItem) mediaItemObj).getFlags();
		}

		public static Object getDescription(Object mediaItemObj) {
			return ((MediaBrowser.MediaItem) mediaItemObj).getDescription();
		}
	}

	/**
	 * Forwards each of the three connection events one to one to a ConnectionListener.
	 */
	static class ConnectionCallbackAdapter<T extends ConnectionListener> extends MediaBrowser.ConnectionCallback {
		protected final T listener;

		public ConnectionCallbackAdapter(T listener) {
			this.listener = listener;
		}

		@Override
		public void onConnected() {
			this.listener.onConnected();
		}

		@Override
		public void onConnectionSuspended() {
			this.listener.onConnectionSuspended();
		}

		@Override
		public void onConnectionFailed() {
			this.listener.onConnectionFailed();
		}
	}

	/**
	 * Receives the children of a subscribed parent id, or an error for that id.
	 */
	public interface ChildrenListener {
		void onChildrenLoaded(@NonNull String parentId, List<?> children);

		void onError(@NonNull String parentId);
	}

	public interface ConnectionListener {
		void onConnected();

		void onConnectionSuspended();

		void onConnectionFailed();
	}
}
