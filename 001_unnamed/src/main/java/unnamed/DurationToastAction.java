/*
 * Result callback for the no-trace record activity that shows a toast unless the result is a
 * non-positive Long.
 */
package unnamed;

import com.tencent.wecall.voip.controller.NoTraceVoipRecordActivity;

public class DurationToastAction extends ResultCallback2 {
    final NoTraceVoipRecordActivity activity;
    public DurationToastAction(NoTraceVoipRecordActivity noTraceVoipRecordActivity) {
        super();
        this.activity = noTraceVoipRecordActivity;
    }

    @Override
    public void call(Object result) {
        // Example: 0L or -5L shows nothing, while 12L, null or any non-Long value shows the toast.
        if (!(result instanceof Long) || ((Long)result).longValue() > 0L) {
            ToastUtil.show(2131624704, 0);
        }

    }
}
