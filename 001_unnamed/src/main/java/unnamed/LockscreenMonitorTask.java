package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import java.util.TimerTask;

/**
 * Runs on the Timer thread. Exceptions are caught because an uncaught one would end the Timer
 * thread and every later check.
 */
class LockscreenMonitorTask extends TimerTask{
	final LockscreenDetector lockscreenDetector;
	LockscreenMonitorTask(LockscreenDetector l){
		lockscreenDetector = l;
	}
	@Override
	public void run() {
		try {
			// give up monitoring after too many checks with the screen off
			if (!PhoneBookUtils.isScreenOn()) {
			lockscreenDetector.lockScreenCheckCount++;
			// 12000 ticks at 500 ms is 6000 s, 100 minutes with the screen off.
			if (lockscreenDetector.lockScreenCheckCount > 12000) {
				lockscreenDetector.notifyLockscreenState(false);
				lockscreenDetector.stopMonitorLockScreen();
				return;
			}
			}

			// judge if it is an unsupported lockscreen or the zero screen is not on top
			boolean unsupportedLockscreen = lockscreenDetector.checkUnsupportedLockscreen(LockscreenDetector.getLockState());
			if (unsupportedLockscreen) {
				// With a deferred lock button, an unsupported result keeps the monitor running.
				if (lockscreenDetector.showLockBtnLater) {
					lockscreenDetector.updateLockBtnState();
				} else {
					lockscreenDetector.notifyLockscreenState(false);
					lockscreenDetector.stopMonitorLockScreen();
				}
			} else {
				lockscreenDetector.updateLockBtnState();
			}
		} catch (Exception e) {
			Log.w(LockscreenDetector.TAG, e);
		}
	}
	
}
