package unnamed;

import java.util.ArrayList;

/**
 * A sync provider that sends its database's op log (fillOpLogList) and applies the server's
 * commands to it (doServerCmdList); after a round that ended well it drops what it no longer needs
 * (persistSyncState).
 */
public abstract class BaseSyncDataMgr extends SyncDataProvider {

    public abstract void fillOpLogList(long opSeq, int maxByteSize, ArrayList<byte[]> outOpLogMsgList);

    public abstract boolean doServerCmdList(byte[] cmdListData);

    /** After a successful round (expired rows before the sync seq can go). */
    public void persistSyncState() {
    }

    public void onSyncFinished(int result) {
        if (result == 0) {
            persistSyncState();
        }
    }

    @Override
    public final void fillSyncData(long seq, int maxBytes, ArrayList<byte[]> items) {
        fillOpLogList(seq, maxBytes, items);
    }

    @Override
    public final boolean handleServerCmdList(byte[] cmdList) {
        return doServerCmdList(cmdList);
    }

    @Override
    public void afterSyncFinish(int result) {
        onSyncFinished(result);
    }
}
