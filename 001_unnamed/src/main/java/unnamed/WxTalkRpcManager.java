/*
 * Connects the talk-room voice engine to a Unity 3D scene: room events become numbered commands
 * sent through CSharpProxy, and calls coming back from the scene become room, audio and video
 * actions. A single instance listens for room creation and entry, pushes member lists, and in
 * onMemberChange decides when the talk enters the 3D mode or ends. While the talk is in 3D mode, a
 * self-reposting poll resends the member list every second. A 45 s timeout ends a room that no one
 * joins. Fields such as is3DMode, hadMembers, scene360Id and the pending share-request fields are
 * shared by these paths, and reset() returns them to idle.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.tencent.expression.JNIInterface;
import com.tencent.pb.common.network.NetworkUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.secondw3d.rpc.CSharpProxy;
import com.tencent.secondw3d.scanface.model.AvatarFaceGenEngine;
import com.tencent.wecall.talkroom.controller.TalkRoomActivity;
import com.tencent.wecall.talkroom.model.TalkRoom;
import com.tencent.wecall.voip.video.CaptureView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import unnamed.CmdProtocol.Card;
import unnamed.CmdProtocol.Credits;
import unnamed.CmdProtocol.Element;
import unnamed.CmdProtocol.Entry;
import unnamed.CmdProtocol.Item;
import unnamed.CmdProtocol.ItemList;
import unnamed.CmdProtocol.Rank;
import unnamed.CmdProtocol.Record;
import unnamed.CmdProtocol.Selection;
import unnamed.CmdProtocol.Setting;
import unnamed.TalkProto.CodedPayload;
import unnamed.AvatarProto.Envelope7;
import unnamed.TalkProto.KindPayload;
import unnamed.TalkProto.RawPayload;
import unnamed.TalkProto.TimedPayload;

/**
 * Lazily created singleton; as EventListener2 it receives the two topics subscribed in the
 * constructor through onTPFEvent.
 */
public class WxTalkRpcManager implements EventListener2 {
	/**
	 * Set by onRoomJoin, read by findEmptyRoomId to reuse that room, and cleared at the end of
	 * every onTalkCreateRoom.
	 */
	public static String roomId;
	private static WxTalkRpcManager instance;
	/**
	 * -1 means no scene is known. It is set from the room's sceneInfo when the 3D mode starts or
	 * by onTalkChange360Scene, and it is sent as Record.count.
	 */
	int scene360Id = -1;
	private CaptureView captureView;

	private CaptureRender captureDevice;

	/**
	 * Incremented before each scene change and sent as its timestamp, so the first change after
	 * reset carries 1.
	 */
	long sequence;
	/**
	 * Becomes true only in onMemberChange, once this account and another member are both
	 * connected. The timeout, the poll, onTalk3DToNormal and MemberListener.onExitRoom all check
	 * it.
	 */
	private boolean is3DMode = false;
	/**
	 * Latches once any other member has rung or connected, so a later drop to nobody ends the room
	 * instead of waiting.
	 */
	private boolean hadMembers = false;

	VideoCallback callback;
	private Runnable pollTask;
	private Runnable timeoutTask;
	TalkRoomObserver.RoomListener memberListener;
	byte[] frameBuffer;
	int[] mOutImg ;
	/**
	 * While true, FrameListener drops camera frames; capture itself keeps running.
	 */
	boolean isPaused;
	/**
	 * A share-link request waiting for its room; ContactListener2.onRoomCreated answers it once
	 * and clears it.
	 */
	ActivityEvents.ActivityEventListener pendingCallback = null;
	/**
	 * The room a share link belongs to; it persists across queries until onRoomCreate,
	 * confirmPendingRoom or reset clears it.
	 */
	String joinRoomId;
	/**
	 * Chosen by queryRoomInfo's is360 flag; it picks getSharedUrl over getSharedUrlAlt when the
	 * deferred answer arrives.
	 */
	boolean pendingFlag;
	String pendingRoomId;

	public static WxTalkRpcManager getInstance() {
		// The first call runs the constructor, which registers the room listener and the event
		// subscription exactly once.
		if (instance == null) {
			synchronized (WxTalkRpcManager.class) {
				if (instance == null) {
					instance = new WxTalkRpcManager();
				}
			}
		}

		return instance;
	}

	public void setCallback(VideoCallback callback) {
		this.callback = callback;
	}

	/**
	 * Both tasks are built once and reused, so ThreadPool.removeCallbacks in reset can cancel them
	 * by identity. ContactListener2 stays registered, while memberListener is added only when the
	 * 3D mode starts.
	 */
	private WxTalkRpcManager() {
		timeoutTask = new TimeoutTask(this);
		pollTask = new PollTask(this);
		memberListener = new MemberListener(this);
		isPaused = false;
		joinRoomId = null;

		VoipEngineHolder.getAudioManager().addListener(new ContactListener2(this));

		((EventCenter)ServiceLocator.getService("EventCenter")).subscribe(this, new String[] { "contact_event", "TOPIC_SCREEN_LIGNT" });

	}

	/**
	 * Cancelling both tasks stops the poll from re-posting itself and drops any pending 45 s
	 * timeout. The pending share-request fields are cleared as well.
	 */
	private void reset() {
		scene360Id = -1;
		is3DMode = false;
		hadMembers = false;
		sequence = 0;
		TalkRoomEngine.getInstance().setTalkState(0);
		TalkRoomEngine.getInstance().setShareRoomMode(false);

		ThreadPool.removeCallbacks(pollTask);
		ThreadPool.removeCallbacks(timeoutTask);

		joinRoomId = null;
		pendingRoomId = null;
		pendingCallback = null;
	}

