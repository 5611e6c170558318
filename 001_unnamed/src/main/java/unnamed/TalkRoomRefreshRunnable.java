package unnamed;

import com.tencent.wecall.talkroom.controller.TalkRoomActivity;

/** After the talk room's hide animation: the call screen goes to the background. */
public class TalkRoomRefreshRunnable implements Runnable {
    final TalkRoomActivity activity;

    public TalkRoomRefreshRunnable(TalkRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        TalkRoomActivity.moveToBackgroundFromActivity(activity);
    }
}
