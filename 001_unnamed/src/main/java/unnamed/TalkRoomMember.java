package unnamed;

import com.tencent.wecall.talkroom.model.TalkRoom;

/**
 * One member of a talk room: the server's member record (state, join order, who invited it, the
 * member it is linked to) and its profile (names, head picture). Either part can come first;
 * update() replaces that part.
 */
public class TalkRoomMember {

    /** Invited and not yet answered. */
    public static final int STATE_WAIT = 1;
    /** In the room. */
    public static final int STATE_IN_ROOM = 10;
    /** Left the room. */
    public static final int STATE_EXIT = 20;

    public int uuid;
    private VoiceGroupProto.Document3 memberInfo;
    private VoiceGroupProto.LoginInfo profile;

    public TalkRoomMember(VoiceGroupProto.Document3 info) {
        this(info, null);
    }

    public TalkRoomMember(VoiceGroupProto.Document3 info, VoiceGroupProto.LoginInfo profile) {
        this.memberInfo = info;
        this.profile = profile;
        this.uuid = info != null ? info.uuid : profile != null ? profile.uuid : 0;
    }

    public void update(VoiceGroupProto.Document3 info) {
        if (info != null) {
            this.memberInfo = info;
            this.uuid = info.uuid;
        }
    }

    public void update(VoiceGroupProto.LoginInfo profile) {
        if (profile != null) {
            this.profile = profile;
        }
    }

    public int getUuid() {
        return uuid;
    }

    public int getUin() {
        return uuid;
    }

    public int getUid() {
        return uuid;
    }

    public VoiceGroupProto.Document3 getMemberInfo() {
        return memberInfo;
    }

    /** The member's 3D avatar (its config and equipment), as the room's member profile carries it. */
    public VoiceGroupProto.LoginInfo getAvatarData() {
        return getProfile();
    }

    public VoiceGroupProto.LoginInfo getProfile() {
        return profile;
    }

    /** The member's seat in the room's member list, in the order the members came in. */
    public int getMemberId() {
        return memberInfo == null ? 0 : memberInfo.memberIndex;
    }

    public int getState() {
        return memberInfo == null ? STATE_WAIT : memberInfo.status;
    }

    public int getFlags() {
        return memberInfo == null ? 0 : memberInfo.flags;
    }

    public boolean isActive() {
        return getState() == STATE_IN_ROOM;
    }

    /** The member that created the room has the first seat. */
    public boolean isOwner() {
        return memberInfo != null && memberInfo.memberIndex == 0;
    }

    /** The own member is shown first. */
    public boolean isPinnedFirst() {
        return uuid == WxAccountManager.getSelfUuid();
    }

    public boolean isWxCardMember() {
        return TalkRoom.isWxCardUuid(uuid);
    }

    public VoiceGroupProto.InviteInfo getInviteInfo() {
        return memberInfo == null ? null : memberInfo.inviteInfo;
    }

    public VoiceGroupProto.PeerInfo getPeerInfo() {
        return memberInfo == null ? null : memberInfo.peerInfo;
    }

    /** The uuid of the member this one is linked to (its peer), or 0. */
    public int getLinkedUuid() {
        VoiceGroupProto.PeerInfo peer = getPeerInfo();
        return peer == null ? 0 : peer.memberKey;
    }

    public SceneGameData getSceneGameData() {
        return memberInfo == null ? null : memberInfo.sceneGameData;
    }

    /** The alias of the profile, else its user name, else the uuid. */
    public String getDisplayName() {
        if (profile != null) {
            if (!StringUtils.isEmpty(profile.alias)) {
                return profile.alias;
            }
            if (!StringUtils.isEmpty(profile.username)) {
                return profile.username;
            }
        }
        return String.valueOf(uuid);
    }

    public String getName() {
        return getDisplayName();
    }

    public String getPhone() {
        return profile == null ? "" : profile.phone;
    }

    public String getPhotoUrl() {
        return profile == null ? "" : profile.headUrl;
    }

    public String getHeadUrl() {
        return getPhotoUrl();
    }

    /** Join order decides first; members without a record have none. */
    public Integer getSortOrder() {
        return memberInfo == null ? null : Integer.valueOf(memberInfo.memberIndex);
    }

    /** The first letter of the display name, upper case; null for no name. */
    public Character getSortChar() {
        String name = getDisplayName();
        if (StringUtils.isEmpty(name)) {
            return null;
        }
        return Character.valueOf(Character.toUpperCase(name.charAt(0)));
    }

    /** Bits of the expand flags that carry the member's video state. */
    public static final int EXPAND_VIDEO_OPEN = 0x1;
    public static final int EXPAND_VIDEO_SHARE = 0x2;
    public static final int EXPAND_WATCHING = 0x4;
    /** The reason code of a member that did not come in because it is in another call. */
    public static final int REASON_BUSY = 4;

    public int getUserId() {
        return uuid;
    }

    public int getMemberIndex() {
        return getMemberId();
    }

    /** The member's video stream is told apart by its seat in the room. */
    public int getSsrc() {
        return getMemberId();
    }

    public VoiceGroupProto.Document3 getData() {
        return memberInfo;
    }

    public boolean isSelf() {
        return uuid == WxAccountManager.getSelfUuid();
    }

    public boolean isMySelf() {
        return isSelf();
    }

    public boolean isWxMember() {
        return isWxCardMember();
    }

    public boolean isWxCard() {
        return isWxCardMember();
    }

    public String getHeadImageUrl() {
        return getHeadUrl();
    }

    /** The key the photo views load the member's picture by. */
    public String getContactKey() {
        return getHeadUrl();
    }

    public String getContact() {
        return getHeadUrl();
    }

    /** What the member's client can do (video, share, ...), as the server lists it. */
    public int getAbilityFlags() {
        return getFlags();
    }

    public long getExpandFlags() {
        return memberInfo == null ? 0L : (memberInfo.extBuf & 0xffffffffL);
    }

    public SceneGameData getGameInfo() {
        return getSceneGameData();
    }

    public boolean isConnected() {
        return getState() == STATE_IN_ROOM;
    }

    /** True once the member has been in the room, even if it left again. */
    public boolean hasEntered() {
        return memberInfo != null && memberInfo.joinTime > 0;
    }

    public boolean isBusy() {
        return memberInfo != null && memberInfo.reasonCode == REASON_BUSY;
    }

    public boolean isVideoOpen() {
        return (getExpandFlags() & EXPAND_VIDEO_OPEN) != 0;
    }

    public boolean isVideoShare() {
        return (getExpandFlags() & EXPAND_VIDEO_SHARE) != 0;
    }

    public boolean isWatching() {
        return (getExpandFlags() & EXPAND_WATCHING) != 0;
    }

    /** Takes the member's video state again from the room's current record of it. */
    public void syncVideoStatus() {
        TalkRoom room = TalkRoomManager.getInstance().getTalkRoom(TalkRoomEngine.getCurrentGroupId());
        TalkRoomMember current = room == null ? null : room.getMember(uuid);
        if (current != null && current != this) {
            update(current.getMemberInfo());
        }
    }

    /** The display name cut to at most maxLength characters. */
    public String getTruncatedName(int maxLength) {
        String name = getDisplayName();
        if (name == null || name.length() <= maxLength) {
            return name;
        }
        return name.substring(0, maxLength);
    }

    public static String describe(TalkRoomMember member) {
        return member == null ? "null" : member.toString();
    }

    @Override
    public String toString() {
        return "TalkRoomMember{uuid=" + uuid + ", state=" + getState() + ", name=" + getDisplayName() + "}";
    }
}
