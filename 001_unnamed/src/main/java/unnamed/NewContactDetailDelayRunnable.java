package unnamed;


import com.tencent.pb.contact.controller.NewContactDetailActivity;

/**
 * After the photo preview returned, the head photo is loaded again.
 */
public class NewContactDetailDelayRunnable implements Runnable {
    final NewContactDetailActivity activity;

    public NewContactDetailDelayRunnable(NewContactDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NewContactDetailActivity.invokeLoadHeadPhoto(activity);
    }
}
