package unnamed;


import com.tencent.pb.contact.controller.NewContactDetailActivity;

/**
 * The own extra info changed: the screen is shown again.
 */
public class NewContactDetailExtraInfoRunnable implements Runnable {
    final NewContactDetailActivity activity;

    public NewContactDetailExtraInfoRunnable(NewContactDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NewContactDetailActivity.invokeUpdateView(activity);
    }
}
