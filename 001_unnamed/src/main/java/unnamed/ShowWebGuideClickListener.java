/*
 * Opens the root guide web page through PhoneBookUtils.openRootGuideWeb on every click of its
 * view, with the team member activity as the context.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.controller.ContactTeamMemberListActivity;

public class ShowWebGuideClickListener implements
        View.OnClickListener {
    final ContactTeamMemberListActivity activity;

    public void onClick(View paramView) {
        PhoneBookUtils.openRootGuideWeb(activity);
    }

    public ShowWebGuideClickListener(ContactTeamMemberListActivity activity) {
        this.activity = activity;
    }

}