	/**
	 * The room must exist, because getRoom's result is used outside the try. If looking up this
	 * account's linked member throws, a warning is logged and total keeps its default.
	 */
	final ItemList buildRoomInfo(String roomId) {
		TalkRoom room = TalkRoomManager.getInstance().getRoom(roomId);
		ItemList itemList = buildMemberInfos(room.getOtherMembers());
		try {
			itemList.total = room.getMemberByLink(WxAccountManager.getUin()).getUin();
		} catch (Throwable e) {
			Log.w("WXCTalkRPCMgr", e);
		}

		return itemList;
	}

	/**
	 * Two passes. The first checks whether this account is listed in state 10. The second builds
	 * the items: this account is always reported as 10, and, when that was found, other members in
	 * state 20 are left out. A null list gives an ItemList whose items are never set.
	 */
	private ItemList buildMemberInfos(List<TalkRoomMember> list) {
		ItemList itemList = new ItemList();
		if (list != null) {
			boolean hasConnectedMember = false;
			for (TalkRoomMember entry : list) {
				if (entry.getUin() == WxAccountManager.getUin() && entry.getState() == 10) {
					hasConnectedMember = true;
				}
			}

			// Sized for every member and trimmed afterwards. For example, 3 members with one
			// skipped in state 20 leave nItem at 2, so copyOfRange keeps items 0 and 1.
			Item[] items = new Item[list.size()];
			int nItem = 0;
			for (TalkRoomMember entry : list) {
				Item item = new Item();
				item.index = entry.getUin();
				if(entry.getUin() == WxAccountManager.getUin()){
					item.status = 10;
				}else{
					if(hasConnectedMember && entry.getState() == 20){
						continue;
					}
					item.status = entry.getState();
				}
				items[nItem++] = item;
				item.details = buildMemberInfo(entry);
			}

			if (nItem >= items.length)
				itemList.items = items;
			else
				itemList.items = Arrays.copyOfRange(items, 0, nItem);
		}
		return itemList;
	}

	/**
	 * A cached detail that already has a link is returned untouched. A cached detail without a
	 * link is kept and only gets the profile fields added. With no cached detail, a fallback with
	 * rank 0, the member's uin and its display name is built first.
	 */
	public Element buildMemberInfo(TalkRoomMember entry) {
		Element element = ContactEngine2.getInstance().getFriend3DInfoDetail(entry.getUin(), true);
		if (element != null && element.link != null) {
			return element;
		}

		if (element == null) {
			element = new Element();
			Rank rank = new Rank();
			rank.rank = 0;
			element.image = rank;
			element.id = entry.getUin();
			element.name = entry.getDisplayName();
		}

		// Each profile-derived field overwrites the element's value only when its parse result is
		// non-null.
		if (entry.getProfile() != null) {
			Envelope7 envelope7 = AvatarFaceGenEngine.getInstance().parseAvatarConfigFromBase64(
					entry.getProfile().avatarConfig);
			if (envelope7 != null && envelope7.payload != null) {
				element.title = envelope7.payload.title;
			}

			Card card = AvatarFaceGenEngine.getInstance().buildAvatarSummary(entry.getUin(),
					envelope7);
			if (card != null) {
				element.video = card;
			}

			Credits equip = AvatarFaceGenEngine.getInstance().parseEquipInfo(
					entry.getProfile().equipInfo);
			if (equip != null) {
				element.link = equip;
			}
		}

		return element;
	}

	/**
	 * Linear search of the current room's other members by member index; it returns 0 when the
	 * list is null or no member matches.
	 */
	final int findUinByIndex(int index) {
		TalkRoom room = TalkRoomManager.getInstance().getRoom(VoipEngineHolder.getAudioManager().getCurrentGroupId());
		List<TalkRoomMember> list = room.getOtherMembers();
		if (list != null) {
			for (TalkRoomMember entry : list) {
				if (entry != null && entry.getMemberIndex() == index) {
					return entry.getUin();
				}
			}
		}
		return 0;
	}

	/**
	 * Unity is told first (254) with the reason kind and text; the local state and session are
	 * reset only after that. The callers pass kind 1 for a timeout or a server exit and 0
	 * otherwise.
	 */
	final void onExitRoomCmd(String roomId, int kind, String text) {
		Log.d("WXCTalkRPCMgr", "onExitRoom", roomId, kind, text, TalkRoomEngine.getInstance().canShareVideo());
		Entry entry = new Entry();
		entry.kind = kind;
		entry.text = text;
		CSharpProxy.getProxy().doJavaToCsSendCmd(254, ProtoMessage.toByteArray(entry));

		reset();
		TalkRoomEngine.getInstance().resetSession();
		TalkRoomEngine.getInstance().onActivityStopped(UnitySwitchManager.getInstance().getActivity());
	}

