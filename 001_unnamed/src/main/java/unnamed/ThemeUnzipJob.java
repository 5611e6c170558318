/*
 * Runnable that unzips an archive already on disk into a given theme directory on a pool thread,
 * used when loadImage returns a non-empty path.
 */
package unnamed;

class ThemeUnzipJob implements Runnable {

	final ThemeDownloader	themeDownloader;
	final String	filePath;
	final String	themeDir;
	final ThemeDownloadListener	downloadListener;

	ThemeUnzipJob(
			ThemeDownloader download,
			String filePath, String themedir,
			ThemeDownloadListener downloadListener) {
		themeDownloader = download;
		this.filePath = filePath;
		themeDir = themedir;
		this.downloadListener = downloadListener;
	}

	public void run() {
		themeDownloader.unzipArchive(filePath,
				themeDir, downloadListener);
	}
}
