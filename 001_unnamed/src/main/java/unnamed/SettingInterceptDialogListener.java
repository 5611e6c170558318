/*
 * Handles a dialog choice for the first of the activity's pending ids: it records the choice,
 * schedules a handler message carrying that id, removes the id from the list and applies the
 * choice to the activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Message;

import com.tencent.pb.setting.controller.SettingInterceptActivity;

public class SettingInterceptDialogListener implements DialogInterface.OnClickListener {

	final SettingInterceptActivity activity;
		
	public SettingInterceptDialogListener(SettingInterceptActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A null or empty pending list makes the tap a no-op.
		if (activity.pendingIds != null && activity.pendingIds.size() > 0) {
			boolean isOneIncident;
            // One pending id counts as a single incident; two or more do not.
            if (activity.pendingIds.size() < 2) {
                isOneIncident = true;
            } else {
                isOneIncident = false;
            }
            InterceptRecorder.recordChoice(which, ((Integer) activity.pendingIds.get(0)).intValue(), isOneIncident);
            Message message = SettingInterceptActivity.getHandler(activity).obtainMessage();
            message.arg1 = ((Integer) activity.pendingIds.get(0)).intValue();
            // The message is delivered after 8000 ms with arg1 set to the handled id.
            SettingInterceptActivity.getHandler(activity).sendMessageDelayed(message, 8000);
            activity.pendingIds.remove(0);
            // The choice is kept only while ids still wait; with ids [5, 7], the tap removes 5 and
            // stores which for 7.
            if (activity.pendingIds.size() > 0) {
            	activity.pendingChoice = which;
            }
            SettingInterceptActivity.applyChoice(activity, which);
		}
	}

}
