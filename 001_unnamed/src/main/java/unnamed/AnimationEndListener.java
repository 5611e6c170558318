/*
 * Turns the end of an Animation into a Runnable call. When an expand or collapse animation started
 * by animateContent finishes, it runs the given callback and then clears the controller's
 * animating flag.
 */
package unnamed;

import android.view.animation.Animation;

import com.tencent.pb.common.util.Log;

class AnimationEndListener implements Animation.AnimationListener {

	final Runnable callback;
	final LockscreenDialController controller;

	AnimationEndListener(LockscreenDialController contro, Runnable r) {
		controller = contro;
		callback = r;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		Log.d(LockscreenDialController.TAG, "onAnimationEnd");
		if (null != callback) {
			callback.run();
			controller.animating = false;
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
