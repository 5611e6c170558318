/*
 * Timer task that makes the shared vibrator vibrate for 1000 ms each time it fires.
 */
package unnamed;

import java.util.TimerTask;

class VibrateTimerTask extends TimerTask {
	final VoipCallManager callManager;
	
	VibrateTimerTask(VoipCallManager voipcallmanager)
    {
        callManager = voipcallmanager;
    }

	@Override
	public void run() {
		SoundVibrator.getInstance().vibrate(1000L);
	}
}
