/*
 * Handles the cancel and confirm buttons of the mobile change list in select mode. Cancel leaves
 * select mode. Confirm deletes the selected entries by their userIds and then leaves select mode.
 * If a selected number is held by more than one contact, confirm instead shows a confirmation
 * dialog and leaves the deletion to MobileChangeNotifyDialogListener.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.contact.controller.MobileChangeNotifyListActivity;
import com.tencent.pb.contact.model.ContactAbstract;

import java.util.HashSet;
import java.util.List;

public class MobileChangeNotifyClickListener implements View.OnClickListener {
    final MobileChangeNotifyListActivity activity;

    public MobileChangeNotifyClickListener(MobileChangeNotifyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_button:
                MobileChangeNotifyListActivity.quitSelectMode(activity);
                break;
            case R.id.confirm_button:
                Log.d("MobileChangeNotifyListActivity", "do delete checked friends");
                List<ContactAbstract> list = MobileChangeNotifyListActivity.getAdapter(activity).getSelectedContacts();
                // An empty selection does nothing, and the screen stays in select mode.
                if (list != null && list.size() > 0) {
                    String friendName = "";
                    HashSet<String> phoneKeys = new HashSet<String>();
                    for (ContactAbstract contact : list) {
                        if (contact == null || contact.getMobileChangeItem() == null) continue;
                        MobileChangeModel.ContactEntry phoneNumberEntry = contact.getMobileChangeItem();
                        // The number is built the same way the adapter builds it: country code and
                        // phone joined with a space.
                        String phoneNumber = CallNumberHelper.joinNumber(phoneNumberEntry.countryCode, phoneNumberEntry.phone, " ");
                        List<ContactAbstract> contacts = ContactEngine2.getInstance().findContactsByNumber(phoneNumber);
                        // Only numbers held by two or more contacts are recorded. The set drops
                        // repeats of one number, and friendName keeps the name of the last such
                        // contact.
                        if (contacts != null && contacts.size() > 1) {
                            if (StringUtils.isEmpty(contact.mName)) {
                                friendName = contact.getAlternativeName();
                            } else {
                                friendName = contact.mName;
                            }
                            phoneKeys.add(phoneNumber);
                        }
                    }
                    // Notify dialog
                    int messageId = R.string.delete_confirm_message;
                    int size = phoneKeys.size();
                    // For example, two selected entries with different shared numbers give size 2
                    // and the second message. Two entries sharing the same number give size 1 and
                    // the first message.
                    if (size > 1) {
                        messageId = R.string.delete_confirm_message2;
                    }

                    // If the last recorded name is empty, deletion goes ahead without a dialog,
                    // even when a shared number was found.
                    if (!StringUtils.isEmpty(friendName)) {
                        DialogUtil.showMessageDialog(activity, null,
                                activity.getString(messageId, friendName),
                                activity.getString(R.string.dialog_button_cancel),
                                activity.getString(R.string.dialog_button_ok),
                                new MobileChangeNotifyDialogListener(this),
                                true);
                        // Returning here leaves the deletion, and the exit from select mode, to
                        // the dialog listener.
                        return;
                    }
                    ContactEngine2.getInstance().deleteByIds(MobileChangeNotifyListActivity.getAdapter(activity).getSelectedIds());
                    MobileChangeNotifyListActivity.quitSelectMode(activity);
                }
                break;
            default:
                break;
        }
    }

}
