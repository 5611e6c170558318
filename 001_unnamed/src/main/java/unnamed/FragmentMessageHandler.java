/*
 * Handler on which the call screen receives messages. Each message code clears one piece of
 * transient UI or state on the call screen, and unknown codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class FragmentMessageHandler extends Handler {

    final CallScreen fragment;

    FragmentMessageHandler(CallScreen callScreen) {
        super();
        this.fragment = callScreen;
    }

    @Override
    public void handleMessage(Message message) {

        switch (message.what) {
            case 10000:
                this.fragment.hideIdleView();
                return;
            case 10001:
                this.fragment.updateShareControls(false);
                return;
            case 10002:
                // Code 10002 closes a tap-counting window; TouchGestureListener schedules it 2.5 s
                // after the first tap of a window.
                this.fragment.tapCount = 0;
                return;
            case 10003:
                this.fragment.showVideoShareGuide(false);
                return;
            case 10004:
                this.fragment.clickLockTag = 0;
                return;
            default:
                return;
        }
    }
}
