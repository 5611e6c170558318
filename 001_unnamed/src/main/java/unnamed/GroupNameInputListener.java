package unnamed;

import com.tencent.pb.contact.controller.ContactGroupMemberListActivity;

/**
 * The rename dialog of a team: the confirm button (-2) renames it unless the trimmed name is
 * blank, unchanged or taken; any other button closes the dialog.
 */
public class GroupNameInputListener implements InputCallback {
    final ContactGroupMemberListActivity activity;
    final String oldName;

    public GroupNameInputListener(ContactGroupMemberListActivity activity, String oldName) {
        this.activity = activity;
        this.oldName = oldName;
    }

    @Override
    public void onInput(int which, String text) {
        if (which != -2) {
            DialogUtil.cancelDialog();
            return;
        }
        if (text == null || text.trim().length() == 0) {
            return;
        }
        String newName = text.trim();
        ContactEngine2 engine = ContactEngine2.getInstance();
        if (newName.equals(oldName)) {
            DialogUtil.cancelDialog();
        } else if (engine.hasTeam(newName)) {
            ToastUtil.show(R.string.str_use_finish, 0);
        } else {
            engine.renameTeam(engine.getTeamIdByName(oldName), oldName, newName);
            ContactGroupMemberListActivity.setTeamKey(activity, newName);
            activity.refreshListView(false);
            DialogUtil.cancelDialog();
        }
    }
}
