package unnamed;


import com.tencent.pb.contact.controller.NewContactDetailActivity;

/**
 * Contacts changed: the contact is reloaded and shown.
 */
public class NewContactDetailUiRunnable implements Runnable {
    final NewContactDetailActivity activity;

    public NewContactDetailUiRunnable(NewContactDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NewContactDetailActivity.invokeReloadAndRefresh(activity, true);
    }
}
