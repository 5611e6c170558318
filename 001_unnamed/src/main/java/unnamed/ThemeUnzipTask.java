/*
 * Runnable that unzips a just-downloaded archive into the directory getThemeDir computes from the
 * callback listener's theme id.
 */
package unnamed;

class ThemeUnzipTask implements Runnable {

	final ThemeDownloader.ThemeDownloadCallback	callback;
	final String	filePath;

	ThemeUnzipTask(ThemeDownloader.ThemeDownloadCallback downloadcallback, String filePath) {
		callback = downloadcallback;
		this.filePath = filePath;
	}

	public void run() {
		callback.themeDownloader
				.unzipArchive(
						filePath,
						ThemeDownloader
								.getThemeDir(callback.downloadListener.themeId),
						callback.downloadListener);
	}
}
