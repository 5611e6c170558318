package unnamed;

import com.tencent.pb.contact.model.ContactDetail;
import com.tencent.pb.contact.view.NewContactEditContentItem;

import java.util.List;

/** The groups picked for the contact in the editor: they replace its groups; the row shows their names. */
public class TeamSelectListener implements LocalTeamSelectorUtil.TeamSelectCallback {
    final NewContactEditContentItem item;

    public TeamSelectListener(NewContactEditContentItem item) {
        this.item = item;
    }

    @Override
    public void onTeamsSelected(List<Integer> list) {
        ContactDetail detail = NewContactEditContentItem.getContactDetailOf(item);
        if (detail == null || list == null) {
            return;
        }
        detail.getTeamIdSet().clear();
        detail.getTeamIdSet().addAll(list);
        StringBuilder names = new StringBuilder();
        for (Integer id : list) {
            String name = ContactEngine2.getInstance().getTeamNameById(id);
            if (!StringUtils.isEmpty(name)) {
                if (names.length() > 0) {
                    names.append(", ");
                }
                names.append(name);
            }
        }
        NewContactEditContentItem.getValueItemOf(item).setValue(names.toString());
        NewContactEditContentItem.getEditText(item).setText(names.toString());
    }
}
