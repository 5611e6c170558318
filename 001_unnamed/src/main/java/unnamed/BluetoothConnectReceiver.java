/*
 * Broadcast receiver for the device in the intent's extra. When the check accepts it as a
 * Bluetooth audio device, the receiver sets the static connected flag in MMAudioManager and
 * reports route code 3 to the owning manager.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.pb.common.util.Log;

class BluetoothConnectReceiver extends BroadcastReceiver {
    final MMAudioManager audioManager;

    BluetoothConnectReceiver(MMAudioManager audio) {
        this.audioManager = audio;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent passes a null device to the check.
        if (BluetoothAudioUtil.isBluetoothAudioDevice(intent == null ? null : (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE"))) {
            Log.d("MicroMsg.MMAudioManager", "voip_bluetooth", "BluetoothDevice.ACTION_ACL_CONNECTED");
            MMAudioManager.mIsBluetoothCurrentDeviceConnect = true;
            this.audioManager.notifyRouteChanged(3);
        }
    }
}
