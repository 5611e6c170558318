/*
 * Runnable that passes one current/total progress pair to each non-null listener in a snapshot
 * list. The list must be non-null; ThemeDownloader.onProgress posts it only with entries.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

class ThemeProgressNotifier implements Runnable {

	final ThemeDownloader	themeDownloader;
	final List	listeners;
	final int	current;
	final int	total;

	ThemeProgressNotifier(
			ThemeDownloader download,
			List listeners, int current, int total) {
		themeDownloader = download;
		this.listeners = listeners;
		this.current = current;
		this.total = total;
	}

	public void run() {
		for (Iterator iterator = listeners.iterator(); iterator
				.hasNext();) {
			ThemeDownloadListener listener = (ThemeDownloadListener) iterator
					.next();
			if (listener != null)
				listener.onProgress(current, total);
		}
	}
}
