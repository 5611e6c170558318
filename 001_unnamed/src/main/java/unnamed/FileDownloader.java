/*
 * Fetches URLs into the shared disk cache and unpacks zip archives. download registers the URL and
 * listener, then calls loadImage, which returns a cached path or starts a background task; that
 * task calls downloadData, stores the bytes and reports through onDownloadFinished to the
 * listener. inflateZipfile extracts an archive into a directory on its own.
 */
package unnamed;

import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import unnamed.VoicemailDiskCache.CacheParams;

/**
 * download data of a url.
 */
public class FileDownloader extends ImageWorker2 implements LoadListener{

	private static final String TAG = "FileDownloader";
	
	/**
	 * One entry per URL passed to download, guarded by synchronizing on this map; downloadData
	 * fetches only URLs with an entry and removes the entry when done.
	 */
	private Map<String, AtomicReference<HttpUtil>> pendingRequests = new HashMap<String, AtomicReference<HttpUtil>>();
	
	public interface DownloadListener {
		public void onProgress(int length, int totalLength);
		public void onDownloadFinished(String zipPath, String localPath);
	}

	/**
	 * Shared by all downloads: each download call replaces it, so events of every pending URL go
	 * to the most recent listener.
	 */
	DownloadListener progressListener = null; 
	
	protected FileDownloader(CacheParams cacheParams) {
		super(cacheParams);
	}
	
	public String download(String url, DownloadListener listener){
		// 从网络上获取
        this.progressListener = listener;
        // Registered before loadImage because the background task checks for this entry; a
        // repeated URL gets a fresh empty holder.
        synchronized (pendingRequests) {
            pendingRequests.put(url, new AtomicReference<HttpUtil>(null));
        }
        return loadImage(url, this);
	}

	/**
	 * 将源文件zip解压到本地。
	 * @param zipPath path of the zip file
	 * @param targetDirPath directory prefix the entries are written to
	 * @param unzipCallback notified of success or failure
	 */
	public static void inflateZipfile(String zipPath, String targetDirPath, UnzipCallback unzipCallback){
		Log.d(TAG, "unzipArchieveToDir", zipPath, targetDirPath);
		if (!StringUtils.isNullOrEmpty(zipPath)){
			// An existing target skips extraction entirely and still reports success with that
			// path.
			if (!checkDirExists(targetDirPath)){
				ZipInputStream zis = null; //输入源zip路径
				FileOutputStream os=null;
				try {
					zis = new ZipInputStream(new FileInputStream(zipPath));
					ZipEntry ze = null;
					while ((ze = zis.getNextEntry()) != null) {
						// Refuse entries that would escape the target directory
						for (String part : ze.getName().split("[/\\\\]")) {
							// Splitting on both separators catches paths such as a/../../x; the
							// exception leads to the cleanup below.
							if ("..".equals(part)) {
								throw new IOException("Illegal zip entry: " + ze.getName());
							}
						}

						// Plain concatenation, so targetDirPath must end with a separator: "out/"
						// plus "a/b.txt" gives "out/a/b.txt".
						File file = new File(targetDirPath + ze.getName());
						String parent = file.getParent();
						if(!StringUtils.isNullOrEmpty(parent)&&!new File(parent).exists()){
							new File(parent).mkdirs();
						}

						if(!ze.isDirectory()){
							os = new FileOutputStream(targetDirPath+ze.getName());
							byte[] buffer = new byte[1024];
							int length = 0;    
							while( ( length = zis.read(buffer)) != -1){
							   os.write(buffer, 0, length);
							}
							os.close();
							os = null;
							Log.d(TAG, "unzipArchieveToDir write to file end" + targetDirPath+ze.getName());
						}
						zis.closeEntry();
					}
				} catch (Throwable e) {
					Log.d(TAG, "unzipArchieveToDir download failed", e);
					// The part written so far goes too, or the next call would find the directory and
					// skip extraction.
					FileUtil.delDir(new File(targetDirPath));
					if(unzipCallback != null){
						unzipCallback.onError(e.getMessage());
					}
					// The archive is removed as well, so a retry needs a new download.
					new File(zipPath).delete();
					return;
				} finally {
					if(os != null){
						try {
							os.close();
						} catch (IOException e) {
						}
					}
					if (zis != null) {
						try {
							zis.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
			if(unzipCallback != null){
				unzipCallback.onSuccess(targetDirPath);
			}
		} else {
			if(unzipCallback != null){
				unzipCallback.onError("unzipArchieveToDir download failed");
			}
		}
	}
	
	public static boolean checkDirExists(String path) {
		File f = new File(path);
		boolean exists = f.exists();
		if (!exists) {
			Log.d(TAG, "checkDirExistance ", path, exists);
		}
		return exists;
	}

	static public interface UnzipCallback{
		public void onError(String msg);
		public void onSuccess(String localPath);
	}
	
	/**
	 * Runs on the background task's thread; returns the body only for status 200, and null when
	 * the URL is no longer pending, no pooled client is available, another status arrives or
	 * anything throws.
	 */
	@Override
	protected byte[] downloadData(String data) {
		HttpUtil httpUtil = null;
		try {
			AtomicReference<HttpUtil> clientRef;
			synchronized(pendingRequests){
				clientRef = pendingRequests.get(data);
			}
			Log.d(TAG, "processDownload", data, clientRef);
			if (null == clientRef) {
				// Not pending any more
				return null;
			}

			httpUtil = HttpUtilPool.getInstance().acquireHttpUtil(data);
			if (httpUtil == null) {
				return null;
			}
			
			clientRef.set(httpUtil);
			
			httpUtil.open();
			int status = httpUtil.getResposeCode();
			if (200 == status) {
				// 下载数据内容。
				DownloadProgressForwarder progressForwarder = new DownloadProgressForwarder(this);
				// The forwarder passes each byte count to progressListener as the body is read.
				byte[] buffer = httpUtil.readResponse(progressForwarder);

				return buffer;
			} else {
				return null;
			}
		} catch (Throwable e) {
			Log.w(TAG, "processDownload", e);
			return null;
		} finally {
			// Hand the HttpUtil back to the pool
			HttpUtilPool.getInstance().releaseHttpUtil(httpUtil);
			
			// Removing the entry makes the fetch one-shot: another task for the same URL returns
			// null until download registers it again.
			synchronized(pendingRequests){
				pendingRequests.remove(data);
			}
		}
	}

	@Override
	public void onDownloadFinished(String data, String path) {
		if(progressListener != null){
			progressListener.onDownloadFinished(data, path);
		}
	}

}
