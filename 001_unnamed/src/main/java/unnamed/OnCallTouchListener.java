/*
 * Turns touches on the call container into fragment actions. A touch down cancels the idle timers
 * and the share guide. A tap either clears the hidden-controls flag or lays out again and counts
 * the tap. Releasing all touches restarts both idle timers.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.wecall.voip.video.VideoStatusManager;

class OnCallTouchListener implements ContainerTouchListener {
    
    final OnCallFragment fragment;
    
    OnCallTouchListener(OnCallFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onTouchDown() {
        Log.d("OnCallFragment", "onTouchDown");
        fragment.cancelIdleTimers();
        fragment.hideVideoShareGuide();
    }
    
    @Override
    public void onTapUp() {
        Log.d("OnCallFragment", "onTapUp", fragment.controlHidden);
        // A tap while the controls are hidden only clears the flag, so that tap is not counted.
        if (fragment.controlHidden) {
            fragment.controlHidden = false;
        } else {
            fragment.doLayoutTouchUp();
            
            // Only the first tap schedules message 10002, which zeroes the count after 2.5 s, and
            // later taps do not reschedule it. The count also wraps to 0 on reaching 5.
            fragment.pendingState += 1;
            if (! fragment.mHandler.hasMessages(10002)) {
                fragment.mHandler.sendEmptyMessageDelayed(10002, 2500);
            }
            
            if (fragment.pendingState >= 5) {
                fragment.pendingState = 0;
            }
        }
    }
    
    @Override
    public void onTouchMove() {
    }
    
    @Override
    public void onTouchCancel() {
        Log.d("OnCallFragment", "onTouchCancel");
        fragment.doLayoutTouchUp();
    }
    
    @Override
    public void onContainerTouchFree() {
        Log.d("OnCallFragment", "onContainerTouchFree");
        
        fragment.facetimeLayout.resetTouchState();
        
        if (VideoStatusManager.getInstance().isLocalShareOpen()) {
            fragment.facetimeLayout.postAfterLayout(new TouchFreeRunnable(this));
        }
        
        fragment.showHelpTip();
        
        // 停止当前的定时器，重新启动全新的定时器
        fragment.restartContentViewIdle();
        fragment.restartShareControlViewIdle();
    }
}
