/*
 * Switches the status bar between ticker and status text around the ticker animation. The ticker
 * shows while the animation runs, stays after it ends only while it is still showing and not
 * finished, and is hidden on cancel. When the animation ends, a queued message is replayed unless
 * the ticker was finished.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.text.TextUtils;
import android.view.View;

import com.tencent.pb.common.util.Log;

class TickerAnimatorListener extends AnimatorListenerAdapter {
	final StatusBarController controller;
	
	TickerAnimatorListener(StatusBarController statusbarcontroller)
    {
        controller = statusbarcontroller;
    }

	@Override
	public void onAnimationStart(Animator animation) {
		controller.tickerText.setVisibility(View.VISIBLE);
		controller.statusText.setVisibility(View.GONE);
		// Starting a ticker also dismisses the voip UI when the engine requires the screen on.
		if (VoipMainEngine.getInstance().isRequireScreenOn()) {
            VoipMainEngine.dismissVoipUi();
        }
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (controller.tickerFinished || !controller.tickerShowing)
            {
            	controller.tickerText.setVisibility(View.GONE);
            	controller.statusText.setVisibility(View.VISIBLE);
            } else
        {
            controller.tickerText.setVisibility(View.VISIBLE);
            controller.statusText.setVisibility(View.GONE);
        }
        // Example: while "A" is fading, "B" arrives and is queued; it is replayed here once A's
        // animation ends, and the queue is then emptied.
        if (!controller.tickerFinished && !TextUtils.isEmpty(controller.nextTickerText))
        {
            Log.d("simon.VoipStatusBarController", "handleTickerStatusText mNextTickerText: ", controller.nextTickerText);
            controller.showTickerText(controller.nextTickerText, controller.tickerType);
            controller.nextTickerText = "";
        }
	}

	@Override
	public void onAnimationCancel(Animator animatior) {
		controller.tickerText.setVisibility(View.GONE);
        controller.statusText.setVisibility(View.VISIBLE);
	}
}
