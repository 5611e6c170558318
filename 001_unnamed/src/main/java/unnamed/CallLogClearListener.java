package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.calllog.controller.CallLogListActivity;

import java.util.List;

/**
 * The confirmation for deleting every row: its delete button (the second one) deletes the rows and
 * leaves select mode.
 */
public class CallLogClearListener implements DialogInterface.OnClickListener {
    final CallLogListActivity activity;
    final List<Integer> positions;

    public CallLogClearListener(CallLogListActivity activity, List<Integer> positions) {
        this.activity = activity;
        this.positions = positions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            CallLogListActivity.deleteCallLogs(activity, positions);
            activity.exitSelectMode();
        }
    }
}
