/*
 * Persists the owner's pushed themes. Values are copied while holding the pushThemes lock, and
 * ThemeStorage.saveThemes runs after the lock is released, so the storage write does not block
 * other users of the lock. An empty collection saves an empty list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

class ThemeListNotifyRunnable implements Runnable {
    final ThemeManager owner;

    ThemeListNotifyRunnable(ThemeManager owner) {
        this.owner = owner;
    }

    @Override  // java.lang.Runnable
    public void run() {
        List themes = new ArrayList<>();
        synchronized(owner.pushThemes) {
            for(int i = 0; i < owner.pushThemes.size(); ++i) {
                themes.add(owner.pushThemes.valueAt(i));
            }
        }

        ThemeStorage.saveThemes(themes);
    }
}
