/*
 * Decides whether promotion red dots show on the settings tab and its items, and records when they
 * have been handled. The promotion list is parsed from bytes stored in the data config as
 * SETTING_TAB_CONFIG. A HashMap from each item's alt string to a bit mask is kept in a cache file
 * through ObjectStore. The setters OR a bit into the masks of matching configured items and save
 * the map, while the readers report a dot when some cached entry lacks the wanted bit.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.pb.common.util.Log;

import java.util.HashMap;
import java.util.Set;

public class PopularizeRedPointHelper {

    private static final String TAG = "PopularizeEngine";

    private static final String CACHE_FILE_NAME = "PopularizationEngineCache.dat";

    /**
     * Bit recorded when the settings-tab dot is handled. The tab check looks for it in every
     * cached entry.
     */
    private static final int MASK_SHOWN = 0x01;

    /**
     * Bit recorded when an item's own dot is clicked. The item check looks for it in that item's
     * entry.
     */
    private static final int MASK_CLICKED = 0x02;

//---------------- logic interface
    /**
     * 是否有推广配置
     */
    public static boolean hasSettingConfig() {
        return getFirstConfig() != null;
    }

    /**
     * 获取推广配置
     */
    public static CsProto.Icon[] getSettingTabConfigs() {
        // Missing bytes or an empty array mean there are no promotions, so the method yields null.
        byte[] data = ConfigFactory.getInstance().getDataConfig().getBytes(ConfigKeys.Keys.SETTING_TAB_CONFIG);

        if (data == null || data.length < 1) {
            Log.w(TAG, "getConfig", "data null");
            return null;
        }

        CsProto.IconList settingTabConfList = null;
        // A parse failure is caught and logged and leaves settingTabConfList null, so the method
        // returns null below. A parsed list without icons also yields null.
        try {
            settingTabConfList = CsProto.IconList.parseFrom(data);
            if (settingTabConfList == null) {
                Log.w(TAG, "getConfig", "settingTabConfList null");
                return null;
            }
            if (settingTabConfList.icons == null || settingTabConfList.icons.length < 1) {
                Log.w(TAG, "getConfig", "settingTabConfList.infos null");
                return null;
            }
        } catch (Throwable th) {
            Log.w(TAG, th.toString());
        }
        if (settingTabConfList == null) {
            return null;
        }
        return settingTabConfList.icons;
    }

    /**
     * 获取第一个推广配置
     */
    public static CsProto.Icon getFirstConfig() {
        CsProto.Icon[] settingTabConfs = getSettingTabConfigs();
        if (settingTabConfs == null || settingTabConfs.length < 1) {
            Log.w(TAG, "getFirstConfig", "settingTabConf null");
            return null;
        }

        // hasSettingConfig depends on this entry, so it is true exactly when the parsed list holds
        // a non-null icon at index 0.
        return settingTabConfs[0];
    }

    /**
     * 设置界面是否可以显示小红点
     */
    public static boolean canShowSettingRedPoint() {
        Log.d(TAG, "canShowSettingRedPoint");
        // A null identity makes canShowRedPoint test MASK_SHOWN on every cached entry.
        return canShowRedPoint(null, MASK_SHOWN);
    }

    /**
     * 是否可以显示某个设置项的推广小红点
     */
    public static boolean canShowSettingItemRedPoint(String identity) {
        Log.d(TAG, "canShowSettingRedPoint");
        return canShowRedPoint(identity, MASK_CLICKED);
    }

    /**
     * Returns true as soon as one cached entry lacks wantedMask, and a non-empty identity
     * restricts the check to the entry under that exact key. Example: with the cache {a:0x01,
     * b:0x03} and mask 0x02, the result is true because 0x01 & 0x02 == 0. With identity "b" it is
     * false because 0x03 & 0x02 != 0.
     */
    private static boolean canShowRedPoint(String identity, int wantedMask) {
        // Without any promotion config no dot is shown, whatever the cache holds.
        CsProto.Icon[] settingTabConfs = getSettingTabConfigs();
        if (settingTabConfs == null || settingTabConfs.length < 1) {
            Log.w(TAG, "canShowRedPoint", "settingTabConfs null");
            return false;
        }

        Object obj;
        // If reading the cache throws, the dot stays hidden.
        try {
            obj = ObjectStore.getObject(CACHE_FILE_NAME);
        } catch (Exception e) {
            Log.w(TAG, "canShowRedPoint", e);
            return false;
        }

        // A missing cache means nothing has been recorded yet, so the dot shows.
        if (obj == null) {
            Log.d(TAG, "canShowRedPoint", "cache not exist");
            return true;
        }

        // A stored object of another type hides the dot, and this method does not replace it.
        if (!(obj instanceof HashMap)) {
            Log.w(TAG, "canShowRedPoint", "object invalid");
            return false;
        }

        HashMap cacheMap = (HashMap) obj;
        Set<String> iconSet = cacheMap.keySet();
        // The loop runs over cached keys, not configured icons, so an empty map gives false. An
        // identity with no entry in an existing map also gives false.
        for (String icon : iconSet) {
            if (!TextUtils.isEmpty(identity)) {
                if (!TextUtils.equals(identity, icon)) {
                    continue;
                }
            }

            // A key whose value is null counts as mask 0, meaning nothing has been recorded for
            // it.
            Integer state = (Integer) cacheMap.get(icon);
            if (state == null) {
                state = 0;
            }
            Log.d(TAG, "canShowRedPoint", icon, String.format("0x%x", state));

            if ((state & wantedMask) == 0) {
                return true;
            }
        }
        Log.d(TAG, "canShowRedPoint", false);
        return false;
    }

    /**
     * ORs mask into the cached state of each configured icon with a non-empty alt, or only of the
     * icon whose alt equals a non-empty identity, and then saves the whole map. Example: state
     * 0x01 with mask 0x02 becomes 0x03, and a missing entry becomes just the mask.
     */
    private static void setClickedMask(String identity, int mask) {
        CsProto.Icon[] settingTabConfs = getSettingTabConfigs();
        if (settingTabConfs == null || settingTabConfs.length < 1) {
            Log.w(TAG, "setClickedMask", "config is null");
            return;
        }

        Object obj = null;
        // A failed read is logged and handled like a missing cache, so a fresh map built from the
        // configured items is saved over the file.
        try {
            obj = ObjectStore.getObject(CACHE_FILE_NAME);
        } catch (Exception e) {
            Log.w(TAG, "setClickedMask", e);
        }

        // Only a null object or a HashMap continues. Any other stored type leaves the file
        // untouched.
        if (obj == null || obj instanceof HashMap) {
            // normal process
        } else {
            Log.d(TAG, "setClickedMask", "object invalid");
            return;
        }
        HashMap cacheMap = (HashMap) obj;
        if (cacheMap == null) {
            cacheMap = new HashMap();
        }

        // Keys come from the current config, so entries for items that are no longer configured
        // remain in the map unchanged.
        for (CsProto.Icon tabConf : settingTabConfs) {
            if (TextUtils.isEmpty(tabConf.alt)) {
                continue;
            }
            if (!TextUtils.isEmpty(identity)) { // need locate
                if (!TextUtils.equals(identity, tabConf.alt)) {
                    continue;
                }
            }

            Integer state = (Integer) cacheMap.get(tabConf.alt);
            if (state == null) {
                state = 0;
            }
            int newState = state | mask;
            cacheMap.put(tabConf.alt, newState);
            Log.d(TAG, "setClickedMask", tabConf.alt, String.format("0x%x", newState));
        }

        // The map is saved even when nothing matched. A missing cache can therefore become an
        // empty map, after which canShowRedPoint returns false instead of true.
        ObjectStore.saveObject(CACHE_FILE_NAME, cacheMap);
    }

    /**
     * 设置界面小红点点击处理
     */
    public static void setSettingRedPointClicked() {
        Log.d(TAG, "setSettingRedPointClicked");
        // A null identity applies MASK_SHOWN to every configured item with a non-empty alt in one
        // pass.
        setClickedMask(null, MASK_SHOWN);
    }

    /**
     * 点击某个推广配置
     */
    public static void setSettingItemRedPointClicked(String identity) {
        Log.d(TAG, "setSettingItemRedPointClicked", identity);
        // A null or empty identity marks every configured item, not just one.
        setClickedMask(identity, MASK_CLICKED);
    }
}
