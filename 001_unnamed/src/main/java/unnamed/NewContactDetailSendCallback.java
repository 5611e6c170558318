package unnamed;

import com.tencent.pb.contact.controller.NewContactDetailActivity;

/**
 * The card message went out: a failure is told to the user.
 */
public class NewContactDetailSendCallback extends ResultCallback2 {
    final NewContactDetailActivity activity;

    public NewContactDetailSendCallback(NewContactDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int status, Object param) {
        if (status != 0) {
            ToastUtil.showToast(R.string.network_error);
        }
    }
}
