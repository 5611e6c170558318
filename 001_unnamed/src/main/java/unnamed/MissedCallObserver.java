package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

import com.tencent.pb.calllog.controller.MissedCallCleanActivity;

/**
 * Watches the call log while the system call-log screen clears the missed flag; the first change
 * moves the clearing screen on at once (0 or 1, as its start extra says).
 */
public class MissedCallObserver extends ContentObserver {
    final MissedCallCleanActivity activity;
    private Handler handler;

    public MissedCallObserver(MissedCallCleanActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
        this.handler = handler;
    }

    public static void attachHandler(MissedCallObserver observer, Handler handler) {
        observer.handler = handler;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (handler != null) {
            handler.sendEmptyMessage(MissedCallCleanActivity.getStartExtra(activity) ? 0 : 1);
        }
    }
}
