/*
 * Sync manager of type 7 for locally sent messages. fillOpLogList gathers changes above the client
 * sequence from QcMsgDao and OwnMsgData into one BatchResponse and records the new sequence.
 * doServerCmdList applies a server BatchRequest, and onSyncFinished, on result 0, deletes rows
 * below the recorded sequence and schedules mark-read.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

import java.util.ArrayList;

import unnamed.CsProto.BatchRequest;
import unnamed.CsProto.BatchResponse;
import unnamed.CsProto.RecordEntry;

public class QcMsgSync extends BaseSyncDataMgr {

	protected static QcMsgSync instance = null;

	public static QcMsgSync getInstance() {
		if (instance == null) {
			synchronized (QcMsgSync.class) {
				if (instance == null) {
					instance = new QcMsgSync();
					instance.setSyncType(7);
				}
			}
		}
		return instance;
	}

	@Override
	public void fillOpLogList(long clientSeq, int maxSize, ArrayList<byte[]> itemList) {

		long newSeq = 0;

		ArrayList<RecordEntry> msgList = new ArrayList<RecordEntry>();
		newSeq = QcMsgDao.loadSyncMsgs(clientSeq, msgList);

		long newSeq2 = OwnMsgData.getInstance().getOpLogList(clientSeq, msgList);

		// Both sources fill one list and the larger sequence wins: 13 from the table and 20 from
		// OwnMsgData records 20.
		newSeq = (newSeq > newSeq2) ? newSeq : newSeq2; // max value

		setSyncSeq(newSeq);

		Log.d("sync", "getOpLogList-> msg:" + msgList.size() + " mSyncSeq:" + clientSeq);

		BatchResponse batchRspone = new BatchResponse();

		// With no entries, an empty BatchResponse is still appended, so each call adds exactly one
		// element.
		if (msgList.size() > 0) {
			RecordEntry[] rearray = new RecordEntry[msgList.size()];
			msgList.toArray(rearray);
			batchRspone.items = rearray;
		}

		itemList.add(ProtoUtil.toByteArray(batchRspone));
	}

	@Override
	public boolean doServerCmdList(byte[] data) {

		BatchRequest batchRequest = null;
		try {
			batchRequest = BatchRequest.parseFrom(data);
		} catch (Exception e) {
			Log.d("sync", "ConfigSyncDataMgr Exception doServerCmdList");
		}

		if (batchRequest == null) {
			return false;
		}

		RecordEntry[] opLogArray = batchRequest.items;
		// Counts entries that are not type 1 or 2; five items with two of type 1 leave three. If
		// any remain, the whole raw data, own types included, is dispatched with -1000.
		int notRecvCount = opLogArray.length;

		Log.d("sync", "doCmdList-> QcMsgItems: ", opLogArray.length, data.length);

		ArrayList<RecordEntry> ownMsgs = null;
		for (RecordEntry item : opLogArray) {
			int msgType = item.msgType;

			if (msgType == 1 || msgType == 2) {
				if (null == ownMsgs) {
					ownMsgs = new ArrayList<RecordEntry>(2);
				}

				ownMsgs.add(item);
				notRecvCount--;
				continue;
			}
		}

		if (ownMsgs != null) {
			if (OwnMsgData.getInstance().doCmdList(ownMsgs)) {
				OwnMsgData.getInstance().scheduleMarkRead(getSyncSeq());
			}
		}

		if (notRecvCount > 0) {
			NetworkSender.getInstance().dispatchData(-1000,
					data);
		}

		return true;
	}

	@Override
	public void onSyncFinished(int result) {
		if (result == 0) {
			QcMsgDao.deleteSyncedMsgs(getSyncSeq());
			OwnMsgData.getInstance().scheduleMarkRead(getSyncSeq());
		}
	}
}
