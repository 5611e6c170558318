/*
 * Singleton that maps a phone number to a configuration string loaded from a local cache file. If
 * enabled is false when the instance is built, nothing is loaded and getConfig returns null for
 * every number. Otherwise the constructor seeds the data file from a bundled asset of the same
 * name when the file is absent, then loads it through HumanServiceExpressParser.loadCache.
 * reloadCache swaps in a freshly loaded map.
 */
package unnamed;

import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import java.util.Map;

/**
 * 人工快递查询
 */
public class HumanServiceExpressManager {
    /**
     * Read once, by the constructor, so it must be set before the first getInstance; changing it
     * later does not affect the existing instance.
     */
    public static boolean enabled;   // 总开关

    private static final String KEY_CACHE_FILE_NAME = "hse_config_cache.dat";

    private Map<String, String> configCache = null;

    private static HumanServiceExpressManager instance;
    public static HumanServiceExpressManager getInstance() {
        if (instance == null)
        synchronized (HumanServiceExpressManager.class) {
        if (instance == null)
        {
            instance = new HumanServiceExpressManager();
        }
        }
        return instance;
    }

    private HumanServiceExpressManager() {
        if (!enabled) return;

        String dataPath = FileUtil.getDataFilesPath(KEY_CACHE_FILE_NAME);
        // Seeding from assets happens only when a data path resolves and no file exists. A failed
        // copy is only logged; loading then proceeds and yields an empty map.
        if (dataPath != null && !FileUtil.isFileExist(dataPath)) {
            // 本地config配置文件
            FileUtil.copyAssetsFileTo(PhoneBookUtils.APPLICATION_CONTEXT,
                    KEY_CACHE_FILE_NAME, KEY_CACHE_FILE_NAME, false);
            dataPath = FileUtil.getDataFilesPath(KEY_CACHE_FILE_NAME);
            if (dataPath == null || !FileUtil.isFileExist(dataPath)) {
                Log.w("devuser2:HumanServiceExpressManager",
                        "human service express config local cache copy failed.");
            }
        }
        Log.d("devuser2:HumanServiceExpressManager",
                "init load local cache...");
        configCache = HumanServiceExpressParser.loadCache(KEY_CACHE_FILE_NAME);
        Log.d("devuser2:HumanServiceExpressManager",
                "did load local cache.");
    }

    public String getConfig(String phoneNum) {
        // Reading the field once keeps the null check and the lookup on the same map even if
        // reloadCache swaps it meanwhile.
        Map<String, String> configCache = this.configCache;
        if (configCache == null) return null;

        // The number passes through CallNumberHelper.digitsOnly before lookup, so keys must be
        // stored in that form.
        String digitsPhone = CallNumberHelper.digitsOnly(phoneNum);
        return configCache.get(digitsPhone);
    }

    /**
     * 内存加载配置
     */
    public void reloadCache() {
        Log.d("devuser2:HumanServiceExpressManager",
                "reload local cache...");
        Map<String, String> cache
                = HumanServiceExpressParser.loadCache(KEY_CACHE_FILE_NAME);
        // loadCache returns an empty map for a missing or unreadable file, and in that case the
        // current map is kept rather than wiped.
        if (!cache.isEmpty()) {
            synchronized (this) {
                configCache = cache;
            }
        }
        Log.d("devuser2:HumanServiceExpressManager",
                "did reload local cache...");
    }
}
