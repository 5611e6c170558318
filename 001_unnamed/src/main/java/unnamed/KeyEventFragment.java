package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

/**
 * Base of the pages of the main screen (dial and call log, contacts, conversations). The hosting
 * activity hands its key presses to the shown page through onKeyDown and tells each page whether
 * it is the selected one.
 */
public abstract class KeyEventFragment extends Fragment {

    private boolean pageSelected = true;
    private int currentTabIndex = 0;

    /** A key pressed in the host; true when the page used it. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    public boolean isPageSelected() {
        return pageSelected;
    }

    public void setPageSelected(boolean selected) {
        pageSelected = selected;
    }

    /** The page's own inner tab (for example contacts or groups). */
    public int getCurrentTabIndex() {
        return currentTabIndex;
    }

    public void setCurrentTabIndex(int index) {
        currentTabIndex = index;
    }

    /** A page subscribes to its events here (it calls this itself, paired with the next). */
    protected void registerEventListeners() {
    }

    protected void unregisterEventListeners() {
    }
}
