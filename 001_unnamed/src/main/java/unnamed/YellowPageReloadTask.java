/*
 * Reloads the yellow page cache when forced or when the cache is empty. It reads all database
 * items into a new map before taking the lock, so YellowPageDao2.lock guards only the reference
 * swap. It then logs the size and elapsed milliseconds and dispatches yellow_page_reload if
 * EventCenter is found. Otherwise it only logs the current size.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

import java.util.HashMap;

final class YellowPageReloadTask implements Runnable {
	final boolean forceReload;
	
	YellowPageReloadTask(boolean force) {
		this.forceReload = force;
	}
	
	@Override
	public void run() {
		long now = System.currentTimeMillis();
		if (forceReload || YellowPageDao2.cacheMap.values().size() <= 0) {
			HashMap<String, YellowPageInfo> hmtCacheMap = new HashMap<String, YellowPageInfo>(100);
			YellowPageDao.getAllDbItem(hmtCacheMap);
			synchronized (YellowPageDao2.lock) {
				YellowPageDao2.cacheMap = hmtCacheMap;
			}
			Log.w("YellowPageDao", "prepareAllLocalYellowPageCache mHmtCacheMap size: ", YellowPageDao2.cacheMap.values().size(),
					" time: ", System.currentTimeMillis() - now);

			EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
			if (eventCenter != null) {
				eventCenter.dispatchEvent("yellow_page_reload", 0, 0, 0, null);
			}
		} else {
			Log.w("YellowPageDao", "prepareAllLocalYellowPageCache is not force mHmtCacheMap.values().size(): ",
					YellowPageDao2.cacheMap.values().size());
		}
	}
}
