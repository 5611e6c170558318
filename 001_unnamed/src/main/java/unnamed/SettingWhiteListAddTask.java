/*
 * Adds one number to the incoming white list and, on success, builds a display row for it and
 * posts the adapter update to the activity's handler. The name comes from the first matching
 * contact, then the call log, then the cloud group name, each tried only while the name is still
 * empty. The row and the number both go in at index 0 of the activity's two lists, so their
 * positions stay paired, which the delete task depends on when it removes by index.
 */
package unnamed;

import android.text.Selection;
import android.text.TextUtils;

import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.setting.controller.SettingIncomingWhiteListActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingWhiteListAddTask implements Runnable {

	final SettingIncomingWhiteListActivity activity;
	final String number;
	
	public SettingWhiteListAddTask(SettingIncomingWhiteListActivity activity, String number) {
		this.activity = activity;
		this.number = number;
	}
	
	@Override
	public void run() {
		int cCodeRet = BlackListManager.getInstance().addWhiteListNumber(number);
        // Any nonzero code from addWhiteListNumber is reported as the number already existing.
        if (0 == cCodeRet) {
        	final Map map = new HashMap();
            String displayName = "";
            final List<ContactAbstract> contacts = ContactEngine2.getInstance().getContactsByPhone(number);
            if (contacts != null && contacts.size() > 0) {
                displayName = contacts.get(0).getDisplayName();
            }
            if (TextUtils.isEmpty(displayName)) {
                displayName = CallLogEngine.getInstance().getDisplayNameForPhone(number);
            }
            if (TextUtils.isEmpty(displayName)) {
                displayName = CloudGroupManager.getInstance().getName(number);
            }
            // With a known name the number goes to the info line, otherwise the number is shown with its location
            String displayInfo;
            if (!TextUtils.isEmpty(displayName)) {
                displayInfo = SettingIncomingWhiteListActivity.formatNumber(number, Selection.getSelectionEnd(number));
            } else {
                displayName = SettingIncomingWhiteListActivity.formatNumber(number, Selection.getSelectionEnd(number));
                displayInfo = PhoneLocationFinder.getInstance().getFullLocation(number);
            }
            map.put("display", displayName);
            map.put("info", displayInfo);
            SettingIncomingWhiteListActivity.getRows(activity).add(0, map);
            SettingIncomingWhiteListActivity.getNumbers(activity).add(0, number);
            // The row and number lists are changed on this thread; the adapter's own rows change
            // only in the posted update.
            SettingIncomingWhiteListActivity.getHandler(activity).post(new SettingWhiteListAddUpdate(this, map));
            ToastUtil.show(R.string.setting_incoming_white_list_number_add_success);
        } else {
            ToastUtil.show(R.string.setting_incoming_white_list_number_add_exist);
        }
	}
	
}
