/*
 * Enters the detail screen's talk room when tapped and records which kind of entry it was.
 */
package unnamed;

import android.view.View;

import com.tencent.wecall.talkroom.controller.DetailCallLogActivity;
import com.tencent.wecall.talkroom.model.TalkRoom;

public class TalkRoomClickListener implements View.OnClickListener {

    final DetailCallLogActivity activity;

    public TalkRoomClickListener(DetailCallLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TalkRoom room = TalkRoomManager.getInstance().getTalkRoom(DetailCallLogActivity.getGroupId(activity));
        // Only a room that exists and allows mail calls needs a login, and if ensureLoggedIn
        // returns false the tap stops here; a null room skips the check and still enters.
        if (room != null && room.isMailCallAvailable()) {
            StatReporter.report(992, 7, 1);
            if (!WxTalkRpcManager.getInstance().ensureLoggedIn(activity)) {
                return;
            }
        }
        TalkRoomController audioManager = VoipEngineHolder.getAudioManager();
        audioManager.enterRoom(activity, DetailCallLogActivity.getGroupId(activity));
        // Checked after enterRoom: an active room reports 601 and any other reports 600, both with
        // the room's member count.
        if (TalkRoomManager.getInstance().isActiveRoom(DetailCallLogActivity.getGroupId(activity))) {
            StatReporter.report(601, 3, TalkRoomManager.getInstance().getMemberCount(DetailCallLogActivity.getGroupId(activity)));
        } else {
            StatReporter.report(600, 3, TalkRoomManager.getInstance().getMemberCount(DetailCallLogActivity.getGroupId(activity)));
        }
    }

}
