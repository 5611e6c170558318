/*
 * Confirms deletion of the detail screen's call log: the dialog's negative button deletes the log
 * and closes the activity, and any other button does nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.wecall.talkroom.controller.DetailCallLogActivity;

import java.util.ArrayList;
import java.util.List;

public class DeleteCallLogDialogListener implements DialogInterface.OnClickListener {

    final DetailCallLogActivity activity;

    public DeleteCallLogDialogListener(DetailCallLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                // deleteCallLogs takes a list, so the single key of this screen is wrapped in a
                // one-element list.
                List<String> numbers = new ArrayList<String>();
                numbers.add(DetailCallLogActivity.getCallLogKey(activity));
                CallLogEngine.getInstance().deleteCallLogs(numbers);
                activity.finish();
                break;
            default:
                break;
        }
    }
}