	final void onMemberChange(String roomId) {
		TalkRoom room = TalkRoomManager.getInstance().getRoom(VoipEngineHolder.getAudioManager().getCurrentGroupId());
		Log.d("WXCTalkRPCMgr", "onMemberChange", VoipEngineHolder.getAudioManager().getCurrentGroupId(), room, TalkRoomEngine.getInstance().canShareVideo());
		if (room == null) {
			return;
		}
		// A read-only room whose ring-wait flag is set starts ringing on any member change.
		if (TalkRoomEngine.getInstance().isCurrentRoomReadOnly() && TalkRoomEngine.getInstance().isRingWaitFlag()) {
			TalkRoomEngine.getInstance().startRing();
		}

		int ringing = 0;
		boolean isConnected = false;
		int connected = 0;
		// Counts from a copy of the list: this account's own connection, other connected members,
		// and other members in state 1 as ringing.
		List<TalkRoomMember> list = room.copyMemberList();
		if (list != null) {
			for (TalkRoomMember entry : list) {
				if (entry == null) {
					continue;
				}
				if (entry.isSelf()) {
					isConnected = entry.isConnected();
				} else if (entry.isConnected()) {
					connected++;
				} else if (entry.getState() == 1) {
					ringing++;
				}
			}
		}

		// Any connected member also latches hadMembers and makes the ringing count irrelevant.
		if (connected > 0) {
			hadMembers = true;
			ringing = 0;
		}
		if (ringing > 0) {
			hadMembers = true;
		}
		Log.d("WXCTalkRPCMgr", "onMemberChange 1", isConnected, connected, is3DMode, scene360Id);

		// The talk ends when nobody else is connected and either the 3D mode was already on, or
		// members had appeared and none is still ringing. For example, one member rings (ringing
		// 1, hadMembers true) and then declines: ringing is 0, connected is 0, so the room is
		// exited.
		if ((is3DMode || (hadMembers && ringing <= 0)) && connected <= 0) {
			// Without video sharing there is no scene to close, so only the local state is reset.
			if (!TalkRoomEngine.getInstance().canShareVideo()) {
				reset();
				return;
			}

			VoipEngineHolder.getAudioManager().exitRoom(VoipEngineHolder.getAudioManager().getCurrentGroupId(), 1, 100);
			onExitRoomCmd(roomId, 0, PhoneBookUtils
					.getString(2131626019));
		} else {
			// Runs once per talk: it needs this account and at least one other member connected
			// while the 3D mode is still off. The timeout is cancelled first so it cannot end a
			// live talk.
			if (isConnected && connected > 0 && !is3DMode) {
				ThreadPool.removeCallbacks(timeoutTask);
				is3DMode = true;

				if (TalkRoomEngine.getInstance().canShareVideo()) {
					Entry entry = new Entry();
					if (!(room.getRoomInfo().sceneInfo == null)) {
						entry.kind = room.getRoomInfo().sceneInfo.sceneId;
						scene360Id = entry.kind;
					} else {
						// The scene id is -1 when the room has no sceneInfo, so the text becomes
						// "-1".
						entry.kind = 0xffffffff;
					}
					entry.text = String.valueOf(entry.kind);
					CSharpProxy.getProxy().doJavaToCsSendCmd(253, ProtoMessage.toByteArray(entry));
					scheduleMemberPoll();
					// While message 112233 is pending (1 s), onTalk3DToNormal ignores requests.
					ThreadPool.sHandler.sendEmptyMessageDelayed(112233, 1000L);
					VoipEngineHolder.getAudioManager().addListener(memberListener);
				} else {
					// Without video sharing, a room whose extra value is 1 switches straight into
					// the 3D mode instead.
					if (room.getExtraValue() == 1) {
						switchRoomMode(true, true);
					}
				}
			}
			// The member list (255) is pushed unless CallState.ringing is set, which
			// onTalkMinimize sets.
			if (TalkRoomEngine.getInstance().canShareVideo() && !CallState.getInstance().ringing) {
				ItemList itemList = buildRoomInfo(VoipEngineHolder.getAudioManager().getCurrentGroupId());
				CSharpProxy.getProxy().doJavaToCsSendCmd(255, ProtoMessage.toByteArray(itemList));
			}
		}
		Log.d("WXCTalkRPCMgr", "onMemberChange 2", isConnected, connected, is3DMode, scene360Id, TalkRoomEngine.getInstance().canShareVideo());
	}

	/**
	 * Posts a single run; PollTask re-posts itself only while is3DMode holds.
	 */
	final void scheduleMemberPoll() {
		ThreadPool.postDelayed(pollTask, 1000L);
	}

	/**
	 * Any pending share request is dropped first. A room unknown to TalkRoomManager is ignored. An
	 * incoming call sends 257 and rings unless auto-accept is on. An outgoing call sends 251 if
	 * the room is already joined, else 250.
	 */
	public void onRoomCreate(String roomId) {
		Log.d("WXCTalkRPCMgr", "RoomCreate", roomId, TalkRoomEngine.getInstance().canShareVideo());
		joinRoomId = null;
		pendingRoomId = null;
		pendingCallback = null;
		if (TalkRoomManager.getInstance().getRoom(roomId) == null) {
			return;
		}

		if (!LockscreenDialContactManager.isEnabled()) {
			PhoneStateUtil.wakeUpScreen();
			Log.d("WXCTalkRPCMgr", "unLockAndLightOn1");
		}

		TalkRoomEngine.getInstance().onActivityStarted(UnitySwitchManager.getInstance().getActivity());
		TalkRoomEngine.getInstance().setTalkState(1);

		VoipEngineHolder.getAudioManager().setMute(false);
		VoipEngineHolder.getAudioManager().setSpeakerOn(true);

		UnitySwitchManager.getInstance().openUnity(PhoneBookUtils.APPLICATION_CONTEXT, (Setting) null);

		if (VoipEngineHolder.getAudioManager().isIncomingCall()) {
			ItemList itemList = buildRoomInfo(roomId);
			CSharpProxy.getProxy().doJavaToCsSendCmd(257, ProtoMessage.toByteArray(itemList));
			if (!TalkRoomEngine.getInstance().isAutoAccept()) {
				TalkRoomEngine.getInstance().startRing();
			} 
		} else {
			if (TalkRoomManager.getInstance().isRoomJoined(roomId)) {
				CSharpProxy.getProxy().doJavaToCsSendCmd(251,
						ProtoMessage.toByteArray(buildRoomInfo(roomId)));
			} else {
				CSharpProxy.getProxy().doJavaToCsSendCmd(250,
						ProtoMessage.toByteArray(buildRoomInfo(roomId)));
			}
		}

		JNIInterface.init();
	}

