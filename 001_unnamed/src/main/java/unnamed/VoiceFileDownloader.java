package unnamed;

import com.tencent.pb.common.util.Log;

import java.io.FileInputStream;

/**
 * Voice file downloader. Unlike ThemeDownloader, it keeps no pending-request map and reports no
 * progress. Files land in ImageWorker2's disk cache (the "voicemsg" cache), keyed by their URL.
 */
public class VoiceFileDownloader extends ImageWorker2 {
	private static VoiceFileDownloader instance = null;

	private VoiceFileDownloader(VoicemailDiskCache.CacheParams config) {
		super(config);
	}

	public static VoiceFileDownloader getInstance() {
		if (instance == null) {
			synchronized (VoiceFileDownloader.class) {
				if (instance == null) {
					instance = new VoiceFileDownloader(null);
				}
			}
		}
		return instance;
	}

	/**
	 * Returns the cached path at once, or null while the file downloads; the listener hears the
	 * result of a background download.
	 */
	public String downloadVoiceFile(String fromUrl, LoadListener callback) {
		return this.loadImage(fromUrl, callback);
	}

	/**
	 * Copies the local recording for fromUrl into the file cache under toUrl. Returns false on any
	 * exception and true otherwise.
	 */
	public boolean copyVoiceFile(String fromUrl, String toUrl) {
		boolean result = true;
		FileInputStream fileStream = null;
		try {
			String path = RecordEngine.getFilePath(fromUrl);

			Log.d("MicroMsg.VoiceMsg", "copyVoiceFile toUrl: ", toUrl, " fromPath: ", path);
			fileStream = new FileInputStream(path);
			// The buffer is sized from available() and filled by one read call.
			byte[] data = new byte[fileStream.available()];
			Log.d("MicroMsg.VoiceMsg", "copyVoiceFile data length: ", data.length);
			fileStream.read(data);
			VoicemailDiskCache cache = getDiskCache();
			if (cache == null || cache.addBitmapToCache(toUrl, data, true) == null) {
				result = false;
			}
		} catch (Exception e) {
			result = false;
			Log.w("MicroMsg.VoiceMsg", "copyVoiceFile ", e);
		} finally {
			if (fileStream != null) {
				try {
					fileStream.close();
				} catch (Exception e) {
					Log.w("MicroMsg.VoiceMsg", "copyVoiceFile ", e);
				}
			}
		}
		return result;
	}

	@Override
	protected byte[] downloadData(String url) {
		byte[] result = null;
		HttpUtil request = null;
		try {
			request = HttpUtilPool.getInstance().acquireHttpUtil(url);
			if (request == null) {
				return null;
			}
			request.open();
			if (200 == request.getResposeCode()) {
				result = request.getResponse();
			}
		} catch (Throwable e) {
			Log.w("MicroMsg.VoiceMsg", e);
		} finally {
			HttpUtilPool.getInstance().releaseHttpUtil(request);
		}
		return result;
	}
}
