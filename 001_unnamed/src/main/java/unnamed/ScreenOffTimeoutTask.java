/*
 * Timer tick for CallSessionTracker. While the screen is off, each tick raises the tracker's
 * screenOffCount, and once the count passes 12000 the tracker is marked stopped and its timer
 * stopped. Otherwise the tracker keeps ticking while the call is unfinished or keepRunning is set,
 * and it stops as soon as neither holds.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import java.util.TimerTask;

class ScreenOffTimeoutTask extends TimerTask {

    final CallSessionTracker owner;

    ScreenOffTimeoutTask(CallSessionTracker tracker) {
        this.owner = tracker;
    }

    public void run() {
        try {
            if(!PhoneBookUtils.isScreenOn()) {
                this.owner.screenOffCount++;
                if(this.owner.screenOffCount > 12000) {
                    this.owner.setRunning(false);
                    this.owner.stopTimer();
                    return;
                }
            }

            if(!this.owner.isFinished(CallSessionTracker.getCallState()) || this.owner.keepRunning) {
                this.owner.onTimerTick();
                return;
            }

            this.owner.setRunning(false);
            this.owner.stopTimer();
        } catch (Exception e) {
            Log.w(CallSessionTracker.TAG, e);
        }

    }
}
