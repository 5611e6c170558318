package unnamed;

import com.tencent.pb.contact.controller.ContactGroupMemberListActivity;

import java.util.List;

/**
 * Deletes a large batch of contacts and groups off the UI thread, then reports the result on the
 * UI thread.
 */
public class DeleteContactsTask implements Runnable {
    final ContactGroupMemberListActivity activity;
    final List<Integer> ids;

    public DeleteContactsTask(ContactGroupMemberListActivity activity, List<Integer> ids) {
        this.activity = activity;
        this.ids = ids;
    }

    @Override
    public void run() {
        final boolean result = ContactEngine2.getInstance().batchDeleteContacts2(ids);
        CloudGroupManager.getInstance().deleteGrps(ids);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ContactGroupMemberListActivity.accessOnBatchDeleteResult(activity, result, 0);
            }
        });
    }
}
