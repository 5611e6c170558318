/*
 * Delivers results posted by ScreenGuard. Message 1 (near) reports the sensor's isChecked value,
 * and message 0 (far) reports false. Messages that arrive after guarding is off, or while no
 * listener is set, are dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class ScreenGuardHandler extends Handler {
    final ScreenGuard owner;

    ScreenGuardHandler(ScreenGuard owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (owner.guarding && owner.listener != null) {
            switch (msg.what) {
                case 1:
                    boolean keepOnWhenNear = ProximitySensor.getInstance().isChecked();
                    owner.listener.onResult(keepOnWhenNear);
                    break;
                case 0:
                    owner.listener.onResult(false);
                    break;
                default:
                    break;
            }
        }
    }
}
