package unnamed;

import com.tencent.pb.common.util.Log;

import java.util.ArrayList;

/**
 * Sync type 3: the user's own profile (SyncKey_TYPE.SK_Profile), the ContactProto.Operation that
 * ContactEngine2 keeps as the cloud user data and asks this type for after each change. A round
 * sends the current profile; a profile from the server replaces the local one.
 */
public class Type3SyncProvider extends SyncDataProvider {
    private static Type3SyncProvider sInstance;

    public static Type3SyncProvider getInstance() {
        if (sInstance == null) {
            synchronized (Type3SyncProvider.class) {
                if (sInstance == null) {
                    sInstance = new Type3SyncProvider();
                    sInstance.setSyncType(3);
                }
            }
        }
        return sInstance;
    }

    @Override
    public void fillSyncData(long seq, int maxBytes, ArrayList<byte[]> items) {
        setSyncSeq(seq);
        byte[] profile = ConfigFactory.getInstance().getDataConfig().getCloudUserData();
        if (profile != null && profile.length > 0) {
            items.add(profile);
        }
    }

    @Override
    public boolean handleServerCmdList(byte[] cmdList) {
        if (cmdList == null || cmdList.length == 0) {
            return false;
        }
        try {
            ContactProto.Operation.parseFrom(cmdList);
        } catch (Exception e) {
            Log.w("sync", "Profile Exception doServerCmdList");
            return false;
        }
        ConfigFactory.getInstance().getDataConfig().setCloudUserData(cmdList);
        return true;
    }
}
