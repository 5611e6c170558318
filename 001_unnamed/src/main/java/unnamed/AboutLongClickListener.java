/*
 * Long-click handler for the about screen that shows the update notice through PhoneBookUtils.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.setting.controller.SettingAboutActivity;

public class AboutLongClickListener implements View.OnLongClickListener {
    final SettingAboutActivity activity;

    public AboutLongClickListener(SettingAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        PhoneBookUtils.showUpdateNotice(activity);
        // Returning false leaves the long click unconsumed, so a plain click listener on the same
        // view can still fire.
        return false;
    }
}
