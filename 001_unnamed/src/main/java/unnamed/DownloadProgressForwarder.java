/*
 * Relays byte counts from an HttpUtil response read to the owning downloader's current listener,
 * dropping them while none is set.
 */
package unnamed;

/**
 * 把进度信息转发给上层。
 */
class DownloadProgressForwarder implements HttpUtil.ProgressListener {
	final FileDownloader downloader;

	DownloadProgressForwarder(FileDownloader downloader) {
		this.downloader = downloader;
	}

	@Override
	public void onProgress(int contentLength, int readSoFar) {
		if (downloader.progressListener != null) {
			downloader.progressListener.onProgress(contentLength, readSoFar);
		}
	}
}
