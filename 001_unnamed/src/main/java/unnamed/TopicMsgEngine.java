/*
 * Builds outgoing topic messages and routes incoming topic notifications. Most send methods fill a
 * QcMsgItem with an address or group, a date, a numeric type, a serialized payload and the sender
 * account from buildSenderInfo, then pass it to sendMessage, which marks it outgoing, stores it
 * through PbQcMsgDao and asks for a refresh when a record id comes back. The constructor registers
 * with the EventCenter for topic_msg_event, so onTPFEvent receives lists of EventData. It skips
 * ids it has seen, routes each new item by type, then dispatches per-type groups, collected
 * mobile-change items and at most one invite, in that order.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.pb.common.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class TopicMsgEngine implements EventListener2
{
	/**
	 * Created lazily by getInstance and then shared.
	 */
	private static TopicMsgEngine instance = null;
	private static final String eventNames[] = new String[] { "topic_msg_event" };
	/**
	 * Message ids onTPFEvent has already handled; it only adds to this set, so the set lasts as
	 * long as the engine.
	 */
	private HashSet<Long> msgIds = null;

	/**
	 * The unlocked check returns the existing engine cheaply; the locked check makes sure only one
	 * engine is built when threads race on first use.
	 */
	public static TopicMsgEngine getInstance()
	{
		if (instance != null)
			return instance;

		synchronized (TopicMsgEngine.class)
		{
			if (instance == null)
			{
				instance = new TopicMsgEngine();
			}
		}

		return instance;
	}

	/**
	 * Registering here means any instance, including one built outside getInstance, receives
	 * topic_msg_event callbacks.
	 */
	public TopicMsgEngine()
	{
		msgIds = new HashSet<Long>(100);
		final EventCenter eventCenter = (EventCenter) ServiceLocator
				.getService("EventCenter");
		eventCenter.addListener(this, eventNames);
	}

	/**
	 * A null item returns false; otherwise the result is true even when the insert gives a record
	 * id of 0 or less, and only the refresh is skipped.
	 */
	public boolean sendMessage(QcMsgItem item)
	{
		if (item == null)
		{
		}
		else
		{
			// Incoming flag and sync type are set before the insert so the stored row carries
			// them.
			item.setIncoming(false);
			item.setSyncType(1);
			long recordId = PbQcMsgDao.insertMsg(item,
					WxAccountManager.getUuid());
			if (recordId > 0L)
			{
				notifyTopicChanged();
			}
			return true;
		}
		return false;
	}

	/**
	 * The date is whole seconds, e.g. 12,345 ms becomes 12, and themeUrl is stored in the
	 * themeName field; the result of sendMessage is dropped.
	 */
	public void sendShareThemeMsg(int friendId, String themeUrl, int themeId,
			long shareTime)
	{
		Log.d("sendShareThemeMsg", friendId, themeUrl, themeId, shareTime);
		final AccountInfo2 senderInfo = buildSenderInfo();
		QcMsgItem msgItem = new QcMsgItem();
		msgItem.setFromAccount(senderInfo);
		msgItem.setAddressUuid(friendId);
		msgItem.setMsgType(21);
		msgItem.setDate(System.currentTimeMillis() / 1000);
		ShareThemeMsg msgData = new ShareThemeMsg();
		msgData.themeName = themeUrl;
		msgData.themeId = themeId;
		msgData.shareTime = shareTime;
		byte[] rawData = NanoMessage.serialize(msgData);
		msgItem.setData(rawData);
		sendMessage(msgItem);
	}

	/**
	 * The stat report runs right after the scene is queued, not after it completes.
	 */
	public void sendStatMsg(int timeout, long reportTime, int nItemPercent,
			String sFileTip)
	{
		 NetSceneLeadOldVerToUpdate netScene = new NetSceneLeadOldVerToUpdate(
		 timeout, reportTime, nItemPercent, sFileTip);
		 NetSceneQueue.getInstance().enqueue(netScene);
	       StatReporter.report(754, 3, 1);
	}

	/**
	 * Sender type is always 1; a null country code or mobile account leaves that field at its
	 * default.
	 */
	private AccountInfo2 buildSenderInfo()
	{
		final AccountInfo2 senderInfo = new AccountInfo2();
		String countryCode = WxAccountManager.getCountryCode();
		String mobileNo = WxAccountManager.getMobileAccount();
		senderInfo.type = 1;
		if (countryCode != null)
		{
			senderInfo.countryCode = countryCode;
		}
		if (mobileNo != null)
		{
			senderInfo.id = mobileNo;
		}
		return senderInfo;
	}

	/**
	 * An address below 1 does nothing. Missing content is replaced by the current time in
	 * milliseconds as text, so the payload content is never null.
	 */
	public void sendUrlMsg(int addressId, int date, String url, String content)
	{
		if (addressId < 1)
		{
		}
		else
		{
			QcMsgItem item = new QcMsgItem();
			item.setAddressUuid(addressId);
			item.setDate(date);
			item.setMsgType(3);
			CallerInfo info = new CallerInfo();
			if (url != null)
			{
				info.url = url;
			}

			if (content != null)
			{
				info.content = content;
			}
			else
			{
				String temp = String.valueOf(System.currentTimeMillis());
				info.content = temp;
			}

			info.type = 1;
			byte[] rawData = NanoMessage.serialize(info);
			item.setData(rawData);
			AccountInfo2 account = buildSenderInfo();
			item.setFromAccount(account);
			sendMessage(item);
		}
	}

	/**
	 * Status 1 builds a type 14 message and status 3 a type 15 message; any other status, a null
	 * item, a uuid below 1 or an exception while building returns false.
	 */
	public boolean sendInviteFriendMsg(InviteFriendDbItem dbItem)
	{
		if (dbItem == null)
		{
			Log.w("PbQcMsgEngine", "sendInviteFriendMsg InviteFriendDbItem is null");
			return false;
		}
		else if (dbItem.mUuid < 1)
		{
			Log.w("PbQcMsgEngine", "sendInviteFriendMsg dbItem.mUuid < 1 ", dbItem.mUuid);
			return false;
		}
		Log.w("PbQcMsgEngine", "sendInviteFriendMsg dbItem: ", dbItem);

		QcMsgItem item = new QcMsgItem();
		item.setAddressUuid(dbItem.mUuid);
		item.setDate(System.currentTimeMillis());
		try
		{
			String mobileNo = "";
			String nickName = "";
			try
			{
				WxProfileInfo accountInfo = ContactEngine2.getInstance()
						.getWxProfileInfo();
				nickName = accountInfo.nickName;
				mobileNo = accountInfo.mobileNo;
			}
			catch (Exception e)
			{
				// Fall back to the masked mobile account
				mobileNo = WxAccountManager.getMobileAccount();
				// Keeps only the last four characters, e.g. 13 characters ending in 0123 become
				// "*******0123"; four or fewer stay unmasked. A null account throws here and the
				// outer catch returns false.
				int index = mobileNo.length();
				if (index > 4)
				{
					String end = mobileNo.substring(index - 4);
					mobileNo = "*******" + end;
				}
			}
			if (dbItem.status == 1)
			{
				item.setMsgType(14);
				AddFriendMsg addFriendMsg = new AddFriendMsg();
				addFriendMsg.authCookie = dbItem.authCookie;
				addFriendMsg.countryCode = WxAccountManager.getCountryCode();
				addFriendMsg.nickName = nickName;
				addFriendMsg.mobileNo = mobileNo;
				// mobileAccount is always the full account, while mobileNo may be the masked
				// fallback.
				addFriendMsg.mobileAccount = WxAccountManager.getMobileAccount();
				addFriendMsg.reqMsg = dbItem.reqMsg;
				addFriendMsg.friendSrc = dbItem.friendSrc;
				byte[] rawData = NanoMessage.serialize(addFriendMsg);
				item.setData(rawData);
				Log.w("PbQcMsgEngine", "sendInviteFriendMsg addFriend: ", addFriendMsg.toString());
			}
			else if (dbItem.status == 3)
			{
				item.setMsgType(15);
				AgreeFriendMsg agreeFriendMsg = new AgreeFriendMsg();
				agreeFriendMsg.authCookie = dbItem.authCookie;
				agreeFriendMsg.countryCode = WxAccountManager.getCountryCode();
				agreeFriendMsg.nickName = nickName;
				agreeFriendMsg.mobileNo = mobileNo;
				agreeFriendMsg.mobileAccount = WxAccountManager.getMobileAccount();
				agreeFriendMsg.friendSrc = dbItem.friendSrc;
				byte[] rawData = NanoMessage.serialize(agreeFriendMsg);
				item.setData(rawData);
				Log.w("PbQcMsgEngine", "sendInviteFriendMsg agreeFriend: ", agreeFriendMsg.toString());
			}
			else
			{
				Log.w("PbQcMsgEngine", "sendInviteFriendMsg dbItem.mStatus error is ", dbItem.status);
				return false;
			}
			AccountInfo2 account = buildSenderInfo();
			item.setFromAccount(account);
			return sendMessage(item);
		}
		catch (Exception e)
		{
		}
		return false;
	}
   /**
    * Rejects a null payload or an address below 1, sends type 20 otherwise, and turns any
    * exception into false.
    */
   public boolean sendMobileChangeMsg(int addressId,MobileChangeMsg msgChangeMid )
	  {
	    if (msgChangeMid == null)
	    {
	      Log.w("PbQcMsgEngine", "sendMobileChangeMsg msgChangeMid is null");
	      return false;
	    }
	    if (addressId < 1)
	    {
	      Log.w("PbQcMsgEngine", "sendMobileChangeMsg dbItem.mUuid < 1 ", addressId);
	      return false;
	    }
	    Log.w("PbQcMsgEngine", "sendMobileChangeMsg dbItem: ");

	    QcMsgItem item = new QcMsgItem();
	    item.setAddressUuid(addressId);
	    item.setDate(System.currentTimeMillis());
	    try
	    {
	      item.setMsgType(20);
	      byte[] rawData = NanoMessage.serialize(msgChangeMid);
	      item.setData(rawData);
	      AccountInfo2 account = buildSenderInfo();
	      item.setFromAccount(account);
	      return sendMessage(item);
	    }
	    catch (Exception e)
	    {
	    }
	    return false;
	  }
	/**
	 * Addressed by group and room instead of an address uuid; an empty group id or room id 0 is
	 * rejected, but a negative room id passes.
	 */
	public boolean sendTalkRoomPhotoMsg(String groupId, int roomId,
			VoipPhotoMsg msgVoipPhoto)
	{
		if (msgVoipPhoto == null)
		{
			Log.w("PbQcMsgEngine", "sendVoipPhotoMsg msgVoipPhoto is null");
			return false;
		}
		else if (TextUtils.isEmpty(groupId) || roomId == 0)
		{
			Log.w("PbQcMsgEngine", "sendVoipPhotoMsg groupId or roomId is null");
			return false;
		}
		Log.w("PbQcMsgEngine", "sendTalkRoomPhotoMsg dbItem: groupId: ",
				groupId, " roomId: ", roomId);

		QcMsgItem item = new QcMsgItem();
		TalkRoomInfo talkRoomInfo = new TalkRoomInfo();
		talkRoomInfo.groupId = groupId;
		talkRoomInfo.roomId = roomId;
		item.setGroupInfo(talkRoomInfo);
		item.setDate(System.currentTimeMillis());
		try
		{
			item.setMsgType(22);
			byte[] rawData = NanoMessage.serialize(msgVoipPhoto);
			item.setData(rawData);
			AccountInfo2 account = buildSenderInfo();
			item.setFromAccount(account);
			return sendMessage(item);
		}
		catch (Exception e)
		{
		}
		return false;
	}

	/**
	 * Same type 22 photo payload as the talk-room variant, sent to a single address that must be
	 * at least 1.
	 */
	public boolean sendVoipPhotoMsg(int addressId, VoipPhotoMsg msgVoipPhoto)
	{
		if (msgVoipPhoto == null)
		{
			Log.w("PbQcMsgEngine", "sendVoipPhotoMsg msgVoipPhoto is null");
			return false;
		}
		else if (addressId < 1)
		{
			Log.w("PbQcMsgEngine", "sendVoipPhotoMsg dbItem.mUuid < 1 ",
					addressId);
			return false;
		}
		Log.w("PbQcMsgEngine", "sendVoipPhotoMsg dbItem: ", addressId);

		QcMsgItem item = new QcMsgItem();
		item.setAddressUuid(addressId);
		item.setDate(System.currentTimeMillis());
		try
		{
			item.setMsgType(22);
			byte[] rawData = NanoMessage.serialize(msgVoipPhoto);
			item.setData(rawData);
			AccountInfo2 account = buildSenderInfo();
			item.setFromAccount(account);
			return sendMessage(item);
		}
		catch (Exception e)
		{
		}
		return false;
	}

	/**
	 * Unlike sendUrlMsg it returns false when the VoIP engine reports the content already flagged,
	 * leaves info.type unset and returns the result of sendMessage.
	 */
	public boolean sendFilteredUrlMsg(int addressId, int date, String url,
			String content)
	{
		if (addressId < 1)
			return false;
		if (VoipEngineHolder.getVoipEngine().hasShownFlag(content))
			return false;

		QcMsgItem item = new QcMsgItem();
		item.setAddressUuid(addressId);
		item.setDate(date);
		item.setMsgType(3);
		CallerInfo info = new CallerInfo();
		if (url != null)
		{
			info.url = url;
		}

		if (content != null)
		{
			info.content = content;
		}
		else
		{
			String temp = String.valueOf(System.currentTimeMillis());
			info.content = temp;
		}

		byte[] rawData = NanoMessage.serialize(info);
		item.setData(rawData);
		AccountInfo2 account = buildSenderInfo();
		item.setFromAccount(account);
		return sendMessage(item);
	}

	public void notifyTopicChanged()
	{
		ForeStageProxy.sendRequest(5, 7, null, null);
	}

	/**
	 * obj must be a List of EventData. The first pass filters out seen ids and routes items, the
	 * second pass groups by type, and then the mobile-change list and invite are dispatched.
	 */
	@Override
	public void onTPFEvent(String eventName, int param1, int param2,
			int param3, Object obj)
	{
		Log.d("PbQcMsgEngine", "onTPFEvent", eventName, param1, param2, param3);

		List datas = ((List) obj);

		List mobileChangeItems = new ArrayList<Object>();
		EventCenter eventCenter = (EventCenter) ServiceLocator
				.getService("EventCenter");
		EventData inviteData = null;
		for (EventData item : (List<EventData>) datas)
		{
			if (msgIds.contains(item.msgId))
			{
				Log.d("PbQcMsgEngine", "NOTIFY_MSG msgid contains ", item.msgId);
				continue;
			}
			Log.d("PbQcMsgEngine", "NOTIFY_MSG item ", item.msgId, item.msgType);
			msgIds.add(item.msgId);
			if (item.msgType == 4)
			{
				// Only the last type 4 item in a batch is kept, e.g. two invites in one list
				// dispatch only the second.
				inviteData = item;
				continue;
			}
			else if (item.msgType == 18 || item.msgType == 19)
			{
				// Types 18 and 19 go straight to TvGroupEngine instead of through the EventCenter.
				TvGroupEngine.getInstance().onTPFEvent(
						"topic_new_notify_msg", item.msgType, 0, 0, item);
			}
			else if (item.msgType == 20)
			{
				mobileChangeItems.add(item);
			}
			else
			{
				eventCenter.dispatchEvent("topic_new_notify_msg",
						item.msgType, 0, 0, item);
			}
		}

		try
		{
			// Walks the whole input again, so items skipped above as already seen are still
			// grouped; e.g. types 3, 3 and 20 give two group events, {3: two items} and {20: one
			// item}, in HashMap order.
			Map<Integer, List<EventData>> typeToItems = new HashMap<Integer, List<EventData>>();
			for (EventData item : (List<EventData>) datas)
			{
				List<EventData> items = typeToItems.get(item.msgType);
				if (items == null)
				{
					items = new ArrayList<EventData>();
					typeToItems.put(item.msgType, items);
				}
				items.add(item);
			}
			if (!typeToItems.isEmpty())
			{
				for (Map.Entry<Integer, List<EventData>> entry : typeToItems
						.entrySet())
				{
					eventCenter.dispatchEvent(
							"topic_new_notify_msg_group", entry.getKey()
									.intValue(), 0, 0, entry
									.getValue());
				}
			}
		}
		catch (Throwable e)
		{
			// Failures are only logged so the mobile-change and invite dispatches below still run.
			Log.w("PbQcMsgEngine",
					"onTPFEvent dispatchEvent TOPIC_NEW_NOTIFY_MSG_GROUP err: ",
					e);
		}
		// Type 20 items go out together as one list after the groups.
		if (mobileChangeItems.size() > 0)
			eventCenter.dispatchEvent("topic_change_mobile_msg",
					20, 0, 0, mobileChangeItems);
		if (inviteData != null)
		{
			// An invite id of -1 picks the notify report code; any other id picks the sync report
			// code. The invite itself is dispatched either way.
			if (inviteData.inviteId == -1L)
			{
				Log.d("PbQcMsgEngine", "Voip Notify Invite");
				VoipInviteReporter.getInstance().report(2122);
			}
			else
			{
				Log.d("PbQcMsgEngine", "Voip Sync Message Invite");
				VoipInviteReporter.getInstance().report(2178);
			}

			eventCenter.dispatchEvent("topic_new_notify_msg",
					inviteData.msgType, 0, 0, inviteData);
		}
	}
}
