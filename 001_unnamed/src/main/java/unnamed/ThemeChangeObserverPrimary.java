/*
 * Change observer with the same behaviour as ThemeChangeObserver: each change, whatever selfChange
 * says, calls ThemeManager.scheduleReload.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

class ThemeChangeObserverPrimary extends ChangeObserverBase {
    final ThemeManager owner;

    ThemeChangeObserverPrimary(ThemeManager owner) {
        super();
        this.owner = owner;
    }

    @Override
    protected void onChange(boolean selfChange) {
        Log.d("ThemeManager", "onChange");
        owner.scheduleReload();
    }
}
