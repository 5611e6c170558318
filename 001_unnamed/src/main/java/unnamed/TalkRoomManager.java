package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.wecall.talkroom.model.TalkRoom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The talk rooms this account knows, by group id: filled from the server's room data
 * (updateRoom, through TalkRoom.create/update) and asked by the call log, the talk room screens
 * and the engines. Local changes (name, mute) are kept here too. Listeners hear of every change.
 */
public class TalkRoomManager {

    private static final String TAG = "TalkRoomManager";

    /** Shows group ids in the call log (a debug code turns it on). */
    public static boolean debugMode = false;
    public static boolean groupIdOnLongPressEnabled = false;

    /** Told of changes to the rooms. */
    public interface RoomListener {
        void onRoomUpdated(String roomId, TalkRoom room);

        void onRoomStateChanged(String roomId, boolean isInited);

        void onMuteChanged(boolean isMute);

        void onRoomNameChanged(String name);

        void onMemberChanged(boolean isAdd, String memberId);

        void onMemberRemoved(String memberId);

        void onMemberCountChanged(int memberCount);

        void onQualityChanged(int quality);

        void onRoomEvent(String roomId, int event);

        void onDataReceived(byte[] bTemp, int codeType, int msgType);

        void onStateChanged(int state);

        void onConnected();

        void onDisconnected();

        void onReconnecting();
    }

    private static volatile TalkRoomManager instance;

    private final Map<String, TalkRoom> rooms = new HashMap<String, TalkRoom>();
    private final Set<String> mutedRooms = new HashSet<String>();
    private final Set<String> respondedRooms = new HashSet<String>();
    private final Map<String, Integer> requestTags = new HashMap<String, Integer>();
    /** The member limit a room was created with, by group id (rooms made here). */
    private final Map<String, Integer> memberLimits = new HashMap<String, Integer>();
    private final List<RoomListener> listeners = new ArrayList<RoomListener>();
    private int nextRequestTag = 1;

    public static TalkRoomManager getInstance() {
        if (instance == null) {
            synchronized (TalkRoomManager.class) {
                if (instance == null) {
                    instance = new TalkRoomManager();
                }
            }
        }
        return instance;
    }

