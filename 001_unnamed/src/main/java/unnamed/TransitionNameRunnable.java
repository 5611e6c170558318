/*
 * When run, renames the transition names of a list of views. Each view that has a transition name
 * gets the value cx.a returns for sharedNames and that name, applied through ViewCompat.
 */
package unnamed;

import android.support.v4.view.ViewCompat;
import android.view.View;

import java.util.ArrayList;
import java.util.Map;

class TransitionNameRunnable implements Runnable {
    final cx transitionHelper;
    final ArrayList views;
    final Map sharedNames;

    TransitionNameRunnable(cx transitionHelper, ArrayList inViews, Map namedViews) {
        this.transitionHelper = transitionHelper;
        this.views = inViews;
        this.sharedNames = namedViews;
    }

    @Override
    public void run() {
        int numSharedElements = views.size();
        for (int i = 0; i < numSharedElements; i++) {
            View view = (View) views.get(i);
            String name = ViewCompat.getTransitionName(view);
            // Views with no transition name are skipped and keep none.
            if (name != null) {
                ViewCompat.setTransitionName(view, cx.a(sharedNames, name));
            }
        }
    }
}
