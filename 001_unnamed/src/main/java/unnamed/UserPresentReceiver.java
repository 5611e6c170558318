/*
 * Receiver for the USER_PRESENT broadcast that clears missed calls after unlock. It acts only when
 * the keyguard is not restricted, the dual-SIM manager, VoIP engine and talk room are idle, and
 * the cache marks missed calls as cleared; it then starts clearing the missed-call log and resets
 * that mark, so each mark leads to one clearing run.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.pb.calllog.model.MissedCallsNotifyService;

public class UserPresentReceiver extends BroadcastReceiver {
    final MissedCallsNotifyService.MissedCallCache owner;

    public UserPresentReceiver(MissedCallsNotifyService.MissedCallCache missedCallCache) {
        this.owner = missedCallCache;
    }

    public void onReceive(Context context, Intent intent) {
        if ("android.intent.action.USER_PRESENT".equals(intent.getAction())) {
            if (!PhoneStateUtil.isKeyguardRestricted()) {
                if (DualSimManager.getInstance().isIdle()) {
                    if (MissedCallsNotifyService.MissedCallCache.isMissedCallCleared()) {
                        if (VoipMainEngine.getInstance().isVoipIdle() && TalkRoomEngine.isIdle()) {
                            MissedCallLogUpdater.startClearMissedCalls(null, true);
                            MissedCallsNotifyService.MissedCallCache.setMissedCallCleared(false);
                        }
                    }
                }
            }
        }
    }
}
