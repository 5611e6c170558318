package unnamed;

import com.tencent.pb.calllog.controller.CallLogAllCallActivity;

/** The call log changed: the number's calls screen reloads its rows (no-trace or by phone). */
public class ReloadTask3 implements Runnable {
    final CallLogAllCallActivity activity;

    public ReloadTask3(CallLogAllCallActivity activity) {
        this.activity = activity;
    }

    public void run() {
        String phone = CallLogAllCallActivity.getPhoneNumber(activity);
        java.util.List<CallLogItem> callLogs = CallLogAllCallActivity.isFromNoTrace(activity)
                ? NoTraceContactManager.getInstance().getCallLogsByKeyword(phone)
                : CallLogEngine.getInstance().getCalllogListByPhone(phone);
        if (CallLogAllCallActivity.getAdapter(activity) != null) {
            CallLogAllCallActivity.getAdapter(activity).setItems(callLogs);
        }
    }
}
