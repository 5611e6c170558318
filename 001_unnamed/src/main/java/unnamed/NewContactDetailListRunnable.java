package unnamed;


import com.tencent.pb.contact.controller.NewContactDetailActivity;

/**
 * Shows the top bar for the list's first layout.
 */
public class NewContactDetailListRunnable implements Runnable {
    final NewContactDetailActivity activity;

    public NewContactDetailListRunnable(NewContactDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NewContactDetailActivity.invokeUpdateTopBar(activity);
    }
}
