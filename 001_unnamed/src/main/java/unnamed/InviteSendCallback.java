package unnamed;

import com.tencent.pb.R;
import com.tencent.pb.contact.controller.SelectInviteContactActivity;

/** The invites are on their way: the picker says so and closes. */
public class InviteSendCallback extends ResultCallback2 {
    final SelectInviteContactActivity activity;

    public InviteSendCallback(SelectInviteContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object result) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        });
    }
}