    public void addListener(RoomListener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(RoomListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    private List<RoomListener> copyListeners() {
        synchronized (listeners) {
            return new ArrayList<RoomListener>(listeners);
        }
    }

    // ---- the room data from the server ----

    /**
     * Creates or updates the room groupId from the server's data; tmpId is the id the room had
     * before the server gave it its group id.
     */
    public TalkRoom updateRoom(String groupId, String tmpId, int routeId, int roomId, long roomKey,
            VoiceGroupProto.CacheRecord info, VoiceGroupProto.Document3[] members, VoiceGroupProto.LoginInfo[] profiles) {
        if (groupId == null) {
            return null;
        }
        TalkRoom room;
        boolean created;
        synchronized (rooms) {
            room = rooms.get(groupId);
            if (room == null && tmpId != null) {
                room = rooms.remove(tmpId);
            }
            created = room == null;
            if (created) {
                room = TalkRoom.create(groupId, tmpId, routeId, roomId, roomKey, info, members, profiles);
            } else {
                room = TalkRoom.update(room, groupId, tmpId, routeId, roomId, roomKey, info, members, profiles);
            }
            if (room != null) {
                rooms.put(groupId, room);
            }
        }
        for (RoomListener l : copyListeners()) {
            l.onRoomUpdated(groupId, room);
            if (created) {
                l.onRoomStateChanged(groupId, true);
            }
            l.onMemberCountChanged(room == null ? 0 : room.getMemberCount());
        }
        return room;
    }

    /** A room event (1 name changed, ...) published to the listeners. */
    public void notifyRoomEvent(String groupId, int event) {
        for (RoomListener l : copyListeners()) {
            l.onRoomEvent(groupId, event);
        }
    }

    // ---- lookups ----

    public TalkRoom getTalkRoom(String groupId) {
        if (groupId == null) {
            return null;
        }
        synchronized (rooms) {
            return rooms.get(groupId);
        }
    }

    public TalkRoom getRoom(String groupId) {
        return getTalkRoom(groupId);
    }

    public TalkRoom getRoomByGroupId(String groupId) {
        return getTalkRoom(groupId);
    }

    public TalkRoom getTalkRoomByGroupId(String groupId) {
        return getTalkRoom(groupId);
    }

    /** By the call-log key of a talk room call: "tr:" and the group id, or the group id itself. */
    public TalkRoom getRoomByKey(String key) {
        if (key == null) {
            return null;
        }
        return getTalkRoom(key.startsWith("tr:") ? key.substring(3) : key);
    }

    /** A room still under the temporary id the client made it with (the server has not named it). */
    public boolean hasRoom(String groupId) {
        return GroupIdUtil.isTmpId(groupId) && getTalkRoom(groupId) != null;
    }

    public List<TalkRoom> getAllRooms() {
        synchronized (rooms) {
            return new ArrayList<TalkRoom>(rooms.values());
        }
    }

    public String getRoomName(String groupId) {
        TalkRoom room = getTalkRoom(groupId);
        return room == null ? "" : room.getDisplayRoomName();
    }

    public String getGroupName(String groupId) {
        return getRoomName(groupId);
    }

    public boolean hasRoomTitle(String groupId) {
        TalkRoom room = getTalkRoom(groupId);
        return room != null && !StringUtils.isEmpty(room.getName());
    }

    public String getRoomTitle(String groupId) {
        TalkRoom room = getTalkRoom(groupId);
        return room == null ? "" : room.getName();
    }

    public int getRoomType(String groupId) {
        TalkRoom room = getTalkRoom(groupId);
        return room == null ? 0 : room.getType();
    }

    public long getRoomId(String groupId) {
        TalkRoom room = getTalkRoom(groupId);
        return room == null ? 0 : room.getRoomIdLong();
    }

    public int getRouteId(String groupId) {
        TalkRoom room = getTalkRoom(groupId);
        return room == null ? 0 : room.getRouteId();
    }

    public int getMemberCount(String groupId) {
        TalkRoom room = getTalkRoom(groupId);
        return room == null ? 0 : room.getMemberCount();
    }

    public boolean isMailRoomKey(String key) {
        TalkRoom room = getRoomByKey(key);
        return room != null && room.isMailRoom();
    }

    public String getMailSubject(String groupId) {
        TalkRoom room = getRoomByKey(groupId);
        return room == null ? "" : room.getMailCallTitle();
    }

    public long getMailID(String groupId) {
        TalkRoom room = getTalkRoom(groupId);
        return room == null ? 0 : room.getMailSeq();
    }

    /** The call's notification title: the mail the call was made from. */
    public String getExtraTag(String groupId) {
        TalkRoom room = getTalkRoom(groupId);
        return room == null ? null : room.getMailCallTitleRaw();
    }

    public boolean isFlagSet(String groupId, boolean def) {
        TalkRoom room = getTalkRoom(groupId);
        return room == null ? def : room.isFlagSet();
    }

    /** The name of the member that created the room. */
    public String getOwnerName(String groupId) {
        TalkRoom room = getTalkRoom(groupId);
        return room == null ? "" : room.getSelfName();
    }

    public boolean isWxCard(String groupId, int uuid) {
        return TalkRoom.isWxCardUuid(uuid);
    }

    /** The uuid of the member that invited uuid into the room, or 0. */
    public int getInviterUuid(String groupId, int uuid) {
        TalkRoom room = getTalkRoom(groupId);
        TalkRoomMember member = room == null ? null : room.getMember(uuid);
        VoiceGroupProto.InviteInfo invite = member == null ? null : member.getInviteInfo();
        return invite == null ? 0 : invite.inviterUuid;
    }

    public int getInviteUuidByUuid(String groupId, int uuid) {
        return getInviterUuid(groupId, uuid);
    }

    // ---- states ----

    /** A room with a member in it besides oneself is live. */
    public boolean isRoomActive(String groupId) {
        TalkRoom room = getTalkRoom(groupId);
        if (room == null) {
            return false;
        }
        for (TalkRoomMember member : room.getOtherMembers()) {
            if (member.isActive()) {
                return true;
            }
        }
        return false;
    }

    public boolean isActiveRoom(String groupId) {
        return isRoomActive(groupId);
    }

    public boolean isLive(String groupId) {
        return isRoomActive(groupId);
    }

    public boolean isTalkRoomLive(String groupId) {
        return isRoomActive(groupId);
    }

    /** Oneself is in the room. */
    public boolean isInTalkRoom(String groupId) {
        TalkRoom room = getTalkRoom(groupId);
        TalkRoomMember self = room == null ? null : room.getSelfMember();
        return self != null && self.isActive();
    }

    /** This account is a member of the room (in any state). */
    public boolean isRoomMember(String groupId) {
        TalkRoom room = getTalkRoom(groupId);
        return room != null && room.getSelfMember() != null;
    }

    /** A group call: more than two members. */
    public boolean isGroupRoom(String groupId) {
        TalkRoom room = getTalkRoom(groupId);
        return room != null && room.getMemberCount() > 2;
    }

    public boolean isRoomJoined(String groupId) {
        return isInTalkRoom(groupId);
    }

    /** The room is known and not everybody has left it. */
    public boolean isOpen(String groupId) {
        return getTalkRoom(groupId) != null && !isTalkRoomClosed(groupId);
    }

    public boolean isTalkRoomClosed(String groupId) {
        TalkRoom room = getTalkRoom(groupId);
        if (room == null) {
            return true;
        }
        for (TalkRoomMember member : room.getAllMembersWithExited()) {
            if (member.getState() != TalkRoomMember.STATE_EXIT) {
                return false;
            }
        }
        return true;
    }

    public boolean isOnlyMySelfInGroup(String groupId) {
        TalkRoom room = getRoomByKey(groupId);
        return room != null && room.getOtherMembers().isEmpty();
    }

    public boolean isMySelfExit(String groupId) {
        TalkRoom room = getTalkRoom(groupId);
        TalkRoomMember self = room == null ? null : room.getSelfMember();
        return self == null || self.getState() == TalkRoomMember.STATE_EXIT;
    }

    /** The reason code of the own exit, or 0. */
    public int getExitReason(String groupId) {
        TalkRoom room = getTalkRoom(groupId);
        TalkRoomMember self = room == null ? null : room.getSelfMember();
        return self == null || self.getMemberInfo() == null ? 0 : self.getMemberInfo().reasonCode;
    }

    /** Every other member has left. */
    public boolean isOtherMemberExit(String groupId) {
        TalkRoom room = getTalkRoom(groupId);
        return room == null || (room.getOtherMembers().isEmpty() && !room.getOtherExitMembers().isEmpty());
    }

    /** Another member answered the invitation (is or was in the room). */
    public boolean hasResponded(String groupId) {
        synchronized (respondedRooms) {
            if (respondedRooms.contains(groupId)) {
                return true;
            }
        }
        if (isRoomActive(groupId)) {
            synchronized (respondedRooms) {
                respondedRooms.add(groupId);
            }
            return true;
        }
        return false;
    }

    /** The state of the room that a call statistics line names: 1 live, 0 not. */
    public int getRoomStatus(String groupId) {
        return isRoomActive(groupId) ? 1 : 0;
    }

    // ---- local changes ----

    public boolean isTalkRoomMuted(String groupId) {
        synchronized (mutedRooms) {
            return groupId != null && mutedRooms.contains(groupId);
        }
    }

    /** Switches the notification of the room on or off; returns the new setting. */
    public boolean setRoomNotify(String groupId, boolean on) {
        synchronized (mutedRooms) {
            if (on) {
                mutedRooms.remove(groupId);
            } else if (groupId != null) {
                mutedRooms.add(groupId);
            }
        }
        for (RoomListener l : copyListeners()) {
            l.onMuteChanged(!on);
        }
        return on;
    }

    public void setTalkRoomName(String groupId, String name) {
        TalkRoom room = getTalkRoom(groupId);
        if (room == null) {
            return;
        }
        room.setName(name);
        for (RoomListener l : copyListeners()) {
            l.onRoomNameChanged(name);
            l.onRoomUpdated(groupId, room);
        }
    }

    public void updateGroupName(String groupId, String name) {
        setTalkRoomName(groupId, name);
    }

    public void clearTalkRoom(String groupId) {
        TalkRoom room;
        synchronized (rooms) {
            room = rooms.remove(groupId);
        }
        if (room != null) {
            for (RoomListener l : copyListeners()) {
                l.onRoomStateChanged(groupId, false);
            }
        }
    }

    /** The account changed: every room of the old account is dropped. */
    public void clearAccount(Object account) {
        synchronized (rooms) {
            rooms.clear();
        }
        synchronized (mutedRooms) {
            mutedRooms.clear();
        }
        synchronized (respondedRooms) {
            respondedRooms.clear();
        }
        Log.d(TAG, "clearAccount", account);
    }

    /**
     * Makes sure the room with this temporary id exists until the server names it; the member
     * limit and the room type go into its record.
     */
    public TalkRoom prepareRoom(String tmpId, int memberLimit, int roomType) {
        TalkRoom room = getTalkRoom(tmpId);
        if (room != null) {
            return room;
        }
        synchronized (memberLimits) {
            memberLimits.put(tmpId, memberLimit);
        }
        VoiceGroupProto.CacheRecord info = new VoiceGroupProto.CacheRecord();
        info.roomType = roomType;
        return updateRoom(tmpId, tmpId, 0, 0, 0, info, null, null);
    }

    /** The key of a room's talk in the call log (its voice messages): the md5 of the room key, as for a call. */
    public String getMsgKeyByGroupId(String groupId, int roomId, long roomKey) {
        return roomKey <= 0 ? "" : Md5Util3.md5Hex(String.valueOf(roomKey).getBytes());
    }

    /** How many members the room may hold: the limit it was created with here, else no limit. */
    public int getMemberLimit(String groupId) {
        synchronized (memberLimits) {
            Integer limit = groupId == null ? null : memberLimits.get(groupId);
            return limit == null || limit <= 0 ? Integer.MAX_VALUE : limit;
        }
    }

    /** A number for each user whose large video is asked for, so that answers can be told apart. */
    public int getRequestTag(String userName) {
        synchronized (requestTags) {
            Integer tag = requestTags.get(userName);
            if (tag == null) {
                tag = nextRequestTag++;
                requestTags.put(userName, tag);
            }
            return tag;
        }
    }

    /** The rooms are asked for again (after login or a call-log reload). */
    public void syncTalkRooms() {
        for (RoomListener l : copyListeners()) {
            l.onReconnecting();
        }
        VoipEngineHolder.getAudioManager().syncRooms();
    }

    public void reloadRooms() {
        syncTalkRooms();
    }
}
