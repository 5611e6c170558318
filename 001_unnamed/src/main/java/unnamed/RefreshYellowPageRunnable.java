/*
 * Reloads the yellow-page search helper's cache, creating the helper first if the activity has
 * none. When the activity's list is that helper, it then repeats the current search so the results
 * come from the reloaded data.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.contact.controller.ContactTeamMemberListActivity;

public class RefreshYellowPageRunnable implements Runnable {
    final ContactTeamMemberListActivity activity;

    public void run() {
        if (activity.yellowPageHelper == null) {
            activity.yellowPageHelper = new YellowPageSearchHelper();
            Log.w("YellowPageDao", "refreshYellowPage mLocalYellowPageSearchHelper is null");

        }
        activity.yellowPageHelper.refreshCache();
        activity.yellowPageHelper.init(0);
        // Only a list that is a YellowPageSearchHelper but not a ContactSearchList has its search
        // redone and its view updated; in every other case only the helper is refreshed.
        if (!(activity.contactList instanceof ContactSearchList)
                && (activity.contactList instanceof YellowPageSearchHelper)) {
            if (activity.searchView != null) {
                activity.searchIndex = -1;
                activity.search(activity.searchView.getInputView().getText().toString());
            }
            activity.updateView(false);
        }
    }

    public RefreshYellowPageRunnable(ContactTeamMemberListActivity activity) {
        this.activity = activity;
    }

}
