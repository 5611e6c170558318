package unnamed;


import com.tencent.pb.contact.controller.NewContactDetailActivity;

/**
 * Loads the head photo off the UI thread, then shows the screen again.
 */
public class NewContactDetailHeadRunnable implements Runnable {
    final NewContactDetailActivity activity;

    public NewContactDetailHeadRunnable(NewContactDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        com.tencent.pb.contact.model.ContactDetail detail = NewContactDetailActivity.getContactDetail(activity);
        if (detail != null && detail.mHeadUrl != null) {
            HeadImageLoader.getInstance().loadImage(detail.mHeadUrl, true, false, null);
        }
        activity.runOnUiThread(new NewContactDetailRefreshRunnable(activity));
    }
}
