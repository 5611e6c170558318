package unnamed;

import android.view.View;

import com.tencent.pb.contact.controller.ContactGroupMemberListActivity;

/**
 * The link of the wecall prompt: sign in with WeChat and bind the mobile number.
 */
public class WecallLinkClickListener implements View.OnClickListener {
    final ContactGroupMemberListActivity activity;

    public WecallLinkClickListener(ContactGroupMemberListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ContactGroupMemberListActivity.accessGotoWXPermitAndBindMobileView(activity);
    }
}
