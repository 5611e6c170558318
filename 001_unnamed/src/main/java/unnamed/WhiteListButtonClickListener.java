/*
 * Handles the white list title bar. The left button closes the screen, the right button opens the
 * add options dialog, and other ids do nothing.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.setting.controller.SettingIncomingWhiteListActivity;

public class WhiteListButtonClickListener implements View.OnClickListener {

    final SettingIncomingWhiteListActivity activity;

    public WhiteListButtonClickListener(SettingIncomingWhiteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_btn_left) {
            activity.finish();
        } else if (v.getId() == R.id.title_btn_right) {
            SettingIncomingWhiteListActivity.showAddOptionsDialog(activity);
        }
    }
}
