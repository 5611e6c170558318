/*
 * Closes the IP call settings screen when the title bar's left button is clicked; clicks on views
 * with any other id are ignored.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.setting.controller.SettingIpCallActivity;

public class IpCallFinishClickListener implements View.OnClickListener {

    final SettingIpCallActivity activity;

    public IpCallFinishClickListener(SettingIpCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_btn_left) {
            activity.finish();
        }
    }
}
