/*
 * Runs on the looper passed to it and turns each delayed missed-call report from CallLogDao into
 * one statistic count. A report with arg1 SUC counts under ID_MISS_CALL_DEF, one with arg1 FAI
 * counts under ID_MISS_CALL_REPORT, and any other message is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.pb.common.util.Log;

class CallLogHandler3 extends Handler
{

	CallLogHandler3(CallLogDao tmpCallLog, Looper mainLooper) {
		super(mainLooper);
		owner = tmpCallLog;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case MSG_MISSCALL_STATISTIC_REPORT: {
			if (message.arg1 == MSG_MISSCALL_STATISTIC_SUC) {
				Log.d(TAG, "MSG_MISSCALL_STATISTIC_REPORT "
						+ "MSG_MISSCALL_STATISTIC_SUC");
				StatReporter.reportCount(ID_MISS_CALL_DEF,
						15, 1);
			} else if (message.arg1 == MSG_MISSCALL_STATISTIC_FAI) {
				Log.d(TAG, "MSG_MISSCALL_STATISTIC_REPORT "
						+ "MSG_MISSCALL_STATISTIC_FAI");
				StatReporter.reportCount(ID_MISS_CALL_REPORT,
						15, 1);
			}
		}

			break;
		default:
			break;
		}
	}

	/**
	 * Message code and arg1 values shared with CallLogDao.sendMissedCallMessage, which sets them
	 * on the messages it posts.
	 */
	static final int MSG_MISSCALL_STATISTIC_REPORT = 1;
	static final int MSG_MISSCALL_STATISTIC_SUC = 2;
	static final int MSG_MISSCALL_STATISTIC_FAI = 3;
	static final int ID_MISS_CALL_DEF = 156;
	static final int ID_MISS_CALL_REPORT = 157;
	static final String TAG = "activeli";
	final CallLogDao owner;
}
