/*
 * Runnable that tells each non-null listener in a snapshot list where its theme was unzipped;
 * ThemeDownloader posts it to the main looper after 500 ms. A null or empty list does nothing.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

class ThemeUnzipNotifier implements Runnable {

	final ThemeDownloader	themeDownloader;
	final List	listeners;
	final String	dstDirPath;

	ThemeUnzipNotifier(
			ThemeDownloader download,
			List listeners, String dstDirPath) {
		themeDownloader = download;
		this.listeners = listeners;
		this.dstDirPath = dstDirPath;
	}

	public void run() {
		if (listeners != null && listeners.size() > 0) {
			for (Iterator iterator = listeners.iterator(); iterator
					.hasNext();) {
				ThemeDownloadListener listener = (ThemeDownloadListener) iterator
						.next();
				if (listener != null){
					listener.onUnzipped(dstDirPath);
				}
			}
		}
	}
}
