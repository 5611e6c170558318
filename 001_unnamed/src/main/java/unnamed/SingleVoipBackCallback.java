/*
 * Sends the call screen to the background: moveTaskToBack(true) moves the whole task even when
 * this activity is not its root, and the activity is notified afterwards.
 */
package unnamed;

import com.tencent.wecall.talkroom.controller.SingleVoipActivity;

public class SingleVoipBackCallback extends ResultCallback2 {
    final SingleVoipActivity activity;

    public SingleVoipBackCallback(SingleVoipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call() {
        activity.moveTaskToBack(true);
        SingleVoipActivity.onMovedToBackground(activity);
    }
}
