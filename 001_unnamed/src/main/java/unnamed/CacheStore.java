package unnamed;

import com.tencent.belnonor.sdk.utils.SerializeUtil;
import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;

/**
 * Small serialized objects kept as files in the app's data folder (the promotion red-point
 * masks of PopularizeEngine): one Java-serialized object per file name.
 */
public final class CacheStore {

    private CacheStore() {
    }

    /** The object stored under fileName, or null when there is none or it can't be read. */
    public static Object getObject(String fileName) throws Exception {
        return SerializeUtil.getObject(FileUtil.getDataFilesPath(fileName));
    }

    /** Replaces the object stored under fileName; a failed write is only logged. */
    public static void saveObject(String fileName, Object value) {
        try {
            SerializeUtil.saveObject(FileUtil.getDataFilesPath(fileName), value);
        } catch (Exception e) {
            Log.w("CacheStore", "saveObject " + fileName, e);
        }
    }
}
