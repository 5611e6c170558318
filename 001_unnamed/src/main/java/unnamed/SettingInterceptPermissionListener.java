/*
 * Dialog click listener for the intercept screen; only the negative button acts, opening the root
 * guide web page for the activity, while other buttons do nothing here.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.setting.controller.SettingInterceptActivity;

public class SettingInterceptPermissionListener implements DialogInterface.OnClickListener {

	final SettingInterceptActivity activity;
	
	public SettingInterceptPermissionListener(SettingInterceptActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_NEGATIVE) {
			PhoneBookUtils.showRootGuideWeb(activity);
		}

	}

}
