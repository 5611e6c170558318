/*
 * Runnable that delivers one failure message to each non-null listener in a snapshot list;
 * ThemeDownloader posts it to ThreadPool. A null or empty list does nothing.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

class ThemeFailNotifier implements Runnable {

	final ThemeDownloader	themeDownloader;
	final List	listeners;
	final String	error;

	ThemeFailNotifier(
			ThemeDownloader download,
			List listeners, String error) {
		themeDownloader = download;
		this.listeners = listeners;
		this.error = error;
	}

	public void run() {
		if (listeners != null && listeners.size() > 0) {
			for (Iterator iterator = listeners.iterator(); iterator
					.hasNext();) {
				ThemeDownloadListener listener = (ThemeDownloadListener) iterator
						.next();
				if (listener != null){
					listener.onFail(error);
				}
			}
		}
	}
}
