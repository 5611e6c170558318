/*
 * Starts a prepared animation set on one view when run; MsgListAdapter.bindView posts it with a
 * 100 ms delay to begin a row's blink.
 */
package unnamed;

import android.view.View;
import android.view.animation.AnimationSet;

class StartAnimationTask implements Runnable {
	final MsgListAdapter adapter;
	final View view;
	final AnimationSet animation;

    StartAnimationTask(MsgListAdapter adapter, View view, AnimationSet animation) {
        this.adapter = adapter;
        this.view = view;
        this.animation = animation;
    }

    @Override
    public void run() {
        view.startAnimation(animation);
    }
}
