/*
 * Reads the list of promotion items from the common config and tracks which red dots the user has
 * already clicked. Click state lives in a cached HashMap from item description to a bitmask, with
 * bit 1 for the settings-tab dot and bit 2 for a single item's dot. The can-show methods read that
 * map through checkRedPoint, and the clicked methods set bits through setClickedMask, which saves
 * the map back. Every call parses the config anew, so nothing is held in memory between calls.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.pb.common.util.Log;

import java.util.HashMap;
import java.util.Set;

public class PopularizeEngine {
    /**
     * 是否有第一个推广实体
     */
    public static boolean hasFirstConfig() {
        return getFirstConfig() != null;
    }

    /**
     * 获取推广实体列表
     */
    public static ItemInfo[] getConfigs() {
        ItemInfo[] settingTabConfs = null;
        byte[] data = ConfigFactory.getInstance().getCommonConfig().getBytes(ConfigKeys.Keys.SETTING_TAB_CONFIG);
        // Null or zero-length data skips parsing and yields null.
        if (data != null && data.length >= 1) {
            try {
                ItemList settingTabConfList = ItemList.parseFrom(data);
                if (settingTabConfList == null) {
                    Log.w("PopularizeEngine", "getConfig", "settingTabConfList null");
                    return null;
                }
                if (settingTabConfList.items == null || settingTabConfList.items.length < 1) {
                    Log.w("PopularizeEngine", "getConfig", "settingTabConfList.infos null");
                    return null;
                }
                settingTabConfs = settingTabConfList.items;
            } catch (Throwable e) {
                Log.w("PopularizeEngine", e.toString());
            }
        } else {
            Log.w("PopularizeEngine", "getConfig", "data null");
        }
        return settingTabConfs;
    }

    /**
     * 获取第一个推广实体
     */
    public static ItemInfo getFirstConfig() {
        ItemInfo[] settingTabConfs = getConfigs();
        if (settingTabConfs == null || settingTabConfs.length < 1) {
            Log.w("PopularizeEngine", "getFirstConfig", "settingTabConf null");
            return null;
        } else {
            return settingTabConfs[0];
        }
    }

    public static boolean canShowSettingRedPoint() {
        Log.d("PopularizeEngine", "canShowSettingRedPoint");
        // Mask 1 with no description checks every configured item, so the tab dot shows while any
        // item lacks bit 1.
        return checkRedPoint(null, 1);
    }

    public static boolean canShowSettingItemRedPoint(String description) {
        Log.d("PopularizeEngine", "canShowSettingRedPoint");
        // Mask 2 limited to one description; an empty description checks all items, as the tab dot
        // does.
        return checkRedPoint(description, 2);
    }

    /**
     * True if some configured description has the mask bit clear; a non-empty description limits the
     * check to that entry. No cache file means nothing was clicked yet, so the dot shows. Read
     * errors and unexpected types hide it.
     */
    private static boolean checkRedPoint(String description, int mask) {
        ItemInfo[] settingTabConfs = getConfigs();
        if (settingTabConfs == null || settingTabConfs.length < 1) {
            Log.w("PopularizeEngine", "canShowRedPoint", "settingTabConfs null");
            return false;
        }

        Object object = null;
        try {
            object = CacheStore.getObject("PopularizationEngineCache.dat");
        } catch (Exception e) {
            Log.w("PopularizeEngine", "canShowRedPoint", e);
            return false;
        }
        if (object == null) {
            Log.d("PopularizeEngine", "canShowRedPoint", "cache not exist");
            return true;
        } else if (object instanceof HashMap) {
            HashMap<String, Integer> clickMasks = (HashMap<String, Integer>) object;
            // Configured descriptions missing from the map count as not clicked.
            for (ItemInfo setting : settingTabConfs) {
                String desc = setting.description;
                // Items with an empty description never count toward a dot.
                if (TextUtils.isEmpty(desc)) {
                    continue;
                }
                if (!TextUtils.isEmpty(description) && !TextUtils.equals(description, desc)) {
                    continue;
                }
                Integer clickMask = clickMasks.get(desc);
                if (clickMask == null) {
                    clickMask = 0;
                }
                Log.d("PopularizeEngine", "canShowRedPoint", desc, String.format("0x%x", clickMask));
                // Example with map {A=1} and items A and B: the tab check finds A's 1&1 nonzero,
                // then reads B as missing, so 0, and returns true. Checking item A with mask 2
                // gives 1&2=0, which is also true.
                if ((clickMask & mask) == 0) {
                    return true;
                }
            }
            Log.d("PopularizeEngine", "canShowRedPoint", false);
            return false;
        } else {
            Log.w("PopularizeEngine", "canShowRedPoint", "object invalid");
            return false;
        }
    }

    private static void setClickedMask(String description, int mask) {
        ItemInfo[] settingTabConfs = getConfigs();
        if (settingTabConfs == null || settingTabConfs.length < 1) {
            Log.w("PopularizeEngine", "setClickedMask", "config is null");
            return;
        }

        HashMap<String, Integer> clickMasks = null;
        Object object = null;
        try {
            object = CacheStore.getObject("PopularizationEngineCache.dat");
        } catch (Exception e) {
            Log.w("PopularizeEngine", "setClickedMask", e);
        }
        // An unreadable cache is logged and treated like a missing one, so a fresh map replaces
        // it. An object of another type leaves the cache untouched and marks nothing.
        if (object == null || object instanceof HashMap) {
            clickMasks = (HashMap<String, Integer>) object;
        } else {
            Log.d("PopularizeEngine", "setClickedMask", "object invalid");
            return;
        }
        if (clickMasks == null) {
            clickMasks = new HashMap<String, Integer>();
        }

        for (ItemInfo setting : settingTabConfs) {
            if (TextUtils.isEmpty(setting.description)) {
                continue;
            }
            // An empty description marks every item. A description matching no configured item
            // changes nothing, yet the map is still saved.
            if (TextUtils.isEmpty(description) || TextUtils.equals(description, setting.description)) {
                Integer clickMask = clickMasks.get(setting.description);
                if (clickMask == null) {
                    clickMask = 0;
                }
                // Bits are ORed in, so clicking the tab (1) and then item A (2) leaves A at 3 with
                // both its dots hidden.
                clickMask = clickMask | mask;
                clickMasks.put(setting.description, clickMask);
                Log.d("PopularizeEngine", "setClickedMask", setting.description, String.format("0x%x", clickMask));
            }
        }
        // Entries for descriptions no longer configured are kept, since the map is only ever added
        // to.
        CacheStore.saveObject("PopularizationEngineCache.dat", clickMasks);
    }

    public static void setSettingRedPointClicked() {
        Log.d("PopularizeEngine", "setSettingRedPointClicked");
        setClickedMask(null, 1);
    }

    public static void setSettingItemRedPointClicked(String description) {
        Log.d("PopularizeEngine", "setSettingItemRedPointClicked", description);
        setClickedMask(description, 2);
    }
}
