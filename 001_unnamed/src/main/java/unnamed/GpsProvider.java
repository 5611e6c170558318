/*
 * Listens to the platform GPS provider and turns each location update into a GpsFix that is passed
 * to a GpsCallback. start registers one GpsListener for both location updates and GPS status
 * events, and stop removes both registrations. The lock array and the started flag are shared by
 * the two, so a repeated start or stop does nothing. The listener keeps satellite counts and a
 * status bit field between events and copies them into every new fix, which is also stored as
 * lastFix.
 */
package unnamed;

import android.content.Context;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.Iterator;

public final class GpsProvider {

	public final class GpsFix {
		private Location location = null;
		private int fixType = 0;

		public final Location getLocation() {
			return this.location;
		}

		/**
		 * A fix is fresh only when the location is no older than 30 000 ms by its own timestamp
		 * and its used-satellite count is zero or at least four. For example, a fix taken now with
		 * 3 satellites used still returns false.
		 */
		public final boolean isFresh() {
			if (this.location == null) {
				return false;
			}

			// Between one and three satellites used is not considered a usable fix
			if ((this.fixType > 0) && (this.fixType < 4)) {
				return false;
			}

			long age = System.currentTimeMillis() - this.location.getTime();
			return (age <= 30000L);
		}

		/**
		 * Only the third argument, the used-satellite count, is stored. The Location copy keeps
		 * the fix independent of the caller's object, and a null location makes isFresh return
		 * false.
		 */
		public GpsFix(Location loc, int flags, int used, int fix) {
			if (loc != null) {
				this.location = new Location(loc);
			}
			this.fixType = used;
		}
	}

	public static interface GpsCallback {
		public abstract void onFix(GpsProvider.GpsFix fix);

		public abstract void onProviderStateChanged(int states);
	}

	final class GpsListener implements GpsStatus.Listener, LocationListener {
		private int satellitesSeen = 0;
		private int satellitesUsed = 0;
		private int fixFlags = -1;

		/**
		 * The callback receives the same GpsFix instance that is stored in lastFix.
		 */
		public final void onLocationChanged(Location loc) {
			GpsProvider.this.lastFix = new GpsProvider.GpsFix(loc,
					this.satellitesSeen, this.satellitesUsed, this.fixFlags);
			if (GpsProvider.this.callback != null)
				GpsProvider.this.callback
						.onFix(GpsProvider.this.lastFix);
		}

		public final void onProviderDisabled(String provider) {
			if (provider == null) {
				return;
			}
			boolean isGps;
			try {
				isGps = provider.equals("gps");
			} catch (Exception e1) {
				return;
			}
			if (!isGps) {
				return;
			}

			this.satellitesUsed = 0;
			this.satellitesSeen = 0;
			this.fixFlags = 0;
			if (GpsProvider.this.callback != null)
				GpsProvider.this.callback
						.onProviderStateChanged(this.fixFlags);
		}

		public final void onProviderEnabled(String provider) {
			if (provider == null) {
				return;
			}
			boolean isGps;
			try {
				isGps = provider.equals("gps");
			} catch (Exception e) {
				return;
			}
			if (!isGps) {
				return;
			}

			this.satellitesUsed = 0;
			this.satellitesSeen = 0;
			// Enabling reports 4, and later status events OR their bits into this value: started
			// makes it 5 and first fix makes it 6 or 7. Until enable or disable runs, fixFlags
			// stays at -1, so OR leaves it unchanged, while disabling resets it to 0.
			this.fixFlags = 4;
			if (GpsProvider.this.callback != null)
				GpsProvider.this.callback
						.onProviderStateChanged(this.fixFlags);
		}

		public final void onStatusChanged(String provider, int status,
				Bundle extras) {
		}

		public final void onGpsStatusChanged(int event) {
			switch (event) {
			// Event 3 is GpsStatus.GPS_EVENT_FIRST_FIX and event 1 is GPS_EVENT_STARTED, and each
			// sets one bit. Event 2, GPS_EVENT_STOPPED, changes nothing.
			case 3:
				this.fixFlags |= 2;
				break;
			case 1:
				this.fixFlags |= 1;
				break;
			case 2:
				break;
			case 4:
				// Count the visible satellites and those used in the fix
				this.satellitesUsed = 0;
				this.satellitesSeen = 0;
				// Satellite status events recount from zero, so a null status or iterator leaves
				// both counts at zero.
				GpsStatus gs = GpsProvider.this.locationManager
						.getGpsStatus(null);
				if (gs == null) {
					return;
				}
				int maxSats = gs.getMaxSatellites();
				Iterator sats = gs.getSatellites().iterator();
				if (sats == null) {
					return;
				}
				while (sats.hasNext()) {
					if (this.satellitesSeen > maxSats) {
						break;
					}
					++this.satellitesSeen;
					GpsSatellite sat = (GpsSatellite) sats.next();
					if (!(sat.usedInFix()))
						continue;
					++this.satellitesUsed;
				}
			}
		}
	}

	private Context context = null;
	private LocationManager locationManager = null;
	private GpsProvider.GpsListener listener = null;
	private GpsProvider.GpsCallback callback = null;
	private GpsProvider.GpsFix lastFix = null;
	private boolean started = false;
	private byte[] lock = new byte[0];

	private static float accuracy;

	/**
	 * Asks for GPS updates every 1000 ms with no minimum distance. Any exception leaves started
	 * false, so a later call tries again.
	 */
	public final boolean start(GpsProvider.GpsCallback handler, Context context) {
		byte[] arrayOfByte = this.lock;
		synchronized (arrayOfByte) {
			if (this.started) {
				return true;
			}

			if ((context == null) || (handler == null)) {
				return false;
			}
			Logger.log("startSosoLocGpsProvider");

			this.context = context;
			this.callback = handler;
			try {
				this.locationManager = ((LocationManager) this.context
						.getSystemService("location"));
				this.listener = new GpsProvider.GpsListener();
				if (this.locationManager == null) {
					return false;
				}
				if (this.listener == null) {
					return false;
				}

				this.locationManager.requestLocationUpdates(
						"gps", 1000L, 0.0F, this.listener);
				this.locationManager.addGpsStatusListener(this.listener);
			} catch (Exception e) {
				return false;
			}
			this.started = true;
		}
		return this.started;
	}

	/**
	 * Clearing started lets start register again. The callback and lastFix are kept.
	 */
	public final void stop() {
		byte[] arrayOfByte = this.lock;
		synchronized (arrayOfByte) {
			if (!(this.started)) {
				return;
			}
			Logger.log("stopSosoLocGpsProvider");

			if ((this.locationManager != null) && (this.listener != null)) {
				this.locationManager.removeGpsStatusListener(this.listener);
				this.locationManager.removeUpdates(this.listener);
			}
			this.started = false;
		}
	}
}