	/**
	 * Stores the room in the static roomId so a later create request with the same members can
	 * reuse it, and sends 252 with its members.
	 */
	public void onRoomJoin(String roomId) {
		Log.d("WXCTalkRPCMgr", "RoomCreate", roomId);
		if (TalkRoomManager.getInstance().getRoom(roomId) == null) {
			return;
		} else {
			WxTalkRpcManager.roomId = roomId;
			// 唤起unity界面
			UnitySwitchManager.getInstance().openUnity(PhoneBookUtils.APPLICATION_CONTEXT, (Setting) null);
			CSharpProxy.getProxy().doJavaToCsSendCmd(252, ProtoMessage.toByteArray(buildRoomInfo(roomId)));
			if (!LockscreenDialContactManager.isEnabled()) {
				PhoneStateUtil.wakeUpScreen();
				Log.d("WXCTalkRPCMgr", "unLockAndLightOn1");
			}
		}
	}

	/**
	 * Returns the last joined room only if its other members are exactly the requested set: the
	 * count must equal the array length and each requested uin must be present. For example, a
	 * room count of 2 with {A, B} both present counts down to 0, so the room is reused.
	 */
	private String findEmptyRoomId(int[] createRoomIndex) {
		if (TextUtils.isEmpty(roomId)) {
			return null;
		}
		TalkRoom room = TalkRoomManager.getInstance().getRoom(roomId);
		int count = room.getMemberCountMinusOne();
		if (count != createRoomIndex.length) {
			return null;
		}
		for (int member : createRoomIndex) {
			if (room.containsMember(member)) {
				count--;
			} else {
				return null;
			}
		}

		if (count <= 0) {
			return roomId;
		}
		return null;
	}

	/**
	 * Duplicates and this account's uin are removed. The order follows HashSet iteration, not the
	 * input: {5, 5, self, 7} becomes the set {5, 7}.
	 */
	private int[] removeSelfAndDedup(int[] members) {
		if (members == null) {
			return null;
		}

		HashSet<Integer> unique = new HashSet<Integer>();
		for (int member : members) {
			unique.add(member);
		}

		unique.remove(WxAccountManager.getUin());
		int[] nMembers = new int[unique.size()];
		int nIndex = 0;
		for (int member : unique) {
			nMembers[nIndex] = member;
			nIndex++;
		}

		return nMembers;
	}

	/**
	 * Returns false without acting when not logged in. The deduplicated uins are used only to look
	 * for a reusable room. A new room is created with the raw array, duplicates and own uin
	 * included.
	 */
	public boolean onTalkCreateRoom(ItemList itemList) {
		Log.d("WXCTalkRPCMgr", "onTalkCreateRoom");
		if (! ensureLoggedIn(UnitySwitchManager.getInstance().getActivity())) {
			return false;
		}
		int[] createRoomIndex = new int[itemList.items.length];
		
		int nIndex = 0;
		for(Item index: itemList.items) {
			createRoomIndex[nIndex++] = index.index;
		}
		int[] uniqueIndex = removeSelfAndDedup(createRoomIndex);
		// This local variable hides the static roomId field, which is why the field is cleared
		// through the class name below.
		String roomId = findEmptyRoomId(uniqueIndex);
		if (TextUtils.isEmpty(roomId)) {
			roomId = VoipEngineHolder.getAudioManager().createRoomWithGroupId(UnitySwitchManager.getInstance().getActivity(),
					createRoomIndex, null, "", GroupIdUtil.generateRouteId(), 500, 0, false, null, false, false, false);
		} else {
			// For a reused room there is no creation callback, so onRoomCreate is called directly.
			VoipEngineHolder.getAudioManager().handleNotifyCmd(UnitySwitchManager.getInstance().getActivity(), roomId);
			onRoomCreate(roomId);
		}

		TalkRoomEngine.getInstance().setTalkState(1);
		if (!LockscreenDialContactManager.isEnabled()) {
			PhoneStateUtil.wakeUpScreen();
			Log.d("WXCTalkRPCMgr", "unLockAndLightOn1");
		}
		// Both branches arm the 45 s timeout. If the 3D mode is already on when it fires, the
		// timeout does nothing.
		ThreadPool.postDelayed(timeoutTask, 45000L);
		WxTalkRpcManager.roomId = null;
		return !TextUtils.isEmpty(roomId);
	}

	/**
	 * Exits the current group and resets, like onExitRoomCmd, but sends no 254 command.
	 */
	public void onTalkExitRoom() {
		Log.d("WXCTalkRPCMgr", "onTalkExitRoom");
		VoipEngineHolder.getAudioManager().exitRoom(VoipEngineHolder.getAudioManager().getCurrentGroupId(), 1, 100);

		reset();
		TalkRoomEngine.getInstance().resetSession();
		TalkRoomEngine.getInstance().onActivityStopped(UnitySwitchManager.getInstance().getActivity());
	}

	/**
	 * Uins are passed as given, with no deduplication or removal of this account.
	 */
	public void onTalkAddMember(ItemList itemList) {
		Log.d("WXCTalkRPCMgr", "onTalkAddMember");
		int[] indexes = new int[itemList.items.length];
		int nIndex = 0;
		for(Item index: itemList.items) {
			indexes[nIndex++] = index.index;
		}

		VoipEngineHolder.getAudioManager().addMembers(VoipEngineHolder.getAudioManager().getCurrentGroupId(), indexes,
				UnitySwitchManager.getInstance().getActivity());
	}

