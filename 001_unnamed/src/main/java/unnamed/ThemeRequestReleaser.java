/*
 * Runnable that returns one HttpUtil to the shared pool, letting cancelDownload release it on
 * ThreadPool.
 */
package unnamed;

class ThemeRequestReleaser implements Runnable {

	final ThemeDownloader	themeDownloader;
	final HttpUtil	request;

	ThemeRequestReleaser(
			ThemeDownloader download,
			HttpUtil httprequest) {
		themeDownloader = download;
		request = httprequest;
	}

	public void run() {
		HttpUtilPool.getInstance().releaseHttpUtil(request);
	}
}
