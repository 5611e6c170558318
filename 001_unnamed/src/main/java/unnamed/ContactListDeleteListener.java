package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.contact.controller.ContactListActivity;
import com.tencent.pb.contact.model.ContactAbstract;

import java.util.ArrayList;
import java.util.List;

/**
 * The contacts tab's batch delete confirmation: its second button (-2, the delete text) deletes
 * the contacts captured at construction on the thread pool, then select mode is left.
 */
public class ContactListDeleteListener implements DialogInterface.OnClickListener {
    final ContactListActivity activity;
    final List<ContactAbstract> contacts;

    public ContactListDeleteListener(ContactListActivity activity, List<ContactAbstract> contacts) {
        this.activity = activity;
        this.contacts = contacts;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which != DialogInterface.BUTTON_NEGATIVE || contacts == null) {
            return;
        }
        final List<Integer> ids = new ArrayList<Integer>();
        for (ContactAbstract contact : contacts) {
            ids.add(contact.mContactId);
        }
        ThreadPool.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                boolean ok = ContactEngine2.getInstance().batchDeleteContacts2(ids);
                Log.d("ContactListActivity", "batch delete ", ids.size(), " ", ok);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ContactListActivity.setSelectModeFor(activity, false);
                    }
                });
            }
        });
    }
}
