/*
 * Broadcast receiver that tracks Bluetooth SCO audio state for an MMAudioManager. onReceive drops
 * the broadcast when the context, intent, action, default adapter or bonded devices are missing,
 * and otherwise reads the SCO state extra. A connected state with SCO on records state 1. A
 * disconnected state with SCO off records state 2. Each change is passed to notifyScoState, but
 * only when the recorded state actually changes and isScoAllowed is true.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.tencent.pb.common.util.Log;

import java.util.Set;

class BluetoothReceiver extends BroadcastReceiver {
	
	final MMAudioManager bluetoothManager;
	/**
	 * 1 means SCO started and 2 means stopped; starting at 2 means a first disconnect sends no
	 * notification.
	 */
	private int scoState = 2;

	BluetoothReceiver(MMAudioManager btManager) {
		super();
		bluetoothManager = btManager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		
		if (context == null || intent == null) {
			return;
		}
		
		if (StringUtils.isNullOrEmpty(intent.getAction())) {
			return;
		}

		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null) {
			Log.d("MicroMsg.BluetoothReceiver", "voip_bluetooth", "getDefaultAdapter == null");
			return;
		}
		
		Set<BluetoothDevice> devices = adapter.getBondedDevices();
		if (devices == null || devices.size() == 0) {
			Log.d("MicroMsg.BluetoothReceiver", "voip_bluetooth", "getBondedDevices == null");
			return;
		}
		
		if (StringUtils.isNullOrEmpty(intent.getAction())) {
			Log.d("MicroMsg.BluetoothReceiver", "voip_bluetooth", "getAction == null");
			return;
		}
		
		// The default of -1 when the extra is absent matches neither branch below, so such a
		// broadcast changes nothing.
		int state = intent.getIntExtra(
				AudioManager.EXTRA_SCO_AUDIO_STATE, -1);

		Log.d("MicroMsg.BluetoothReceiver",
				"voip_bluetooth",
				"getAction:" + intent.getAction() + "|state:" + state
						+ "|isBluetoothScoOn :"
						+ bluetoothManager.isBluetoothScoOn()
						+ "|getStatsString:" + bluetoothManager.getStatsString());

		// The state and isBluetoothScoOn must agree; for example, CONNECTED while isBluetoothScoOn
		// is false changes nothing.
		if (state == AudioManager.SCO_AUDIO_STATE_CONNECTED
				&& bluetoothManager.isBluetoothScoOn()) {
			onBluetoothStarted();
		} else if (state == AudioManager.SCO_AUDIO_STATE_DISCONNECTED
				&& !bluetoothManager.isBluetoothScoOn()) {
			// stopSco is called only while the talk room call is still being set up (state 1, outgoing).
			if (TalkRoomController.getInstance().getState() == TalkRoomController.STATE_OUTGOING) {
				bluetoothManager.stopSco();
			}
			onBluetoothStopped();
		}
	}

	public int getState() {
		return scoState;
	}

	private void onBluetoothStarted() {
		Log.d("MicroMsg.BluetoothReceiver", "voip_bluetooth", 
				"dkbt bluetoothStartSucc %s", bluetoothManager.getStatsString());
		
		if (scoState != 1) {
			scoState = 1;
			if (MMAudioManager.isScoAllowed()) {
				bluetoothManager.notifyScoState(scoState);	
			}
		}
	}

	private void onBluetoothStopped() {
		Log.d("MicroMsg.BluetoothReceiver", "voip_bluetooth", 
				"dkbt buletoothStopped %s", bluetoothManager.getStatsString());
		
		if (scoState != 2) {
			scoState = 2;
			if (MMAudioManager.isScoAllowed()) {
				bluetoothManager.notifyScoState(scoState);
			}
		}
	}
}
