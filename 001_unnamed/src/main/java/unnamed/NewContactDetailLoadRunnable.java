package unnamed;


import com.tencent.pb.contact.controller.NewContactDetailActivity;

/**
 * Reloads the contact on the handler thread.
 */
public class NewContactDetailLoadRunnable implements Runnable {
    final NewContactDetailActivity activity;

    public NewContactDetailLoadRunnable(NewContactDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NewContactDetailActivity.invokeReloadContact(activity, false);
    }
}
