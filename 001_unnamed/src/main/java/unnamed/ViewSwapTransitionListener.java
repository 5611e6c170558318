/*
 * Swaps views when a transition ends: it detaches itself, hides one view and makes a list of other
 * views visible. Start, cancel, pause and resume do nothing.
 */
package unnamed;

import android.transition.Transition;
import android.view.View;

import java.util.ArrayList;

class ViewSwapTransitionListener implements Transition.TransitionListener {
  final TransitionCompatImpl owner;

  final View hiddenView;

  final ArrayList shownViews;

  ViewSwapTransitionListener(TransitionCompatImpl owner, View hiddenView, ArrayList shownViews) {
    this.owner = owner;

    this.hiddenView = hiddenView;

    this.shownViews = shownViews;
  }

  public void onTransitionStart(Transition transition) {
  }

  public void onTransitionEnd(Transition transition) {
    // Removing itself first means the swap runs only once, even if the transition is reused.
    transition.removeListener(this);

    // 8 is View.GONE, so the hidden view stops taking layout space; each shown view gets 0,
    // View.VISIBLE.
    this.hiddenView.setVisibility(8);
    for (int i = 0, n = this.shownViews.size(); i < n; ++i) {
      ((View) this.shownViews.get(i)).setVisibility(0);
    }
  }

  /**
   * A cancelled transition leaves visibility unchanged and this listener still attached.
   */
  public void onTransitionCancel(Transition transition) {
  }

  public void onTransitionPause(Transition transition) {
  }

  public void onTransitionResume(Transition transition) {
  }
}
