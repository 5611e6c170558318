/*
 * Dispatches clicks on the about page rows by view id. The targets are the feedback screen, a
 * settings web page and the about screen, and unknown ids do nothing.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.setting.controller.SettingAboutPageActivity;

public class AboutPageClickListener implements View.OnClickListener {
    final SettingAboutPageActivity activity;

    public AboutPageClickListener(SettingAboutPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case 2131297128:
                SettingAboutPageActivity.showFeedback(activity);
                break;
            case 2131297127:
                // The format template is handed to openSettingWebPage with all its placeholders
                // still unfilled.
                PhoneBookUtils.openSettingWebPage(activity, "http://%s/v2/weixin_notice?lang=%s&t=%s&platform=%s&new=%s&expand=%d&version=%s");
                break;
            case 2131297132:
                SettingAboutPageActivity.showAbout(activity);
                break;
            default:
                break;
        }
    }
}
