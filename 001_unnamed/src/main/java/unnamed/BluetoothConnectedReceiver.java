/*
 * Handles a device-connected broadcast: if the device extra passes BluetoothAudioUtil's
 * audio-device check, it sets the static MMAudioManager.bluetoothConnected flag and sends state
 * code 3 to the manager given at construction.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.pb.common.util.Log;

class BluetoothConnectedReceiver extends BroadcastReceiver {
    BluetoothConnectedReceiver(MMAudioManager localMMAudioManager) {
        audioManager = localMMAudioManager;
    }

    final MMAudioManager audioManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        BluetoothDevice device = intent == null ? null
                : (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
        if (BluetoothAudioUtil.isBluetoothAudioDevice(device)) {
            Log.d("MicroMsg.MMAudioManager", "voip_bluetooth", new Object[]{"BluetoothDevice.ACTION_ACL_CONNECTED"});
            // The flag is static and so shared by all MMAudioManager instances; it is set before
            // state 3 is sent.
            MMAudioManager.bluetoothConnected = true;
            audioManager.notifyStateChange(3);
        }
    }
}
