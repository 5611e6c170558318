package unnamed;

import com.tencent.pb.calllog.model.SimpleCallLogInfoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the cloud about the numbers of the call log that no contact holds (strangers), once the
 * yellow page engine has every cache loaded (CloudRequestRunnable): their yellow page matches come
 * back to YellowPageEngine, and the call logs are uploaded with them (ContactsCacheLoader).
 */
public class StrangerInfoManager {
    private static final StrangerInfoManager INSTANCE = new StrangerInfoManager();

    public static StrangerInfoManager getInstance() {
        return INSTANCE;
    }

    public void syncStrangerInfo() {
        List<SimpleCallLogInfoItem> strangers = new ArrayList<SimpleCallLogInfoItem>();
        CallLogEngine.getInstance().updateCallLogInfos(strangers);
        ContactsCacheLoader.queryCloudMatch(strangers);
    }
}
