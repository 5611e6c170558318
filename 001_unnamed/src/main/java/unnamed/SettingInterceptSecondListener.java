/*
 * Forwards every tap on its view to the intercept activity's second option handler, without
 * checking which view was tapped.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.setting.controller.SettingInterceptActivity;

public class SettingInterceptSecondListener implements View.OnClickListener {

	final SettingInterceptActivity activity;
	
	public SettingInterceptSecondListener(SettingInterceptActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.onSecondOptionClick();
	}
}
