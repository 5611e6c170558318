/*
 * Runnable that opens VoteInviteActivity for one user. The intent is built from the
 * UnitySwitchManager activity with the uid, nickname and avatar URL captured at construction, and
 * it is started through the application context.
 */
package unnamed;

import android.content.Intent;

import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.secondw3d.vote.controller.VoteInviteActivity;

class VoteInviteTask implements Runnable {
    final int uid;
    final String nickName;
    final String avatarUrl;
    final U2NDataHandler outer;

    VoteInviteTask(U2NDataHandler u2NDataHandler, int uid, String nickName, String avatarUrl) {
        this.uid = uid;
        this.nickName = nickName;
        this.avatarUrl = avatarUrl;
        outer = u2NDataHandler;
    }

    @Override
    public void run() {
        Intent intent = VoteInviteActivity.createIntent(UnitySwitchManager.getInstance().getActivity(), uid, nickName, avatarUrl);
        PhoneBookUtils.APPLICATION_CONTEXT.startActivity(intent);
    }
}
