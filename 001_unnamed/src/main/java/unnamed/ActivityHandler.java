/*
 * Runs UI work for the game activity on the thread whose looper this handler is bound to, choosing
 * the action by msg.what and reaching straight into the activity's fields and static helpers. Code
 * 1 exits the game and code 2 passes arg1 to the state update. Code 3 shows a server error dialog,
 * 5 hides the extra buttons and 10 shows the retry dialog. Codes 4, 6, 9 and 11 redraw the game
 * view, 7 and 8 start or stop the sound named by arg1, and 12 hides the mic and speaker buttons.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.yqgames.yqddz.controller.YQDouDiZhuActivity;

public class ActivityHandler extends Handler {

    /**
     * The activity that every case acts on, held for the handler's whole lifetime.
     */
    final YQDouDiZhuActivity activity;
    
    public ActivityHandler(YQDouDiZhuActivity activity) {
        this.activity = activity;
    }


    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 2:
          YQDouDiZhuActivity.updateStateOf(activity, msg.arg1);
          break;
        case 3:
          // Keeps the bundle's "data" string on the activity; the dialog text below comes only
          // from a resource string, not from this value.
          activity.pendingMessage = msg.getData().getString("data");

          int arg1 = msg.arg1;
          Log.w("MicroMsg.yqddz", activity.logTag, "onSrvErrReturn :", arg1);
          // Error code 19602 gets its own resource text, and any other code gets the general one;
          // for example, arg1 of 19602 shows string 2131624378 and 500 shows 2131624377.
          if (arg1 == 19602) {
            StringBuilder sb = new StringBuilder();
            sb.append(activity.getResources().getString(2131624378));
            activity.showMessageDialog(sb.toString());
          } else {
            StringBuilder sb = new StringBuilder();
            sb.append(activity.getResources().getString(2131624377));
            activity.showMessageDialog(sb.toString());
          }
          break;
        case 1:
          YQDouDiZhuActivity.exitGameOf(activity);
          break;
        case 11:
          // Clears queued messages with the same code from activity.handler, so repeated requests
          // redraw once. Codes 4, 6 and 9 do the same.
          activity.handler.removeMessages(11);
          activity.gameView.update();
          break;
        case 4:
          activity.handler.removeMessages(4);
          activity.gameView.update();
          break;
        case 6:
          activity.handler.removeMessages(6);
          activity.gameView.update();
          break;
        case 9:
          activity.handler.removeMessages(9);
          activity.gameView.update();
          break;
        case 7:
          // arg1 carries the sound id that is handed to the activity's sound start and stop calls.
          arg1 = msg.arg1;
          activity.startGameSound(arg1);
          break;
        case 8:
          arg1 = msg.arg1;
          activity.stopGameSound(arg1);
          break;
        case 5:
          YQDouDiZhuActivity.hideExtraButtonsOf(activity);
          break;
        case 10:
          activity.showRetryDialog();
          break;
        case 12:
          // Does nothing unless all three buttons exist and the controls are currently shown, so a
          // repeated code 12 is harmless.
          if ((activity.buttonFirst == null) || (activity.buttonMic == null) || (activity.buttonSpeaker == null) || (!activity.controlsVisible)) {
            break;
          }
          // Only mic and speaker are hidden; buttonFirst is checked for null but keeps its
          // visibility.
          activity.controlsVisible = false;
          activity.buttonMic.setVisibility(View.INVISIBLE);
          activity.buttonSpeaker.setVisibility(View.INVISIBLE);
          break;
      }
    }
}
