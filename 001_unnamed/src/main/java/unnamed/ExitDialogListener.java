/*
 * Handles the exit dialog's buttons: the positive button (-1, DialogInterface.BUTTON_POSITIVE)
 * exits the game, and the negative one (-2, BUTTON_NEGATIVE) restarts the round instead. Any other
 * button does nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.yqgames.yqddz.controller.YQDouDiZhuActivity;

public class ExitDialogListener implements DialogInterface.OnClickListener {

    final YQDouDiZhuActivity activity;
    
    public ExitDialogListener(YQDouDiZhuActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface arg0, int arg1) {
      switch (arg1) {
        case -1:
          YQDouDiZhuActivity.exitGameOf(activity);
          break;
        case -2:
          YQDouDiZhuActivity.restartRoundOf(activity);
      }
    }

}
