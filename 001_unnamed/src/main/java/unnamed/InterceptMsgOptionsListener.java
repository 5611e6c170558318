/*
 * Acts on the option chosen from a message's dialog by item index: 0 deletes the selected message
 * and reports it as spam, 1 restores it, and 2 records a statistic and opens a reply to it.
 * Options 0 and 1 do nothing when no message is selected.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.intercept.controller.InterceptMsgListActivity;

import java.util.Date;

public class InterceptMsgOptionsListener implements DialogInterface.OnClickListener {

    final InterceptMsgListActivity activity;

    public InterceptMsgOptionsListener(InterceptMsgListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0: {
                if (InterceptMsgListActivity.getSelectedMsg(this.activity) != null)
                {
                    StatReporter.report(207, 26, 1);
                    InterceptMsgListActivity.deleteSelectedMsg(this.activity);
                    // The second argument is the message age in whole seconds by integer division;
                    // for example, a difference of 90,500 between now and getDate gives 90.
                    // getSelectedMsg is read again here, after deleteSelectedMsg has run.
                    SpamMsgReporter.getInstance().reportSpam(
                            InterceptManager.toPdusWithDefaults(InterceptMsgListActivity.getSelectedMsg(this.activity)),
                            (int) ((new Date().getTime() - InterceptMsgListActivity.getSelectedMsg(this.activity).getDate()) / 1000),
                            0, 1, 10);
                    return;
                }
                break;
            }
            case 1: {
                if (InterceptMsgListActivity.getSelectedMsg(this.activity) != null)
                {
                    InterceptMsgListActivity.restoreSelectedMsg(this.activity);
                }
                break;
            }
            case 2:
                StatReporter.report(209, 26, 1);
                InterceptMsgListActivity.replyMsg(this.activity, InterceptMsgListActivity.getSelectedMsg(this.activity));
                break;
            default:
                break;
        }
    }

}
