/*
 * Keeps one process-wide MidManager that owns three MidStore back-ends under ids 1, 2 and 4: a
 * file store, Metadata and SharedPreferences. Reads try the stores in id order and take the first
 * record whose machine id is valid. Saves write the same record to every store.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MidManager {

    private static MidManager instance;

    // 已注册的所有存储器
    private Map<Integer, MidStore> stores = null;

    private MidManager(Context context) {
        // 创建所有存储器
        appContext = context.getApplicationContext();
        stores = new HashMap<Integer, MidStore>(3);

        MidStore fileStore = new FileMidStore(context);
        stores.put(1, fileStore);

        MidStore metaStore = new Metadata(context);
        stores.put(2, metaStore);

        //SharedPreferences
        MidStore sharedStore = new MidSharedPrefsStore(context);
        stores.put(4, sharedStore);
    }


    /**
     * Synchronized so that concurrent first calls create only one instance. The context from the
     * first call is the one kept.
     */
    public static synchronized MidManager getInstance(Context context) {
        if(instance == null) {
            instance = new MidManager(context);
        }
        return instance;
    }

    private MidInfo loadFirstValid(List<Integer> sids) {
        if(sids != null && sids.size() >= 0) {
            // Ids missing from the map are skipped. A record counts only if StringUtil.isValid
            // accepts its machineId; otherwise the next store is tried, and an all-default MidInfo
            // is the fallback.
            for(Integer storeId : sids) {
                MidStore store = null;
                if((store = stores.get(storeId)) != null) {
                    MidInfo mid = null;
                    mid = store.load();
                    if(mid != null && StringUtil.isValid(mid.machineId)) {
                        return mid;
                    }
                }
            }
        }
        return new MidInfo();
    }

    private int version = 0;
    private Context appContext = null;

    /**
     * Starts from the current record so that an existing user id and machine code are kept. Empty
     * ones are filled from StringUtil, the timestamp is refreshed, and the record goes to every
     * store, each of which skips the write if disabled.
     */
    public final void saveMid(String newMid) {
        MidInfo mi = getMidInfo();
        mi.machineId = newMid;
        if(!StringUtil.isNotEmpty(mi.userId)) {
            mi.userId = StringUtil.getUserId(appContext);
        }
        if(!StringUtil.isNotEmpty(mi.machineCode)) {
            mi.machineCode = StringUtil.getMachineCode(appContext);
        }
        mi.timestamp = System.currentTimeMillis();
        for(Map.Entry<Integer, MidStore> entry : stores.entrySet()) {
            entry.getValue().save(mi);
        }
    }

    public final MidInfo getMidInfo() {
        // Fixed order 1, 2, 4: the file store wins over Metadata, which wins over
        // SharedPreferences.
        return loadFirstValid(new ArrayList<Integer>(Arrays.asList(1, 2, 4)));
    }

}
