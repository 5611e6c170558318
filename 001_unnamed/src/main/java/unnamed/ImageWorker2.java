package unnamed;

import android.content.res.Resources;

import com.tencent.pb.common.imgcache.AsyncTask;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import unnamed.VoicemailDiskCache.CacheParams;

/**
 * Loads data in the background and stores it in a shared disk cache.
 */
public abstract class ImageWorker2 {
	private static final String TAG = "ImageWorker";

	/**
	 * Static, so all workers share one cache; closeDiskCache clears it for all, and the next
	 * constructor creates a new one.
	 */
	private static VoicemailDiskCache diskCache;
	private boolean exitTasksEarly = false;
	protected boolean paused = false;
	/**
	 * Used to pause the worker thread
	 */
	private final Object pauseLock = new Object();
	/** Serializes writes to the disk cache. */
	private final Object diskLock = new Object();
	protected Resources resources;

	/**
	 * Create a new ImageWorker object.
	 */
	protected ImageWorker2(CacheParams cacheParams) {
		// Requires the application context to be set before any worker is constructed.
		resources = PhoneBookUtils.APPLICATION_CONTEXT.getResources();
		initCache();
	}

	/**
	 * 带有网络加载功能。<br>
	 * 
	 * @param data
	 *            The URL of the data to load.
	 * @param listener
	 *            Notified when a background download has finished
	 * @return the cached file path, or null if the data is loaded in the background
	 */
	public String loadImage(String data, LoadListener listener) {
		if (data == null) {
			return null;
		}

		String value = null;
		if (diskCache != null) {
			value = diskCache.getFilePathFromDiskCache(data);
		}
		// An empty path counts as a miss and starts a background load.
		if (value != null && value.length() > 0) {
			return value;
		}
		if (value == null || value.length() == 0) {
			new ImageLoadTask(listener).execute(new String[]{data});
		}
		return null;
	}
	/**
	 * 初始化缓存，只支持diskcache。
	 */
	private void initCache() {
		if (diskCache == null) {
			// initOnCreate is false, so construction does no disk I/O; until the background open
			// finishes, lookups return null and loads go to the network.
			diskCache = new VoicemailDiskCache(createCacheParams());
		    // 延迟加载。
			new DiskCacheTask().execute(1);
		}
	}

	private static CacheParams createCacheParams() {
		CacheParams cacheParams = new CacheParams("voicemsg");
		cacheParams.diskCacheEnabled = true;
		cacheParams.diskCacheSize = 1024 * 1024 * 10; 
		return cacheParams;
	}

	/**
	 * Initializes the disk cache in a background thread.
	 */
	protected void initDiskCache() {
		if (diskCache != null) {
			try {
				diskCache.initDiskCache();
			} catch (Exception e) {
				Log.w(TAG, "ImageWorker:initDiskCacheInternal:", e);
			}
		}
	}

	/**
	 * Clears the disk cache associated with this ImageWorker.
	 */
	protected void clearDiskCache() {
		if (diskCache != null) {
			diskCache.clearCache();
		}
	}

	/**
	 * Flushes the disk cache associated with this ImageWorker.
	 */
	protected void flushDiskCache() {
		if (diskCache != null) {
			diskCache.flush();
		}
	}

	/**
	 * Closes the disk cache associated with this ImageWorker.
	 */
	protected void closeDiskCache() {
		if (diskCache != null) {
			diskCache.close();
			diskCache = null;
		}
	}

	public VoicemailDiskCache getDiskCache() {
		return diskCache;
	}

	protected byte[] downloadData(String data) {
	    return null;
	}	  
	
	/**
	 * Downloads data in the background, saves it to the disk cache and notifies the listener.
	 */
	class ImageLoadTask extends AsyncTask {
		private final LoadListener listener;
		private String data;

		public ImageLoadTask(LoadListener listener) {
			this.listener = listener;
		}

		@Override
		public Object doInBackground(Object[] params) {

			return downloadAndSave((String[]) params);
		}

		protected String downloadAndSave(String... params) {
			try {
				// Wait here if work is paused and the task is not cancelled
				synchronized (pauseLock) {
					// Waits only while paused and not cancelled; onCancelledResult wakes this
					// loop.
					while (paused && !isCancelled()) {
						try {
							pauseLock.wait();
						} catch (Exception e) {
							Log.w(TAG, "doInBackground :", e);
						}
					}
				}
				data = params[0];
				byte[] value = downloadData(data);

				// Serializes saves made through this worker's diskLock.
				synchronized (diskLock) {
					if (value != null) {
						return saveToDisk(data, value);
					} else {
						return null;
					}
				}
			} catch (Throwable e) {
				Log.w("worker", e);
				return null;
			}
		}

		private String saveToDisk(String data, byte[] value) {
			if (value != null) {
				if (diskCache == null) {
					return null;
				}
				// recreateIfExist is false, so an entry that already exists yields a null path.
				String path = diskCache.addBitmapToCache(data, value, false);
				Log.v(TAG, "saveDataToDisk uri: ", path);
				return path;
			}
			return null;
		}

		@Override
		public void onPostExecute(Object path) {
			deliverResult((String) path);
		}

		protected void deliverResult(String path) {
			// A cancelled or early-exited task reports null even if the data was saved.
			if (isCancelled() || exitTasksEarly) {
				path = null;
				Log.w(TAG, "onPostExecute isCancelled() or mExitTasksEarly: ", exitTasksEarly);
			}
			if (listener != null) {
				listener.onDownloadFinished(data, path);
			}
		}

		@Override
		public void onCancelled(Object path) {
			onCancelledResult((String) path);
		}

		protected void onCancelledResult(String path) {
			super.onCancelled(path);
			try {
				synchronized (pauseLock) {
					pauseLock.notifyAll();
				}
			} catch (Exception e) {
				Log.w(TAG, "onCancelled" + e.getMessage());
			}
		}
	}

	public class DiskCacheTask extends AsyncTask {

		protected DiskCacheTask() {
		}

		protected Void runCommand(Object... params) {
			// Command codes: 0 clear, 1 init, 2 flush, 3 close; any other value does nothing.
			switch ((Integer) params[0]) {
			case 0:
				clearDiskCache();
				break;
			case 1:
				initDiskCache();
				break;
			case 2:
				flushDiskCache();
				break;
			case 3:
				closeDiskCache();
				break;
			}
			return null;
		}

		@Override
		public Object doInBackground(Object[] params) {
			return runCommand(params);
		}
	}
}
