/*
 * Keeps one network location answer as JSON, together with the cell identity and Wi-Fi access
 * points current when it was obtained. recordScan stores the cell and BSSIDs and clears any
 * earlier answer, and setLocationJson then stores the new answer. getCachedLocation returns the
 * answer only while it is recent and accurate and the caller's cell and scan still match. A stale
 * or inaccurate answer is cleared there, so it stays gone. The shared instance from getInstance is
 * created lazily without locking.
 */
package unnamed;

import android.net.wifi.ScanResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class WifiLocationCache {

	private static WifiLocationCache instance = null;

	static final class CellKey {
		public int cellId = -1;
		public int lac = -1;
		public int mcc = -1;
		public int mnc = -1;
	}

	static final class ApEntry {
		public String bssid = null;
	}

	private String cachedLocationJson = null;
	private long lastUpdateTime = 0;
	private List<CellKey> snapshots = new ArrayList();
	private List<ApEntry> bssids = new ArrayList();

	public static WifiLocationCache getInstance() {
		if (instance == null) {
			instance = new WifiLocationCache();
		}
		return instance;
	}

	/**
	 * Only one cell snapshot is kept, and a null scan list leaves the previously recorded access
	 * points in place.
	 */
	public final void recordScan(int cellId, int lac, int mcc, int mnc,
			List<ScanResult> bssids) {
		this.lastUpdateTime = System.currentTimeMillis();
		this.cachedLocationJson = null;
		this.snapshots.clear();
		CellKey currentCell = new CellKey();
		currentCell.cellId = cellId;
		currentCell.lac = lac;
		currentCell.mcc = mcc;
		currentCell.mnc = mnc;
		this.snapshots.add(currentCell);
		if (bssids != null) {
			this.bssids.clear();
			for (int i = 0; i < bssids.size(); ++i) {
				ApEntry mac = new ApEntry();
				mac.bssid = (bssids.get(i).BSSID);
				int bssipowerget = bssids.get(i).level;
				this.bssids.add(mac);
			}
		}
	}

	public final void setLocationJson(String json) {
		this.cachedLocationJson = json;
	}

	public final String getCachedLocation(int cellId, int lac, int mcc, int mnc,
			List<ScanResult> bssids) {
		if ((this.cachedLocationJson == null)
				|| (this.cachedLocationJson.length() < 10)) {
			return null;
		}
		// Drop the cached result when it is too old or not accurate enough
		if ((this.cachedLocationJson != null) && (bssids != null)) {
			long time = Math
					.abs(System.currentTimeMillis() - this.lastUpdateTime);
			// The age limit depends on the caller's scan: 30 000 ms with more than 2 access
			// points, 45 000 ms with 2 or fewer. For example, a 40 s old answer survives a 2-AP
			// scan but not a 3-AP scan.
			if (((time > 30000L) && (bssids.size() > 2))
					|| ((time > 45000L) && (bssids.size() <= 2))
					|| (!(isAccurate(new StringBuffer(this.cachedLocationJson))))) {
				this.cachedLocationJson = null;
			}
		} else {
			// A null scan list always discards the answer.
			this.cachedLocationJson = null;
		}
		if (this.cachedLocationJson == null) {
			return null;
		}

		if ((this.snapshots != null) && (this.snapshots.size() > 0)) {
			CellKey currentCell = this.snapshots.get(0);
			if (currentCell.cellId != cellId) {
				return null;
			}
			if (currentCell.lac != lac) {
				return null;
			}
			if (currentCell.mcc != mcc) {
				return null;
			}
			if (currentCell.mnc != mnc) {
				return null;
			}
			// When both the recorded and the current access point lists are empty, a matching cell
			// alone is enough.
			if (((this.bssids != null) && (this.bssids.size() != 0))
					|| ((bssids != null) && (bssids.size() != 0))) {
				if ((matchesBssids(bssids))) {
					return this.cachedLocationJson;
				}
				return null;
			}
			return this.cachedLocationJson;
		}

		// This path is reached only when no cell was recorded, so the access point match alone
		// decides.
		if (!(matchesBssids(bssids))) {
			return null;
		}

		return this.cachedLocationJson;
	}

	public final void clear() {
		this.cachedLocationJson = null;
	}

	// Decides whether the current scan overlaps enough with the recorded access points
	private boolean matchesBssids(List<ScanResult> wifiScanResult) {
		if (wifiScanResult == null) {
			return false;
		}

		// Counts each recorded BSSID found in the current scan at most once.
		int overlap = 0;
		if (this.bssids != null) {
			for (int i = 0; i < this.bssids.size(); ++i) {
				String bssid = this.bssids.get(i).bssid;
				for (int j = 0; (bssid != null)
						&& (j < wifiScanResult.size()); ++j) {
					if (bssid.equals(wifiScanResult.get(j).BSSID)) {
						overlap += 1;
						break;
					}
				}
			}
		}
		// Scans of 6 or more results need a majority, so 8 results need an overlap of 5 and 6 need
		// 4. Smaller scans need an overlap of 2, and lists of at most 2 on both sides also match
		// within 30 000 ms of recording.
		if ((wifiScanResult.size() >= 6)
				&& (overlap >= wifiScanResult.size() / 2 + 1)) {
			return true;
		}
		if ((wifiScanResult.size() < 6) && (overlap >= 2)) {
			return true;
		}
		if ((this.bssids.size() <= 2) && (wifiScanResult.size() <= 2)) {
			long time = Math
					.abs(System.currentTimeMillis() - this.lastUpdateTime);
			if (time <= 30000L) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A parse failure or a missing location.accuracy counts as inaccurate, so the cached answer is
	 * dropped.
	 */
	private static boolean isAccurate(StringBuffer buff) {
		try {
			JSONObject json = new JSONObject(buff.toString());
			JSONObject loc = json.getJSONObject("location");
			double accuracy = loc.getDouble("accuracy");
			return (accuracy < 500.0D);
		} catch (Exception ex) {
		}
		return false;
	}
}
