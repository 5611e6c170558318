package unnamed;


import com.tencent.pb.contact.controller.NewContactDetailActivity;

/**
 * Lays the header out again once it has its size.
 */
public class NewContactDetailLayoutRunnable implements Runnable {
    final NewContactDetailActivity activity;

    public NewContactDetailLayoutRunnable(NewContactDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NewContactDetailActivity.getSummaryInfoView(activity).requestLayout();
    }
}
