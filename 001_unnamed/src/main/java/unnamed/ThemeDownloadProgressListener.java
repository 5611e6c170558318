/*
 * Adapts HttpUtil progress callbacks into ThemeDownloader.onProgress calls that carry the URL, so
 * the matching listeners are notified.
 */
package unnamed;

class ThemeDownloadProgressListener implements HttpUtil.ProgressListener {

	final ThemeDownloader	themeDownloader;
	final String	url;

	ThemeDownloadProgressListener(
			ThemeDownloader download, String url) {
		themeDownloader = download;
		this.url = url;
	}

	public void onProgress(int current, int total) {
		themeDownloader.onProgress(current, total, url);
	}
}
