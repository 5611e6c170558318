/*
 * Click listener for the sync settings screen that handles only the back button, closing the
 * activity with finish(); clicks on any other view id fall through the switch with no effect.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.belnonor.SyncMainSettingActivity;

public class SyncSettingClickListener implements View.OnClickListener {
    public SyncSettingClickListener(SyncMainSettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_common_btn: {
                settingActivity.finish();
                break;
            }
        }
    }
    
    final SyncMainSettingActivity settingActivity;
}
