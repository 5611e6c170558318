/*
 * Reacts to touch events from the drag controller on the call screen. Touch down cancels the idle
 * timers and hides the share guide. Tap up and cancel run the layout's touch-up handling.
 * Releasing the container restarts the idle timers and shrinks an active local share.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.wecall.voip.video.VideoStatusManager;

class TouchGestureListener implements DragController.TouchListener {

    final CallScreen fragment;

    TouchGestureListener(CallScreen callScreen) {
        this.fragment = callScreen;
    }

    @Override
    public void onTouchDown() {
        Log.d("OnCallFragment", "onTouchDown");
        this.fragment.cancelIdleTimers();
        this.fragment.hideVideoShareGuide();
    }

    @Override
    public void onTapUp() {
        Log.d("OnCallFragment", "onTapUp", this.fragment.controlHidden);
        // A tap that arrives while controlHidden is set only clears the flag and is not counted.
        if (this.fragment.controlHidden) {
            this.fragment.controlHidden = false;
            return;
        }
        this.fragment.doLayoutTouchUp();
        ++this.fragment.tapCount;
        // The reset is scheduled only for the first tap of a window. Five taps within 2.5 s reach
        // 5 and are reset here; fewer taps are cleared later by the handler.
        if (!this.fragment.mHandler.hasMessages(10002)) {
            this.fragment.mHandler.sendEmptyMessageDelayed(10002, 2500L);
        }
        if (this.fragment.tapCount >= 5) {
            this.fragment.tapCount = 0;
        }
    }

    @Override
    public void onTouchMove() {
    }

    @Override
    public void onTouchCancel() {
        Log.d("OnCallFragment", "onTouchCancel");
        this.fragment.doLayoutTouchUp();
    }

    @Override
    public void onContainerTouchFree() {
        Log.d("OnCallFragment", "onContainerTouchFree");
        this.fragment.facetimeLayout.onTouchRelease();
        if (VideoStatusManager.getInstance().isLocalShareOn()) {
            this.fragment.facetimeLayout.animatorScaleSmall(new ScaleSmallRunnable(this));
        }
        this.fragment.dismissShakeGuide();
        this.fragment.restartContentViewIdle();
        this.fragment.restartShareControlViewIdle();
    }
}
