/*
 * Hand-built client for the audio policy service. Each call writes the interface token and one
 * int, sends a raw transaction code and reads one int back. The codes are static, chosen once at
 * class load from the API level and manufacturer, and -1 marks a call treated as unsupported.
 */
package unnamed;

import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class AudioPolicyServiceBinder {
	static int txGetOutput = 5;
	static int txGetDeviceState = 6;
	static int txGetStreamVolume = 17;
	static int txGetStrategy = 18;
	static int txSetForceUse = 22;
	static int txGetForceUse = 23;
	static int txGetDeviceForStrategy = 24;

	static {
		// For the one manufacturer checked, only API 16 changes the table, and at any other level
		// it keeps the defaults because the else-if branches are skipped. Other devices get no
		// force-use call up to API 16, a different device-for-strategy code from API 11 to 16, and
		// no device-for-strategy call at API 10 or below.
		final int apiVersion = Build.VERSION.SDK_INT;
		final String manufacturer = Build.MANUFACTURER.toLowerCase();
		if ("xiaomi".equals(manufacturer)) {
			if (apiVersion == 16) { // jber
				txGetOutput = 6;
				txGetDeviceState = 7;
				txGetStreamVolume = 18;
				txGetStrategy = 19;
				txSetForceUse = 23;
				txGetForceUse = -1;
				txGetDeviceForStrategy = 24;
			}
		} else if (apiVersion > 10 && apiVersion <= 16) {
			txGetForceUse = -1;
			txGetDeviceForStrategy = 23;
		} else if (apiVersion <= 10) {
			txGetForceUse = -1;
			txGetDeviceForStrategy = -1;
		}
	}

	private IBinder mRemote;

	public AudioPolicyServiceBinder(final IBinder mRemote) {
		this.mRemote = mRemote;
	}

	/**
	 * Parcels come from the pool and are recycled in finally even when transact throws; the
	 * RemoteException still propagates to the caller.
	 */
	public int getStrategy(int nStream) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("android.media.IAudioPolicyService");
			data.writeInt(nStream);

			mRemote.transact(txGetStrategy, data, reply, 0/* flags */);
			return reply.readInt();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	public int getDeviceForStrategy(int strategy) throws RemoteException {

		// The call is marked unsupported for this device, so -1 is returned without any IPC.
		if (txGetDeviceForStrategy < 0)
			return -1;

		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("android.media.IAudioPolicyService");
			data.writeInt(strategy);

			mRemote.transact(txGetDeviceForStrategy, data, reply, 0/* flags */);
			return reply.readInt();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	public int getDeviceState(int nDeviceIndex) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("android.media.IAudioPolicyService");
			data.writeInt(nDeviceIndex);

			mRemote.transact(txGetDeviceState, data, reply, 0/* flags */);
			return reply.readInt();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}
}
