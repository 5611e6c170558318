/*
 * Runnable that asks the talk room activity to refresh its room, so the refresh can be posted to
 * run later.
 */
package unnamed;

import com.tencent.wecall.talkroom.controller.TalkRoomActivity;

public class TalkRoomRefreshTask implements Runnable {
    final TalkRoomActivity context;

    public TalkRoomRefreshTask(TalkRoomActivity context) {
        this.context = context;

    }

    @Override
    public void run() {
        TalkRoomActivity.refreshRoom(context);
    }

}
