/*
 * Runnable that loads call-log items for the activity's phone and gives them to its adapter; in
 * no-trace mode the list comes from NoTraceContactManager matches instead of CallLogEngine2.
 */
package unnamed;

import com.tencent.pb.calllog.controller.CallLogAllCallActivity;

import java.util.List;

public class CallLogLoader implements Runnable {
	final CallLogAllCallActivity activity;

	public CallLogLoader(CallLogAllCallActivity paramCallLogAllCallActivity) {
		activity = paramCallLogAllCallActivity;
	}

	public void run() {
		List<PbCallLogItem> localList =
			CallLogAllCallActivity.isNoTraceMode(activity) ? NoTraceContactManager.getInstance().getMatchedContacts(
					CallLogAllCallActivity.getPhone(activity)) : CallLogEngine2.getInstance().getCallLogListByPhoneOrUnknown(
					CallLogAllCallActivity.getPhone(activity));
		CallLogAllCallActivity.getAdapter(activity).setData(localList);
	}
}
