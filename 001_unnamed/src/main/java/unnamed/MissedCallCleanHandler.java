package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.pb.calllog.controller.MissedCallCleanActivity;

/**
 * Steps of the missed-call clearing screen: 0 hand over to the main screen, 1 go back home, 2 close,
 * 3 close and call back the number in obj, 4 the root clearing had its second: go on as 0 or 1.
 * Leaving stops watching the call log.
 */
public class MissedCallCleanHandler extends Handler {
    final MissedCallCleanActivity activity;

    public MissedCallCleanHandler(MissedCallCleanActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                stopWatching();
                MissedCallCleanActivity.invokeLaunchMain(activity);
                break;
            case 1:
                stopWatching();
                MissedCallCleanActivity.invokeLaunchHome(activity);
                break;
            case 2:
                activity.finish();
                break;
            case 3:
                activity.finish();
                if (msg.obj instanceof String) {
                    DialHelper.dial(activity, false, (String) msg.obj);
                }
                break;
            case 4:
                sendEmptyMessage(MissedCallCleanActivity.getStartExtra(activity) ? 0 : 1);
                break;
            default:
                break;
        }
    }

    private void stopWatching() {
        removeMessages(0);
        removeMessages(1);
        MissedCallObserver observer = MissedCallCleanActivity.getCallLogObserver(activity);
        if (observer != null) {
            activity.getContentResolver().unregisterContentObserver(observer);
            MissedCallCleanActivity.setCallLogObserver(activity, null);
        }
    }
}
