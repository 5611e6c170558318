/*
 * Handles the rename-team input: a trimmed, non-blank name that differs from the current one and
 * is not already in use renames the team in ContactEngine2, updates the activity's stored name and
 * refreshes its list.
 */
package unnamed;

import com.tencent.pb.contact.controller.ContactTeamMemberListActivity;

public class RenameTeamInputCallback implements InputCallback {
    final String teamName;
    final ContactTeamMemberListActivity activity;

    public void onInput(int paramInt, String paramString) {
        if (-2 == paramInt) {
            String newName;
            // Null or blank text does nothing and leaves the dialog open; for example, "  Work "
            // is used as "Work".
            if (paramString != null && paramString.trim().length() != 0) {
                newName = paramString.trim();
                ContactEngine2 cte = ContactEngine2.getInstance();
                // The comparison is exact and case-sensitive, so "work" against "Work" counts as a
                // new name.
                if (teamName != null
                        && teamName.compareTo(newName) == 0) {
                    DialogUtil.cancelCurrentDialog();
                } else if (cte.hasTeam(newName)) {
                    // The dialog stays open when the name is taken, so the user can edit it.
                    ToastUtil.show(R.string.str_use_finish, 0);
                } else {
                    cte.renameTeam(ContactTeamMemberListActivity.getTeamId(activity), teamName, newName);
                    ContactTeamMemberListActivity.setContactTeamName(activity, newName);
                    activity.refreshListView(false);
                    DialogUtil.cancelCurrentDialog();
                }
            }
        } else {
            // Any code other than -2 just closes the dialog.
            DialogUtil.cancelCurrentDialog();
        }
    }

    public RenameTeamInputCallback(ContactTeamMemberListActivity activity,
            String teamName) {
        this.activity = activity;
        this.teamName = teamName;
    }

}
