/*
 * Persists a list of CallLogItem as one serialized CallLogItemList in a single file under the data
 * directory. saveCache writes the whole list and replaces the previous contents. loadCache reads
 * it back and gives an empty list when the file is missing or unreadable.
 */
package unnamed;

import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;

import java.util.ArrayList;
import java.util.List;

public class CallLogCache {
    private String cachePath;

    public CallLogCache() {
        // The parts are joined with no separator, so "calllog_cachev2.dat" is appended to the data
        // directory path.
        cachePath = FileUtil.getDataDirPath() + "calllog_cache" + "v2" + ".dat";
    }
    /**
     * A null list throws inside the try and is only logged. If serialization fails, data stays
     * null and the old file is left unchanged.
     */
    public void saveCache(List<CallLogItem> items) {
        try {
            int size = items.size();
            CallLogItemList list = new CallLogItemList();
            list.items = new CallLogItem[size];
            for (int i = 0; i < size; i++) {
                list.items[i] = items.get(i);
            }
            byte[] data = null;
            try {
                data = ProtoMessage.toByteArray(list);
            } catch (Throwable e1) {
            }
            if (data != null) {
                FileUtil.writeFile(cachePath, data);
            }

        } catch (Throwable e) {
            Log.w("", "callLog saveCache", e);
        }
    }
    /**
     * Despite the throws clause, every failure is caught here. A file that fails to parse yields
     * an empty list rather than an error.
     */
    public List<CallLogItem> loadCache() throws Exception {
        List<CallLogItem> list = new ArrayList<>();
        try {
            byte[] data = FileUtil.readFile(cachePath);
            CallLogItemList items = null;
            if (data != null) {
                try {
                    items = CallLogItemList.parseFrom(data);
                } catch (Exception e) {
                }
            }
            if (items != null && items.items != null) {
                for (CallLogItem msg : items.items) {
                    list.add(msg);
                }
            }
        } catch (Throwable e) {
            Log.w("", "callLog loadCache", e);
        }
        return list;
    }

    /**
     * Skips null lists instead of letting saveCache log an error.
     */
    void saveCacheIfNotNull(List<CallLogItem> items) {
        if (items != null) {
            saveCache(items);
        }
    }
    /**
     * Only checks that the file exists, not that it parses.
     */
    public boolean hasCache() {
        return FileUtil.isFileExist(cachePath);
    }
}
