/*
 * Deferred showScanFace call that startUnity hands to PushManager.ensureReady; it is only created
 * for an Activity context, which run then casts.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

class UnityScanFaceTask implements Runnable {
    final UnitySwitchManager owner;
    final Context context;

    UnityScanFaceTask(UnitySwitchManager owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void run() {
        UnitySwitchManager manager = this.owner;
        manager.showScanFace((Activity) this.context);
    }
}
