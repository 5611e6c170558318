/*
 * Process-wide singleton that wraps the audio policy binder service, tried once when the class
 * loads and never retried. Each query forwards one int and maps failures to distinct codes: -3
 * when the service was not found and -2 when the remote call throws. These stay distinguishable
 * from the binder's own -1 for an unsupported call.
 */
package unnamed;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

public class AudioPolicyManagerProxy {
	private static AudioPolicyManagerProxy instance = new AudioPolicyManagerProxy();
	private AudioPolicyServiceBinder policyService;

	public static AudioPolicyManagerProxy getInstance() {
		return instance;
	}

	private AudioPolicyManagerProxy() {
		connect();
	}

	/**
	 * Leaves policyService null when the service lookup fails, which makes every later query
	 * return -3; the boolean result is not used.
	 */
	private boolean connect() {
		final String serviceName = "media.audio_policy";
		IBinder b = ServiceManagerWrapper.getService(serviceName);
		if (b == null) {
			return false;
		}
		policyService = new AudioPolicyServiceBinder(b);
		return true;
	}

	public int getStrategy(int nStream) {
		if (policyService == null) {
			return -3;
		}

		try {
			return policyService.getStrategy(nStream);
		} catch (RemoteException re) {
			Log.w("Audio.AudioPolicyManager", re.toString());
			return -2;
		}
	}

	public int getDeviceForStrategy(int nStrategyIndex) {
		if (policyService == null) {
			return -3;
		}

		try {
			return policyService.getDeviceForStrategy(nStrategyIndex);
		} catch (RemoteException re) {
			Log.w("Audio.AudioPolicyManager", re.toString());
			return -2;
		}
	}

	public int getDeviceState(int nDeviceIndex) {
		if (policyService == null) {
			return -3;
		}

		try {
			return policyService.getDeviceState(nDeviceIndex);
		} catch (RemoteException re) {
			Log.w("Audio.AudioPolicyManager", re.toString());
			return -2;
		}
	}
}