	public void onTalkRejectRoom() {
		Log.d("WXCTalkRPCMgr", "onTalkRejectRoom");
		VoipEngineHolder.getAudioManager().rejectRoom(VoipEngineHolder.getAudioManager().getCurrentGroupId(),
				VoipEngineHolder.getAudioManager().getRoomId(), VoipEngineHolder.getAudioManager().getRoomKey(), 1);
	}

	public void onTalkAcceptRoom() {
		Log.d("WXCTalkRPCMgr", "onTalkAcceptRoom");
		VoipEngineHolder.getAudioManager().acceptRoom(UnitySwitchManager.getInstance().getActivity(),
				VoipEngineHolder.getAudioManager().getCurrentGroupId(), 1);
	}

	public void sendEmotion(int emotionId) {
		Log.d("WXCTalkRPCMgr", "onTalkEmotionSend", emotionId);
		CodedPayload emotion = new CodedPayload();
		emotion.code = emotionId;

		// Each payload kind goes out under its own app-data type number (6, 5, 7 and 3 in these
		// senders).
		VoipEngineHolder.getAudioManager().sendAppData(ProtoMessage.toByteArray(emotion), 6);
	}

	public void sendInteraction(int paramsion) {
		Log.d("WXCTalkRPCMgr", "onTalkInteractionSend", paramsion);
		KindPayload kind = new KindPayload();
		kind.kind = paramsion;

		VoipEngineHolder.getAudioManager().sendAppData(ProtoMessage.toByteArray(kind), 5);
	}

	public void onTalkChange360Scene(int sceneId) {
		Log.d("WXCTalkRPCMgr", "onTalkChange360Scene", sceneId);
		TimedPayload payload = new TimedPayload();
		scene360Id = sceneId;
		// Pre-increment: after reset, the first scene change sends timestamp 1 and the second
		// sends 2.
		++sequence;
		payload.type = scene360Id;
		payload.timestamp = sequence;

		VoipEngineHolder.getAudioManager().sendAppData(ProtoMessage.toByteArray(payload), 7);
		TalkRoomEngine.getInstance().updateSceneMode(true, scene360Id);
	}

	public void sendFaceExpression(byte[] data) {
		Log.d("WXCTalkRPCMgr", "onTalkFaceExpressionSend");
		RawPayload rawData = new RawPayload();
		rawData.data = data;

		VoipEngineHolder.getAudioManager().sendAppData(ProtoMessage.toByteArray(rawData), 3);
	}

	public void setSpeaker(boolean speaker) {
		Log.d("WXCTalkRPCMgr", "onTalkSetSpeaker", speaker);
		VoipEngineHolder.getAudioManager().setSpeakerOn(speaker);
	}

	public void setMute(boolean mute) {
		Log.d("WXCTalkRPCMgr", "onTalkSetMute", mute);
		VoipEngineHolder.getAudioManager().setMute(mute);
	}

	/**
	 * The 320x240 renderer and the capture view are created once and reused until stopVideoDevice.
	 * selector.type 0 becomes the listener's boolean flag. A captureState of 1 after startCapture
	 * counts as failure: a toast and a dialog are shown, and false is returned with the device
	 * kept allocated.
	 */
	public boolean startVideoDevice(Selection selector) {
		Log.d("WXCTalkRPCMgr", "startVideoDevice", selector.index, selector.type);
		isPaused = false;
		if (captureDevice == null) {
			captureDevice = new CaptureRender(320, 240, null);
		}

		if(captureView == null) {
			captureView = CaptureViewFactory.obtain();
		}

		captureDevice.setCaptureView(captureView);
		captureDevice.setFrameListener(new FrameListener(this), selector.type == 0);
		captureDevice.startCapture();
		boolean bFail = captureDevice.captureState == 1;
				
		if (bFail) {
			Log.w("WXCTalkRPCMgr", "startCapture failed. ");
			ToastUtil.showTextRes(2131625882, 1);
			PhoneBookUtils.showRecordStartDialog(UnitySwitchManager.getInstance().getActivity(), (DialogInterface.OnClickListener) null);
			return false;
		} else {
			if (callback != null) {
				callback.onBegin();
			}

			return true;
		}
	}

	/**
	 * Stops and releases the renderer and returns the view to its factory. Nulling both makes the
	 * next start build fresh ones.
	 */
	public void stopVideoDevice() {
		Log.d("WXCTalkRPCMgr", "stopVideoDevice");
		if (captureDevice != null) {
			captureDevice.stopCapture();
			captureDevice.release();
			captureDevice = null;
		}

		if (captureView != null) {
			CaptureViewFactory.release(captureView);
			captureView = null;
		}

		if (callback != null) {
			callback.onVideoStopped();
		}
	}

	/**
	 * Capture keeps running. Only the callback is told the video stopped, and isPaused makes
	 * FrameListener drop frames.
	 */
	public void pauseVideoDevice() {
		Log.d("WXCTalkRPCMgr", "pauseVideoDevice");
		if (callback != null) {
			callback.onVideoStopped();
		}
		isPaused = true;
	}

	/**
	 * With no device, this falls back to a full start. Otherwise it only clears the pause and
	 * calls onBegin, and the selector is not used.
	 */
	public boolean resumeVideoDevice(Selection selector) {
		Log.d("WXCTalkRPCMgr", "resumeVideoDevice", selector.index, selector.type);
		isPaused = false;
		if (captureDevice == null) {
			return startVideoDevice(selector);
		} else {
			if (callback != null) {
				callback.onBegin();
			}
			return true;
		}
	}

	/**
	 * Runs onTalkExitRoom on the UI thread.
	 */
	public void scheduleRoomEnd() {
		ThreadPool.runOnUiThread(new RoomEndTask(this));
	}

	public void switchRoomMode(boolean within3dScene, boolean updateUi) {
		switchRoomModeInternal(within3dScene, updateUi, false);
	}

