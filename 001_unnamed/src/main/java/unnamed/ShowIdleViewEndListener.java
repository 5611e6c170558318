/*
 * When the show-idle animation ends, logs the fragment's video-call flag. It also logs the alpha
 * of the assist layout, local video icon, local preview and control view, so the final state can
 * be checked, and changes nothing.
 */
package unnamed;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewHelper;
import com.tencent.pb.common.util.Log;

class ShowIdleViewEndListener extends AnimatorListenerAdapter {
    final OnCallFragment fragment;
    
    ShowIdleViewEndListener(OnCallFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        
        Log.d("OnCallFragment", "showIdleView", "end animation", fragment.videoTalking, 
                ViewHelper.getAlpha(fragment.assistLayout), 
                ViewHelper.getAlpha(fragment.localVideoIcon), 
                ViewHelper.getAlpha(fragment.localPreviewLayout), 
                ViewHelper.getAlpha(fragment.callLayout.getControlView()));
    }
}
