/*
 * Raises the talk room's footer view above its siblings; any exception thrown while reaching the
 * footer is caught and ignored.
 */
package unnamed;

import com.tencent.wecall.talkroom.controller.TalkRoomActivity;

public class TalkRoomBringToFrontTask implements Runnable {
    final TalkRoomActivity activity;

    public TalkRoomBringToFrontTask(TalkRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            TalkRoomActivity.getRoomView(activity).footer().bringToFront();
        } catch (final Exception e) {
        }
    }

}
