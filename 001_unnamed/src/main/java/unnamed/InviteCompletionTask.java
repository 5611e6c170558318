package unnamed;

import com.tencent.pb.invitefriend.controller.NewInviteActivity;

/** The friend request is sent (TOPIC_INVITE_FRIEND_SEND): the waiting dialog closes, then the screen. */
public class InviteCompletionTask implements Runnable {
    final NewInviteActivity activity;

    public InviteCompletionTask(NewInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DialogUtil.dismissDialog();
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
