package unnamed;

import com.tencent.pb.calllog.controller.MissedCallCleanActivity;

/**
 * Result of clearing the missed calls as root: on failure the screen clears them through the
 * system call log instead (its pending step 4 is dropped).
 */
public class MissedCallRootCallback extends ResultCallback2 {
    final MissedCallCleanActivity activity;

    public MissedCallRootCallback(MissedCallCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int status, Object param) {
        if (status != 0) {
            activity.handler.removeMessages(4);
            activity.handler.post(new Runnable() {
                @Override
                public void run() {
                    MissedCallCleanActivity.invokeResetCallLogFlag(activity);
                }
            });
        }
    }
}
