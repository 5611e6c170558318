package unnamed;

import com.tencent.pb.contact.model.ContactDetail;
import com.tencent.pb.contact.view.ContactDetaillistItem;

import java.util.List;

/** The groups picked on a contact's detail row become the contact's groups. */
public class TeamSelectedListener implements LocalTeamSelectorUtil.TeamSelectCallback {
    final ContactDetaillistItem row;

    public TeamSelectedListener(ContactDetaillistItem row) {
        this.row = row;
    }

    @Override
    public void onTeamsSelected(List<Integer> list) {
        ContactDetail detail = ContactDetaillistItem.getItemDetail(row);
        if (detail != null && list != null) {
            ContactEngine2.getInstance().updateContactTeamIds(list, detail.mContactId);
            ContactEngine2.getInstance().setContactTeams(list, detail);
        }
    }
}
