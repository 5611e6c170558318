/*
 * Supplies and consumes topic sync data for sync type 7. fillSyncData collects stored messages and
 * op-log entries after a sequence, stores the larger of the two returned sequences as the sync
 * sequence, and appends one serialized response. handleServerCmdList parses pushed items, passes
 * types 1 and 2 to OwnMsgData and forwards the raw data when other types remain. afterSyncFinish
 * reads the stored sync sequence to prune stored messages and schedule mark-read.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

import java.util.ArrayList;

public class TopicSyncHandler extends SyncDataProvider
{
	protected static TopicSyncHandler instance = null;

	/**
	 * Sync type 7 is set only when the instance is first created.
	 */
	public static TopicSyncHandler getInstance()
	{
		if (instance != null)
			return instance;

		synchronized (TopicSyncHandler.class)
		{
			if (instance == null)
			{
				instance = new TopicSyncHandler();
				instance.setSyncType(7);
			}
		}

		return instance;
	}

	@Override
	public void fillSyncData(long seq, int offset, ArrayList<byte[]> items)
	{
		ArrayList<EventData> qcMsgItems = new ArrayList<EventData>();
		long maxSeq = PbQcMsgDao.queryMsgsAfter(seq, qcMsgItems);

		long num = OwnMsgData.getInstance().getOpLogList(seq,
				qcMsgItems);
		// Takes the larger sequence, e.g. 120 from the DAO and 95 from the op log store 120.
		maxSeq = maxSeq > num ? maxSeq : num;
		this.setSyncSeq(maxSeq);
		Log.d("sync", "getOpLogList-> msg:" + qcMsgItems.size() + " mSyncSeq:"
				+ seq);

		TopicSyncResponse response = new TopicSyncResponse();
		// With no items the response is still serialized without events, so exactly one entry is
		// always appended.
		if (qcMsgItems.size() > 0)
		{
			EventData[] messageType = new EventData[qcMsgItems.size()];
			qcMsgItems.toArray(messageType);
			response.events = messageType;
		}

		byte[] rawData = NanoMessage.serialize(response);
		items.add(rawData);
	}

	/**
	 * Data that cannot be parsed returns false. Types 1 and 2 go to OwnMsgData. If any
	 * other type is present, the whole raw data, including the type 1 and 2 items, is also sent on
	 * with -1000.
	 */
	@Override
	public boolean handleServerCmdList(byte[] data)
	{
		MsgItemList pushData = null;

		try
		{
			pushData = MsgItemList.parseFrom(data);
		}
		catch (Exception e)
		{
			Log.d("sync", "ConfigSyncDataMgr Exception doServerCmdList");
		}

		if (pushData == null)
			return false;

		// Starts at the event count and drops by one for each type 1 or 2 item, e.g. 5 events with
		// 2 of type 1 leave 3, so the data is forwarded.
		int num = pushData.events.length;
		Log.d("sync", "doCmdList-> QcMsgItems: ", pushData.events.length,
				data.length);

		ArrayList<EventData> items = null;
		for (EventData message : pushData.events)
		{
			int msgType = message.msgType;
			if (msgType == 1 || msgType == 2)
			{
				if (items == null)
				{
					items = new ArrayList<EventData>(2);
				}
				items.add(message);
				--num;
			}
		}

		// Mark-read is scheduled only when OwnMsgData reports it handled the items.
		if (null != items
				&& OwnMsgData.getInstance().doCmdList(items))
		{
			OwnMsgData.getInstance().scheduleMarkRead(
					getSyncSeq());
		}

		// Anything not handled here is forwarded as a raw command
		if (num > 0)
		{
			NetworkSender.getInstance().sendRaw(-1000, data);
		}
		return true;
	}

	@Override
	public void afterSyncFinish(int result)
	{
		// Only a result of 0 prunes messages up to the sync sequence and schedules mark-read.
		if (result == 0)
		{
			PbQcMsgDao.deleteMsgsBefore(getSyncSeq());
			OwnMsgData.getInstance().scheduleMarkRead(
					getSyncSeq());
		}
	}
}
