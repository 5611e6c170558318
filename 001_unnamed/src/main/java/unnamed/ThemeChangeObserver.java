/*
 * Change observer that answers every change, whatever selfChange is, by asking ThemeManager to
 * schedule a reload.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

class ThemeChangeObserver extends ChangeObserverBase {
    final ThemeManager owner;

    ThemeChangeObserver(ThemeManager owner) {
        super();
        this.owner = owner;
    }

    @Override
    protected void onChange(boolean selfChange) {
        Log.d("ThemeManager", "onChange");
        owner.scheduleReload();
    }
}
