package unnamed;


import com.tencent.pb.contact.controller.NewContactDetailActivity;

/**
 * Shows the current contact data.
 */
public class NewContactDetailRefreshRunnable implements Runnable {
    final NewContactDetailActivity activity;

    public NewContactDetailRefreshRunnable(NewContactDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NewContactDetailActivity.invokeUpdateView(activity);
    }
}
