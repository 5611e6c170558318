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

        // Last flag is true when this is the only pending id.
        CallStatistics.reportInterceptChoice(which, activity.pendingIds.get(0).intValue(),
                activity.pendingIds.size() < 2);

        Message msg = SettingInterceptActivity.getHandler(activity).obtainMessage();
        msg.arg1 = activity.pendingIds.get(0).intValue();
        // obtainMessage leaves what at 0; the message is delivered after 8000 ms.
        SettingInterceptActivity.getHandler(activity).sendMessageDelayed(msg, 8000L);

        activity.pendingIds.remove(0);
        if (activity.pendingIds.size() > 0) {
            activity.lastChoice = which;
        }
        SettingInterceptActivity.handleDialogChoice(activity, which);
    }
}
