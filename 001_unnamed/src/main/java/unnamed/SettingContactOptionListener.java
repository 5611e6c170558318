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
		if (SettingContactActivity.isClickLocked(activity)) {
			return;
		}
		SettingContactActivity.getHandler(activity).postDelayed(new SettingContactDelayReset(this), 1000);
		SettingContactActivity.setClickLocked(activity, true);
		switch(v.getId()){
		case R.id.setting_contact_settings_option_item:
			SettingContactActivity.setMergeContactClicked("MERGE_CONTACT_CLICKED", true); 
			SettingContactActivity.openMergeContact(activity);
			break;
		case R.id.setting_contact_settings_action_item:
			SettingContactActivity.performContactAction(activity);
			break;
		case R.id.setting_contact_settings_oppo_display_item:
			SettingContactActivity.setDisplayContactClicked("DISPLAY_CONTACT_CLICKED", true); 
			Intent intent = new Intent(activity, DisplayContactActivity.class);
			activity.startActivity(intent);
			break;
		default: break;
		}
	}

}
