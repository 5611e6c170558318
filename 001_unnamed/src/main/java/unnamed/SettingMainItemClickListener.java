package unnamed;

import android.view.View;

import com.tencent.pb.R;
import com.tencent.pb.setting.controller.SettingMainActivity;
import unnamed.WxAccountManager;

/**
 * Click handler of the main settings list: turns the clicked row into the button code that
 * SettingMainActivity.onItemSelected understands.
 */
public class SettingMainItemClickListener implements View.OnClickListener {
    final SettingMainActivity activity;

    public SettingMainItemClickListener(SettingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onItemSelected(codeOf(v.getId()));
    }

    /** 0 for views this list does not know. */
    static int codeOf(int id) {
        if (id == R.id.setting_icon_account_item) {
            return 1;
        }
        if (id == R.id.listitem_wx_account_name || id == R.id.listitem_wx_account_login) {
            // only clickable while no account is bound: log in
            return WxAccountManager.isAccountBound() ? 1 : 2;
        }
        if (id == R.id.account_login_btn) {
            // shown only while an account is bound: log out
            return 11;
        }
        if (id == R.id.setting_call_item) {
            return 5;
        }
        if (id == R.id.setting_contact_item) {
            return 6;
        }
        if (id == R.id.setting_sms_item) {
            return 7;
        }
        if (id == R.id.setting_sys_item) {
            return 8;
        }
        if (id == R.id.setting_voip_call_item) {
            return 13;
        }
        if (id == R.id.setting_qq_contact_item) {
            return 15;
        }
        if (id == R.id.setting_about_item) {
            return 10;
        }
        if (id == R.id.setting_net_test_item) {
            return 16;
        }
        return 0;
    }
}
