/*
 * Main-thread task that starts MissedCallsNotifyService with the show-missed-calls action and the
 * matched number in the "missed" extra. It is posted once for each pending call matched to a
 * missed-call row.
 */
package unnamed;

import android.content.Intent;

import com.tencent.pb.calllog.model.MissedCallsNotifyService;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

class ShowMissedCallsTask implements Runnable {
    final String phoneNumber;
    final MissedCallLogUpdater.MissedCallHandler owner;

    ShowMissedCallsTask(MissedCallLogUpdater.MissedCallHandler owner, String phoneNumber) {
        this.owner = owner;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void run() {
        try {
            Intent toIntent = new Intent("com.tencent.pb.intent.SHOW_MISSED_CALLS");
            toIntent.setClass(PhoneBookUtils.APPLICATION_CONTEXT, MissedCallsNotifyService.class);
            toIntent.putExtra("missed", this.phoneNumber);
            PhoneBookUtils.APPLICATION_CONTEXT.startService(toIntent);
        } catch (Exception e) {
            Log.w("MissedCallLogUpdater", "show missed calls ", e);
        }
    }
}
