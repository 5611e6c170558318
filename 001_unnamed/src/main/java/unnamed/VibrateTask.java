/*
 * TimerTask that calls SoundVibrator's vibrate(1000L) each time a Timer runs it.
 */
package unnamed;

import java.util.TimerTask;

class VibrateTask extends TimerTask {
    final VoipCallManager dialogOwner;

    VibrateTask(VoipCallManager voipCallManager) {
        this.dialogOwner = voipCallManager;
    }

    @Override
    public void run() {
        SoundVibrator.getInstance().vibrate(1000L);
    }
}
