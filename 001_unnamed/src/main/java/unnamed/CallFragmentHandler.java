/*
 * Runs the timed steps of a VoipCallFragment on the thread that created it, reading and writing
 * the fragment's package-level fields directly. Message 1000 drives the countdown that
 * startAutoChange seeds. Each pass either shows the remaining count and re-posts itself after
 * autoChangeIntervalMs, or, once the count is below zero, runs the stored callback. Message 1001
 * refreshes the idle layout and schedules 1002, which ends the call 45 seconds later unless it is
 * removed first. Message 1003 handles room readiness.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

class CallFragmentHandler extends Handler {
    final VoipCallFragment fragment;

    CallFragmentHandler(VoipCallFragment f) {
        super();
        fragment = f;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                // A cancel or a new incoming call stops the loop here without re-posting, so the
                // stored callback never runs.
                if (fragment.callCanceled || fragment.newInCall) {
                    Log.d(fragment.TAG, "MSGCODE_AUTO_CHANGE_SYS_CALL_COUNT mCallCanceled or mNewInCall");
                    break;
                }
                // Example with count 3: passes show 3, 2, 1 and 0, and the fifth pass sees -1 and
                // runs the callback without re-posting.
                if (fragment.autoChangeCountdown < 0) {
                    if (fragment.autoChangeCallback != null) {
                        Log.i(fragment.TAG, "MSGCODE_AUTO_CHANGE_SYS_CALL_COUNT mCallbackOnTimeOut run");
                        fragment.autoChangeCallback.run();
                    }
                } else {
                    fragment.promptText = PhoneBookUtils.APPLICATION_CONTEXT.getString(
                            2131429067, Integer.valueOf(fragment.autoChangeCountdown));
                    // promptText is kept even before the views exist, and onCreateView copies it
                    // into the view later.
                    if (fragment.viewPrepared) {
                        fragment.promptTextView.setText(fragment.promptText);
                    }
                    fragment.mHandler.sendEmptyMessageDelayed(1000, fragment.autoChangeIntervalMs);
                }
                // The count also drops after the callback runs, so it stays negative and
                // startAutoChange may start a new countdown.
                fragment.autoChangeCountdown--;
                break;
            case 1001:
                fragment.updateIdleLayout();
                sendEmptyMessageDelayed(1002, 45000L);
                break;
            case 1002:
                fragment.endCall2(true);
                break;
            case 1003:
                if (fragment.theme != null) {
                    // Code 512 is sent to the peer only when this side resolved a theme but the
                    // contact lacks flag 8.
                    if (!ContactEngine2.getInstance().hasWecallFlag(fragment.phoneUuid, 8)) {
                        Log.w(fragment.TAG, "notify peer no theme");
                        QcMsgEngine.getInstance().sendDuvEvent(
                                VoipMainEngine.getInstance().getRoomId(),
                                VoipMainEngine.getInstance().getRoomKey(),
                                512, "");
                    }
                }
                fragment.refreshStatusText();
                break;
            default:
                break;
        }
    }
}
