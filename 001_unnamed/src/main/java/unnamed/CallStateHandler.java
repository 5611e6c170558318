/*
 * Main-thread handler that turns call-state messages into UI changes on VoipMainActivity. Most
 * states replace the current fragment. States 1, 2 and 3 first record call states 2, 4 and 1.
 * State 8 only moves the activity to the background when PendingCallCache is hidden, and state 6
 * changes nothing. Every message, unknown ones included, then updates screen guarding and is
 * forwarded through notifyCallState.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.pb.common.util.Log;
import com.tencent.wecall.voip.controller.VoipMainActivity;

public class CallStateHandler extends Handler {
  final VoipMainActivity activity;

  /**
   * The implicit Handler() super call binds to the creating thread's Looper, so this must be built
   * on a thread that has one, and fragment changes then run on that thread.
   */
  CallStateHandler(VoipMainActivity activity) {
    this.activity = activity;
  }

  public void handleMessage(Message message) {
    int what = message.what;
    switch (what) {
      case 1:
        VoipMainActivity.setCallState(this.activity, 2);
        VoipMainActivity.changeFragment(this.activity, new VoipCallFragment());
        break;
      case 2:
        VoipMainActivity.setCallState(this.activity, 4);
        // A CallScreen already showing is kept rather than replaced, so its onDestroy does
        // not stop video. The state is still set to 4 beforehand.
        if ((VoipMainActivity.getCurrentFragment(this.activity) != null) && ((VoipMainActivity.getCurrentFragment(this.activity) instanceof CallScreen))) {
          Log.w("simon:VoipMainActivity", "to avoid stopping video when OnCallFragment onDestroy");
          break;
        }
        VoipMainActivity.changeFragment(this.activity, new CallScreen());
        break;
      case 3:
        VoipMainActivity.setCallState(this.activity, 1);
        VoipMainActivity.changeFragment(this.activity, new VoipIdleWaveFragment());
        break;
      case 4:
        VoipMainActivity.changeFragment(this.activity, new CallPromptFragment());
        break;
      case 5:
        VoipMainActivity.changeFragment(this.activity, new SimpleCallFragment());
        break;
      case 6:
        break;
      case 7:
        VoipMainActivity.changeFragment(this.activity, new LeaveMessageFragment());
        break;
      case 8:
        Log.d("simon:VoipMainActivity", "did CallStateHandler VoipDefine.VoipUIState.HIDEN");
        // The hidden flag is read when the message is handled, not when it was sent.
        if (PendingCallCache.getInstance().isHidden) {
          VoipMainActivity.moveToBackgroundStatic(this.activity);
          Log.i("simon:VoipMainActivity", "did CallStateHandler VoipDefine.VoipUIState.HIDEN");
        }
        break;
      case 9:
        VoipMainActivity.changeFragment(this.activity, new PstnCallingFragment());
        break;
      default:
        Log.d("simon:VoipMainActivity", "handleMessage: unkown call state Id: ", Integer.valueOf(what));
        break;
    }
    // The show flag follows whichever fragment is current after the switch. It is true only for an
    // CallScreen.
    if ((VoipMainActivity.getCurrentFragment(this.activity) != null) && ((VoipMainActivity.getCurrentFragment(this.activity) instanceof CallScreen))) {
      VoipMainActivity.getScreenHelper(this.activity).setGuarding(true);
    } else {
      VoipMainActivity.getScreenHelper(this.activity).setGuarding(false);
    }
    // Notification runs last, so anything reacting to it sees the fragment and the guarding
    // already updated.
    VoipMainActivity.notifyCallState(this.activity, what);
  }
}
