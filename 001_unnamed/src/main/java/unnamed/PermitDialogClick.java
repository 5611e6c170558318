/*
 * Dialog click listener that acts on the negative button. Depending on useWeixin, it either calls
 * gotoWXPermitAndBindMobileView or sends the default message to phoneNumber. Then, whatever button
 * was pressed, it calls DialogUtil.cancelDialogIf(true).
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.common.system.SuperActivity;

import java.util.ArrayList;
import java.util.List;

public class PermitDialogClick implements DialogInterface.OnClickListener {
    final SuperActivity activity;
    final boolean useWeixin;
    final String phoneNumber;

    public PermitDialogClick(SuperActivity activity, boolean useWeixin, String phoneNumber) {
        this.activity = activity;
        this.useWeixin = useWeixin;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            if (useWeixin) {
                // 微信授权
                StatReporter.report(373, 14, 1);
                activity.gotoWXPermitAndBindMobileView();
            } else {
                StatReporter.report(372, 14, 1);
                // The single number is wrapped in a new list because sendDefaultMessage takes a
                // recipient list.
                List<String> recipientList = new ArrayList<String>();
                recipientList.add(phoneNumber);
                CallNumberHelper.sendDefaultMessage(activity, recipientList);
            }
        }
        // Runs for the positive button too, and the passed-in dialog object is never used.
        DialogUtil.cancelDialogIf(true);
    }
}
