package unnamed;


import com.tencent.pb.contact.controller.NewContactDetailActivity;

/**
 * The bound mobile changed: the screen is shown again.
 */
public class NewContactDetailBindRunnable implements Runnable {
    final NewContactDetailActivity activity;

    public NewContactDetailBindRunnable(NewContactDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NewContactDetailActivity.invokeUpdateView(activity);
    }
}
