/*
 * Toggles one of three in-call silence switches by view id and saves that switch's new checked
 * state to the common config under its preference key.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.setting.controller.SettingIncallGestureActivity;

public class SettingIncallGestureSwitchListener implements View.OnClickListener {

	final SettingIncallGestureActivity activity;
	
	public SettingIncallGestureSwitchListener(SettingIncallGestureActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			// The switch is toggled before isChecked is read, so the stored value is the state
			// after the tap; reading first would save the old state.
			case R.id.faceup_silent_switch:
			SettingIncallGestureActivity.getFaceUpSwitch(activity).toggle();
	        ConfigFactory.getInstance().getCommonConfig().setBoolean(PrefKeys.FACE_UP_SILENT, SettingIncallGestureActivity.getFaceUpSwitch(activity).isChecked());
	        break;
	    	
	        case R.id.facedown_silent_switch:
			SettingIncallGestureActivity.getFaceDownSwitch(activity).toggle();
	        ConfigFactory.getInstance().getCommonConfig().setBoolean(PrefKeys.FACE_DOWN_SILENT, SettingIncallGestureActivity.getFaceDownSwitch(activity).isChecked());
	        break;
	        
	        case R.id.shake_silent_switch:
			SettingIncallGestureActivity.getShakeSwitch(activity).toggle();
	        ConfigFactory.getInstance().getCommonConfig().setBoolean(PrefKeys.SHAKE_SILENT, SettingIncallGestureActivity.getShakeSwitch(activity).isChecked());
	        break;
			// Unknown ids change neither a switch nor a stored preference.
			default:
				break;
		}
	}

}
