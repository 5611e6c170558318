package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.protobuf.nano.MessageNano;
import com.tencent.mm.plugin.talkroom.component.v2engine;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.wecall.talkroom.controller.TalkRoomActivity;
import com.tencent.wecall.talkroom.model.TalkRoom;

import java.util.ArrayList;
import java.util.List;

/**
 * The talk room engine: one talk at a time. It asks the server to create, enter, leave and change
 * rooms (VoiceGroupProto.RoomOp, answered and pushed as RoomData, which goes to TalkRoomManager),
 * runs the voice engine while the talk lasts, keeps the microphone and speaker state and tells
 * the room listeners how the talk goes.
 *
 * States: 0 idle, 1 calling out (room created, waiting for others), 2 invited (ringing), 3 entering a room
 * (a known one, or the one invited to), 4 talking.
 */
public class TalkRoomController implements RespDataListener, VoipVideoService {

    private static final String TAG = "TalkRoomController";

    public static final int STATE_IDLE = 0;
    public static final int STATE_OUTGOING = 1;
    public static final int STATE_INCOMING = 2;
    public static final int STATE_ENTERING = 3;
    public static final int STATE_TALKING = 4;

    /** Room ops of VoiceGroupProto.RoomOp. */
    static final int OP_CREATE = 1;
    static final int OP_ENTER = 2;
    static final int OP_EXIT = 3;
    static final int OP_ADD = 4;
    static final int OP_ACCEPT = 5;
    static final int OP_REJECT = 6;
    static final int OP_MODIFY = 7;
    static final int OP_SYNC = 8;

    static final int CMD_ROOM_OP = 301;
    static final String CMD_ROOM_OP_NAME = "CsCmd.Cmd_CSVoiceGroupOpReq";

    /** The topics the talk room screen listens to. */
    public static final String[] TOPIC_NAMES = {"topic_talk_room", "talkroom_event", "topic_network_event"};

    /** The id the special (service) member has in a room. */
    private static final int SCENE_ID = 90100;

    /** Statistics of one talk, read by the call statistics. */
    public static class CallStat {
        public int callMode = 0;
        public int sendQuality = 0;
        public int recvFlag = 0;
        public int talkFlag = 0;
        public int stopStatus = 0;

        public void setStopStatus(int status) {
            this.stopStatus = status;
        }
    }

    public final CallStat stats = new CallStat();
    public final CallStat callStat = stats;
    public final CallStat statCollector = stats;
    public final CallStat audioStat = stats;
    public final CallStat callState = stats;
    /** A talk that was put aside (system call) and can be resumed. */
    public boolean resumable = false;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<TalkRoomObserver.RoomListener> roomListeners = new ArrayList<TalkRoomObserver.RoomListener>();
    private final List<Object> uiListeners = new ArrayList<Object>();
    private TalkRoomObserver.RoomListener roomCallback = null;
    private Object talkRoomListener = null;
    private Object boundEngine = null;

    private int state = STATE_IDLE;
    private String groupId = null;
    private int roomId = 0;
    private long roomKey = 0;
    private boolean selfCaller = false;
    private boolean micOn = true;
    private boolean speakerOn = false;
    private boolean holdOn = false;
    private boolean smallOnly = false;
    private boolean finished = false;
    private boolean talkRoomActive = false;
    private boolean videoTalkActive = false;
    private boolean voiceVideoSharing = false;
    private int volume = -1;
    private long callStartMillis = 0;
    private long talkStartMillis = 0;
    private int sentBytes = 0;
    private int recvBytes = 0;
    private final java.util.Map<Integer, Integer> pendingOps = new java.util.HashMap<Integer, Integer>();
    private v2engine voiceEngine = null;

    /** The talk room engine hears every talk (the mail talk binds it again before its screen opens). */
    public TalkRoomController() {
        bindEngine(TalkRoomEngine.getInstance());
    }

    @Override
    public int sendVideoFrame(byte[] data, int timestamp, int format, int width, int height) {
        if (voiceEngine == null || !videoTalkActive) {
            return -1;
        }
        return voiceEngine.videoEncodeToSend(data, width, height, 0, format);
    }

    @Override
    public int convertFrameToRgb(byte[] data, int timestamp, int format, int width, int height, int[] out, int flag) {
        if (voiceEngine == null) {
            return -1;
        }
        return voiceEngine.videoEncodeToLocal(data, width, height, 0, 0, format, out, 0);
    }

    /** The talk-room engine just gets no more frames. */
    @Override
    public void stopSendVideo() {
    }

