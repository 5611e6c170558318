/*
 * Loads contact accounts on whatever thread runs it. It then sends message 1 to the activity's
 * handler to say loading is done, unless the activity is gone or finishing.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;

import com.tencent.pb.setting.controller.DisplayContactActivity;

import java.lang.ref.WeakReference;

public class DisplayContactLoadTask implements Runnable {
    final DisplayContactActivity activity;
    final WeakReference activityRef;
    final WeakReference handlerRef;

    public DisplayContactLoadTask(DisplayContactActivity activity, WeakReference activityRef, WeakReference handlerRef) {
        this.activity = activity;
        this.activityRef = activityRef;
        this.handlerRef = handlerRef;
    }

    @Override
    public void run() {
        // The load always runs first, even if the screen has since closed; only the notification
        // is skipped.
        DisplayContactActivity.getAccountLoader(activity).load();
        if (activityRef != null) {
            Activity argActivity = (Activity) activityRef.get();
            // A cleared reference or a finishing activity means no message is sent.
            if (argActivity != null && !argActivity.isFinishing()) {
                if (handlerRef != null) {
                    Handler argHandler = (Handler) handlerRef.get();
                    if (argHandler != null) {
                        argHandler.sendEmptyMessage(1);
                    }
                }
            }
        }
    }
}
