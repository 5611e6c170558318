package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.pb.invitefriend.controller.NewInviteListActivity;

/**
 * The invite list's UI-thread handler: 1000 redraws the empty view (asked from another thread),
 * 1001 redraws the rows after an invite event, 1002 closes the "accepting" dialog once the accept
 * is through.
 */
public class InviteListHandler extends Handler {
    final NewInviteListActivity activity;

    public InviteListHandler(NewInviteListActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                NewInviteListActivity.refreshEmptyView(activity);
                break;
            case 1001:
                NewInviteListActivity.getAdapter(activity).notifyDataSetChanged();
                break;
            case 1002:
                DialogUtil.dismissDialog();
                break;
            default:
                break;
        }
    }
}
