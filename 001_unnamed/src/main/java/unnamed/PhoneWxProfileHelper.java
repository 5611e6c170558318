/*
 * Asks the server for profiles behind phone numbers from the call log and saves what it returns.
 * requestPhoneWxProfiles sends the numbers in batches of up to 100 through NetworkSender, with
 * this object as listener. onRespData parses each reply, stores the items through WxProfileDao,
 * and notifies PushService only when the save reports a change.
 */
package unnamed;

import com.tencent.pb.calllog.model.SimpleCallLogInfoItem;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.remote.PushService;

import java.util.ArrayList;
import java.util.List;

public class PhoneWxProfileHelper implements RespDataListener
{
	public static PhoneWxProfileHelper getInstance()
	{
		// Double-checked creation: the lock is taken only while no instance exists yet.
		if (instance == null)
			synchronized (PhoneWxProfileHelper.class)
			{
				if (instance == null)
					instance = new PhoneWxProfileHelper();
			}
		return instance;
	}

	@Override
	public void onRespData(String paramString, int paramInt1, int paramInt2, byte[] paramArrayOfByte)
	{
		if (paramString.equals("CsCmd.Cmd_CSGetPhoneWxProfileReq"))
		{
			boolean isDataUpdated = false;
			// paramInt2 is the server result; on an error or a parse failure nothing is saved and
			// no notice goes out, so the value passed to the notifier is always 0.
			if (paramInt2 != 0)
			{
				Log.w("activeli", "Cmd_CSGetPhoneWxProfileReq return err : " + paramInt2);
			}
			else
			{
				try
				{
					NetProto.ItemList7 itemList7 = NetProto.ItemList7.parseFrom(paramArrayOfByte);
					if ((itemList7 != null) && (itemList7.items != null))
					{
						ArrayList<NetProto.Item2> localArrayList = new ArrayList<>();
						NetProto.Item2[] arrayOfItem2 = itemList7.items;
						for (NetProto.Item2 item2 : arrayOfItem2)
						{
							localArrayList.add(item2);
						}
						isDataUpdated = WxProfileDao.saveAllWxProfiles(localArrayList);
					}
				}
				catch (Exception localException)
				{
					Log.d("activeli", "Exception onResp Cmd_CSGetPhoneWxProfileReq");
				}
			}
			if (isDataUpdated)
				PushService.notifier.setStringValue(107, paramInt2, null);
		}
	}

	public void requestPhoneWxProfiles(List<SimpleCallLogInfoItem> paramList)
	{
		if ((paramList == null) || (paramList.size() <= 0))
			return;
		NetProto.RecordList recordList = new NetProto.RecordList();
		ArrayList localArrayList = new ArrayList();
		for (SimpleCallLogInfoItem simpleCallLogInfo : paramList)
		{
			// Numbers that are blank or under 5 characters before cleanup are skipped, as are ones
			// with no dial characters left after keepDialChars.
			if ((!StringUtils.isTrimmedEmpty(simpleCallLogInfo.mPhone)) && (simpleCallLogInfo.mPhone.length() >= 5))
			{
				NetProto.CallEntry callEntry = new NetProto.CallEntry();
				String str = CallNumberHelper.keepDialChars(simpleCallLogInfo.mPhone);
				if (StringUtils.isTrimmedEmpty(str))
					continue;
				callEntry.title = str;
				callEntry.timestampNs = simpleCallLogInfo.mDate;
				callEntry.callType = 3;
				localArrayList.add(callEntry);
				// requests are sent in batches of 100 entries
				if (localArrayList.size() < 100)
					continue;
				// E.g. 230 usable entries go out as 100, then 100, then a final 30 sent after the
				// loop.
				NetProto.CallEntry[] arrayOfCallEntry = new NetProto.CallEntry[localArrayList.size()];
				localArrayList.toArray(arrayOfCallEntry);
				// The same RecordList object carries every batch; only its records array is
				// replaced.
				recordList.records = arrayOfCallEntry;
				NetworkSender.getInstance().send(this, 107, "CsCmd.Cmd_CSGetPhoneWxProfileReq", recordList);
				localArrayList.clear();
			}
		}
		if (localArrayList.size() > 0)
		{
			NetProto.CallEntry[] arrayOfCallEntry = new NetProto.CallEntry[localArrayList.size()];
			localArrayList.toArray(arrayOfCallEntry);
			recordList.records = arrayOfCallEntry;
			NetworkSender.getInstance().send(this, 107, "CsCmd.Cmd_CSGetPhoneWxProfileReq", recordList);
		}
	}

	private static PhoneWxProfileHelper instance;
}
