package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.pb.contact.controller.MobileChangeNotifyListActivity;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler of the number-change list. The screen posts no messages of its own yet;
 * the handler only keeps a weak link so a pending message never holds the closed screen.
 */
public class MobileChangeNotifyHandler extends Handler {
    private final WeakReference<MobileChangeNotifyListActivity> activityRef;

    public MobileChangeNotifyHandler(MobileChangeNotifyListActivity activity) {
        super(Looper.getMainLooper());
        activityRef = new WeakReference<MobileChangeNotifyListActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        MobileChangeNotifyListActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        super.handleMessage(msg);
    }
}
