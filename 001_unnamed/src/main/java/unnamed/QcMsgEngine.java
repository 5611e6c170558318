/*
 * Builds outgoing message items, stores them through QcMsgDao.insertMsg and signals the
 * foreground, and fans incoming message batches out to event topics. Each send method fills a
 * QcMsgItem with an address uuid or group info, a date, a numeric type, a serialized protobuf
 * payload and the own account from buildSelfAccount, then hands it to sendOwnMsg. The constructor
 * registers the instance on "topic_msg_event", and onTPFEvent handles each delivered list. It
 * skips ids already in sentMsgIds, routes some types to dedicated handlers, publishes per-type
 * groups, then the mobile-change list, and publishes the VoIP invite last.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.pb.common.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.CsProto.ChatFields;
import unnamed.CsProto.ItemEntry;
import unnamed.CsProto.MediaInfo;
import unnamed.CsProto.MediaInfo2;
import unnamed.CsProto.Metadata2;
import unnamed.CsProto.RecordEntry;
import unnamed.CsProto.ResourceInfo;
import unnamed.CsProto.Summary3;
import unnamed.CsProto.TextItem;

public class QcMsgEngine implements EventListener2 {

	private static final String[] TOPICES = { "topic_msg_event" };

	private static QcMsgEngine instance = null;

	/**
	 * Ids already dispatched by onTPFEvent; only that method reads or adds to it, so a repeated id
	 * is dropped from per-message dispatch.
	 */
	private HashSet<Long> sentMsgIds = null;

	public QcMsgEngine() {

		sentMsgIds = new HashSet<Long>(100);
		((EventCenter) ServiceLocator.getService("EventCenter")).register(this, TOPICES);
	}

	/**
	 * Double-checked lock on the class; the first call constructs the instance and so registers it
	 * for events.
	 */
	public static QcMsgEngine getInstance() {
		if (instance == null) {
			synchronized (QcMsgEngine.class) {
				if (instance == null) {
					instance = new QcMsgEngine();
				}
			}
		}
		return instance;
	}

	/**
	 * Marks the item outgoing with send status 1 and inserts it for the current uin. Returns true
	 * for any non-null item whatever the insert gives; only a positive row id triggers
	 * notifyUpdate.
	 */
	public boolean sendOwnMsg(QcMsgItem msgItem) {

		if (msgItem == null) {
			return false;
		}

		msgItem.setIncoming(false);
		msgItem.setSendStatus(1);
		if (QcMsgDao.insertMsg(msgItem, WxAccountManager.getUin()) > 0) {
			notifyUpdate();
		}
		return true;
	}

	/**
	 * Sends a type 21 message whose Summary3 payload carries themeId in host, version in kind and
	 * the given timestamp; the message date is in seconds.
	 */
	public void sendShareThemeMsg(int userUuid, String themeId, int version, long timestamp) {
		Log.d("sendShareThemeMsg", userUuid, themeId, version, timestamp);
		ItemEntry fromAccount = buildSelfAccount();

		QcMsgItem item = new QcMsgItem();
		item.setFromAccount(fromAccount);
		item.setAddressUuid(userUuid);
		item.setMsgType(21);
		item.setDate(System.currentTimeMillis() / 1000);

		Summary3 themeData = new Summary3();
		themeData.host = themeId;
		themeData.kind = version;
		themeData.timestamp = timestamp;
		item.setData(ProtoUtil.toByteArray(themeData));
		sendOwnMsg(item);
	}

	/**
	 * Queues a NetSceneLeadOldVerUpdate and reports stat 754, 3, 1; nothing goes into the message
	 * table.
	 */
	public void sendDuvEvent(int verCode, long timestamp, int success, final String detailInfo) {
		NetSceneLeadOldVerUpdate duvScene = new NetSceneLeadOldVerUpdate(verCode, timestamp, success, detailInfo);
		NetSceneQueue.getInstance().enqueue(duvScene);
		StatReporter.report(754, 3, 1);
	}

	/**
	 * Builds a sender account of type 1 with the country code as label and the account name as id;
	 * a null value leaves that proto field at its default.
	 */
	private ItemEntry buildSelfAccount() {

		ItemEntry fromAccount = new ItemEntry();

		String region = WxAccountManager.getCountryCode();
		String userName = WxAccountManager.getAccountName();

		fromAccount.type = 1;
		if (region != null) {
			fromAccount.label = region;
		}
		if (userName != null) {
			fromAccount.id = userName;
		}

		return fromAccount;
	}

	/**
	 * Ignored for addresses below 1. Builds a type 3 message with the caller's date as given. The
	 * MediaInfo2 payload takes mediaId as url and desc as thumbnail, or the current millisecond
	 * time as text when desc is null, and gets weight 1 for a photo.
	 */
	public void sendUrlMsg(int addrUui, int date, String mediaId, String desc, boolean photo) {

		if (addrUui < 1) {
			return;
		}

		QcMsgItem item = new QcMsgItem();

		item.setAddressUuid(addrUui);

		item.setDate(date);

		item.setMsgType(3);

		MediaInfo2 mediaLinkMsg = new MediaInfo2();

		if (mediaId != null) {
			mediaLinkMsg.url = mediaId;
		}
		if (desc != null) {
			mediaLinkMsg.thumbnail = desc;
		} else {
			mediaLinkMsg.thumbnail = String.valueOf(System.currentTimeMillis());
		}
		mediaLinkMsg.type = 1;
		if (photo) {
			mediaLinkMsg.weight = 1;
		}
		item.setData(ProtoUtil.toByteArray(mediaLinkMsg));

		item.setFromAccount(buildSelfAccount());
		sendOwnMsg(item);
	}

	/**
	 * Turns a friend request row into a message. Status 1 gives type 14 with a Metadata2 payload,
	 * and status 3 gives type 15 with a ResourceInfo payload that has no summary. Any other
	 * status, a null item or a uuid below 1 returns false.
	 */
	public boolean sendInviteFriendMsg(InviteFriendItem dbItem) {

		if (dbItem == null) {
			Log.w("PbQcMsgEngine", "sendInviteFriendMsg InviteFriendDbItem is null");
			return false;
		}

		if (dbItem.mUuid < 1) {
			Log.w("PbQcMsgEngine", "sendInviteFriendMsg dbItem.mUuid < 1 ", dbItem.mUuid);
			return false;
		}

		Log.w("PbQcMsgEngine", "sendInviteFriendMsg dbItem: ", dbItem);

		QcMsgItem item = new QcMsgItem();

		item.setAddressUuid(dbItem.mUuid);

		item.setDate(System.currentTimeMillis());

		try {

			String name = "";
			String master = "";
			try {
				WxProfileInfo wxProfileInfo = ContactEngine2.getInstance().getWxProfileInfo();
				name = wxProfileInfo.nickName;
				master = wxProfileInfo.alias;
			} catch (Exception e) {
				// fall back to the masked own account
				master = WxAccountManager.getAccountName();
				// For a nine-character account name such as "user12345", this keeps the last four
				// characters: "*******2345". Names of four or fewer characters stay whole.
				int len = master.length();
				if (len > 4) {
					master = "*******" + master.substring(len - 4);
				}
			}

			if (dbItem.status == 1) {

				item.setMsgType(14);

				Metadata2 msgAddFriend = new Metadata2();
				msgAddFriend.data = dbItem.authCookie;
				msgAddFriend.language = WxAccountManager.getCountryCode();

				// author takes the nickname, title the alias or masked name, and publisher the
				// unmasked account name.
				msgAddFriend.author = name;
				msgAddFriend.title = master;
				msgAddFriend.publisher = WxAccountManager.getAccountName();

				msgAddFriend.summary = dbItem.reqMsg;
				msgAddFriend.flags = dbItem.friendSrc;

				item.setData(ProtoUtil.toByteArray(msgAddFriend));

				Log.w("PbQcMsgEngine", "sendInviteFriendMsg addFriend: ", msgAddFriend.toString());

			} else if (dbItem.status == 3) {

				item.setMsgType(15);

				ResourceInfo msgAgreeFriend = new ResourceInfo();
				msgAgreeFriend.data = dbItem.authCookie;
				msgAgreeFriend.language = WxAccountManager.getCountryCode();

				msgAgreeFriend.author = name;
				msgAgreeFriend.title = master;
				msgAgreeFriend.publisher = WxAccountManager.getAccountName();

				msgAgreeFriend.flags = dbItem.friendSrc;
				item.setData(ProtoUtil.toByteArray(msgAgreeFriend));

				Log.w("PbQcMsgEngine", "sendInviteFriendMsg agreeFriend: ", msgAgreeFriend.toString());
			} else {
				Log.w("PbQcMsgEngine", "sendInviteFriendMsg dbItem.mStatus error is ", dbItem.status);
				return false;
			}
			item.setFromAccount(buildSelfAccount());
			return sendOwnMsg(item);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Sends the MobileChangeInfo as a type 20 payload. A null info or an address below 1 returns
	 * false, as does any exception while building.
	 */
	public boolean sendMobileChangeMsg(int addressUui, MobileChangeInfo msgChangeMid) {

		if (msgChangeMid == null) {
			Log.w("PbQcMsgEngine", "sendMobileChangeMsg msgChangeMid is null");
			return false;
		}

		if (addressUui < 1) {
			Log.w("PbQcMsgEngine", "sendMobileChangeMsg dbItem.mUuid < 1 ", addressUui);
			return false;
		}

		Log.w("PbQcMsgEngine", "sendMobileChangeMsg dbItem: ");

		QcMsgItem item = new QcMsgItem();

		item.setAddressUuid(addressUui);

		item.setDate(System.currentTimeMillis());

		item.setMsgType(20);

		try {
			item.setData(ProtoUtil.toByteArray(msgChangeMid));

			item.setFromAccount(buildSelfAccount());
			return sendOwnMsg(item);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Group variant of sendVoipPhotoMsg with the same type 22. No address uuid is set, so it stays
	 * 0, and the owner and room id go into a TextItem group info. insertMsg writes that group info
	 * to expand2, which is why loadSyncMsgs still syncs the row.
	 */
	public boolean sendTalkRoomPhotoMsg(String owner, int roomId, MediaInfo msgVoipPhoto) {

		if (msgVoipPhoto == null) {
			Log.w("PbQcMsgEngine", "sendVoipPhotoMsg msgVoipPhoto is null");
			return false;
		}

		if (TextUtils.isEmpty(owner) || roomId == 0) {
			Log.w("PbQcMsgEngine", "sendVoipPhotoMsg groupId or roomId is null");
			return false;
		}

		Log.w("PbQcMsgEngine", "sendTalkRoomPhotoMsg dbItem: groupId: ", owner, " roomId: ", roomId);

		QcMsgItem item = new QcMsgItem();

		TextItem groupIdInfo = new TextItem();
		groupIdInfo.text = owner;
        groupIdInfo.count = roomId;
        item.setGroupInfo(groupIdInfo);
		item.setDate(System.currentTimeMillis());

		item.setMsgType(22);

		try {
			item.setData(ProtoUtil.toByteArray(msgVoipPhoto));

			item.setFromAccount(buildSelfAccount());
			return sendOwnMsg(item);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Sends a MediaInfo payload as type 22 to one address; a null payload or an address below 1
	 * returns false.
	 */
	public boolean sendVoipPhotoMsg(int addressUui, MediaInfo msgVoipPhoto) {

		if (msgVoipPhoto == null) {
			Log.w("PbQcMsgEngine", "sendVoipPhotoMsg msgVoipPhoto is null");
			return false;
		}

		if (addressUui < 1) {
			Log.w("PbQcMsgEngine", "sendVoipPhotoMsg dbItem.mUuid < 1 ", addressUui);
			return false;
		}

		Log.w("PbQcMsgEngine", "sendVoipPhotoMsg dbItem: ", addressUui);

		QcMsgItem item = new QcMsgItem();

		item.setAddressUuid(addressUui);

		item.setDate(System.currentTimeMillis());

		item.setMsgType(22);

		try {
			item.setData(ProtoUtil.toByteArray(msgVoipPhoto));

			item.setFromAccount(buildSelfAccount());
			return sendOwnMsg(item);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Like sendUrlMsg but reports the outcome: false for an address below 1 or when
	 * VoipMainEngine.isBlocked(desc) is true, otherwise the sendOwnMsg result.
	 */
	public boolean sendUrlMsgIfAllowed(int addrUui, int date, String mediaId, String desc, boolean photo) {

		if (addrUui < 1) {
			return false;
		}

		VoipMainEngine voipEngine = VoipMainEngine.getInstance();
		if (voipEngine.isBlocked(desc)) {
			return false;
		}

		QcMsgItem item = new QcMsgItem();

		item.setAddressUuid(addrUui);

		item.setDate(date);

		item.setMsgType(3);

		MediaInfo2 mediaLinkMsg = new MediaInfo2();

		if (mediaId != null) {
			mediaLinkMsg.url = mediaId;
		}
		if (desc != null) {
			mediaLinkMsg.thumbnail = desc;
		} else {
			mediaLinkMsg.thumbnail = String.valueOf(System.currentTimeMillis());
		}
		if (photo) {
			mediaLinkMsg.weight = 1;
		}
		item.setData(ProtoUtil.toByteArray(mediaLinkMsg));

		item.setFromAccount(buildSelfAccount());
		return sendOwnMsg(item);
	}

	public void notifyUpdate() {
		// deliver event:
		ForeStageProxy.sendRequest(5, 7, null, null);
	}

	/**
	 * Treats arg as a List<RecordEntry> for every topic. The first pass dispatches each unseen id
	 * once: type 4 is held back, 18 and 19 go straight to TvGroupEngine, 20 is collected, and
	 * other types are published singly on "topic_new_notify_msg".
	 */
	@Override
	public void onTPFEvent(String topic, int reason, int eventid, int opid, Object arg) {
		Log.d("PbQcMsgEngine", "onTPFEvent", topic, reason, eventid, opid);

		List<RecordEntry> msgList = (List<RecordEntry>) arg;

		List<RecordEntry> mobileChangeList = new ArrayList<RecordEntry>();

		RecordEntry voipInviteItem = null;

		EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
		for (RecordEntry msgItem : msgList) {
			if (sentMsgIds.contains(msgItem.msgId)) {
				Log.d("PbQcMsgEngine", "NOTIFY_MSG msgid contains ", msgItem.msgId);
				continue;
			}

			Log.d("PbQcMsgEngine", "NOTIFY_MSG item ", msgItem.msgId, msgItem.msgType);
			sentMsgIds.add(msgItem.msgId);
			if (msgItem.msgType == 4) {

				// Only the last type 4 entry in a batch is kept and published.
				voipInviteItem = msgItem;
				continue;
			}

			if (msgItem.msgType == 18
					|| msgItem.msgType == 19) {
				TvGroupEngine.getInstance().onTPFEvent("topic_new_notify_msg", msgItem.msgType, 0, 0,
						msgItem);

				continue;
			}

			if (msgItem.msgType == 20) {
				mobileChangeList.add(msgItem);
				continue;
			}

			eventCenter.publish("topic_new_notify_msg", msgItem.msgType, 0, 0, msgItem);
		}

		// Grouping runs over the whole list, including ids the first pass skipped and the types it
		// routed elsewhere. For example, types 1, 1, 20 publish a type 1 list of two and a type 20
		// list of one. HashMap order is unspecified, and an error here is logged without stopping
		// the steps below.
		try {
			Map<Integer, List<RecordEntry>> msgMap = new HashMap<Integer, List<RecordEntry>>();
			for (RecordEntry item : msgList) {
				List<RecordEntry> msgList2 = msgMap.get(item.msgType);
				if (msgList2 == null) {
					msgList2 = new ArrayList<RecordEntry>();
					msgMap.put(item.msgType, msgList2);
				}
				msgList2.add(item);
			}

			if (!msgMap.isEmpty()) {
				Set<Map.Entry<Integer, List<RecordEntry>>> entries = msgMap.entrySet();
				for (Map.Entry<Integer, List<RecordEntry>> entry : entries) {
					eventCenter.publish("topic_new_notify_msg_group", entry.getKey(), 0, 0, entry.getValue());
				}
			}
		} catch (Throwable e) {
			Log.w("PbQcMsgEngine", "onTPFEvent dispatchEvent TOPIC_NEW_NOTIFY_MSG_GROUP err: ", e);
		}

		// Collected mobile-change entries go out as one list under type 20.
		if (mobileChangeList.size() > 0) {
			eventCenter.publish("topic_change_mobile_msg", 20, 0, 0, mobileChangeList);
		}

		if (voipInviteItem != null) {

			// A timestamp of -1 reports stat 2122 and any other value reports 2178, before the
			// invite is published last.
			if (voipInviteItem.timestamp == -1) {
				Log.d("PbQcMsgEngine", "Voip Notify Invite");
				VoipEngineHolder.getVoipEngine().reportVoipRequestStat(2122);
			} else {
				Log.d("PbQcMsgEngine", "Voip Sync Message Invite");
				VoipEngineHolder.getVoipEngine().reportVoipRequestStat(2178);
			}

			eventCenter.publish("topic_new_notify_msg", voipInviteItem.msgType, 0, 0, voipInviteItem);
		}
	}

}
