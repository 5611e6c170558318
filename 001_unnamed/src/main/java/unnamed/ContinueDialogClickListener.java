/*
 * Handles the negative button of a dialog by sending an action to the game manager. When a game
 * view exists, the action uses the view's values and the view is asked to update. Without a view,
 * it uses the room type and id held by the activity and then quits the game.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.yqgames.yqddz.controller.YQDouDiZhuActivity;

public class ContinueDialogClickListener implements DialogInterface.OnClickListener {

    final YQDouDiZhuActivity activity;

    public ContinueDialogClickListener(YQDouDiZhuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // -2 is DialogInterface.BUTTON_NEGATIVE; other buttons fall through and do nothing.
            case -2:
                if (this.activity.gameView != null) {
                    DouDiZhuManager.getInstance().sendAction(this.activity.gameView.getWr().intValue(), this.activity.gameView.getWs());
                    this.activity.gameView.sendUpdateMessage();
                } else {
                    // With no view to read from, the room type and id come from the activity's
                    // static accessors, and the game is left instead of updated.
                    DouDiZhuManager.getInstance().sendAction(YQDouDiZhuActivity.getRoomType(this.activity), Long.valueOf(YQDouDiZhuActivity.getRoomId(this.activity)));
                    YQDouDiZhuActivity.quitGame(this.activity);
                }
        }
    }
}
