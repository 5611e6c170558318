/*
 * Forwards each content-change notification to ThemeManager.refreshThemes after logging it,
 * ignoring selfChange.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

class ThemeContentObserver extends ContentObserverBase {
    final ThemeManager themeManager;

    ThemeContentObserver(ThemeManager themeManager2) {
        themeManager = themeManager2;
    }

    @Override
    protected void onChange(boolean selfChange) {
        Log.d("ThemeManager", "onChange");
        themeManager.refreshThemes();
    }
}
