/*
 * Broadcast receiver for a disconnect of the device in the intent's extra. When the check accepts
 * it as a Bluetooth audio device, the receiver clears the static connected flag in MMAudioManager
 * and reports route code 4.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.pb.common.util.Log;

class BluetoothDisconnectReceiver extends BroadcastReceiver {
    final MMAudioManager audioManager;

    BluetoothDisconnectReceiver(MMAudioManager audio) {
        this.audioManager = audio;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (BluetoothAudioUtil.isBluetoothAudioDevice(intent == null ? null : (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE"))) {
            Log.d("MicroMsg.MMAudioManager", "voip_bluetooth", "BluetoothDevice.ACTION_ACL_DISCONNECTED");
            // Bluetooth audio is stopped only when the manager reports it as on, and before the
            // flag is cleared and the route reported.
            if (this.audioManager.isBluetoothOn()) {
                this.audioManager.stopBluetooth();
            }
            MMAudioManager.mIsBluetoothCurrentDeviceConnect = false;
            this.audioManager.notifyRouteChanged(4);
        }
    }
}
