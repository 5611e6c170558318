/*
 * Dispatches messages posted to the game activity by their what code. Depending on the code it
 * quits, changes or reloads a room, shows a server error dialog, redraws the game view, forwards
 * ready or cancel results, refreshes state, or hides the voice controls. It reads only arg1 and
 * the "data" string of the bundle, and every effect goes through the activity's fields and
 * methods. Codes 4, 6, 9 and 11 share one path: pending messages of the same code are removed from
 * the activity's handler before the redraw, so a burst of them collapses into a single update.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.yqgames.yqddz.controller.YQDouDiZhuActivity;

public class ActivityMessageHandler extends Handler {

    /**
     * The activity that every message acts on, fixed at construction.
     */
    final YQDouDiZhuActivity activity;

    public ActivityMessageHandler(YQDouDiZhuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // Codes not listed here have no default branch and are silently ignored.
        switch (message.what) {
            case 1:
                YQDouDiZhuActivity.quitGame(this.activity);
                return;
            case 2:
                // arg1 carries the value passed on to changeRoom.
                YQDouDiZhuActivity.changeRoom(this.activity, message.arg1);
                return;
            case 3:
                Bundle data = message.getData();
                // The error text is kept on the activity; getData returns an empty Bundle when
                // none was attached, so a missing "data" key stores null here.
                this.activity.errorData = data.getString("data");
                int errorCode = message.arg1;
                Log.w("MicroMsg.yqddz", this.activity.logTag, "onSrvErrReturn :", errorCode);
                StringBuilder text = new StringBuilder();
                // Error code 19602 picks its own string resource; every other code shows the
                // general one.
                if (errorCode == 19602)
                    text.append(this.activity.getResources().getString(2131429318));
                else {
                    text.append(this.activity.getResources().getString(2131429319));
                }
                this.activity.showErrorDialog(text.toString());
                return;
            case 4:
                // Dropping queued copies of code 4 first means one redraw covers all of them.
                this.activity.handler.removeMessages(4);
                this.activity.gameView.update();
                return;
            case 6:
                this.activity.handler.removeMessages(6);
                this.activity.gameView.update();
                return;
            case 11:
                this.activity.handler.removeMessages(11);
                this.activity.gameView.update();
                return;
            case 5:
                YQDouDiZhuActivity.reloadRoom(this.activity);
                return;
            case 7:
                int readyResult = message.arg1;
                // arg1 holds the result code of the ready request.
                this.activity.onSetReadyReturn(readyResult);
                return;
            case 8:
                int cancelResult = message.arg1;
                this.activity.onCancelReturn(cancelResult);
                return;
            case 9:
                this.activity.handler.removeMessages(9);
                this.activity.gameView.update();
                return;
            case 10:
                this.activity.refreshState();
                return;
            case 12:
                // The hide runs only while controlsVisible is true and all three views exist;
                // clearing the flag makes repeated messages do nothing, and 4 is View.INVISIBLE,
                // so the buttons keep their layout space.
                if ((this.activity.controlPanel != null) && (this.activity.micButton != null) && (this.activity.speakerButton != null) && (this.activity.controlsVisible)) {
                    this.activity.controlsVisible = false;
                    this.activity.micButton.setVisibility(4);
                    this.activity.speakerButton.setVisibility(4);
                }
                return;
        }
    }
}
