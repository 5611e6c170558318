/*
 * Adds one number to the white list. On success it builds a display entry, puts it at the front of
 * the activity's two parallel lists and posts a WhiteListAddUpdateTask with that entry to the UI
 * handler; a toast reports success or failure.
 */
package unnamed;

import android.text.Selection;
import android.text.TextUtils;

import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.setting.controller.SettingIncomingWhiteListActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runnable that adds a phone number to the white list,
 * then posts the UI update through the activity's handler.
 */
public class WhiteListAddTask implements Runnable {

    final SettingIncomingWhiteListActivity activity;

    final String phoneNumber;

    public WhiteListAddTask(SettingIncomingWhiteListActivity activity, String number) {
        this.activity = activity;
        this.phoneNumber = number;
    }

    @Override
    public void run() {
        // Only a return of 0 from addWhiteListNumber counts as added. Any other value shows the
        // failure toast and leaves the lists untouched.
        if (0 == BlackListManager.getInstance().addWhiteListNumber(phoneNumber)) {
            String name = "";

            final Map item = new HashMap();
            final List<ContactAbstract> contacts =
                    ContactEngine2.getInstance().getContactsByPhone(phoneNumber);

            // The name lookup falls back in order: the first matching contact's display name, then
            // the call-log mark name, then the cloud group name.
            if (contacts != null && contacts.size() > 0) {
                name = contacts.get(0).getDisplayName();
            }

            if (TextUtils.isEmpty(name)) {
                name = CallLogEngine.getMarkNameForPhone(phoneNumber);
            }
            if (TextUtils.isEmpty(name)) {
                name = CloudGroupManager.getInstance().getName(phoneNumber);
            }

            final String displayText;
            final String infoText;

            // With a name, the name is shown and the formatted number becomes the info line.
            // Without one, the formatted number is shown and its location becomes the info line.
            if (!TextUtils.isEmpty(name)) {
                displayText = name;
                infoText = SettingIncomingWhiteListActivity.formatDisplayText(phoneNumber, Selection.getSelectionEnd(phoneNumber));
            } else {
                displayText = SettingIncomingWhiteListActivity.formatDisplayText(phoneNumber, Selection.getSelectionEnd(phoneNumber));
                String location = TelLocationFinder.getInstance().getLocation(phoneNumber);
                infoText = location;
            }

            item.put("display", displayText);
            item.put("info", infoText);

            // Both lists get the new item at index 0, which keeps them aligned by index;
            // WhiteListRemoveTask relies on this when it removes by position.
            SettingIncomingWhiteListActivity.getEntryMaps(activity).add(0, item);
            SettingIncomingWhiteListActivity.getWhiteNumbers(activity).add(0, phoneNumber);

            SettingIncomingWhiteListActivity.getUiHandler(activity).post(
                    new WhiteListAddUpdateTask(this, item));

            ToastUtil.show(2131624430);
        } else {
            ToastUtil.show(2131623972);
        }
    }
}
