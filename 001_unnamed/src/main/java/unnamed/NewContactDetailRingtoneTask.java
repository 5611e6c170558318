package unnamed;


import com.tencent.pb.contact.controller.NewContactDetailActivity;

/**
 * Reads the contact's ringtone off the UI thread, then shows the screen again.
 */
public class NewContactDetailRingtoneTask implements Runnable {
    final NewContactDetailActivity activity;

    public NewContactDetailRingtoneTask(NewContactDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        com.tencent.pb.contact.model.ContactDetail detail = NewContactDetailActivity.getContactDetail(activity);
        if (detail != null) {
            String uri = ContactEngine2.getInstance().getContactRingtone(detail);
            if (!StringUtils.isEmpty(uri)) {
                com.tencent.pb.common.view.SingleSelectItem item = new com.tencent.pb.common.view.SingleSelectItem();
                item.setmUri(uri);
                NewContactDetailActivity.setRingtoneItem(activity, item);
            }
        }
        activity.runOnUiThread(new NewContactDetailRefreshRunnable(activity));
    }
}
