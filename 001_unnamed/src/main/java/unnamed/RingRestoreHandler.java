/*
 * Runs on the looper it is given (the main looper in SettingAudioManager). On message 10000 from
 * that manager, it puts the saved ringer and vibrate settings back.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class RingRestoreHandler extends Handler {
    final SettingAudioManager outer;

    RingRestoreHandler(SettingAudioManager manager, Looper looper) {
        super(looper);
        this.outer = manager;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        if (msg.what == 10000) {
            this.outer.restoreRingAndVibrate();
        }
    }
}