	/**
	 * Does nothing until PushManager reports ready. localOnly skips the commands to Unity and the
	 * audio changes but still restarts or stops the poll. is3DMode itself is not changed here.
	 */
	private void switchRoomModeInternal(boolean within3dScene, boolean updateUi, boolean localOnly) {
		if (!PushManager.getInstance().isReady()) {
			return;
		}

		Log.d("WXCTalkRPCMgr", "RoomSwitchMode ", within3dScene, updateUi, localOnly, scene360Id, is3DMode);
		if (within3dScene) {
			if (!localOnly) {
				Record record = new Record();
				record.width = VoipEngineHolder.getAudioManager().getTalkType();
				Log.d("WXCTalkRPCMgr", "RoomSwitchMode ", within3dScene, updateUi, scene360Id);
				record.count = scene360Id;
				record.child = buildRoomInfo(VoipEngineHolder.getAudioManager().getCurrentGroupId());
				// With updateUi, the record reports speaker 1 and mute 0, which the audio is set
				// to just below. Without it, the record carries the current speaker and mute
				// state.
				record.height = (updateUi || VoipEngineHolder.getAudioManager().isSpeakerOn()) ? 1 : 0;
				record.depth = (!updateUi && VoipEngineHolder.getAudioManager().isMuted()) ? 1 : 0;
				UnitySwitchManager.getInstance().openUnity(PhoneBookUtils.APPLICATION_CONTEXT, (Setting) null);
				CSharpProxy.getProxy().doJavaToCsSendCmd(262, ProtoMessage.toByteArray(record));

				if (updateUi) {
					VoipEngineHolder.getAudioManager().setMute(false);
					VoipEngineHolder.getAudioManager().setSpeakerOn(true);
				}

				VoipEngineHolder.getAudioManager().addListener(memberListener);
				JNIInterface.init();
			}

			// The poll and the 1 s 112233 message are restarted on every switch into the scene,
			// localOnly included.
			scheduleMemberPoll();
			ThreadPool.sHandler.sendEmptyMessageDelayed(112233, 1000L);
		} else {
			// Leaving the scene sends 263 (unless localOnly), stops the poll and opens the normal
			// talk screen with the current speaker state.
			if (!localOnly) {
				CSharpProxy.getProxy().doJavaToCsSendCmd(263, ProtoMessage.toByteArray(new Entry()));
			}

			ThreadPool.removeCallbacks(pollTask);
			TalkRoomActivity.startWithFlags(false, VoipEngineHolder.getAudioManager().isSpeakerOn());
		}

		if (updateUi) {
			TalkRoomEngine.getInstance().updateSceneMode(within3dScene, scene360Id);
		}
	}

	/**
	 * The same record as command 262, but built from the current speaker and mute state with no
	 * overrides.
	 */
	public MessageNano buildRoomState() {
		Record record = new Record();
		record.width = VoipEngineHolder.getAudioManager().getTalkType();
		record.count = scene360Id;
		record.child = buildRoomInfo(VoipEngineHolder.getAudioManager().getCurrentGroupId());
		record.height = VoipEngineHolder.getAudioManager().isSpeakerOn() ? 1 : 0;
		record.depth = VoipEngineHolder.getAudioManager().isMuted() ? 1 : 0;

		return  record;
	}

	/**
	 * Ignored unless the 3D mode is on and at least 1 s has passed since entering it. It switches
	 * locally, so no 263 is sent.
	 */
	public void onTalk3DToNormal() {
		Log.d("WXCTalkRPCMgr", "onTalk3DToNormal ", scene360Id, is3DMode, ThreadPool.sHandler.hasMessages(112233));
		if (is3DMode && !ThreadPool.sHandler.hasMessages(112233)) {
			switchRoomModeInternal(false, true, true);
		}
	}

	/**
	 * Setting CallState.ringing suppresses the member-list pushes in onMemberChange, PollTask and
	 * onTPFEvent.
	 */
	public void onTalkMinimize() {
		Log.d("WXCTalkRPCMgr", "onTalkMinimizeTalkWindow ", scene360Id, is3DMode);
		CallState.getInstance().ringing = true;
		UnitySwitchManager.getInstance().notifySwitchEvent((Setting) null);
	}

	/**
	 * In 3D mode, re-entering the scene without updateUi keeps the user's current speaker and mute
	 * settings in the record.
	 */
	public void onTalkToggleWindow() {
		if (is3DMode) {
			switchRoomMode(true, false);
		} else {
			UnitySwitchManager.getInstance().openUnity(PhoneBookUtils.APPLICATION_CONTEXT, (Setting) null);
		}
	}

