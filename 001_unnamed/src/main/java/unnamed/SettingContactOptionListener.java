/*
 * Handles option taps on the contact settings screen with a one-second guard: an accepted tap sets
 * a pending flag and posts SettingContactDelayReset to clear it. Two ids are handled; one records
 * a flag and starts the merge handler, the other records a flag and opens DisplayContactActivity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.pb.setting.controller.DisplayContactActivity;
import com.tencent.pb.setting.controller.SettingContactActivity;

public class SettingContactOptionListener implements View.OnClickListener{

	final SettingContactActivity activity;
	
	public SettingContactOptionListener(SettingContactActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (SettingContactActivity.isClickPending(activity)) {
			return;
		}
		SettingContactActivity.getHandler(activity).postDelayed(new SettingContactDelayReset(this), 1000);
		SettingContactActivity.setClickPending(activity, true);
		// Any other id still holds the pending flag for the full second.
		switch(v.getId()){
		case 2131297148:
			SettingContactActivity.markClicked("MERGE_CONTACT_CLICKED", true); 
			SettingContactActivity.handleContactMergeClick(activity);
			break;
				case 2131297145:
			SettingContactActivity.markClicked("DISPLAY_CONTACT_CLICKED", true); 
			Intent intent = new Intent(activity, DisplayContactActivity.class);
			activity.startActivity(intent);
			break;
		default: break;
		}
	}

}
