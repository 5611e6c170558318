package unnamed;

import com.tencent.pb.setting.controller.SettingIpCallActivity;

/**
 * The custom IP prefix editor: the action button (-2) with non-blank text stores it as this SIM
 * slot's prefix and shows it on the prefix row.
 */
public class IpCallNumberCallback implements InputCallback {

    final SettingIpCallActivity activity;

    public IpCallNumberCallback(SettingIpCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(int which, String input) {
        if (-2 == which && input != null && input.trim().length() > 0) {
            IpDialingManager.getInstance().setIpPrefix(activity.simSlot, input.trim());
            SettingIpCallActivity.refreshPrefixItemOf(activity);
        }
    }
}