	/**
	 * The config flag is set before the dialog opens, so only the first call shows it and returns
	 * true; every later call returns false.
	 */
	public boolean showEnd3DTalkAlert() {
		if (!ConfigFactory.getInstance().getCommonConfig().getBoolean("setting_has_shown_end_3dtalk_alert")) {
			ConfigFactory.getInstance().getCommonConfig().setBoolean("setting_has_shown_end_3dtalk_alert", true);
			DialogUtil.showDialog(UnitySwitchManager.getInstance().getActivity(), -1, null,
					PhoneBookUtils.getString(2131625670),
					PhoneBookUtils.getString(2131624102),
					PhoneBookUtils.getString(2131625902), null, 2131034238, false,
					new Alert3DListener(this), null, null, false, null);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Shows the busy toast and returns true when the audio engine is busy.
	 */
	public boolean checkBusy() {
		if (VoipEngineHolder.getAudioManager().isBusy()) {
			ToastUtil.showText(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131624041), 1);
			return true;
		}

		return false;
	}

	/**
	 * Returns false immediately; the bind screen opens later on the UI thread.
	 */
	public boolean ensureLoggedIn(Context context) {
		if (WxAccountManager.getInstance().isLoggedIn()) {
			return true;
		}

		ThreadPool.runOnUiThread(new LoginWaitTask(this, context));
		return false;
	}

	/**
	 * Answers at once when a room is known: 0 with the URL chosen by is360, or -1 if the room, its
	 * info or its shared URL is missing. With no room and no network, it shows a dialog and
	 * answers -1. Otherwise it creates a room holding only this account and defers the answer to
	 * ContactListener2.onRoomCreated.
	 */
	public void queryRoomInfo(boolean is360, ActivityEvents.ActivityEventListener callback) {
		if (VoipEngineHolder.getAudioManager().isInRoom()) {
			joinRoomId = VoipEngineHolder.getAudioManager().getCurrentGroupId();
		}

		if (!TextUtils.isEmpty(joinRoomId)) {
			TalkRoom room = TalkRoomManager.getInstance().getRoom(joinRoomId);
			if (room == null || room.getRoomInfo() == null || TextUtils.isEmpty(room.getSharedUrl())) {
				callback.onCallback(-1, 0, 0, null, null);
				return ;
			}

			callback.onCallback(0, 0, 0, is360 ? room.getSharedUrl() : room.getSharedUrlAlt(), null);

			return ;
		}

		if (!NetworkUtil.isNetworkConnected()) {
			showNetworkError();
			callback.onCallback(-1, 0, 0, null, null);
			return ;
		}

		pendingRoomId = GroupIdUtil.generateClientGroupId();
		String roomId = VoipEngineHolder.getAudioManager().createRoomWithGroupId(UnitySwitchManager.getInstance().getActivity(),
				new int[] { WxAccountManager.getUin() }, pendingRoomId, null,
				GroupIdUtil.generateRouteId(), 500, -1, true, null, false, false, false);
		// A null id from creation answers -1 at once, and the callback is not stored.
		if (roomId != null) {
			pendingFlag = is360;
			pendingCallback = callback;
		} else {
			callback.onCallback(-1, 0, 0, null, null);
		}
	}

	/**
	 * Needs confirmation and a room from queryRoomInfo, and acts only when not already in a room.
	 * The room then starts like a created one, with share mode on and the 45 s timeout armed.
	 */
	public void confirmPendingRoom(boolean isConfirm) {
		if (!isConfirm || TextUtils.isEmpty(joinRoomId)) {
			return;
		}

		if (!VoipEngineHolder.getAudioManager().isInRoom()) {
			TalkRoomEngine.getInstance().setShareRoomMode(true);
			VoipEngineHolder.getAudioManager().addMembers(joinRoomId, new int[] { 90100 },
					UnitySwitchManager.getInstance().getActivity());
			// The argument is read before onRoomCreate clears joinRoomId, so the correct room is
			// started.
			onRoomCreate(joinRoomId);
			ThreadPool.postDelayed(timeoutTask, 45000L);
			joinRoomId = null;
			pendingRoomId = null;
			pendingCallback = null;
		}
	}

	private void showNetworkError() {
		DialogUtil.showAlertDialog(UnitySwitchManager.getInstance().getActivity(),
				PhoneBookUtils.getString(2131625276),
				PhoneBookUtils.getString(2131625056),
				PhoneBookUtils.getString(2131625169), null, null, true);
	}

	/**
	 * "contact_event" refreshes the member list under the same conditions as the poll.
	 * "TOPIC_SCREEN_LIGNT" with arg0 34 restores a secure keyguard while video sharing is
	 * possible.
	 */
	@Override
	public void onTPFEvent(String event, int arg0, int arg1, int arg2, Object arg3) {
		if ("contact_event".equals(event)) {
			if (TalkRoomEngine.getInstance().canShareVideo() && !CallState.getInstance().ringing) {
				ThreadPool.runOnUiThread(new ContactEventTask(this));
			}
		} else if (("TOPIC_SCREEN_LIGNT").equals(event)) {
			if (arg0 == 34 && PhoneStateUtil.isKeyguardSecure() && TalkRoomEngine.getInstance().canShareVideo()) {
				PhoneStateUtil.restoreKeyguard();
			}
		}
	}

	/** Unity's 3D talk is available to start: the account is logged in (else the login screen comes first). */
	public boolean isAvailable(Context context) {
		return ensureLoggedIn(context);
	}

	/** Switches the talk between the 3D scene and the normal talk screen (updateUi: audio and screens follow). */
	public void switchTalk(boolean within3dScene, boolean updateUi) {
		switchRoomMode(within3dScene, updateUi);
	}

	/** 45 s after a create or confirm no other member connected: the room ends and Unity is told why. */
	final class TimeoutTask implements Runnable {
		final WxTalkRpcManager manager;

		TimeoutTask(WxTalkRpcManager manager) {
			this.manager = manager;
		}

		@Override
		public void run() {
			// A connected member has already started the 3D mode, so a late timeout must not end
			// the talk.
			if (manager.is3DMode) {
				return;
			}
			String group = VoipEngineHolder.getAudioManager().getCurrentGroupId();
			VoipEngineHolder.getAudioManager().exitRoom(group, 1, 100);
			// Kind 1 and the timeout text tell Unity why the room ended.
			manager.onExitRoomCmd(group, 1, PhoneBookUtils.getString(2131626020));
		}
	}

	/** While the 3D scene is shown: the member list goes to Unity (255) every second. */
	final class PollTask implements Runnable {
		final WxTalkRpcManager manager;

		PollTask(WxTalkRpcManager manager) {
			this.manager = manager;
		}

		@Override
		public void run() {
			// The loop dies once is3DMode is false, for example after reset, because the repost
			// below is then never reached.
			if (!manager.is3DMode) {
				return;
			}
			if (TalkRoomEngine.getInstance().canShareVideo() && !CallState.getInstance().ringing) {
				ItemList itemList = manager.buildRoomInfo(VoipEngineHolder.getAudioManager().getCurrentGroupId());
				CSharpProxy.getProxy().doJavaToCsSendCmd(255, ProtoMessage.toByteArray(itemList));
			}
			manager.scheduleMemberPoll();
		}
	}

	/** The 3D room's members changed or the room ended. */
	final class MemberListener implements TalkRoomObserver.RoomListener {
		final WxTalkRpcManager manager;

		MemberListener(WxTalkRpcManager manager) {
			this.manager = manager;
		}

		@Override
		public void onMemberChange(String groupId, TalkRoom talkRoom) {
			manager.onMemberChange(groupId);
		}

		@Override
		public void onExitRoom(String groupId, boolean byServer) {
			// Exits are forwarded only in 3D mode; a server-side exit maps to kind 1.
			if (manager.is3DMode) {
				manager.onExitRoomCmd(groupId, byServer ? 1 : 0, PhoneBookUtils.getString(2131626019));
			}
		}
	}

	/**
	 * Rooms of the talk engine: a room made for a share request answers the waiting caller with its
	 * link; a room made or entered while the 3D talk runs goes to Unity.
	 */
	final class ContactListener2 implements TalkRoomObserver.RoomListener {
		final WxTalkRpcManager manager;

		ContactListener2(WxTalkRpcManager manager) {
			this.manager = manager;
		}

		@Override
		public void onRoomCreated(String groupId) {
			// The first room created while a share request waits answers it. The callback is
			// cleared before it is called so it fires only once. joinRoomId is kept for
			// confirmPendingRoom, and onRoomCreate is skipped for this room.
			if (manager.pendingCallback != null && groupId != null) {
				TalkRoom room = TalkRoomManager.getInstance().getRoom(groupId);
				manager.joinRoomId = groupId;
				ActivityEvents.ActivityEventListener callback = manager.pendingCallback;
				manager.pendingCallback = null;
				if (room == null) {
					callback.onCallback(-1, 0, 0, null, null);
				} else {
					callback.onCallback(0, 0, 0, manager.pendingFlag ? room.getSharedUrl() : room.getSharedUrlAlt(), null);
				}
				return;
			}
			if (TalkRoomEngine.getInstance().canShareVideo()) {
				manager.onRoomCreate(groupId);
			}
		}

		@Override
		public void onEnterRoom(String groupId) {
			if (TalkRoomEngine.getInstance().canShareVideo()) {
				manager.onRoomJoin(groupId);
			}
		}
	}

	/** Camera frames of the 3D talk go to the video callback unless the device is paused. */
	final class FrameListener implements CaptureCallback {
		final WxTalkRpcManager manager;

		FrameListener(WxTalkRpcManager manager) {
			this.manager = manager;
		}

		@Override
		public void onFrameDataReady(byte[] data, long timestamp, int width, int height, int format, double rotation,
				int orientation, int mirror) {
			// Paused frames are dropped. A camera error reports the video as stopped but leaves
			// isPaused unchanged.
			if (!manager.isPaused && manager.callback != null) {
				manager.callback.onFrame(data, timestamp, width, height, format, rotation, orientation, mirror, null);
			}
		}

		@Override
		public void onCameraError() {
			if (manager.callback != null) {
				manager.callback.onVideoStopped();
			}
		}
	}

	/** Unity ends the 3D room (command 218). */
	final class RoomEndTask implements Runnable {
		final WxTalkRpcManager manager;

		RoomEndTask(WxTalkRpcManager manager) {
			this.manager = manager;
		}

		@Override
		public void run() {
			manager.onTalkExitRoom();
		}
	}

	/** The "end the 3D talk" alert: its confirm button ends the talk. */
	final class Alert3DListener implements DialogInterface.OnClickListener {
		final WxTalkRpcManager manager;

		Alert3DListener(WxTalkRpcManager manager) {
			this.manager = manager;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Only the positive button ends the talk; any other button just closes the alert.
			if (which == DialogInterface.BUTTON_POSITIVE) {
				manager.onTalkExitRoom();
			}
		}
	}

	/** Not logged in: the login (mobile bind) screen opens before the 3D talk. */
	final class LoginWaitTask implements Runnable {
		final WxTalkRpcManager manager;
		final Context context;

		LoginWaitTask(WxTalkRpcManager manager, Context context) {
			this.manager = manager;
			this.context = context;
		}

		@Override
		public void run() {
			PhoneBookUtils.ensureMobileBound(context);
		}
	}

	/** The contacts changed while the 3D talk shows: Unity gets the room's member list again (255). */
	final class ContactEventTask implements Runnable {
		final WxTalkRpcManager manager;

		ContactEventTask(WxTalkRpcManager manager) {
			this.manager = manager;
		}

		@Override
		public void run() {
			ItemList itemList = manager.buildRoomInfo(VoipEngineHolder.getAudioManager().getCurrentGroupId());
			CSharpProxy.getProxy().doJavaToCsSendCmd(255, ProtoMessage.toByteArray(itemList));
		}
	}

	/**
	 * onBegin follows a successful start or resume. onVideoStopped follows a stop, pause or camera
	 * error. onFrame receives each unpaused camera frame, with null as the transform.
	 */
	public interface VideoCallback {
		void onFrame(byte[] data, long timestamp, int width, int height, int format, double scale,
				int fourcc, int error, float[] transform);
		void onVideoStopped();
		void onBegin();
	}
}
