package unnamed;

import com.google.protobuf.nano.MessageNano;
import com.tencent.pb.common.util.Log;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Sync type 5: the members of the cloud groups. Sends CloudGrpMemListDao's op log as RecordList2
 * messages of at most maxByteSize bytes and applies the server's member commands to it
 * (CloudGroupManager asks for this type after every member change).
 */
public class Type5SyncProvider extends BaseSyncDataMgr {
    private static Type5SyncProvider sInstance;

    public static Type5SyncProvider getInstance() {
        if (sInstance == null) {
            synchronized (Type5SyncProvider.class) {
                if (sInstance == null) {
                    sInstance = new Type5SyncProvider();
                    sInstance.setSyncType(5);
                }
            }
        }
        return sInstance;
    }

    @Override
    public void fillOpLogList(long opSeq, int maxByteSize, ArrayList<byte[]> outOpLogMsgList) {
        ArrayList<CloudGrpProto.Record2> logItems = new ArrayList<CloudGrpProto.Record2>();
        setSyncSeq(CloudGrpMemListDao.getOpLogList(opSeq, logItems));
        Log.d("sync", "getOpLogList-> GroupMember:" + logItems.size() + " mSyncSeq:" + getSyncSeq());
        ArrayList<CloudGrpProto.Record2> part = new ArrayList<CloudGrpProto.Record2>();
        int size = 0;
        for (CloudGrpProto.Record2 item : logItems) {
            size += item.getSerializedSize();
            if (size > maxByteSize && part.size() > 0) {
                outOpLogMsgList.add(toMessage(part));
                part.clear();
                size = item.getSerializedSize();
            }
            part.add(item);
        }
        if (part.size() > 0) {
            outOpLogMsgList.add(toMessage(part));
        }
    }

    private static byte[] toMessage(ArrayList<CloudGrpProto.Record2> items) {
        RecordList2 list = new RecordList2();
        list.items = items.toArray(new CloudGrpProto.Record2[items.size()]);
        return MessageNano.toByteArray(list);
    }

    @Override
    public boolean doServerCmdList(byte[] cmdListData) {
        RecordList2 cmdList;
        try {
            cmdList = MessageNano.mergeFrom(new RecordList2(), cmdListData);
        } catch (Exception e) {
            Log.w("sync", "GroupMember Exception doServerCmdList");
            return false;
        }
        Log.d("sync", "doCmdList-> GroupMember: " + cmdList.items.length);
        return cmdList.items.length == 0 || CloudGrpMemListDao.doCmdList(Arrays.asList(cmdList.items));
    }
}
