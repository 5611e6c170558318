/*
 * A runnable that starts the stored animation set on the stored view when it runs, so the start
 * can be queued instead of happening immediately.
 */
package unnamed;

import android.view.View;
import android.view.animation.AnimationSet;

class AnimationStarter implements Runnable
{
    final MsgListAdapter owner;

    final View view;

    final AnimationSet animationSet;

    AnimationStarter(MsgListAdapter owner, View view, AnimationSet animationSet)
    {
        this.owner = owner;
        this.view = view;
        this.animationSet = animationSet;
    }

    @Override
    public void run()
    {
        view.startAnimation(animationSet);
    }
}
