/*
 * Delayed auto-test task that answers the call through VoipMainEngine only when a specific view in
 * the handler's activity exists and is enabled; otherwise it only logs.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.common.util.Log;

class AutoTestAnswerRunnable implements Runnable {
  final AutoTestCallStateHandler handler;

  AutoTestAnswerRunnable(AutoTestCallStateHandler handler) {
    this.handler = handler;
  }

  public void run() {
    View view = this.handler.activity.findViewById(2131624617);
    if ((view != null) && (view.isEnabled())) {
      VoipMainEngine.getInstance().answerCall(22);
    }
    else
      Log.d("dongdongautotest", "answer is not avaliable");
  }
}
