package unnamed;

import com.tencent.pb.calllog.dao.PhoneExtraInfoDataItem;
import com.tencent.pb.contact.model.ContactAbstract;

import java.util.List;

/**
 * Which head picture a number gets on its call-log screen.
 */
public class CallMarkHelper {

    /**
     * 0 when the number belongs to a contact (linkData gets the contact id), 1 when it has a
     * yellow-page entry with a head (linkData gets the head), -1 otherwise.
     */
    public static int fillContactName(String phone, StringBuffer linkData) {
        List<ContactAbstract> contacts = ContactEngine2.getInstance().getContactsByPhone(phone);
        if (contacts != null && contacts.size() > 0) {
            linkData.append(contacts.get(0).mContactId);
            return 0;
        }
        PhoneExtraInfoDataItem info = PhoneExtraInfoEngine.getInstance().getPhoneExtraInfo(phone);
        if (info != null && !StringUtils.isBlank(info.getYellowPageHead())) {
            linkData.append(info.getYellowPageHead());
            return 1;
        }
        return -1;
    }
}
