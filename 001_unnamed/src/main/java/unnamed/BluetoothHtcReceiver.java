/*
 * Broadcast receiver that copies the intent's boolean extra "existing" into the static
 * MMAudioManager.isExiting flag. The flag falls back to false when the extra is absent, and null
 * intents are ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.pb.common.util.Log;

class BluetoothHtcReceiver extends BroadcastReceiver {
    final MMAudioManager audioManager;

    BluetoothHtcReceiver(MMAudioManager audio) {
        this.audioManager = audio;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            intent.getAction();
            MMAudioManager.isExiting = intent.getBooleanExtra("existing", false);
            Log.d("MicroMsg.MMAudioManager", "voip_bluetooth", "com.htc.accessory.action.CONNECTION_EXISTING");
        }
    }
}
