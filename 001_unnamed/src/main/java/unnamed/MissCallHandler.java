/*
 * Receives the delayed missed-call messages posted by CallLogProvider and raises one of two
 * statistic counters depending on arg1.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.pb.common.util.Log;

class MissCallHandler extends Handler {

    final CallLogProvider callLogDao;

    MissCallHandler(CallLogProvider callLogDao,Looper looper) {
        super(looper);
        this.callLogDao=callLogDao;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only what 1 is handled; arg1 values 2 and 3 come from scheduleMissedCallReport, and any
        // other value is ignored.
        if(msg.what == 1) {
            if(msg.arg1 == 2) {
                Log.d("activeli", "MSG_MISSCALL_STATISTIC_REPORT MSG_MISSCALL_STATISTIC_SUC");
                StatReporter.reportCount(156, 15, 1);
            } else if(msg.arg1 == 3) {
                Log.d("activeli", "MSG_MISSCALL_STATISTIC_REPORT MSG_MISSCALL_STATISTIC_FAI");
                StatReporter.reportCount(157, 15, 1);
            }
        }
    }
}
