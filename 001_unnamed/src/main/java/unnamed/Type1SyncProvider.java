package unnamed;

import com.tencent.pb.common.util.Log;

import java.util.ArrayList;

/**
 * Sync type 1: the contacts (SyncKey_TYPE.SK_Contact), asked for once after a registration
 * (WxAccountManager); the server's notices of this type are not followed (PushMessageHandler).
 * This version keeps no op log of such contacts, so a round sends no changes. The server's
 * commands of this type (ContactProto.ItemList3: the cloud contacts) go to ContactSyncToLocal,
 * which keeps them and writes them to the phone's address book.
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
        ContactProto.ItemList3 cmds;
        try {
            cmds = ContactProto.ItemList3.parseFrom(cmdList);
        } catch (Exception e) {
            Log.w("sync", "contacts doCmdList parse", e.getMessage());
            return false;
        }
        if (!ContactSyncToLocal.queueCommands(java.util.Arrays.asList(cmds.items))) {
            return false;
        }
        ContactSyncToLocal.saveAndAutoMerge();
        return true;
    }
}
