package unnamed;

import com.tencent.pb.common.util.Log;

import java.io.FileInputStream;

/**
 * Voice file downloader. Unlike ThemeDownloader, it keeps no pending-request map and reports no
 * progress.
 */
public class VoiceFileDownloader extends BaseDownloader {
	private static VoiceFileDownloader instance = null;

	private VoiceFileDownloader(DownloadConfig config) {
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

	public String downloadVoiceFile(String fromUrl,ImageLoadListener callback) {
		return this.loadFile(fromUrl, callback);
	}
	/**
	 * Copies the local recording for fromUrl into the file cache under toUrl. Returns false on any
	 * exception and true otherwise.
	 */
	public boolean copyVoiceFile(String fromUrl,String toUrl){
		boolean result = true;
		FileInputStream fileStream = null;
		try{
			String path = RecordEngine.getRecordFilePath(fromUrl);

			Log.d("MicroMsg.VoiceMsg", "copyVoiceFile toUrl: ", toUrl," fromPath: ", path);
			fileStream = new FileInputStream(path);
			if(fileStream != null){
				// The buffer is sized from available() and filled by one read call.
				byte[] data = new byte[fileStream.available()];
				Log.d("MicroMsg.VoiceMsg", "copyVoiceFile data length: ",data.length);
				fileStream.read(data);
				getFileCache().writeBytes(toUrl, data, true);
			}
		}catch(Exception e){
			result  = false;
			Log.w("MicroMsg.VoiceMsg", "copyVoiceFile ", e);
		}finally{
			if(fileStream != null){
				try{
						fileStream.close();
				}catch(Exception e){
					Log.w("MicroMsg.VoiceMsg", "copyVoiceFile ", e);
				}
			}
		}
		return result;
	}

	@Override
	protected byte[] downloadBytes(String url) {
		byte[] result = null;
		HttpRequest request = null;
		try {
			request = HttpClientManager.getInstance().createRequest(url);
			if (request == null) {
				return result;
			}
			request.connect();
			if (200 == request.getResposeCode()) {
				result = request.getResponse();
			}
		} catch (Throwable e) {
			Log.w("MicroMsg.VoiceMsg", e);
		} finally {
			HttpClientManager.getInstance().release(request);
		}
		return result;
	}
}
