/*
 * Renames each view in the list using the map: each view's current transition name is looked up
 * and replaced by the value it maps to.
 */
package unnamed;

import android.support.v4.view.ViewCompat;
import android.view.View;

import java.util.ArrayList;
import java.util.Map;

class SharedElementRestoreTask implements Runnable {

    final cx owner;

    final ArrayList views;

    final Map nameMap;

    SharedElementRestoreTask(cx owner, ArrayList views, Map nameMap) {
        this.owner = owner;
        this.views = views;
        this.nameMap = nameMap;
    }

    @Override
    public void run() {
        int numSharedElements = views.size();
        // The size is read once, so the list must not change length while this loop runs.
        for (int i = 0; i < numSharedElements; i++) {
            View view = (View) views.get(i);
            String name = ViewCompat.getTransitionName(view);
            ViewCompat.setTransitionName(view, (String) nameMap.get(name));
        }
    }
}
