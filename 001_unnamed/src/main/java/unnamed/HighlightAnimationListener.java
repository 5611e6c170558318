/*
 * Clears the adapter's highlight state when the blink ends, so bindView no longer treats any row
 * as highlighted and a later setHighlightId can start a new blink.
 */
package unnamed;

import android.view.animation.Animation;

class HighlightAnimationListener implements Animation.AnimationListener {
    final MsgListAdapter adapter;

    HighlightAnimationListener(MsgListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        adapter.highlightId = -1L;
        adapter.highlightView = null;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
