/*
 * Runs on the given Looper and, for messages whose what is 10000, calls the owning
 * SettingAudioManager's restoreRingAndVibrate; other messages are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class RingerRestoreHandler extends Handler {

    final SettingAudioManager owner;

    RingerRestoreHandler(SettingAudioManager owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10000:
                owner.restoreRingAndVibrate();
                break;
        }
    }

}
