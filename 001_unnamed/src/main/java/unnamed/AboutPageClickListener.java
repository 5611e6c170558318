package unnamed;

import android.view.View;

import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.setting.controller.SettingAboutPageActivity;

/**
 * Routes clicks on the about page rows. One instance serves every row by checking the view id.
 */
public class AboutPageClickListener implements View.OnClickListener {
    final SettingAboutPageActivity activity;

    public AboutPageClickListener(SettingAboutPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each listed row id opens one page. Ids not listed are ignored.
        switch (id) {
            case R.id.more_weixin_item:
                SettingAboutPageActivity.showMoreWeixin(activity);
                break;
            case R.id.sec_policy_item:
                PhoneBookUtils.openSettingWebPage(activity, "http://%s/v2/weixin_notice?lang=%s&t=%s&platform=%s&new=%s&expand=%d&version=%s");
                break;
            case R.id.licenses:
                SettingAboutPageActivity.showLicenses(activity);
                break;
            default:
                break;
        }
    }
}
