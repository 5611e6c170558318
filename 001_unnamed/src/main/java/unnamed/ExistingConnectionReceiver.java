/*
 * Copies the boolean "existing" extra of a received broadcast into the static
 * MMAudioManager.existingConnection flag and logs the event; a null intent is ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.pb.common.util.Log;

class ExistingConnectionReceiver extends BroadcastReceiver {
    ExistingConnectionReceiver(MMAudioManager localMMAudioManager) {
        audioManager = localMMAudioManager;
    }

    final MMAudioManager audioManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        intent.getAction();
        // A missing extra defaults to false, so an intent without it clears the flag.
        MMAudioManager.existingConnection = intent.getBooleanExtra("existing", false);
        Log.d("MicroMsg.MMAudioManager", "voip_bluetooth", new Object[]{"com.htc.accessory.action.CONNECTION_EXISTING"});
    }
}