    @Override
    public int app2EngineDataEx(int cmd, int syncFlag, byte[] data, int offset, int length) {
        return voiceEngine != null ? 0 : -1;
    }

    public static TalkRoomController getInstance() {
        return VoipEngineHolder.getAudioManager();
    }

    // ---- static views of the current talk ----

    public static int getSceneId() {
        return SCENE_ID;
    }

    /** Real-time talk: the talk has started (voice flows). */
    public static boolean isRTT() {
        return getInstance().state == STATE_TALKING;
    }

    public static boolean isTalking() {
        return getInstance().state == STATE_TALKING;
    }

    public static boolean isInTalkRoom() {
        return getInstance().state != STATE_IDLE;
    }

    public static boolean isSpeakerOn() {
        return getInstance().speakerOn;
    }

    public static void setSpeakerOn(boolean on) {
        getInstance().applySpeaker(on, isTalking());
    }

    // ---- listeners ----

    public void addRoomListener(TalkRoomObserver.RoomListener listener) {
        synchronized (roomListeners) {
            if (listener != null && !roomListeners.contains(listener)) {
                roomListeners.add(listener);
            }
        }
    }

    public void removeRoomListener(TalkRoomObserver.RoomListener listener) {
        synchronized (roomListeners) {
            roomListeners.remove(listener);
        }
    }

    public void addListener(TalkRoomObserver.RoomListener listener) {
        addRoomListener(listener);
    }

    public void removeListener(TalkRoomObserver.RoomListener listener) {
        removeRoomListener(listener);
    }

    /** Listeners of the room data go to the room store. */
    public void addListener(TalkRoomManager.RoomListener listener) {
        TalkRoomManager.getInstance().addListener(listener);
    }

    public void removeListener(TalkRoomManager.RoomListener listener) {
        TalkRoomManager.getInstance().removeListener(listener);
    }

    public void setRoomCallback(TalkRoomObserver.RoomListener callback) {
        this.roomCallback = callback;
    }

    public void addUiListener(Object listener) {
        synchronized (uiListeners) {
            if (!uiListeners.contains(listener)) {
                uiListeners.add(listener);
            }
        }
    }

    public void removeUiListener(Object listener) {
        synchronized (uiListeners) {
            uiListeners.remove(listener);
        }
    }

    public void setTalkRoomListener(Object listener) {
        this.talkRoomListener = listener;
    }

    public void addAccountListener(Object listener) {
        addUiListener(listener);
    }

    public void removeAccountListener(Object listener) {
        removeUiListener(listener);
    }

    /** The engine that hears the talk first (its events arrive even while the screen starts). */
    public void bindEngine(Object engine) {
        this.boundEngine = engine;
        if (engine instanceof TalkRoomObserver.RoomListener) {
            addRoomListener((TalkRoomObserver.RoomListener) engine);
        }
    }

    private interface Event {
        void fire(TalkRoomObserver.RoomListener l);
    }

