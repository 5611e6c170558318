/*
 * Transition epicenter callback that returns the same Rect captured at construction to every
 * transition, so later changes to that Rect object move the epicenter.
 */
package unnamed;

import android.graphics.Rect;
import android.transition.Transition;

class ViewEpicenterCallback extends android.transition.Transition.EpicenterCallback {
    final TransitionCompatImpl host;
    final Rect epicenter;

    ViewEpicenterCallback(TransitionCompatImpl owner, Rect rect) {
        super();
        host = owner;
        epicenter = rect;
    }

    @Override
    public Rect onGetEpicenter(Transition transition) {
        return epicenter;
    }
}
