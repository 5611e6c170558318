/*
 * Handles taps on the call settings rows, sending each known view id to the matching static action
 * on SettingCallActivity. A click lock on the activity drops taps that come within about one
 * second of an accepted one, and SettingCallDelayReset clears the lock when the delayed post runs.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.setting.controller.SettingCallActivity;

public class SettingCallClickListener implements View.OnClickListener{

	final SettingCallActivity activity;
	
	public SettingCallClickListener(SettingCallActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		// While locked, every tap is ignored, including taps on ids the switch does not handle.
		if (SettingCallActivity.isClickLocked(activity)) {
			return;
		}
		// The reset is posted before the lock is set, so a set lock has a release pending; unknown
		// ids still hold the lock for the full second.
		SettingCallActivity.getHandler(activity).postDelayed(new SettingCallDelayReset(this), 1000);
		SettingCallActivity.setClickLocked(activity, true);
		switch(v.getId()){
		case R.id.setting_call_settings_block_item:
			// Three rows record a click flag under a string key before opening their screen.
			SettingCallActivity.setNoDisturbClicked("NO_DISTURB_CLICKED", true); 
			SettingCallActivity.openNoDisturb(activity);
			break;
		case R.id.setting_call_settings_screen_item:
			SettingCallActivity.setScreenDialClicked("SCREEN_DIAL_CLICKED", true); 
			SettingCallActivity.openScreenDial(activity);
			break;
		case R.id.setting_call_settings_release_close_item:
			SettingCallActivity.setReleaseOption(activity, false);
			break;
		case R.id.setting_call_settings_release_open_item:
			SettingCallActivity.setReleaseOption(activity, true);
			break;
		case R.id.setting_call_settings_area_directory_item:
			SettingCallActivity.openAreaDirectory(activity);
			break;
		case R.id.setting_call_incall_gesture:
			SettingCallActivity.setIncallGestureClicked("INCALL_GESTURE_CLICKED", true); 
			SettingCallActivity.openIncallGesture(activity);
			break;
			
		case R.id.setting_call_shortcuts:
			SettingCallActivity.openShortcuts(activity);
			break;
		default: break;
		}
		
	}
}
