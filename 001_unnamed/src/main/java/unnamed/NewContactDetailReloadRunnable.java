package unnamed;


import com.tencent.pb.contact.controller.NewContactDetailActivity;

/**
 * Shows the data just reloaded.
 */
public class NewContactDetailReloadRunnable implements Runnable {
    final NewContactDetailActivity activity;

    public NewContactDetailReloadRunnable(NewContactDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NewContactDetailActivity.invokeUpdateView(activity);
    }
}
