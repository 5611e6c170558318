package unnamed;

import android.content.DialogInterface;
import android.os.Message;

import com.tencent.pb.setting.controller.SettingInterceptActivity;

public class InterceptDialogClickListener implements DialogInterface.OnClickListener {

    final SettingInterceptActivity activity;

    public InterceptDialogClickListener(SettingInterceptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Answers the head of pendingIds; nothing happens when it is null or empty.
        if (activity.pendingIds == null || activity.pendingIds.size() <= 0) {
            return;
        }

        // The mode is applied to the first pending SIM position; the flag is true when it is the
        // only one.
        CallStatistics.setCallForward(which, activity.pendingIds.get(0).intValue(),
                activity.pendingIds.size() < 2);

        Message msg = SettingInterceptActivity.getDelayHandler(activity).obtainMessage();
        msg.arg1 = activity.pendingIds.get(0).intValue();
        // obtainMessage leaves what at 0; the message is delivered after 8000 ms.
        SettingInterceptActivity.getDelayHandler(activity).sendMessageDelayed(msg, 8000L);

        activity.pendingIds.remove(0);
        // The next position, if any, is applied on the next resume with the same mode.
        if (activity.pendingIds.size() > 0) {
            activity.pendingIndex = which;
        }
        SettingInterceptActivity.showModeInfo(activity, which);
    }
}
