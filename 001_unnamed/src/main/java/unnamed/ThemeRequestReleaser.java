package unnamed;

/**
 * Releases a cancelled request on a pool thread, not the caller's.
 */
class ThemeRequestReleaser implements Runnable {

	final ThemeDownloader	themeDownloader;
	final HttpRequest	request;

	ThemeRequestReleaser(
			ThemeDownloader download,
			HttpRequest httprequest) {
		themeDownloader = download;
		request = httprequest;
	}

	public void run() {
		HttpClientManager.getInstance().release(request);
	}
}
