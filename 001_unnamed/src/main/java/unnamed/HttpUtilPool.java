/*
 * Lazily created singleton that limits how many HttpUtil objects are out at once. acquireHttpUtil
 * blocks on the pool's monitor while too many are out. releaseHttpUtil closes one, lowers the
 * count and wakes a single waiter.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

public class HttpUtilPool {
	final int maxCount = 5;
	int mCount = 0;
	private static HttpUtilPool instance = null;

	private HttpUtilPool() {

	}

	public static HttpUtilPool getInstance() {
		if (instance == null) {
			synchronized (HttpUtilPool.class) {
				if (instance == null) {
					instance = new HttpUtilPool();
				}
			}
		}
		return instance;
	}

	public synchronized HttpUtil acquireHttpUtil(String url) {
		if (url == null || url.length() < 8) {
			return null;
		}

		// Waits only while more than five are out, so six can be held at once; an interrupt
		// returns null without changing the count.
		while (mCount > maxCount) {
			try {
				wait();
			} catch (InterruptedException e) {
				return null;
			}
		}

		HttpUtil res = new HttpUtil(url);
		mCount++;

		Log.v("gyz", "acquireHttpUtil mCount：" + mCount);
		return res;
	}

	public synchronized void releaseHttpUtil(HttpUtil http) {
		if (http == null) {
			return;
		}

		mCount--;
		try {
			http.close();
		} finally {
			Log.v("gyz", "releaseHttpUtil mCount：" + mCount);
			notify();
		}
	}
}
