package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * LockscreenDetector's messages: 5 after a call ended (re-lock and light the screen, then release
 * the locks 500 ms later), 6 release the wake and keyguard locks.
 */
class LockscreenDetectorHandler extends Handler {
    final LockscreenDetector detector;

    LockscreenDetectorHandler(LockscreenDetector detector, Looper looper) {
        super(looper);
        this.detector = detector;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 5:
                detector.screenLockAndLightOn();
                detector.sendReleaseLockMessage();
                break;
            case 6:
                PhoneStateUtil.releaseLocks();
                break;
        }
    }
}
