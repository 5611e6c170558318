package unnamed;

import android.view.View;

/**
 * Told by PagedView when a page has become the current one.
 */
public interface PageSwitchListener {
    void onPageSwitched(View page, int index);
}
