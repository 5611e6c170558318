/*
 * When the second hide-idle animation started by HideIdleViewAnimListener ends, logs whether the
 * fragment is in a video call. It also logs the alpha of the assist layout, local video icon,
 * local preview and control view, and changes no state.
 */
package unnamed;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewHelper;
import com.tencent.pb.common.util.Log;

class HideIdleViewEndListener extends AnimatorListenerAdapter {
    final HideIdleViewAnimListener parent;
    
    HideIdleViewEndListener(HideIdleViewAnimListener parent) {
        this.parent = parent;
    }
    
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        
        Log.d("OnCallFragment", "hidenIdleView", "end animation2", 
                parent.fragment.videoTalking, 
                ViewHelper.getAlpha(parent.fragment.assistLayout), 
                ViewHelper.getAlpha(parent.fragment.localVideoIcon), 
                ViewHelper.getAlpha(parent.fragment.localPreviewLayout), 
                ViewHelper.getAlpha(parent.fragment.callLayout.getControlView()));
    }
}
