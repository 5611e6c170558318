/*
 * Runs when an animation ends. It hides the share button layout, then starts two indicator
 * animations: the indicator circle scales from 0.8 to full size, and the indicator pops from zero
 * to full size. Last, it runs the optional end action.
 */
package unnamed;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.tencent.wecall.voip.video.FacetimeLayout;

public class FacetimeAnimatorListener extends AnimatorListenerAdapter {

    final FacetimeLayout layout;

    final Runnable endAction;

    public FacetimeAnimatorListener(FacetimeLayout layout, Runnable endAction) {
        super();
        this.layout = layout;
        this.endAction = endAction;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        // The layout is set gone before the indicator animations below are started on its child
        // views.
        layout.mShareBtnLayout.setVisibility(View.GONE);
        AnimatorSet indicatorAnimatorSet = new AnimatorSet();
        AnimatorSet indicatorShowAnimatorSet = new AnimatorSet();
        ObjectAnimator objectAnimatorIndicatorShowScaleX =
                ObjectAnimator.ofFloat(layout.mShareBtnLayout.findViewById(R.id.voip_video_indicator),
                        "scaleX", new float[] {
                                0f, 1f
                        });
        ObjectAnimator objectAnimatorIndicatorShowScaleY =
                ObjectAnimator.ofFloat(layout.mShareBtnLayout.findViewById(R.id.voip_video_indicator),
                        "scaleY", new float[] {
                                0f, 1f
                        });
        // Circle pulse: both axes go from 0.8 to 1 together over 600 ms.
        indicatorAnimatorSet.playTogether(ObjectAnimator.ofFloat(layout.mShareBtnLayout.findViewById(R.id.voip_video_indicator_circle),
                "scaleX", new float[] {
                        0.8f, 1f
                }), ObjectAnimator.ofFloat(layout.mShareBtnLayout.findViewById(R.id.voip_video_indicator_circle),
                "scaleY", new float[] {
                        0.8f, 1f
                }));
        indicatorAnimatorSet.setDuration(600L);
        indicatorAnimatorSet.start();
        // The 100 ms delay plus the 200 ms duration means the indicator reaches full size at 300
        // ms, while the circle is still scaling.
        indicatorShowAnimatorSet.setStartDelay(100L);
        indicatorShowAnimatorSet.playTogether(objectAnimatorIndicatorShowScaleX,
                objectAnimatorIndicatorShowScaleY);
        indicatorShowAnimatorSet.setDuration(200L);
        indicatorShowAnimatorSet.start();

        // endAction may be null. It runs as soon as both sets are started, not when they finish,
        // because start() returns at once.
        if (endAction != null) {
            endAction.run();
        }
    }

}
