package unnamed;

import com.tencent.pb.common.util.Log;

import java.util.ArrayList;

/**
 * Sync manager for group info, registered as sync type 4. Outgoing op logs are split into
 * size-limited messages; incoming commands go to CloudGroupDao.
 */
public class GrpSyncDataMgr extends BaseSyncDataMgr {
    private static GrpSyncDataMgr sInstance;

    public static GrpSyncDataMgr getInstance() {
        if (sInstance == null) {
            synchronized (GrpSyncDataMgr.class) {
                if (sInstance == null) {
                    sInstance = new GrpSyncDataMgr();
                    sInstance.setSyncType(4);
                }
            }
        }
        return sInstance;
    }

    @Override
    public void fillOpLogList(long opSeq, int maxByteSize,
                              ArrayList<byte[]> outOpLogMsgList) {
        int size = 0;
        ArrayList<CloudGrpProto.Detail2> logItemList = new ArrayList<CloudGrpProto.Detail2>();
        // The sync seq moves to the highest loaded seq before any message is built.
        long maxSeq = CloudGroupDao.loadOpLogsAfter(opSeq, logItemList);
        setSyncSeq(maxSeq);
        Log.d("sync","getOpLogList-> GroupInfoItem:" + logItemList.size() + " mSyncSeq:" + maxSeq);

        CloudGrpProto.DetailBatch chatListData = new CloudGrpProto.DetailBatch();
        ArrayList<CloudGrpProto.Detail2> chatItemList = new ArrayList<CloudGrpProto.Detail2>();
        // split the log items into messages of at most maxByteSize bytes
        for (CloudGrpProto.Detail2 logItem : logItemList) {
            size += logItem.getSerializedSize();
            // Example with a limit of 100 and items of 60, 50 and 30: the second item brings the
            // total to 110. A message holding only the first is emitted, and counting restarts at
            // the size of the second item, which is then added.
            if (size > maxByteSize) {
                CloudGrpProto.Detail2[] chatItems = new CloudGrpProto.Detail2[chatItemList.size()];
                chatItemList.toArray(chatItems);
                chatListData.details = chatItems;
                // chatListData is reused, and details is replaced before each serialization.
                outOpLogMsgList.add(ProtoMessage.toByteArray(chatListData));

                size = logItem.getSerializedSize();
                chatItemList.clear();
            }
            chatItemList.add(logItem);
        }

        // The remainder becomes the last message. Nothing is added when no op logs were loaded.
        if (chatItemList.size() > 0) {
            CloudGrpProto.Detail2[] chatItems = new CloudGrpProto.Detail2[chatItemList.size()];
            chatItemList.toArray(chatItems);
            chatListData.details = chatItems;
            outOpLogMsgList.add(ProtoMessage.toByteArray(chatListData));
        }
    }

    @Override
    public boolean doServerCmdList(byte[] cmdListData) {
        // Unparsable data returns false. An empty list returns true without touching the database.
        boolean result = true;
        CloudGrpProto.DetailList cmdList = null;
        try {
            cmdList = CloudGrpProto.DetailList.parseFrom(cmdListData);
        } catch (Exception ex) {
            Log.w("sync","CloudGrpInfoSyncDataMgr Exception doServerCmdList");
            cmdList = null;
        }
        if (cmdList == null) {
            Log.w("sync","CloudGrpInfoSyncDataMgr null doServerCmdList");
            return false;
        }
        if (cmdList.details.length > 0) {
            ArrayList<CloudGrpProto.Detail2> chatCmdItemList = new ArrayList<CloudGrpProto.Detail2>();
            for (CloudGrpProto.Detail2 cmdItem : cmdList.details) {
                chatCmdItemList.add(cmdItem);
            }
            result = CloudGroupDao.applyOpLogs(chatCmdItemList);
        }

        Log.d("sync","doCmdList-> GroupInfoItem: " + cmdList.details.length);

        return result;
    }


    @Override
    public void persistSyncState() {
        CloudGroupDao.deleteOutOfTimeData(getSyncSeq());
    }
}
