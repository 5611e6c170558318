/*
 * Handles the retry dialog, where only the negative button (-2) does anything. When a game view
 * exists, it reconnects with the view's game mode and room id and asks the view for a refresh, so
 * play goes on. When there is no view, it reconnects with values read from the activity and then
 * exits the game.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.yqgames.yqddz.controller.YQDouDiZhuActivity;

public class RetryDialogListener2 implements DialogInterface.OnClickListener {

    final YQDouDiZhuActivity activity;
    public RetryDialogListener2(YQDouDiZhuActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface arg0, int arg1) {
      if (arg1 == -2) {
        if (activity.gameView != null) {
          DoudizhuGameManager.getInstance().reconnect(activity.gameView.getGameMode().intValue(), activity.gameView.getRoomId());
          activity.gameView.sendRefresh();
        } else {
            DoudizhuGameManager.getInstance().reconnect(YQDouDiZhuActivity.getRoomIdOf(activity), Long.valueOf(YQDouDiZhuActivity.getRoomKeyOf(activity)));
          YQDouDiZhuActivity.exitGameOf(activity);
        }
      }
    }

}
