package unnamed;

import com.tencent.pb.contact.controller.ContactSelectListActivity;

/**
 * Tells the user, on the UI thread, that there is no network.
 */
public class FallbackRunnable implements Runnable {
    final ContactSelectListActivity activity;

    public FallbackRunnable(ContactSelectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ToastUtil.showToast(R.string.network_not_connected, 0);
    }
}
