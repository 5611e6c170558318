/*
 * Closes the lock-screen dial settings activity when the clicked view's id is
 * lockscreen_setting_back; clicks on any other view do nothing.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.lockscreendial.controller.LockscreenDialSettingActivity;

public class LockscreenCloseListener implements View.OnClickListener {
	final LockscreenDialSettingActivity activity;
	
	public LockscreenCloseListener(LockscreenDialSettingActivity lockscreenDialSettingActivity) {
		activity = lockscreenDialSettingActivity;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.lockscreen_setting_back) {
			activity.finish();
		}
	}
}
