package unnamed;

import android.view.View;

import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.setting.controller.SettingAboutPageActivity;

public class SettingAboutPageClickListener implements View.OnClickListener {
    final SettingAboutPageActivity activity;

    public SettingAboutPageClickListener(SettingAboutPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Three view ids, three actions. The first opens the notice page, its address filled in,
        // and any other id is ignored.
        switch (v.getId()) {
            case 2131624982:
                PhoneBookUtils.openSettingWebPage(activity, "http://%s/v2/weixin_notice?lang=%s&t=%s&platform=%s&new=%s&expand=%d&version=%s");
                break;
            case 2131624983:
                SettingAboutPageActivity.onSecondItemClick(activity);
                break;
            case 2131624987:
                SettingAboutPageActivity.onThirdItemClick(activity);
                break;
            default:
                break;
        }
    }
}
