/*
 * Runnable that rebuilds the yellow-page header cache on a worker thread. A non-forced run exits
 * early when the shared cache already has entries. Otherwise it fills a fresh map, swaps it into
 * YellowPageDao2, logs the size and elapsed time, and posts a "yellow_page_reload" event when an
 * EventCenter service is registered.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

import java.util.HashMap;

final class CacheReloadTask implements Runnable {
	
	final boolean force;
	
	CacheReloadTask(boolean force) {
		this.force = force;
	}

	@Override
	public void run() {
		long t1 = System.currentTimeMillis();
		if (!force && YellowPageDao2.hmtCache.values().size() > 0) {
			Log.w("YellowPageDao", "prepareAllLocalYellowPageCache is not force mHmtCacheMap.values().size(): ",
					YellowPageDao2.hmtCache.values().size());
			return;
		}
		HashMap<String, Protos.Header3> newMap = new HashMap<String, Protos.Header3>(100);
		YellowPageDao.loadAllYellowPageItems(newMap);
		
		// The map is filled outside the lock and only the reference swap is guarded, so readers
		// that lock never see a half-filled map.
		synchronized (YellowPageDao2.lock) {
			YellowPageDao2.hmtCache = newMap;
		}
		Log.w("YellowPageDao", "prepareAllLocalYellowPageCache mHmtCacheMap size: ", YellowPageDao2.hmtCache.values().size(),
				" time: ", (System.currentTimeMillis() - t1));

		EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
		if (eventCenter != null) {
			eventCenter.sendEvent("yellow_page_reload", 0, 0, 0, null);
		}
	}
	
}
