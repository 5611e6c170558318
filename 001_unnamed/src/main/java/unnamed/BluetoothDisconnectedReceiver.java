/*
 * Handles a device-disconnected broadcast in the same way as the connect handler. For a device
 * passing the audio-device check, it may first stop Bluetooth audio through the manager. It then
 * clears the static bluetoothConnected flag and sends state code 4.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.pb.common.util.Log;

class BluetoothDisconnectedReceiver extends BroadcastReceiver {
    BluetoothDisconnectedReceiver(MMAudioManager localMMAudioManager) {
        audioManager = localMMAudioManager;
    }

    final MMAudioManager audioManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        BluetoothDevice device = intent == null ? null
                : (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
        if (BluetoothAudioUtil.isBluetoothAudioDevice(device)) {
            Log.d("MicroMsg.MMAudioManager", "voip_bluetooth", new Object[]{"BluetoothDevice.ACTION_ACL_DISCONNECTED"});
            // Bluetooth audio is stopped only when the stored audio mode is 1; in any other mode
            // the flag and notification still change.
            if (DeviceInfo.storageInfo.getAudioMode() == 1) {
                audioManager.stopBluetoothAudio();
            }
            MMAudioManager.bluetoothConnected = false;
            audioManager.notifyStateChange(4);
        }
    }
}
