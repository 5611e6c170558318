/*
 * Adds one phone number to the block list and, on success, builds the row shown for it. The row is
 * prepended to the activity's data and phone lists here, then a BlackListAddUiTask is posted
 * through the activity's handler to put the same map into the adapter and redraw. Each outcome
 * ends in one of three toasts.
 */
package unnamed;

import android.text.Selection;
import android.text.TextUtils;

import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.intercept.controller.BlackListActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BlackListAddTask implements Runnable {

    final BlackListActivity activity;
    final String phoneNumber;
    public BlackListAddTask(BlackListActivity activity, String phoneNumber)
    {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void run()
    {
        int result = BlackListManager.getInstance().addToBlackList(this.phoneNumber);
        // 0 means the add succeeded; -2 gets its own toast and every other value shares a third.
        if (0 == result)
        {
            String title = "";
            String phone = "";
            Map<String, String> data = new HashMap<String, String>();
            List<ContactAbstract> contact = ContactEngine2.getInstance().getContactsByPhone(phoneNumber);
            // The name lookup falls through three sources in order: the first contact matching the
            // number, the call-log mark name, then the cloud group caller name.
            if ((contact != null) && (contact.size() > 0))
            {
                title = contact.get(0).getDisplayName();
            }
            if (TextUtils.isEmpty(title))
            {
                title = CallLogEngine.getMarkNameForPhone(phoneNumber);
            }
            if (TextUtils.isEmpty(title))
            {
                title = CloudGroupManager.getInstance().getCallerName(phoneNumber);
            }
            // With a name, the row shows the name over the formatted number; without one, the
            // formatted number becomes the title and getPhoneInfo fills the second line.
            if (!TextUtils.isEmpty(title))
            {
                phone = BlackListActivity.formatPhoneNumber(this.phoneNumber, Selection.getSelectionEnd(this.phoneNumber));
            }
            else
            {
                title = BlackListActivity.formatPhoneNumber(this.phoneNumber, Selection.getSelectionEnd(this.phoneNumber));
                phone = BlackListActivity.getPhoneInfo(this.activity, this.phoneNumber);
            }
            data.put("display", title);
            data.put("info", phone);
            // Both lists insert at index 0, so a data entry and its phone number stay at the same
            // position.
            BlackListActivity.getDataList(this.activity).add(0, data);
            BlackListActivity.getPhoneList(this.activity).add(0, this.phoneNumber);
            BlackListActivity.getHandler(this.activity).post(new BlackListAddUiTask(this, data));
            ToastUtil.showToast(2131428338);
        }
        else
        {
            if (-2 == result)
            {
                ToastUtil.showToast(2131428337);
            }
            else
            {
                ToastUtil.showToast(2131428336);
            }
        }
    }

}
