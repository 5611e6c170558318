/*
 * Forwards every tap on its view to the intercept activity's first option handler, without
 * checking which view was tapped.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.setting.controller.SettingInterceptActivity;

public class SettingInterceptFirstListener implements View.OnClickListener {

	final SettingInterceptActivity activity;
	
	public SettingInterceptFirstListener(SettingInterceptActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.onFirstOptionClick();
	}
}
