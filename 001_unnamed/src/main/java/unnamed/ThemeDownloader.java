/*
 * Downloads theme archives over HTTP, unzips each into a per-theme directory, and fans progress,
 * completion and failure out to every listener registered for the same URL. downloadTheme
 * registers a listener and, when no request for the URL is pending, opens a pending slot and calls
 * loadImage; downloadData, the overridden fetch hook, streams the body with progress callbacks,
 * and ThemeDownloadCallback unzips the result on a pool thread. Two maps hold the shared state,
 * each guarded by its own lock: listeners per URL, and a pending-request slot per URL that
 * downloadData requires and cancelDownload clears. Completion goes to the main looper after a
 * delay; progress and failure go through ThreadPool.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ThemeDownloader extends ImageWorker2 {
	// theme runtime dir path
	public static final String themeDirPath = FileUtil
			.getRootSubDirPath("theme");

	private static ThemeDownloader instance = null;
	
	// theme download listener map
	private Map<String, List<ThemeDownloadListener>> downloadListeners = new HashMap<String, List<ThemeDownloadListener>>();
    /**
     * Per-URL slot for the in-flight request: downloadData fetches nothing for a URL without an
     * entry, stores the pooled HttpUtil in the reference once acquired, and removes the entry when
     * done; cancelDownload removes it early and releases whatever request the reference holds.
     */
    private Map<String, AtomicReference<HttpUtil>> pendingRequests = new HashMap<String, AtomicReference<HttpUtil>>();
   
    protected ThemeDownloader(VoicemailDiskCache.CacheParams config) {
        super(config);
    }
    
    /**
	 * Singleton mode entrance
	 * 
	 * @return instance
	 */
	public static ThemeDownloader getInstance() {
		// Double-checked creation under the class lock, so concurrent first callers construct only
		// one downloader.
		if (instance == null) {
			synchronized (ThemeDownloader.class) {
				if (instance == null) {
					instance = new ThemeDownloader(null);
				}
			}
		}
		return instance;
	}
	
	/**
     * unzip file by file path end fill to dir path
     * 
     * @param zipFilePath
     *            caution that path has "/",that dir name has "/"
     * 
     * @param dstDirPath
     *            path dst dirPath like xxxxdir/xxxx2dir/mm/yy
     */
	void unzipArchive(String zipFilePath, String dstDirPath,
			final ThemeDownloadListener downloadListener) {
		// if the target file not exists do the unzip biz
		Log.d("ThemeDownloader", "unzipArchieveToDir", zipFilePath, dstDirPath);
		if (!StringUtils.isNullOrZeroLength(zipFilePath)) {
			// An existing destination counts as already unzipped: extraction is skipped and
			// listeners still get onUnzipped.
			if (!dirExists(dstDirPath)) {
				FileOutputStream fos = null;
				ZipInputStream zis = null;
				try {
					zis = new ZipInputStream(new FileInputStream(zipFilePath));
					// Canonical form of the target, compared with each entry's canonical path
					// below so entries with .. segments cannot write outside it.
					String basePath = new File(dstDirPath).getCanonicalPath();
					ZipEntry entry;
					while ((entry = zis.getNextEntry()) != null) {
						// dstDirPath is joined to the entry name by plain concatenation, so it
						// must end with a separator; getThemeDir supplies the trailing slash.
						File parentFile = new File(dstDirPath
								+ entry.getName());
						String entryPath = parentFile.getCanonicalPath();
						// With base /r/theme/7, an entry ../8/a resolves to /r/theme/8/a and is
						// rejected; appending the separator also rejects /r/theme/70/a, which a
						// bare startsWith on /r/theme/7 would accept.
						if (!entryPath.equals(basePath)
								&& !entryPath.startsWith(basePath + File.separator)) {
							throw new IOException("zip entry outside target dir: "
									+ entry.getName());
						}
						// Parent directories are created first because an archive need not list a
						// directory entry before the files inside it.
						String filePath = parentFile.getParent();
						if (!StringUtils.isNullOrZeroLength(filePath)
								&& !new File(filePath).exists()) {
							new File(filePath).mkdirs(); 
						}
						if (!entry.isDirectory()) {
							String fileName = entry.getName();
							fos = new FileOutputStream(dstDirPath + fileName);
							Log.d("ThemeDownloader",
									"unzipArchieveToDir write to file "
											+ dstDirPath + fileName,
									entry.getName());
							// zis.read returns -1 at the end of the current entry, so this loop
							// copies exactly one entry's bytes.
							byte[] buf = new byte[1024];
							int readLen = 0;
							while ((readLen = zis.read(buf)) != -1) {
								fos.write(buf, 0, readLen);
							}
							Log.d("ThemeDownloader",
									"unzipArchieveToDir write to file end"
											+ dstDirPath + fileName);
							fos.close();
							// Cleared after closing so the finally block does not close the same
							// stream again.
							fos = null;
						}
						zis.closeEntry();
					}
				} catch (Throwable e) {
					// Any failure, including the path check above, deletes the partly extracted
					// directory and the archive, so a retry does not find a half-filled directory
					// that dirExists would treat as finished.
					Log.d("ThemeDownloader", "unzipArchieveToDir download failed", e);
					FileUtil.delDir(new File(dstDirPath));
					onFail(e.getMessage(), downloadListener);
					File file = new File(zipFilePath);
					file.delete();
					// Returning here keeps a failed extraction from also reporting onUnzipped.
					return;
				} finally {
					if (fos != null)
						try {
							fos.close();
						} catch (IOException ex) {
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
			// 解压完成之后，回调外面的listener
			onUnzipped(dstDirPath, downloadListener);
		} else {
			onFail("unzipArchieveToDir download failed", downloadListener);
		}
	}
	
    /**
     * process unziped
     */
    private void onUnzipped(final String dstDirPath,
    		final ThemeDownloadListener downloadListener) {
        // Snapshot taken before removeListeners below, so the delayed notifier still reaches every
        // listener registered so far; dropping the entry then lets a later download of the URL
        // start with a fresh list.
        List<ThemeDownloadListener> listeners = getListeners(downloadListener.url);
        Log.d("ThemeDownloader", "onUnziped", downloadListener.themeId, listeners != null ? listeners.size() : 0, downloadListener.url);
        new Handler(Looper.getMainLooper()).postDelayed(
                new ThemeUnzipNotifier(ThemeDownloader.this, listeners, dstDirPath),500);
        removeListeners(downloadListener.url);
    }
    
    private void onFail(String error, final ThemeDownloadListener downloadListener) {
    	// Unlike onUnzipped, the listener list stays registered for the URL.
    	List<ThemeDownloadListener> listeners = getListeners(downloadListener.url);
    	Log.d("ThemeDownloader", "onFail", downloadListener.themeId, listeners != null ? listeners.size() : 0, downloadListener.url);
    	ThreadPool.post(new ThemeFailNotifier(ThemeDownloader.this, listeners, error));
    }
    
    /**
     * process theme download progress
     */
    final void onProgress(int current, int total, String url) {
    	List<ThemeDownloadListener> listeners = getListeners(url);
    	Log.v("ThemeDownloader", "onProgress", current, total, listeners != null ? listeners.size() : 0, url);
    	// With no listeners registered for the URL, as for a fetchThemeFile call, nothing is
    	// posted.
    	if (listeners != null && listeners.size() > 0){
    		ThreadPool.post(new ThemeProgressNotifier(ThemeDownloader.this, listeners, current, total));
    	}
    }
    
    /**
     * Returns a copy so notifiers iterate outside the lock while other threads change the list;
     * null when the URL has no entry.
     */
    private List<ThemeDownloadListener> getListeners(String url) {
    	synchronized (downloadListeners) {
    		List<ThemeDownloadListener> listeners = downloadListeners.get(url);
    		if (listeners != null) {
    			listeners = new ArrayList<ThemeDownloadListener>(listeners);
    		}
    		return listeners;
		}
    }
    
    private void removeListeners(String url) {
    	synchronized (downloadListeners) {
			downloadListeners.remove(url);
		}
    }
    
    /**
     * Once the slot is gone, a downloadData call that reads the map afterwards returns null; a
     * request already acquired is released on a pool thread.
     */
    public void cancelDownload(int themeId, String url) {
        AtomicReference<HttpUtil> reference = null;
        synchronized (pendingRequests) {
            reference = pendingRequests.remove(url);
        }
        if (reference != null) {
            HttpUtil request = reference.get();
            if (request != null) {
                ThreadPool.execute(new ThemeRequestReleaser(ThemeDownloader.this, request));
            }
        }
    }
	
	public void downloadTheme(int themeId, String url, ThemeDownloadListener downloadListener) {
	    // The listener carries its theme id and URL so later callbacks can find both the listener
	    // list and the theme directory.
	    downloadListener.themeId = themeId;
	    downloadListener.url = url;
	    List<ThemeDownloadListener> listeners;
	    synchronized (downloadListeners) {
	        listeners = downloadListeners.get(url);
	        if (listeners == null) {
	            listeners = new ArrayList<ThemeDownloadListener>();
	            downloadListeners.put(url, listeners);
	        }
	    boolean hasExsit = false;
        // Duplicates are judged by identity, so registering the same listener twice for a URL adds
        // it once.
        for (ThemeDownloadListener listener : listeners) {
            if (listener == downloadListener) {
                hasExsit = true;
                break;
            }
        }
        if (!hasExsit) {
            listeners.add(downloadListener);
        }
        }

	    AtomicReference<HttpUtil> request = null;
        synchronized (pendingRequests) {
            request = pendingRequests.get(url);
        }
        Log.d("ThemeDownloader", "downloadTheme", themeId, listeners.size(), url, request);
        // If a request for the URL is already pending, the listener only joins the list and shares
        // that download's notifications.
        if (request == null) {
            // The callback holds just this first listener; the others are reached through the
            // URL's listener list.
            ThemeDownloadCallback callback = new ThemeDownloadCallback(ThemeDownloader.this, downloadListener);
            synchronized (pendingRequests) {
                // The slot must exist before loadImage runs, since downloadData returns null for a
                // URL without one.
                request = new AtomicReference<HttpUtil>(null);
                pendingRequests.put(url, request);
            }
            String filePath = loadImage(url, callback);
            Log.d("ThemeDownloader", "downloadTheme loadFile", filePath);
            // A non-empty path is handled here directly: the slot is dropped, then the archive is
            // unzipped on a pool thread, or listeners are told at once when the theme directory
            // already exists.
            if (!StringUtils.isNullOrZeroLength(filePath)) {
                synchronized (pendingRequests) {
                    pendingRequests.remove(url);
                }
                String themeDir = getThemeDir(themeId);
                if (!dirExists(themeDir)) {
                    ThreadPool.execute(new ThemeUnzipJob(ThemeDownloader.this, filePath, themeDir, downloadListener));
                } else {
                    onUnzipped(themeDir, downloadListener);
                }
            }
        }
	}
	
	/**
	 * Any filesystem entry at the path counts, file or directory.
	 */
	public static boolean dirExists(String path) {
		boolean result = new File(path).exists();
		Log.v("ThemeDownloader", "checkDirExistance ", path, result);
		return result;
	}
	
	/**
	 * Theme 7 gives the absolute theme root followed by /7/; unzipArchive relies on that trailing
	 * slash.
	 */
	static String getThemeDir(int themeId) {
		return new File(themeDirPath).getAbsolutePath()+ "/" + themeId + "/";
	}

	@Override
	protected byte[] downloadData(String url) {
	    AtomicReference<HttpUtil> request = null;
		byte[] result = null;
		HttpUtil nativeRequest = null;
		try {
		    synchronized (pendingRequests) {
		        request = pendingRequests.get(url);
	        }
	        
	        Log.d("ThemeDownloader", "processDownload", url, request);
	        // No slot means the download was cancelled or never registered, so nothing is fetched.
	        if (request == null) {
	            return null;
	        }
			nativeRequest = HttpUtilPool.getInstance()
					.acquireHttpUtil(url);
			if (nativeRequest == null) {
				return null;
			}
		    // Published before open so cancelDownload can reach and release the request while it
		    // is still connecting or reading.
		    request.set(nativeRequest);
			nativeRequest.open();
			// Only an HTTP 200 body is read; any other status leaves the result null.
			if (200 == nativeRequest
					.getResposeCode()) {
				result = nativeRequest
						.readResponse(new ThemeDownloadProgressListener(
								ThemeDownloader.this, url));
			}
		} catch (Throwable e) {
			result = null;
			Log.w("ThemeDownloader", "processDownload", e);
		} finally {
			// always release the request (even when null) and drop the pending entry
			HttpUtilPool.getInstance().releaseHttpUtil(nativeRequest);
			synchronized (pendingRequests) {
	            pendingRequests.remove(url);
            }
		}
		return result;
	}
	
	public String fetchThemeFile(String url, LoadListener imageLoadListener) {
	    // Registers the slot downloadData requires but no theme listeners, so onProgress posts
	    // nothing for this URL unless downloadTheme registered some.
	    synchronized (pendingRequests) {
            AtomicReference<HttpUtil> request = new AtomicReference<HttpUtil>(null);
            pendingRequests.put(url, request);
        }
	    return loadImage(url, imageLoadListener);
	}

	/**
	 * loadImage's listener for one theme archive: unzips the downloaded file on a pool thread, or
	 * reports the failure to the theme's listeners.
	 */
	static class ThemeDownloadCallback implements LoadListener {
		final ThemeDownloader themeDownloader;
		final ThemeDownloadListener downloadListener;

		ThemeDownloadCallback(ThemeDownloader download, ThemeDownloadListener downloadListener) {
			themeDownloader = download;
			this.downloadListener = downloadListener;
		}

		/**
		 * An empty path is a failed download; otherwise unzipping runs on a pool thread into the
		 * directory of the listener's theme id.
		 */
		@Override
		public void onDownloadFinished(String url, String path) {
			if (StringUtils.isNullOrZeroLength(path)) {
				themeDownloader.onFail("download failed", downloadListener);
				return;
			}
			ThreadPool.execute(new ThemeUnzipTask(this, path));
		}
	}
}