    /** Listeners hear events on the main thread. */
    private void notifyListeners(final Event event) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                List<TalkRoomObserver.RoomListener> copy;
                synchronized (roomListeners) {
                    copy = new ArrayList<TalkRoomObserver.RoomListener>(roomListeners);
                }
                if (roomCallback != null && !copy.contains(roomCallback)) {
                    copy.add(roomCallback);
                }
                for (TalkRoomObserver.RoomListener l : copy) {
                    event.fire(l);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            handler.post(r);
        }
    }

    private void setState(final int newState) {
        if (state == newState) {
            return;
        }
        Log.d(TAG, "state", state, "->", newState);
        state = newState;
        if (newState == STATE_TALKING && talkStartMillis == 0) {
            talkStartMillis = SystemClock.elapsedRealtime();
        }
        notifyListeners(new Event() {
            @Override
            public void fire(TalkRoomObserver.RoomListener l) {
                l.onStateChanged(newState);
            }
        });
        if (newState == STATE_TALKING) {
            handler.removeCallbacks(talkTimeTick);
            handler.post(talkTimeTick);
        }
    }

    /** While talking, the listeners hear the talk time once a second (as the call screen's own tick). */
    private final Runnable talkTimeTick = new Runnable() {
        @Override
        public void run() {
            if (state != STATE_TALKING) {
                return;
            }
            final int seconds = getTalkTimeSeconds();
            notifyListeners(new Event() {
                @Override
                public void fire(TalkRoomObserver.RoomListener l) {
                    l.onRefreshTalkingTime(!holdOn, seconds);
                }
            });
            handler.postDelayed(this, 1000);
        }
    };

    // ---- the current talk ----

    public int getState() {
        return state;
    }

    public String getGroupId() {
        return groupId == null ? "" : groupId;
    }

    public String getCurrentGroupId() {
        return getGroupId();
    }

    public String getCurrentGroupID() {
        return getGroupId();
    }

    public String getCurrentRoomId() {
        return getGroupId();
    }

    public int getRoomId() {
        return roomId;
    }

    public long getRoomKey() {
        return roomKey;
    }

    public TalkRoom getTalkRoomInfo() {
        return TalkRoomManager.getInstance().getTalkRoom(groupId);
    }

    /** The uuid of the one other member of a two-member talk, or 0. */
    public int getPeerId() {
        TalkRoom room = getTalkRoomInfo();
        TalkRoomMember other = room == null ? null : room.getSoleOtherMember();
        return other == null ? 0 : other.getUuid();
    }

    /** 1 a two-member talk, 2 a group talk. */
    public int getTalkType() {
        TalkRoom room = getTalkRoomInfo();
        return room != null && room.getOtherMembers().size() > 1 ? 2 : 1;
    }

    public boolean isInCall() {
        return state != STATE_IDLE;
    }

    public boolean isInRoom() {
        return state == STATE_TALKING;
    }

    public boolean isWorking() {
        return state != STATE_IDLE;
    }

    public boolean isTalkRoomWorking() {
        return state != STATE_IDLE;
    }

    public boolean isBusy() {
        return state != STATE_IDLE;
    }

    public boolean isConnecting() {
        return state == STATE_OUTGOING || state == STATE_ENTERING || state == STATE_TALKING;
    }

    public boolean isCalling() {
        return isOutgoing();
    }

    public boolean isOutgoing() {
        return state == STATE_OUTGOING || state == STATE_ENTERING;
    }

    public boolean isIncomingCall() {
        return state == STATE_INCOMING;
    }

    public boolean isSelfCaller() {
        return selfCaller;
    }

    public boolean isSelfEnterRoom() {
        return state == STATE_TALKING;
    }

    public boolean isHoldOn() {
        return holdOn;
    }

    public boolean isAutoAccept() {
        return false;
    }

    /** The state: 0 no talk, 1 calling, 2 invited, 3 entering, 4 talking. */
    public int getVoipStatus() {
        return state;
    }

    /** The talk screen is to be shown: a talk goes on and was not hidden to the small window. */
    public boolean shouldShowUi() {
        return state != STATE_IDLE && !smallOnly && !finished;
    }

    public boolean isVoiceMsgActive() {
        return false;
    }

    /** Milliseconds since the talk started (the voice), 0 before. */
    public long getTalkingDuration() {
        return talkStartMillis == 0 ? 0 : SystemClock.elapsedRealtime() - talkStartMillis;
    }

    public long getTalkDuration() {
        return getTalkingDuration();
    }

    public int getTalkTimeSeconds() {
        return (int) (getTalkingDuration() / 1000);
    }

    /** Milliseconds since the call was started or received. */
    public long getCallDuration() {
        return callStartMillis == 0 ? 0 : SystemClock.elapsedRealtime() - callStartMillis;
    }

    /** Bytes sent and received in this talk, in kilobytes. */
    public int getNetFlow() {
        return (sentBytes + recvBytes) / 1024;
    }

    /** Where the shared pictures of this talk are kept. */
    public String getFilePath() {
        return PhoneBookUtils.APPLICATION_CONTEXT.getFilesDir().getAbsolutePath() + "/talkroom/" + getGroupId();
    }

    public String getVideoInfo(Object entry, boolean large) {
        return (large ? "L" : "S") + (videoTalkActive ? 1 : 0);
    }

    // ---- server requests ----

    private void sendOp(int op, String group, String tmpId, int route, int[] uuids, int reason,
            VoiceGroupProto.CacheRecord info) {
        VoiceGroupProto.RoomOp req = new VoiceGroupProto.RoomOp();
        req.op = op;
        req.groupId = group == null ? "" : group;
        req.tmpId = tmpId == null ? "" : tmpId;
        req.routeId = route;
        req.roomId = roomId;
        req.roomKey = roomKey;
        req.uuids = uuids == null ? WireFormat.EMPTY_INT_ARRAY : uuids;
        req.reason = reason;
        req.info = info;
        byte[] body = MessageNano.toByteArray(req);
        sentBytes += body.length;
        int task = NetworkSender.getInstance().send(this, CMD_ROOM_OP, CMD_ROOM_OP_NAME, body);
        synchronized (pendingOps) {
            pendingOps.put(task, op);
        }
    }

    @Override
    public void onRespData(String cmdName, int task, int errCode, byte[] data) {
        Integer op;
        synchronized (pendingOps) {
            op = pendingOps.remove(task);
        }
        if (op == null) {
            return;
        }
        if (errCode != 0 || data == null) {
            onOpFailed(op, errCode);
            return;
        }
        recvBytes += data.length;
        try {
            onRoomData(VoiceGroupProto.RoomData.parseFrom(data));
        } catch (Exception e) {
            Log.w(TAG, "bad room data", e);
            onOpFailed(op, -1);
        }
    }

    private void onOpFailed(int op, final int errCode) {
        Log.w(TAG, "room op failed", op, errCode);
        if (op == OP_MODIFY) {
            final String g = getGroupId();
            notifyListeners(new Event() {
                @Override
                public void fire(TalkRoomObserver.RoomListener l) {
                    l.onModifyGroupInfo(g, errCode);
                }
            });
            return;
        }
        if (op == OP_CREATE) {
            publishCreateDone(getGroupId(), null, null);
        }
        if (op == OP_CREATE || op == OP_ENTER || op == OP_ACCEPT) {
            notifyListeners(new Event() {
                @Override
                public void fire(TalkRoomObserver.RoomListener l) {
                    l.onError(errCode);
                }
            });
            finishTalk(false);
        }
    }

    /** A room pushed by the server (a change of one of the rooms) arrives as a notify record. */
    public void onVoiceRoomChanged(CsProto.RecordEntry entry) {
        if (entry == null || entry.payload == null) {
            return;
        }
        try {
            onRoomData(VoiceGroupProto.RoomData.parseFrom(entry.payload));
        } catch (Exception e) {
            Log.w(TAG, "onVoiceRoomChanged", e);
        }
    }

    /** Same as onVoiceRoomChanged, for a room handed over as its bytes. */
    public void handleNotifyCmd(Activity activity, String roomData) {
        TalkRoom room = TalkRoomManager.getInstance().getTalkRoom(roomData);
        if (room != null && state == STATE_IDLE) {
            groupId = roomData;
            openScreen(activity);
        }
    }

    private void onRoomData(VoiceGroupProto.RoomData data) {
        final String tmpId = data.tmpId;
        final String gid = data.groupId;
        final TalkRoom room = TalkRoomManager.getInstance().updateRoom(gid, tmpId, data.routeId, data.roomId,
                data.roomKey, data.info, data.members, data.profiles);
        boolean current = gid.equals(groupId) || (tmpId != null && tmpId.length() > 0 && tmpId.equals(groupId));
        if (data.op == OP_CREATE) {
            publishCreateDone(tmpId, gid, room);
        }
        if (data.op == OP_CREATE && current) {
            groupId = gid;
            roomId = data.roomId;
            roomKey = data.roomKey;
            notifyListeners(new Event() {
                @Override
                public void fire(TalkRoomObserver.RoomListener l) {
                    l.onRoomCreated(gid);
                }
            });
            startVoice();
        } else if ((data.op == OP_ENTER || data.op == OP_ACCEPT) && current) {
            roomId = data.roomId;
            roomKey = data.roomKey;
            startVoice();
            notifyListeners(new Event() {
                @Override
                public void fire(TalkRoomObserver.RoomListener l) {
                    l.onEnterRoom(gid);
                }
            });
        } else if (data.op == OP_MODIFY) {
            notifyListeners(new Event() {
                @Override
                public void fire(TalkRoomObserver.RoomListener l) {
                    l.onModifyGroupInfo(gid, 0);
                }
            });
        } else if (data.op == 0 && state == STATE_IDLE && room != null && isInvited(room)) {
            // an invitation: the room lists this account as waiting
            groupId = gid;
            roomId = data.roomId;
            roomKey = data.roomKey;
            selfCaller = false;
            finished = false;
            callStartMillis = SystemClock.elapsedRealtime();
            setState(STATE_INCOMING);
            openScreen(null);
        }
        if (current || gid.equals(groupId)) {
            updateTalkState(room);
            notifyListeners(new Event() {
                @Override
                public void fire(TalkRoomObserver.RoomListener l) {
                    l.onMemberChange(gid, room);
                    l.onRoomRefreshed(true, gid);
                }
            });
        }
    }

    /**
     * How a create ended, for the screen that waits for it (the contact picker's share): the
     * temporary id it was asked under, "true" with the room's id and links, else "false".
     */
    private void publishCreateDone(String tmpId, String gid, TalkRoom room) {
        final java.util.Map<String, String> done = new java.util.HashMap<String, String>();
        done.put("tempGroupId", tmpId);
        done.put("result", String.valueOf(room != null));
        done.put("groupId", gid);
        done.put("shareUrl", room == null ? "" : room.getSharedUrl());
        done.put("smsShortUrl", room == null ? "" : room.getMsgSharedUrl());
        handler.post(new Runnable() {
            @Override
            public void run() {
                ((EventCenter) ServiceLocator.getService("EventCenter")).dispatchEvent("TOPIC_ASYNC_CREATE_ROOM_DONE",
                        0, 0, 0, done);
            }
        });
    }

    private static boolean isInvited(TalkRoom room) {
        TalkRoomMember self = room.getSelfMember();
        return self != null && self.getState() == TalkRoomMember.STATE_WAIT;
    }

    /**
     * Calling out or entering turns to talking when this account and another member are in the room;
     * everybody gone ends it.
     */
    private void updateTalkState(TalkRoom room) {
        if (room == null) {
            return;
        }
        boolean othersIn = false;
        for (TalkRoomMember m : room.getOtherMembers()) {
            if (m.isActive()) {
                othersIn = true;
            }
        }
        TalkRoomMember self = room.getSelfMember();
        if ((state == STATE_OUTGOING || state == STATE_ENTERING) && othersIn && self != null && self.isActive()) {
            setState(STATE_TALKING);
            notifyListeners(new Event() {
                @Override
                public void fire(TalkRoomObserver.RoomListener l) {
                    l.onFirstFrame();
                    l.resetNetFlowToast();
                }
            });
        } else if (state == STATE_TALKING && !othersIn && room.getOtherMembers().isEmpty()
                && !room.getOtherExitMembers().isEmpty()) {
            exitRoom(groupId, 0, 100);
        }
    }

    // ---- creating and entering ----

    /** Creates a room with these members under a new temporary id; returns that id. */
    public String createRoomWithGroupId(Activity activity, int[] uuids, String tmpId, String name, int routeId,
            int type, int playId, boolean openScreen, Object extra, boolean video, boolean mail, boolean wxCard) {
        if (state != STATE_IDLE) {
            Log.w(TAG, "createRoom while busy", groupId);
            return null;
        }
        if (tmpId == null) {
            tmpId = GroupIdUtil.generateClientGroupId();
        }
        groupId = tmpId;
        selfCaller = true;
        finished = false;
        callStartMillis = SystemClock.elapsedRealtime();
        TalkRoomManager.getInstance().prepareRoom(tmpId, 0, type);
        VoiceGroupProto.CacheRecord info = new VoiceGroupProto.CacheRecord();
        info.name = name == null ? "" : name;
        info.roomType = type;
        setState(STATE_OUTGOING);
        sendOp(OP_CREATE, "", tmpId, routeId, uuids, 0, info);
        if (openScreen) {
            openScreen(activity);
        }
        return tmpId;
    }

    /** Creates a room of one (the others are added later); returns its temporary id. */
    public String createRoom(Activity activity, String uniqueIndex, int type, int playId, String name, boolean openScreen) {
        return createRoomWithGroupId(activity, new int[] {WxAccountManager.getUuid()}, uniqueIndex, name,
                GroupIdUtil.generateRouteId(), type, playId, openScreen, null, false, false, false);
    }

    /** A talk with the members picked in the contact list. */
    public void startGroupCall(Activity activity, int[] uuids, int room, long key, int callerUin, boolean open) {
        createRoomWithGroupId(activity, uuids, null, null, GroupIdUtil.generateRouteId(), 500, 0, true, null,
                false, false, false);
    }

    /** Enters a known room: joins the talk going on in it, or starts a new one there. */
    public void enterRoom(Activity activity, String group) {
        openTalkRoom(activity, group, true);
    }

    /**
     * Enters the room an invitation link names (its id, key, route and the inviter's session):
     * the room is known from then on. A talk going on in another room answers BUSY.
     */
    public com.tencent.wecall.talkroom.controller.InvokeTalkRoomActivity.ENTER_FAIL_REASONS enterRoom(Activity activity,
            String group, int uuid, int status, int inRoomId, long inRoomKey, int routeId, int memberSession,
            int videoType, int playId, byte[] playItemInfo) {
        if (WxAccountManager.getAccountId() == 0) {
            return com.tencent.wecall.talkroom.controller.InvokeTalkRoomActivity.ENTER_FAIL_REASONS.NOT_AUTH;
        }
        if (state != STATE_IDLE && (group == null || !group.equals(groupId))) {
            return com.tencent.wecall.talkroom.controller.InvokeTalkRoomActivity.ENTER_FAIL_REASONS.BUSY;
        }
        if (group == null || group.length() == 0) {
            return com.tencent.wecall.talkroom.controller.InvokeTalkRoomActivity.ENTER_FAIL_REASONS.GROUP_NOT_VALID;
        }
        if (TalkRoomManager.getInstance().getTalkRoom(group) == null) {
            TalkRoomManager.getInstance().updateRoom(group, group, routeId, inRoomId, inRoomKey,
                    new VoiceGroupProto.CacheRecord(), null, null);
        }
        if (state == STATE_IDLE) {
            roomKey = inRoomKey;
        }
        openTalkRoom(activity, group, false);
        return com.tencent.wecall.talkroom.controller.InvokeTalkRoomActivity.ENTER_FAIL_REASONS.OK;
    }

    public void openTalkRoom(Activity activity, String group, boolean enterNewRoom) {
        if (state != STATE_IDLE) {
            if (group != null && group.equals(groupId)) {
                openScreen(activity);
            } else {
                ToastUtil.show(2131427910, 0);
            }
            return;
        }
        TalkRoom room = TalkRoomManager.getInstance().getTalkRoom(group);
        if (room == null) {
            Log.w(TAG, "openTalkRoom unknown room", group);
            return;
        }
        groupId = room.getGroupId();
        roomId = room.getGroupIdKey();
        selfCaller = true;
        finished = false;
        callStartMillis = SystemClock.elapsedRealtime();
        setState(STATE_ENTERING);
        sendOp(OP_ENTER, groupId, room.getTmpId(), room.getRouteId(), null, enterNewRoom ? 1 : 0, null);
        openScreen(activity);
    }

    public void startSingleTalk(Activity activity, String group, boolean video) {
        openTalkRoom(activity, group, true);
    }

    /** Answers the invitation to the room. */
    public void acceptRoom(Activity activity, String group, int reason) {
        if (state != STATE_INCOMING || group == null || !group.equals(groupId)) {
            return;
        }
        setState(STATE_ENTERING);
        sendOp(OP_ACCEPT, group, null, 0, null, reason, null);
    }

    public void rejectRoom(String group, int room, long key, int reason) {
        sendOp(OP_REJECT, group, null, 0, null, reason, null);
        if (group != null && group.equals(groupId)) {
            finishTalk(false);
        }
    }

    /** Adds members to the room; the room's new member list comes back as RoomData. */
    public void addMembers(String group, int[] uuids, Object caller) {
        if (uuids == null || uuids.length == 0) {
            return;
        }
        sendOp(OP_ADD, group, null, 0, uuids, 0, null);
    }

    /** Sends the room's changed record (its name) to the server. */
    public void modifyGroupInfo(String group, VoiceGroupProto.CacheRecord record) {
        sendOp(OP_MODIFY, group, null, 0, null, 0, record);
    }

    public void updateRoomInfo(String group, VoiceGroupProto.CacheRecord record) {
        modifyGroupInfo(group, record);
    }

    public void updateTalkRoom(String group, VoiceGroupProto.CacheRecord record) {
        modifyGroupInfo(group, record);
    }

    /** Asks the server for every room of this account. */
    public void syncRooms() {
        sendOp(OP_SYNC, "", null, 0, null, 0, null);
    }

    // ---- leaving ----

    /** Leaves the room: tells the server and ends the talk. */
    public void exitRoom(String group, int status, int reason) {
        if (group == null) {
            group = groupId;
        }
        sendOp(OP_EXIT, group, null, 0, null, reason, null);
        stats.setStopStatus(reason);
        if (group != null && group.equals(groupId)) {
            finishTalk(false);
        }
    }

    public void exitTalkRoom(String group, int status, int reason) {
        exitRoom(group, status, reason);
    }

    public void hangUp(String group, int status, int reason) {
        exitRoom(group, status, reason);
    }

    public void hangup(String group, int room, long key, int reason, boolean byUser) {
        exitRoom(group, 0, reason);
    }

    public void endRoom(String group, int room, long key, int reason, boolean byUser) {
        exitRoom(group, 0, reason);
    }

    public void releaseRoom(String group, int room, long key) {
        if (state != STATE_IDLE) {
            exitRoom(group, 0, 100);
        }
    }

    private void finishTalk(final boolean byServer) {
        final String gid = getGroupId();
        stopVoice();
        setState(STATE_IDLE);
        notifyListeners(new Event() {
            @Override
            public void fire(TalkRoomObserver.RoomListener l) {
                l.onExitRoom(gid, byServer);
            }
        });
        reset();
    }

    /** Forgets the finished talk. */
    public void reset() {
        if (state != STATE_IDLE) {
            return;
        }
        groupId = null;
        roomId = 0;
        roomKey = 0;
        selfCaller = false;
        holdOn = false;
        smallOnly = false;
        videoTalkActive = false;
        voiceVideoSharing = false;
        callStartMillis = 0;
        talkStartMillis = 0;
        sentBytes = 0;
        recvBytes = 0;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setTalkRoomActive(boolean active) {
        this.talkRoomActive = active;
    }

    private void openScreen(Activity activity) {
        try {
            Intent intent = new Intent(PhoneBookUtils.APPLICATION_CONTEXT, TalkRoomActivity.class);
            intent.putExtra("groupId", getGroupId());
            if (activity != null) {
                activity.startActivity(intent);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PhoneBookUtils.APPLICATION_CONTEXT.startActivity(intent);
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "openScreen", e);
        }
    }

    // ---- voice ----

    private void startVoice() {
        if (voiceEngine != null) {
            return;
        }
        notifyListeners(new Event() {
            @Override
            public void fire(TalkRoomObserver.RoomListener l) {
                l.onChannelOpening(0);
            }
        });
        try {
            voiceEngine = new v2engine();
            TalkRoom room = getTalkRoomInfo();
            int[] members = room == null ? new int[0] : room.getActiveMemberUuids();
            int ret = voiceEngine.Open(null, null, 0, 1, 20, roomId, members, new short[0], 0, new int[0],
                    new byte[0], false, 0);
            voiceEngine.SetLocalDisprate(micOn ? 0 : 1);
            Log.d(TAG, "voice engine open", ret);
            notifyListeners(new Event() {
                @Override
                public void fire(TalkRoomObserver.RoomListener l) {
                    l.onInitSuccess();
                }
            });
        } catch (Throwable e) {
            // no voice engine on this device: the talk goes on without voice
            Log.w(TAG, "voice engine", e);
            voiceEngine = null;
        }
    }

    private void stopVoice() {
        if (voiceEngine == null) {
            return;
        }
        try {
            voiceEngine.Close();
        } catch (Throwable e) {
            Log.w(TAG, "voice engine close", e);
        }
        voiceEngine = null;
        notifyListeners(new Event() {
            @Override
            public void fire(TalkRoomObserver.RoomListener l) {
                l.onRelease();
            }
        });
    }

    /** Sends an app message (emotion, game move, ...) of the given type to the room. */
    public void sendAppData(byte[] data, int type) {
        if (data == null) {
            return;
        }
        sentBytes += data.length;
        if (voiceEngine != null) {
            try {
                voiceEngine.setAppCmd(type, data, data.length);
            } catch (Throwable e) {
                Log.w(TAG, "sendAppData", e);
            }
        }
    }

    public boolean isMemberVoiceActive(int memberId) {
        if (voiceEngine == null || state != STATE_TALKING) {
            return false;
        }
        try {
            return voiceEngine.GetVoiceActivity(memberId) > 0;
        } catch (Throwable e) {
            return false;
        }
    }

    public boolean isMemberTalking(int memberId) {
        return isMemberVoiceActive(memberId);
    }

    public int processCaptureFrame(byte[] data, long stamp, int orientation, int width, int height, Object out, int cmd) {
        if (voiceEngine == null || !videoTalkActive) {
            return -1;
        }
        try {
            return voiceEngine.videoEncodeToSend(data, width, height, orientation, cmd);
        } catch (Throwable e) {
            return -1;
        }
    }

    public int decodeFrame(byte[] data, int ts, int rotate, int width, int height, int[] pixels, int cameraType) {
        if (voiceEngine == null || pixels == null) {
            return -1;
        }
        try {
            return voiceEngine.videoDecode(pixels);
        } catch (Throwable e) {
            return -1;
        }
    }

    public void requestLargeVideo(Object member, int flag) {
        Log.d(TAG, "requestLargeVideo", member, flag);
    }

    public void requestVoiceVideoShare(final long requestTime, final boolean share) {
        voiceVideoSharing = share;
        notifyListeners(new Event() {
            @Override
            public void fire(TalkRoomObserver.RoomListener l) {
                l.onVoiceVideoShareResp(requestTime, 0, true);
            }
        });
    }

    public boolean isVoiceVideoSharing() {
        return voiceVideoSharing;
    }

    public boolean isVoiceVideoReceiving() {
        return videoTalkActive && recvBytes > 0;
    }

    public void setVideoTalkActive(boolean active) {
        videoTalkActive = active;
    }

    public boolean isVideoShowing() {
        return videoTalkActive;
    }

    public void setSmallOnly(boolean small) {
        smallOnly = small;
    }

    public void showSmallView() {
        smallOnly = true;
    }

    // ---- microphone, speaker, device ----

    public boolean isMicOn() {
        return micOn;
    }

    public boolean isMicMute() {
        return !micOn;
    }

    public boolean isMuted() {
        return !micOn;
    }

    public void setMicOn(boolean on) {
        micOn = on;
        VoipEngineHolder.getDeviceManager().setMicMute(!on);
        if (voiceEngine != null) {
            try {
                voiceEngine.SetLocalDisprate(on ? 0 : 1);
            } catch (Throwable e) {
                Log.w(TAG, "setMic", e);
            }
        }
        final boolean mute = !on;
        notifyListeners(new Event() {
            @Override
            public void fire(TalkRoomObserver.RoomListener l) {
                l.onMuteChanged(mute);
            }
        });
    }

    public void setMicMute(boolean mute) {
        setMicOn(!mute);
    }

    public void setMute(boolean mute) {
        setMicOn(!mute);
    }

    public void setMicState(boolean on) {
        setMicOn(on);
    }

    private void applySpeaker(boolean on, boolean inCall) {
        speakerOn = on;
        VoipEngineHolder.getDeviceManager().switchSpeaker(on, inCall);
    }

    public void setSpeakerOn(boolean on, boolean inCall) {
        applySpeaker(on, inCall);
    }

    public void switchSpeaker(boolean on, boolean inCall) {
        applySpeaker(on, inCall);
    }

    /** Puts the speaker back as it was before the talk was put aside. */
    public void resumeSpeaker() {
        applySpeaker(speakerOn, isTalking());
    }

    public void resumeAudioConfig() {
        resumeSpeaker();
        setMicOn(micOn);
    }

    /** The talk comes back after a system call. */
    public void resume() {
        if (resumable) {
            resumable = false;
            holdOn = false;
            resumeAudioConfig();
            notifyListeners(new Event() {
                @Override
                public void fire(TalkRoomObserver.RoomListener l) {
                    l.onSelfHoldOnEnd();
                }
            });
        }
    }

    /** A system call takes the audio: the talk waits until resume(). */
    public void holdForSystemCall() {
        if (state != STATE_TALKING) {
            return;
        }
        holdOn = true;
        resumable = true;
        notifyListeners(new Event() {
            @Override
            public void fire(TalkRoomObserver.RoomListener l) {
                l.onSelfHoldOnBegin();
            }
        });
    }

    public int getVolume() {
        if (volume < 0) {
            android.media.AudioManager am = (android.media.AudioManager) PhoneBookUtils.APPLICATION_CONTEXT
                    .getSystemService(android.content.Context.AUDIO_SERVICE);
            return am.getStreamVolume(android.media.AudioManager.STREAM_VOICE_CALL);
        }
        return volume;
    }

    public boolean isSpeakerphoneOn() {
        return VoipEngineHolder.getDeviceManager().isSpeakerphoneOn();
    }

    public boolean isSpeakerOnlyMode() {
        return !isHeadsetConnected() && !isBluetoothConnected() && speakerOn;
    }

    public boolean isBluetoothConnected() {
        return MMAudioManager.isScoAllowed();
    }

    public boolean isWiredHeadsetConnected() {
        android.media.AudioManager am = (android.media.AudioManager) PhoneBookUtils.APPLICATION_CONTEXT
                .getSystemService(android.content.Context.AUDIO_SERVICE);
        return am.isWiredHeadsetOn();
    }

    public boolean isHeadsetConnected() {
        return isWiredHeadsetConnected() || isBluetoothConnected();
    }

    public boolean isHeadsetOnline() {
        return isHeadsetConnected();
    }

    public boolean isDeviceConnected() {
        return isHeadsetConnected();
    }
}
