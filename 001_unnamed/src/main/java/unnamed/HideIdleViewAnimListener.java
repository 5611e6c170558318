/*
 * Runs when the first hide-idle animation ends. During a video call it hides the slide button,
 * controls, bottom bar, local video icon and preview. It then starts a second 160 ms animation
 * that slides the assist layout, controls and preview back to rest and fades them in from
 * transparent. HideIdleViewEndListener is attached to that set only to log the final alpha values.
 * All work reads and writes fields of the shared OnCallFragment, and those views are dereferenced
 * without null checks.
 */
package unnamed;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

class HideIdleViewAnimListener extends AnimatorListenerAdapter {
    final OnCallFragment fragment;
    
    HideIdleViewAnimListener(OnCallFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        
        // Logs each view's alpha at the end of the first animation, for comparing with the values
        // logged after the second.
        Log.d("OnCallFragment", "hidenIdleView", "end animation1", 
                ViewHelper.getAlpha(fragment.assistLayout), 
                ViewHelper.getAlpha(fragment.localVideoIcon), 
                ViewHelper.getAlpha(fragment.localPreviewLayout), 
                ViewHelper.getAlpha(fragment.callLayout.getControlView()));
        
        // The second animation starts either way; during a video call it animates views that are
        // now GONE.
        if (fragment.videoTalking) {
            fragment.slideButton.setVisibility(View.GONE);
            fragment.callLayout.getControlView().setVisibility(View.GONE);
            
            fragment.bottomBar.setVisibility(View.GONE);
            fragment.localVideoIcon.setVisibility(View.GONE);
            fragment.localPreviewLayout.setVisibility(View.GONE);
        }
        
        AnimatorSet idle2normal = new AnimatorSet();
        // The preview drops from 50 px above its place, while the other views rise from 50 px
        // below; translationY is in pixels.
        ObjectAnimator localUp = ObjectAnimator
                .ofFloat(fragment.localPreviewLayout, "translationY", 
                        -50, 0);
        ObjectAnimator visibleUp = ObjectAnimator
                .ofFloat(fragment.assistLayout, "translationY", 
                        50, 0);
        ObjectAnimator localIconUp = ObjectAnimator
                .ofFloat(fragment.localVideoIcon, "translationY", 
                        50, 0);
        
        ObjectAnimator controlUp = ObjectAnimator
                .ofFloat(fragment.callLayout.getControlView(), "translationY", 
                        50, 0);
        
        ObjectAnimator visibleAlpha = ObjectAnimator
                .ofFloat(fragment.assistLayout, "alpha", 
                        0f, 1f);
        ObjectAnimator localAlpha = ObjectAnimator
                .ofFloat(fragment.localVideoIcon, "alpha", 
                        0f, 1f);
        ObjectAnimator localPreviewAlpha = ObjectAnimator
                .ofFloat(fragment.localPreviewLayout, "alpha", 
                        0f, 1f);
        ObjectAnimator controlAlpha = ObjectAnimator
                .ofFloat(fragment.callLayout.getControlView(), "alpha", 
                        0f, 1f);
        
        int densityDpi = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getDisplayMetrics().densityDpi;
        // Below 320 dpi the local video icon fades but does not slide. At 240 dpi seven animators
        // play, and at 480 dpi all eight play.
        if (densityDpi < 320) {
            idle2normal.playTogether(localUp, visibleUp, controlUp, 
                    visibleAlpha, localAlpha, localPreviewAlpha, controlAlpha);
        } else {
            idle2normal.playTogether(localUp, visibleUp, controlUp, localIconUp, 
                    visibleAlpha, localAlpha, localPreviewAlpha, controlAlpha);
        }
        idle2normal.addListener(new HideIdleViewEndListener(this));
        idle2normal.setDuration(160).start();
        Log.d("OnCallFragment", "hidenIdleView", "start animation2", fragment.videoTalking);
    }
}
