package unnamed;

import com.tencent.wecall.talkroom.controller.TalkRoomFragment;

/**
 * Joins the game of the talk room once the 3D plugin lets the game start.
 */
public class GameAccessCallback implements Runnable {
    final TalkRoomFragment fragment;

    public GameAccessCallback(TalkRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        TalkRoomFragment.accessJoinGameAndFinish(this.fragment);
    }
}
