package unnamed;

import com.tencent.pb.common.util.Log;

import java.util.ArrayList;

/**
 * Sync type 1: the contacts (SyncKey_TYPE.SK_Contact), asked for once after a registration
 * (WxAccountManager); the server's notices of this type are not followed (PushMessageHandler).
 * This version keeps no op log of such contacts, so a round sends no changes, and the server's
 * commands of this type have nothing to apply to: they are logged and not taken.
 */
public class Type1SyncProvider extends SyncDataProvider {
    private static Type1SyncProvider sInstance;

    public static Type1SyncProvider getInstance() {
        if (sInstance == null) {
            synchronized (Type1SyncProvider.class) {
                if (sInstance == null) {
                    sInstance = new Type1SyncProvider();
                    sInstance.setSyncType(1);
                }
            }
        }
        return sInstance;
    }

    @Override
    public void fillSyncData(long seq, int maxBytes, ArrayList<byte[]> items) {
        setSyncSeq(seq);
    }

    @Override
    public boolean handleServerCmdList(byte[] cmdList) {
        Log.d("sync", "contacts doCmdList-> ", cmdList == null ? 0 : cmdList.length);
        return false;
    }
}
