/*
 * String-keyed map of BaseLifecycle entries that calls onInit on an entry displaced by put and on
 * every entry when clear empties the map.
 */
package unnamed;

import java.util.HashMap;

public class ResourceRegistry {
    private final HashMap<String, BaseLifecycle> entries = new HashMap<String, BaseLifecycle>();

    final void put(String key, BaseLifecycle value) {
        BaseLifecycle val = this.entries.put(key, value);
        // Only the replaced entry gets onInit; the newly stored one does not.
        if (val != null) {
            val.onInit();
        }
    }

    final BaseLifecycle get(String key) {
        return this.entries.get(key);
    }

    public final void clear() {
        for (BaseLifecycle val : this.entries.values()) {
            val.onInit();
        }
        this.entries.clear();
    }
}
