package unnamed;


import com.tencent.pb.contact.controller.NewContactDetailActivity;

/**
 * Updates the top bar after its first layout.
 */
public class NewContactDetailTopBarRunnable implements Runnable {
    final NewContactDetailActivity activity;

    public NewContactDetailTopBarRunnable(NewContactDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NewContactDetailActivity.invokeUpdateTopBar(activity);
    }
}
