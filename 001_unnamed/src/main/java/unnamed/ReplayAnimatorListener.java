/*
 * Loops an animation: each time the animator ends it is started again, as long as the owning
 * HeartPanel reports that it is still running, so clearing that state ends the loop at the next
 * end.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.tencent.wecall.voip.controller.VoipHeartBeatActivity;

public class ReplayAnimatorListener extends AnimatorListenerAdapter {
    final VoipHeartBeatActivity.HeartPanel owner;

    public ReplayAnimatorListener(VoipHeartBeatActivity.HeartPanel heartpanel) {
        owner = heartpanel;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if(!VoipHeartBeatActivity.HeartPanel.isRunning(owner))
            return;
        animator.start();
    }
}
