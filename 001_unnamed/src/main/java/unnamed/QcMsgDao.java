/*
 * Stores outgoing messages as rows of the per-account "tb_msg" table and reads them back for sync.
 * insertMsg stamps each row with the next sync sequence and op type 4. loadSyncMsgs turns rows
 * above a client sequence into RecordEntry protos, and deleteSyncedMsgs removes rows below a
 * sequence after a sync. insertMsg opens the helper for the passed uin, while the other two use
 * WxAccountManager.getUin().
 */
package unnamed;

import android.content.ContentValues;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.util.SafeCursor;

import java.util.List;

import unnamed.CsProto.ItemEntry;
import unnamed.CsProto.RecordEntry;
import unnamed.CsProto.TextItem;

public class QcMsgDao {
	/**
	 * Returns the new row id, or -1 for a null item. The insert result, even a failed one, is
	 * written back to the item along with the generated unique id.
	 */
	public static long insertMsg(QcMsgItem msgItem, int uin) {
		if (msgItem == null) {
			Log.w("PbQcMsgDao", "insertMsg fail: msgItem null or msgItem address null");
			return -1;
		}

		DbHelperBase dbHelper = new OwnMsgDbHelper(uin);
		long dbid_ = -1;

		long id = PhoneBookUtils.generateUniqueId(uin);

		ContentValues v = new ContentValues();
		Log.w("PbQcMsgDao", "insertQcMsgItem realMsgId: ", id);

		v.put("unique_id", id);

		v.put("address_uuid", msgItem.getAddressUuid());
		v.put("date", msgItem.getDate());
		v.put("client_date", msgItem.getDate());
		v.put("type", msgItem.getMsgType());
		if (msgItem.getData() != null) {
			v.put("data", msgItem.getData());
		}

		v.put("incoming_type", 1);

		if (msgItem.getFromAccount() != null) {
			v.put("fromAccount", ProtoUtil.toByteArray(msgItem.getFromAccount()));
		}

		TextItem groupIdInfo = msgItem.getGroupInfo();
		if (groupIdInfo != null) {
			v.put("expand2", ProtoUtil.toByteArray(groupIdInfo));
		}

		// A fresh sequence here lets loadSyncMsgs, which selects sync_seq values above the
		// client's, pick the row up on the next sync.
		v.put("sync_seq", RegisterHelper.nextSeq());
		v.put("sync_optype", 4);

		dbid_ = dbHelper.insert("tb_msg", null, v);

		// Failure is only logged; QcMsgEngine.sendOwnMsg checks the returned value before
		// notifying.
		if (dbid_ <= 0) {
			Log.w("PbQcMsgDao", "insertOwnMsg fail: insert msg fail");
		}
		msgItem.setMsgId(dbid_);
		msgItem.setUniqueId(id);

		return dbid_;
	}

	/**
	 * Returns the larger of syncSeq and the highest sync_seq among the rows it adds: syncSeq 10
	 * with qualifying rows at 11 and 13 gives 13. A null list, a null cursor or no rows returns
	 * syncSeq unchanged.
	 */
	public static long loadSyncMsgs(long syncSeq, List<RecordEntry> loadMsgs) {

		if (loadMsgs == null) {
			Log.w("PbQcMsgDao", syncSeq);
			return syncSeq;
		}

		SafeCursor c = new OwnMsgDbHelper(WxAccountManager.getUin()).query("tb_msg", null,
				"sync_seq> '" + syncSeq + "'", null, null, null, null);
		if (c != null && c.moveToFirst()) {
			int syncSeqIndex = c.getColumnIndex("sync_seq");
			int addressUuidIndex = c.getColumnIndex("address_uuid");
			int uniqueIdIndex = c.getColumnIndex("unique_id");
			int dataIndex = c.getColumnIndex("data");
			int typeIndex = c.getColumnIndex("type");
			int dateIndex = c.getColumnIndex("date");
			int syncOpTypeIndex = c.getColumnIndex("sync_optype");
			int fromAccountIndex = c.getColumnIndex("fromAccount");
			int groupInfoIndex = c.getColumnIndex("expand2");
			int uin = WxAccountManager.getUin();
			do {
				int addressUuid = c.getInt(addressUuidIndex);
				// Rows skipped here do not raise the returned sequence.
				byte[] groupInfoData = c.getBlob(groupInfoIndex);
				// only rows addressed to a user or a group are synced
				if (addressUuid >= 1 || groupInfoData != null) {
					RecordEntry item = new RecordEntry();
					if (groupInfoData != null) {
						TextItem groupIdInfo;
						try {
							// An unparseable blob is logged, and the entry is still added without
							// groupInfo.
							groupIdInfo = TextItem.parseFrom(groupInfoData);
						} catch (InvalidProtocolBufferNanoException e) {
							Log.w("PbQcMsgDao", "GroupIdInfo.parseFrom ", e);
							groupIdInfo = null;
						}
						if (groupIdInfo != null) {
							item.groupInfo = groupIdInfo;
						}
					}
					long seq = c.getLong(syncSeqIndex);
					if (syncSeq < seq) {
						syncSeq = seq;
					}
					item.uin = uin;
					item.addressUuid = addressUuid;
					// msgId carries unique_id, not the table's row id.
					item.msgId = c.getLong(uniqueIdIndex);
					byte[] data = c.getBlob(dataIndex);
					if (data != null) {
						item.data = data;
					}
					item.msgType = c.getInt(typeIndex);
					item.date = c.getInt(dateIndex);
					item.syncOpType = c.getInt(syncOpTypeIndex);
					if (item.msgType == 9) {
						item.displayType = 10;
					}
					byte[] accountData = c.getBlob(fromAccountIndex);
					ItemEntry fromAccount;
					if (accountData != null) {
						try {
							fromAccount = ItemEntry.parseFrom(accountData);
						} catch (Exception e) {
							Log.w("PbQcMsgDao", "Account.parseFrom", e.getMessage());
							fromAccount = null;
						}
					} else {
						fromAccount = null;
					}
					if (fromAccount != null) {
						item.fromAccount = fromAccount;
					}
					loadMsgs.add(item);
				}
			} while (c.moveToNext());
			c.close();
			return syncSeq;
		}

		if (c != null) {
			c.close();
		}

		return syncSeq;
	}

	/**
	 * Removes rows with sync_seq strictly below syncSeq, so a row at exactly syncSeq stays;
	 * returns true only when at least one row was removed.
	 */
	public static boolean deleteSyncedMsgs(long syncSeq) {
		DbHelperBase dbHelper = new OwnMsgDbHelper(WxAccountManager.getUin());
		int dbid_ = dbHelper.delete("tb_msg", "sync_seq< '" + syncSeq + "'", (String[]) null);
		Log.d("PbQcMsgDao", "doDelete null ", dbid_);
		return dbid_ > 0;
	}

}
