/*
 * Holds one talk room's state, a room record plus a map of members keyed by uuid, and derives
 * names, member lists, addresses and flags from them. create builds a room from server arrays of
 * member records and profiles, and update merges new arrays into an existing room and drops
 * members the server no longer lists. Almost every member list goes through sortMembers, and
 * filterMembers adds the self-first and uuid-90100-last ordering. Room-level reads go through
 * roomInfo and fall back to "", 0, -1 or null when it is missing, so callers can read a room
 * before its record arrives. Self is found by comparing against WxAccountManager.getSelfUuid().
 */
package com.tencent.wecall.talkroom.model;

import android.text.TextUtils;

import com.tencent.pb.common.config.PbPublishConfig;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.WxAccountManager;
import unnamed.GroupIdUtil;
import unnamed.MultiPlayEngine;
import unnamed.RawPlayItem;
import unnamed.TalkRoomMember;
import unnamed.VoiceGroupProto;

public class TalkRoom
{
  /**
   * Set only through setIds, and only when the id given there is not a tmp id; getGroupId maps
   * null to "".
   */
  private String groupId;
  /**
   * Holds only values GroupIdUtil.isTmpId accepts, set by setIds or setTmpId.
   */
  private String tmpId;
  private Integer routeId;
  /**
   * Keyed by each member's getUuid(); addMember replaces any earlier member with the same uuid, so
   * a uuid appears at most once.
   */
  private Map<Integer, TalkRoomMember> members = new HashMap<>();
  /**
   * Only read and written through isFlagSet and setFlagSet; nothing else in the class uses it.
   */
  private boolean stateFlag = false;
  /**
   * Replaced through setRoomInfo, which may carry the old play item over; getName, getType and the
   * url and mail getters all read it and tolerate null.
   */
  private VoiceGroupProto.CacheRecord roomInfo;
  
  public TalkRoom(String id, Integer rid, VoiceGroupProto.CacheRecord info)
  {
    // An empty id leaves both ids unset, and a null rid leaves routeId null, so getRouteId returns
    // 0.
    setIds(id, rid);
    roomInfo = info;
  }
  
  public int getMemberCount()
  {
    return members.size();
  }
  
  /**
   * For each non-null member record, the profile is the first non-null one whose uuid matches; a
   * member without a match gets a null profile. Example: members with uuids 5 and 7 and one
   * profile with uuid 7 give member 5 a null profile and member 7 that profile. Null member
   * entries are logged and skipped. Profiles whose uuid matches no member are ignored.
   */
  public static TalkRoom create(String id, String tmpGid, Integer inRouteId, int inRoomId, long inRoomKey, VoiceGroupProto.CacheRecord roomInfo, VoiceGroupProto.Document3[] inMembers, VoiceGroupProto.LoginInfo[] inProfiles)
  {
    Log.d("jdoe:TalkRoom:create", "create groupId: ", id, " tmpId: ", tmpGid);
    TalkRoom room = new TalkRoom(id, inRouteId, roomInfo);
    room.setTmpId(tmpGid);
    room.setRoomId(inRoomId);
    room.setRoomKey(inRoomKey);
    int memberCount = inMembers == null ? 0 : inMembers.length;
    int profileCount = inProfiles == null ? 0 : inProfiles.length;
    // The != bound is safe because memberCount is 0 for a null array and the loop never runs.
    for (int i = 0; i != memberCount; i++)
    {
      VoiceGroupProto.Document3 member = inMembers[i];
      if (member != null)
      {
        // look up the profile with the same uuid; add the member without one if none matches
        int j = 0;
        while (true)
        {
          VoiceGroupProto.LoginInfo profile = null;
          // Once j reaches profileCount, profile stays null and the member is added without one,
          // which ends the search.
          if (j != profileCount)
          {
            profile = inProfiles[j];
            if (profile == null || profile.uuid != member.uuid)
            {
              j++;
              continue;
            }
            Log.d("jdoe:TalkRoom:create", "member info: ", member, " profile: ", profile);
          }
          room.addMember(new TalkRoomMember(member, profile));
          break;
        }
      }
      else
      {
        Log.w("jdoe:TalkRoom:create", "null member info, index: ", i);
      }
    }
    Log.d("jdoe:TalkRoom:create", "did create");
    return room;
  }
  
  /**
   * Merges into prev in place and returns the same object, or null when prev is null. The ids,
   * route id, room record and play item go through the setters first, so their filtering rules
   * still apply. When both arrays are empty or null, the merge stops early and no member is
   * removed.
   */
  public static TalkRoom update(TalkRoom prev, String id, String tmpGid, Integer inRouteId, int inRoomId, long inRoomKey, VoiceGroupProto.CacheRecord roomInfo, VoiceGroupProto.Document3[] inMembers, VoiceGroupProto.LoginInfo[] inProfiles)
  {
    if (prev == null)
    {
      Log.w("jdoe:TalkRoom:update", "updateAll null");
      return null;
    }
    Log.d("jdoe:TalkRoom:update", "updateAll groupId: ", id, " tmpId: ", tmpGid);
    prev.setIds(id, inRouteId);
    prev.setTmpId(tmpGid);
    prev.setRoomId(inRoomId);
    prev.setRoomKey(inRoomKey);
    prev.setRoomInfo(roomInfo);
    int memberCount;
    if (inMembers == null) {
      memberCount = 0;
    } else {
      memberCount = inMembers.length;
    }
    int profileCount;
    if (inProfiles == null) {
      profileCount = 0;
    } else {
      profileCount = inProfiles.length;
    }
    // Two empty arrays are treated as no data, not as an empty room; without this check, every
    // member except self would be deleted.
    if ((memberCount == 0) && (profileCount == 0))
    {
      Log.w("jdoe:TalkRoom:update", "updateAll null VoiceGroupMem or VoiceGroupUsrProfile array.");
      return prev;
    }
    // uuids left in this set after the update are removed from the room
    Set<Integer> staleUuids = prev.copyMemberKeys();
    // Self is never counted as stale, so the local user stays in the room even when the server
    // omits it.
    staleUuids.remove(WxAccountManager.getSelfUuid());
    // Known uuids update their member, and unknown ones become new members; either way the uuid
    // leaves the stale set. Example: the room holds 1, 2, 3 and self, and the members carry 2 and
    // 4; 4 is added and the stale set becomes {1, 3}.
    for (int i = 0; i != memberCount; i++)
    {
      VoiceGroupProto.Document3 info = inMembers[i];
      if (info == null)
      {
        Log.w("jdoe:TalkRoom:update", "null member info, index: ", i);
      }
      else
      {
        TalkRoomMember member = prev.getMember(info.uuid);
        if (member == null)
        {
          Log.d("jdoe:TalkRoom:update", "add new member");
          member = new TalkRoomMember(info);
          prev.addMember(member);
        }
        else
        {
          member.update(info);
        }
        staleUuids.remove(member.getUuid());
      }
    }
    // A profile only updates an existing member and never creates one. Continuing the example, a
    // profile for 3 leaves only 1 stale, so member 1 is removed below.
    for (int i = 0; i != profileCount; i++)
    {
      VoiceGroupProto.LoginInfo profile = inProfiles[i];
      if (profile == null)
      {
        Log.w("jdoe:TalkRoom:update", "null member profile, index: ", i);
      }
      else
      {
        TalkRoomMember member = prev.getMember(profile.uuid);
        if (member == null)
        {
          Log.w("jdoe:TalkRoom:update", "null member, unkown profile: ", profile, ", index: ", i);
        }
        else
        {
          member.update(profile);
          staleUuids.remove(member.getUuid());
        }
      }
    }
    // This iterates a copy of the keys, so removing members from the map here is safe.
    for (Integer uuid : staleUuids)
    {
      Log.d("jdoe:TalkRoom:update", "keyset", uuid);
      prev.removeMember(uuid);
    }
    if (staleUuids.size() > 0) {
      Log.w("jdoe:TalkRoom:update", "updateAll not update uuid keyset.size(): ", staleUuids.size());
    }
    Log.d("jdoe:TalkRoom:update", "did updateAll");
    return prev;
  }
  
  public String getGroupId()
  {
    if (groupId == null) {
      return "";
    }
    return groupId;
  }
  
  /**
   * Returns the first member in sorted order whose isActive() is true, or null when none is.
   */
  public TalkRoomMember findFirstMember(boolean isIncludeSelf)
  {
    List<TalkRoomMember> list;
    if (isIncludeSelf) {
      list = getAllMembers();
    } else {
      list = getOtherMembers();
    }
    if (list != null)
    {
      for (TalkRoomMember member : list)
      {
        if (member.isActive()) {
          return member;
        }
      }
    }
    return null;
  }
  
  /**
   * Searches only the other members, never self, and returns the display name of the first one
   * whose isOwner() is true, or null.
   */
  public String getSelfName()
  {
    for (TalkRoomMember member : getOtherMembers())
    {
      if (member.isOwner()) {
        return member.getDisplayName();
      }
    }
    return null;
  }
  
  public int getExtraValue()
  {
    if ((getRoomInfo() != null) && (getRoomInfo().extInfo != null)) {
      return getRoomInfo().extInfo.value;
    }
    return 0;
  }
  
  /**
   * Always returns a new list, possibly empty, holding members whose getData() is non-null, in the
   * order of getAllMembers or getOtherMembers.
   */
  public List<TalkRoomMember> getMembersWithData(boolean isIncludeSelf)
  {
    List<TalkRoomMember> list;
    if (isIncludeSelf) {
      list = getAllMembers();
    } else {
      list = getOtherMembers();
    }
    List<TalkRoomMember> mlist = new ArrayList<>();
    if (list != null)
    {
      for (TalkRoomMember item : list)
      {
        if (item.getData() != null) {
          mlist.add(item);
        }
      }
    }
    return mlist;
  }
  
  public boolean isVoiceRoom()
  {
    // Type 200 is also what getSoleOtherMember requires, so the peer name, address and alias
    // getters only give peer data for such rooms.
    return 200 == getType();
  }
  
  public boolean isMailRoom()
  {
    return 500 == getType();
  }
  
  public boolean isMailCallAvailable()
  {
    // Requires both room type 500 and the account-wide switch in WxAccountManager.
    return (500 == getType()) && (WxAccountManager.isMailCallEnabled());
  }
  
  public boolean hasWxCardMember()
  {
    Map<Integer, TalkRoomMember> map = members;
    if (map == null) {
      return false;
    }
    for (Integer uuid : map.keySet())
    {
      if (isWxCardUuid(uuid)) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * True only for a room of exactly two members where one has uuid 90100.
   */
  public boolean isWxCardPair()
  {
    if (hasWxCardMember())
    {
      Map<Integer, TalkRoomMember> map = members;
      if ((map != null) && (map.size() == 2)) {
        return true;
      }
    }
    return false;
  }
  
  public String getTmpId()
  {
    if (tmpId == null) {
      return "";
    }
    return tmpId;
  }
  
  /**
   * Other values are ignored, so a non-tmp id or null keeps the previous tmpId.
   */
  public void setTmpId(String inTmpId)
  {
    if (GroupIdUtil.isTmpId(inTmpId)) {
      tmpId = inTmpId;
    }
  }
  
  public int getRouteId()
  {
    if (routeId == null) {
      return 0;
    }
    return routeId.intValue();
  }
  
  /**
   * The id goes to tmpId or groupId depending on its form, so one call never sets both.
   */
  public void setIds(String id, Integer rid)
  {
    if (TextUtils.isEmpty(id)) {
      return;
    }
    if (GroupIdUtil.isTmpId(id)) {
      tmpId = id;
    } else {
      groupId = id;
    }
    if (rid != null) {
      routeId = rid;
    }
  }
  
  /**
   * Both this and getRoomKey read GroupIdUtil, not any field of this room.
   */
  public int getGroupIdKey()
  {
    return GroupIdUtil.getRoomId();
  }
  
  public void setRoomId(int newRoomId)
  {
    Log.d("jdoe:TalkRoom", "setRoomId: ", newRoomId);
  }
  
  public long getRoomKey()
  {
    return GroupIdUtil.getRoomKey();
  }
  
  public void setRoomKey(long newRoomKey)
  {
    Log.d("jdoe:TalkRoom", "setRoomKey: ", newRoomKey);
  }
  
  public void resetTempInfo()
  {
    Log.d("jdoe:TalkRoom", "resetRoomTempInfo groupId: ", getGroupId());
  }
  
  public String getName()
  {
    if (roomInfo == null) {
      return "";
    }
    return roomInfo.name;
  }
  
  /**
   * A voice room shows its peer's username, with fallbacks; other rooms show the record's name,
   * then a name built from the members, which may be null.
   */
  public String getDisplayRoomName()
  {
    if (isVoiceRoom())
    {
      String name = getPeerUsername();
      return TextUtils.isEmpty(name) ? getPeerAddress() : name;
    }
    if ((roomInfo != null) && (!TextUtils.isEmpty(roomInfo.name))) {
      return roomInfo.name;
    }
    return buildRoomName();
  }
  
  public void setName(String name)
  {
    if (roomInfo != null) {
      roomInfo.name = name;
    }
  }
  
  public int getType()
  {
    if (roomInfo == null) {
      return 0;
    }
    return roomInfo.roomType;
  }
  
  /**
   * -1 without a record, so isReady is false until a record with a positive roomId is set.
   */
  public long getRoomIdLong()
  {
    if (roomInfo == null) {
      return -1L;
    }
    return roomInfo.roomId;
  }
  
  public boolean hasPlayItem()
  {
    VoiceGroupProto.AppDetails playItemInfo = getPlayItemInfo();
    return (playItemInfo != null) && (playItemInfo.itemType != 0);
  }
  
  /**
   * Parses the play item bytes again on each call, so hasPlayItem and getRawPlayItem each pay one
   * parse.
   */
  public VoiceGroupProto.AppDetails getPlayItemInfo()
  {
    return toPlayItemInfo(roomInfo);
  }
  
  /**
   * The full record of the room's play item (game or TV) as the play list holds it, or null.
   */
  public RawPlayItem getRawPlayItem()
  {
    VoiceGroupProto.AppDetails info = getPlayItemInfo();
    if (info == null) {
      return null;
    }
    return MultiPlayEngine.getInstance().getRawPlayItemInfo(info.itemId, info.itemType);
  }
  
  /**
   * A missing record, a missing play item or bytes that fail to parse all give null; parse
   * failures are only logged.
   */
  static VoiceGroupProto.AppDetails toPlayItemInfo(VoiceGroupProto.CacheRecord srcRoomInfo)
  {
    try
    {
      if ((srcRoomInfo != null) && (srcRoomInfo.playItem != null)) {
        return VoiceGroupProto.AppDetails.parseFrom(srcRoomInfo.playItem);
      }
      return null;
    }
    catch (Exception e)
    {
      Log.w("jdoe:TalkRoom", "toPlayItemInfo err: ", e);
      return null;
    }
  }
  
  /**
   * A null sharedUrl makes the String constructor throw; the catch turns that into "", the same as
   * a missing record.
   */
  public String getSharedUrl()
  {
    try
    {
      if (roomInfo == null) {
        return "";
      }
      return new String(roomInfo.sharedUrl, Charset.forName("utf-8"));
    }
    catch (Exception e)
    {
      Log.w("jdoe:TalkRoom", "getSharedUrl err: ", e);
      return "";
    }
  }
  
  public String getSharedUrlAlt()
  {
    try
    {
      if (roomInfo == null) {
        return "";
      }
      return new String(roomInfo.altSharedUrl, Charset.forName("utf-8"));
    }
    catch (Exception e)
    {
      Log.w("jdoe:TalkRoom", "getSharedUrl err: ", e);
      return "";
    }
  }
  
  public String getMsgSharedUrl()
  {
    try
    {
      if (roomInfo == null) {
        return "";
      }
      return new String(roomInfo.msgSharedUrl, Charset.forName("utf-8"));
    }
    catch (Exception e)
    {
      Log.w("jdoe:TalkRoom", "getMsgSharedUrl err: ", e);
      return "";
    }
  }
  
  public VoiceGroupProto.CacheRecord getRoomInfo()
  {
    return roomInfo;
  }
  
  /**
   * Used only when the record has no name. A room whose sole other member is uuid 90100 takes
   * self's display name. Otherwise the other members' names are joined with the ideographic comma
   * U+3001 in sorted order. Example: others named A and B give "A、B".
   */
  private String buildRoomName()
  {
    if ((roomInfo == null) || (TextUtils.isEmpty(roomInfo.name)))
    {
      if (isOnlyWxCardRoom(groupId))
      {
        TalkRoomMember self = getMember(WxAccountManager.getSelfUuid());
        if (self != null) {
          return self.getDisplayName();
        }
      }
      List<TalkRoomMember> list = getOtherMembers();
      StringBuilder builder = new StringBuilder();
      if (list != null)
      {
        // The uuid-90100 member is left out of the joined name; remove of null or of an absent
        // member leaves the list unchanged.
        list.remove(getMember(90100));
        int size = list.size();
        for (int i = 0; i != size; i++)
        {
          try
          {
            builder.append(list.get(i).getDisplayName());
            // The separator goes after every name but the last; a member that throws is skipped
            // after any text already appended.
            if (i != size - 1) {
              builder.append('\u3001');
            }
          }
          catch (Exception e)
          {
            Log.w("jdoe:TalkRoom", "updateRoomNameIfEmpty err and continue: ", e);
          }
        }
      }
      if (builder.toString().length() > 0) {
        return builder.toString();
      }
    }
    if ((roomInfo != null) && (!TextUtils.isEmpty(roomInfo.name))) {
      return roomInfo.name;
    }
    Log.w("jdoe:TalkRoom", "updateRoomNameIfEmpty still empty, groupId: ", groupId, " tmpId: ", tmpId);
    return null;
  }
  
  /**
   * Deep copy made by serialising and parsing the record, so changes to the copy never reach
   * roomInfo; null when there is no record or either step fails.
   */
  public VoiceGroupProto.CacheRecord getRoomInfoCopy()
  {
    try
    {
      if (roomInfo == null) {
        return null;
      }
      return VoiceGroupProto.CacheRecord.parseFrom(VoiceGroupProto.CacheRecord.toByteArray(roomInfo));
    }
    catch (NullPointerException e)
    {
      // A null authCookie is the one cause of the null-pointer failure this branch reports; the
      // method still returns null.
      if (roomInfo.authCookie == null) {
        Log.e("jdoe:TalkRoom", "getRoomInfoCopy MUST NOT be null authCookie");
      }
    }
    catch (Exception e)
    {
      Log.w("jdoe:TalkRoom", "getRoomInfoCopy err: ", e);
    }
    return null;
  }
  
  /**
   * A null record is ignored. When a record already exists and the new one has a non-zero type,
   * the old play item bytes are carried over if the new record has no parsable play item, has item
   * id 0, or names a different item than the old one. Example: old item 12 and new item 15 keep
   * item 12. An exception still installs the new record unchanged.
   */
  public void setRoomInfo(VoiceGroupProto.CacheRecord newRoomInfo)
  {
    if (newRoomInfo == null) {
      return;
    }
    try
    {
      if ((roomInfo != null) && (newRoomInfo.roomType != 0))
      {
        VoiceGroupProto.AppDetails newItem = toPlayItemInfo(newRoomInfo);
        VoiceGroupProto.AppDetails oldItem = toPlayItemInfo(roomInfo);
        // keep the previous play item when the new one is missing or does not match
        if (newItem == null)
        {
          newRoomInfo.playItem = roomInfo.playItem;
        }
        else if ((newItem.itemId == 0) || ((oldItem != null) && (newItem.itemId != oldItem.itemId)))
        {
          Log.w("jdoe:TalkRoom", "setRoomInfo bad id: ", oldItem == null ? null : oldItem.itemId, " -> ", newItem.itemId);
          newRoomInfo.playItem = roomInfo.playItem;
        }
      }
      roomInfo = newRoomInfo;
    }
    catch (Exception e)
    {
      Log.w("jdoe:TalkRoom", "setRoomInfo assert failed: ", e);
      roomInfo = newRoomInfo;
    }
  }
  
  public boolean containsMember(int uuid)
  {
    return members.containsKey(uuid);
  }
  
  public void addMember(TalkRoomMember member)
  {
    if (member == null) {
      return;
    }
    members.put(member.getUuid(), member);
  }
  
  /**
   * Removing an absent uuid only logs null.
   */
  public void removeMember(Integer uuid)
  {
    Log.d("jdoe:TalkRoom", "remove", members.remove(uuid));
  }
  
  public List<TalkRoomMember> getAllMembers()
  {
    return filterMembers(true, true);
  }
  
  public List<TalkRoomMember> getAllMembersWithExited()
  {
    return filterMembers(true, false);
  }
  
  public TalkRoomMember getSpecialMember()
  {
    return members.get(90100);
  }
  
  /**
   * skipExited drops members in state 20. addSelf only moves self to the front; with it false,
   * self stays at its sorted place. The uuid-90100 member is then moved to the end in every case.
   * The intermediate map rebuilds the set by uuid, so the result holds each member once.
   */
  private List<TalkRoomMember> filterMembers(boolean addSelf, boolean skipExited)
  {
    Map<Integer, TalkRoomMember> maps = new HashMap<>();
    for (TalkRoomMember member : members.values())
    {
      if (skipExited && (member.getState() == 20)) {
        continue;
      }
      maps.put(member.getUuid(), member);
    }
    List<TalkRoomMember> mlist = sortMembers(new ArrayList<>(maps.values()));
    if (addSelf)
    {
      TalkRoomMember self = getSelfMember();
      // Removing first keeps self from appearing twice once it is inserted at index 0.
      mlist.remove(self);
      if (self != null) {
        mlist.add(0, self);
      }
    }
    // the special member always goes last
    TalkRoomMember specialMember = getSpecialMember();
    if (specialMember != null)
    {
      mlist.remove(specialMember);
      mlist.add(specialMember);
    }
    return mlist;
  }
  
  /**
   * Includes exited members and self, unlike getAllMembersWithoutSpecial, which starts from
   * getAllMembers and so drops state-20 members.
   */
  public List<TalkRoomMember> getMembersWithoutSpecial()
  {
    List<TalkRoomMember> mlist = new ArrayList<>(members.values());
    TalkRoomMember specialMember = getSpecialMember();
    if (specialMember != null) {
      mlist.remove(specialMember);
    }
    return sortMembers(mlist);
  }
  
  public List<TalkRoomMember> getAllMembersWithoutSpecial()
  {
    List<TalkRoomMember> mlist = new ArrayList<>(getAllMembers());
    TalkRoomMember specialMember = getSpecialMember();
    if (specialMember != null) {
      mlist.remove(specialMember);
    }
    // The second sort discards the self-first order getAllMembers made, so self ends up at its
    // sorted place.
    return sortMembers(mlist);
  }
  
  /**
   * Builds one snapshot per member keyed by uuid, skipping self unless listAll is set, and
   * skipping members without a member record. Callers can compare two such maps to find changes,
   * since MemberSnapshot.equals looks at uuid, state and reason.
   */
  public HashMap<Integer, MemberSnapshot> getMemberSnapshots(boolean listAll)
  {
    HashMap<Integer, MemberSnapshot> snapshots = new HashMap<>();
    Collection<TalkRoomMember> values = members.values();
    if ((values != null) && (values.size() > 0))
    {
      for (TalkRoomMember member : values)
      {
        if ((!listAll) && (WxAccountManager.getSelfUuid() == member.getUuid())) {
          continue;
        }
        VoiceGroupProto.Document3 info = member.getMemberInfo();
        if (info == null) {
          continue;
        }
        EmMemberChangedReason reason = EmMemberChangedReason.UNKOWN;
        int reasonCode = info.reasonCode;
        // Without hold info, only reason code 106 maps to a reason; with hold info, hold states 1
        // and 2 give begin and end, and other states keep UNKOWN.
        if (info.holdInfo == null)
        {
          if (info.reasonCode == 106) {
            reason = EmMemberChangedReason.EM_QUIT_DEVICE_AUDIO_INTERRUPT;
          }
        }
        else
        {
          switch (info.holdInfo.holdState)
          {
          case 1:
            reason = EmMemberChangedReason.EM_VOICE_SYS_CALL_HOLD_BEGIN;
            break;
          case 2:
            reason = EmMemberChangedReason.EM_VOICE_SYS_CALL_HOLD_END;
            break;
          default:
            break;
          }
        }
        // Any tag of type 2 overrides the hold or interrupt reason, because this check runs last.
        if (info.extItems != null)
        {
          for (VoiceGroupProto.MemberTag tag : info.extItems)
          {
            if (tag.type == 2) {
              reason = EmMemberChangedReason.EM_VOICE_GAME;
            }
          }
        }
        snapshots.put(member.getUuid(), new MemberSnapshot(member.getUuid(), member.getState(), member.getDisplayName(), reason, member.getFlags(), reasonCode));
      }
    }
    return snapshots;
  }
  
  /**
   * Self is removed by looking up its object in the map; when self is absent, remove(null) changes
   * nothing and all members are returned.
   */
  public List<TalkRoomMember> getOtherMembers()
  {
    List<TalkRoomMember> mlist = new ArrayList<>(members.values());
    int id = WxAccountManager.getSelfUuid();
    mlist.remove(members.get(Integer.valueOf(id)));
    List<TalkRoomMember> sorted = sortMembers(mlist);
    Log.v("jdoe:TalkRoom", "getOtherMembers size: ", sorted.size(), " all size: ", members.size());
    return sorted;
  }
  
  /**
   * The members that are in the room now, sorted.
   */
  public List<TalkRoomMember> getActiveMembers()
  {
    List<TalkRoomMember> mlist = new ArrayList<>();
    for (TalkRoomMember member : members.values())
    {
      if (member.getState() == TalkRoomMember.STATE_IN_ROOM) {
        mlist.add(member);
      }
    }
    return sortMembers(mlist);
  }
  
  /**
   * The member in the room that shares its video, or null; self counts only when includeSelf.
   */
  public TalkRoomMember getVideoShareMember(boolean includeSelf)
  {
    for (TalkRoomMember member : getActiveMembers())
    {
      if (member.isVideoShare() && (includeSelf || !member.isSelf())) {
        return member;
      }
    }
    return null;
  }
  
  /**
   * The name of another member in the room with its camera open, or null when none has.
   */
  public String getVideoOpenerName()
  {
    for (TalkRoomMember member : getActiveMembers())
    {
      if (!member.isSelf() && member.isVideoOpen()) {
        return member.getDisplayName();
      }
    }
    return null;
  }
  
  /**
   * 1 for a room in a 3D scene (the record carries the scene's range), else 0.
   */
  public int getTalkMode()
  {
    return ((roomInfo != null) && (roomInfo.range != null)) ? 1 : 0;
  }
  
  /**
   * The server has given the room its id.
   */
  public boolean isReady()
  {
    return getRoomIdLong() > 0;
  }
  
  /**
   * No other member has come into the room yet, so there is nobody to talk to.
   */
  public boolean isReadOnly()
  {
    for (TalkRoomMember member : getOtherMembers())
    {
      if (member.getState() == TalkRoomMember.STATE_IN_ROOM) {
        return false;
      }
    }
    return true;
  }
  
  /**
   * Only non-self members in state 20, sorted; returns an empty list when there are none.
   */
  public List<TalkRoomMember> getOtherExitMembers()
  {
    List<TalkRoomMember> mlist = new ArrayList<>();
    int id = WxAccountManager.getSelfUuid();
    for (TalkRoomMember member : members.values())
    {
      if ((member.getUuid() != id) && (member.getState() == 20)) {
        mlist.add(member);
      }
    }
    if (mlist.size() > 0) {
      mlist = sortMembers(mlist);
    }
    Log.v("jdoe:TalkRoom", "getOtherExitMembers size: ", mlist.size(), " all size: ", members.size());
    return mlist;
  }
  
  /**
   * Non-null only for a type-200 room with exactly one member besides self, whatever that member's
   * state.
   */
  public TalkRoomMember getSoleOtherMember()
  {
    if (!isVoiceRoom()) {
      return null;
    }
    List<TalkRoomMember> others = getOtherMembers();
    if ((others != null) && (1 == others.size())) {
      return others.get(0);
    }
    return null;
  }
  
  /**
   * Falls back from the peer's profile username to getPeerAddress, then to the app string
   * resource, so it never returns an empty string.
   */
  public String getPeerUsername()
  {
    String str;
    TalkRoomMember member = getSoleOtherMember();
    if ((member != null) && (member.getProfile() != null)) {
      str = member.getProfile().username;
    } else {
      str = null;
    }
    if (TextUtils.isEmpty(str)) {
      str = getPeerAddress();
    }
    if (TextUtils.isEmpty(str)) {
      return PhoneBookUtils.APPLICATION_CONTEXT.getString(2131625832);
    }
    return str;
  }
  
  /** The single call's screen: the other member's head picture. */
  public String getHeadUrl()
  {
    TalkRoomMember member = getSoleOtherMember();
    return member != null ? member.getHeadUrl() : null;
  }

  /** The single call's screen: who the call is with. */
  public String getMainInfo()
  {
    return getPeerUsername();
  }

  /** The single call's screen: the other member's number or address. */
  public String getSubInfo()
  {
    return getPeerAddress();
  }

  /** The single call's screen: the mail the call was made from ("" for none). */
  public String getExtraInfo()
  {
    return getMailCallTitle();
  }

  /** How many members the room has (the call log shows it next to the room's name). */
  public int getRecordSource()
  {
    return members == null ? 0 : members.size();
  }

  public boolean isFlagSet()
  {
    return stateFlag;
  }
  
  public void setFlagSet(boolean state)
  {
    stateFlag = state;
  }
  
  /**
   * Clears the mail fields on the live record; getMailCallTitle then returns "" and getMailSeq
   * returns 0.
   */
  public void clearMailInfo()
  {
    VoiceGroupProto.CacheRecord info = roomInfo;
    if (info != null)
    {
      info.mailSeq = 0L;
      info.mailTitle = new byte[0];
    }
  }
  
  /**
   * A missing record or title makes the constructor throw, and the catch turns that into "", the
   * same as an empty title.
   */
  public String getMailCallTitle()
  {
    String ret;
    try
    {
      ret = new String(getRoomInfo().mailTitle, "utf-8");
    }
    catch (Exception e)
    {
      Log.w("jdoe:TalkRoom", "getMailCallTitle", e);
      ret = null;
    }
    if (TextUtils.isEmpty(ret)) {
      return "";
    }
    return ret;
  }
  
  /**
   * Same decoding as getMailCallTitle, but it returns null on failure and may return "" as it is.
   */
  public String getMailCallTitleRaw()
  {
    String ret;
    try
    {
      ret = new String(getRoomInfo().mailTitle, "utf-8");
    }
    catch (Exception e)
    {
      Log.w("jdoe:TalkRoom", "getMailCallTitle", e);
      ret = null;
    }
    return ret;
  }
  
  /**
   * With a record, these three return the record's own array, not a copy, so writing into it
   * changes the room; without one they return a new empty array.
   */
  public byte[] getMailTitleBytes()
  {
    if (getRoomInfo() != null) {
      return getRoomInfo().mailTitle;
    }
    return new byte[0];
  }
  
  public byte[] getMailInfoBuf()
  {
    if (getRoomInfo() != null) {
      return getRoomInfo().mailInfoBuf;
    }
    return new byte[0];
  }
  
  public byte[] getMailExtBuf()
  {
    if (getRoomInfo() != null) {
      return getRoomInfo().mailExtBuf;
    }
    return new byte[0];
  }
  
  /**
   * Only members with a profile produce an entry, and null alias or username become "" so the
   * result carries no null strings.
   */
  public VoiceGroupProto.KeyValue2[] getProfileInfoArray()
  {
    List<TalkRoomMember> memberList = copyMemberList();
    List<VoiceGroupProto.KeyValue2> infos = new ArrayList<>();
    for (TalkRoomMember item : memberList)
    {
      if (item == null) {
        continue;
      }
      VoiceGroupProto.LoginInfo profile = item.getProfile();
      if (profile == null) {
        continue;
      }
      VoiceGroupProto.KeyValue2 info = new VoiceGroupProto.KeyValue2();
      info.alias = profile.alias == null ? "" : profile.alias;
      info.username = profile.username == null ? "" : profile.username;
      info.uuid = profile.uuid;
      infos.add(info);
    }
    return infos.toArray(new VoiceGroupProto.KeyValue2[0]);
  }
  
  public long getMailSeq()
  {
    if (getRoomInfo() != null) {
      return getRoomInfo().mailSeq;
    }
    return 0L;
  }
  
  /**
   * Returns the sole other member's address, or the app string resource when there is no such
   * member or the address is empty.
   */
  public String getPeerAddress()
  {
    TalkRoomMember member = getSoleOtherMember();
    VoiceGroupProto.Document3 info;
    String address;
    if ((member != null) && ((info = member.getMemberInfo()) != null)) {
      address = info.address;
    } else {
      address = null;
    }
    if (TextUtils.isEmpty(address)) {
      return PhoneBookUtils.APPLICATION_CONTEXT.getString(2131625832);
    }
    return address;
  }
  
  /**
   * Unlike getPeerAddress, this works for any room type and member count: it returns the address
   * of the first non-self member with a record in HashMap iteration order, which is unspecified
   * when several exist.
   */
  public String getVoipPeerAddress()
  {
    for (TalkRoomMember item : new ArrayList<>(members.values()))
    {
      if (item == null) {
        continue;
      }
      VoiceGroupProto.Document3 info = item.getMemberInfo();
      if ((info == null) || (info.uuid == WxAccountManager.getSelfUuid())) {
        continue;
      }
      Log.d("jdoe:TalkRoom", "getMailVoipPeerAddressNotDefalutValue address: ", info.address);
      return info.address;
    }
    return "";
  }
  
  public String getPeerAlias()
  {
    TalkRoomMember member = getSoleOtherMember();
    VoiceGroupProto.LoginInfo profile;
    String alias;
    if ((member != null) && ((profile = member.getProfile()) != null)) {
      alias = profile.alias;
    } else {
      alias = null;
    }
    if (TextUtils.isEmpty(alias)) {
      return "";
    }
    return alias;
  }
  
  public String getSelfAddress()
  {
    TalkRoomMember member = getMember(WxAccountManager.getSelfUuid());
    if (member != null)
    {
      VoiceGroupProto.Document3 info = member.getMemberInfo();
      if (info != null) {
        return info.address;
      }
    }
    return null;
  }
  
  /**
   * True only when exactly one other member exists and its uuid is 90100; the groupId argument is
   * only logged.
   */
  public boolean isOnlyWxCardRoom(String groupId)
  {
    List<TalkRoomMember> list = getOtherMembers();
    if ((list != null) && (list.size() != 0) && (list.size() <= 1))
    {
      TalkRoomMember member = list.get(0);
      if (member == null)
      {
        Log.w("jdoe:TalkRoom", "isTalkRoomOnlyWxCard mem is null");
        return false;
      }
      boolean ret = member.getUuid() == 90100;
      Log.v("jdoe:TalkRoom", "isTalkRoomOnlyWxCard ret: ", ret, groupId);
      return ret;
    }
    Log.v("jdoe:TalkRoom", "isTalkRoomOnlyWxCard List<TalkRoomMember> is null or size > 1,groupId: ", groupId);
    return false;
  }
  
  /**
   * Sorts the given list in place and returns the same list; null or empty lists come back
   * untouched.
   */
  static List<TalkRoomMember> sortMembers(List<TalkRoomMember> list)
  {
    if ((list != null) && (!list.isEmpty()))
    {
      Collections.sort(list, new MemberComparator());
      return list;
    }
    return list;
  }
  
  public TalkRoomMember getMember(int uuid)
  {
    return members.get(uuid);
  }
  
  public TalkRoomMember getSelfMember()
  {
    return members.get(WxAccountManager.getSelfUuid());
  }
  
  /**
   * Returns the member whose uuid is the linked uuid of the member found under uuid, or null when
   * either lookup fails.
   */
  public TalkRoomMember getMemberByLink(int uuid)
  {
    TalkRoomMember member = members.get(uuid);
    return member != null ? members.get(Integer.valueOf(member.getLinkedUuid())) : member;
  }
  
  public List<VoiceGroupProto.Document3> getMemberInfos()
  {
    return getMemberInfos(false);
  }
  
  /**
   * With isCopyNecessary, each entry is a new record holding only uuid, memberIndex, status,
   * reasonCode, joinTime and extBuf; members without a record are skipped, and extBuf still refers
   * to the same array. Without it, the members' own records are returned and nulls are kept.
   */
  public List<VoiceGroupProto.Document3> getMemberInfos(boolean isCopyNecessary)
  {
    List<VoiceGroupProto.Document3> mlist = new ArrayList<>();
    for (Map.Entry<Integer, TalkRoomMember> entry : members.entrySet())
    {
      if (isCopyNecessary)
      {
        VoiceGroupProto.Document3 src = entry.getValue().getMemberInfo();
        if (src != null)
        {
          VoiceGroupProto.Document3 dst = new VoiceGroupProto.Document3();
          dst.uuid = src.uuid;
          dst.memberIndex = src.memberIndex;
          dst.status = src.status;
          dst.reasonCode = src.reasonCode;
          dst.joinTime = src.joinTime;
          dst.extBuf = src.extBuf;
          mlist.add(dst);
        }
        continue;
      }
      mlist.add(entry.getValue().getMemberInfo());
    }
    return mlist;
  }
  
  /**
   * Members without a profile add null entries, so the list size equals the member count.
   */
  public List<VoiceGroupProto.LoginInfo> getAllMemberProfiles()
  {
    List<VoiceGroupProto.LoginInfo> profilelist = new ArrayList<>();
    for (Map.Entry<Integer, TalkRoomMember> entry : members.entrySet()) {
      profilelist.add(entry.getValue().getProfile());
    }
    return profilelist;
  }
  
  /**
   * Order follows the map's iteration, not the sort used elsewhere.
   */
  public int[] getMemberUuids()
  {
    Iterator<Map.Entry<Integer, TalkRoomMember>> iterator = members.entrySet().iterator();
    int[] memberUuids = new int[members.size()];
    int i = 0;
    while (iterator.hasNext())
    {
      memberUuids[i] = iterator.next().getKey().intValue();
      i++;
    }
    return memberUuids;
  }
  
  /**
   * Excludes members in state 20 and keeps self, putting the uuid-90100 member last; returns null,
   * not an empty array, when none remain.
   */
  public int[] getActiveMemberUuids()
  {
    int i = 0;
    List<TalkRoomMember> mlist = filterMembers(false, true);
    if ((mlist != null) && (mlist.size() > 0))
    {
      int[] memberUuids = new int[mlist.size()];
      Iterator<TalkRoomMember> iterator = mlist.iterator();
      while (iterator.hasNext())
      {
        memberUuids[i] = iterator.next().getUuid();
        i++;
      }
      return memberUuids;
    }
    return null;
  }
  
  public Set<Integer> copyMemberKeys()
  {
    return new HashSet<>(members.keySet());
  }
  
  /**
   * -1 signals that the room has a name; otherwise it counts every member, including self and
   * exited ones, except uuid 90100.
   */
  public int getMemberCountIfUnnamed()
  {
    if (TextUtils.isEmpty(getName())) {
      return getMembersWithoutSpecial().size();
    }
    return -1;
  }
  
  public int getMemberCountMinusOne()
  {
    return members.size() - 1;
  }
  
  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    try
    {
      sb.append("groupId: ");
      sb.append(groupId);
      sb.append(" tmpId: ");
      sb.append(tmpId);
      sb.append(" routeId: ");
      sb.append(routeId);
      sb.append(" room name: ");
      sb.append(getDisplayRoomName());
      // Debug builds print every member's toString; other builds print only uuids through
      // formatUuids.
      if (PbPublishConfig.isDebugVersion())
      {
        sb.append(" members info: [");
        if (members.values() != null)
        {
          int leftsize = members.values().size();
          for (TalkRoomMember member : members.values())
          {
            sb.append(member.toString());
            leftsize -= 1;
            if (leftsize == 0)
            {
              sb.append("]");
              continue;
            }
            sb.append(", ");
          }
        }
      }
      else
      {
        sb.append(" members info: ");
        sb.append(formatUuids(getMemberUuids()));
      }
    }
    catch (Exception e)
    {
      // A failure from a member or the room name ends the text with the message instead of
      // throwing from toString.
      sb.append(" broken by " + e.getMessage());
    }
    return sb.toString();
  }
  
  /**
   * Example: {7, 9} gives "[7, 9]"; a null array gives "".
   */
  static String formatUuids(int[] uuids)
  {
    if (uuids == null) {
      return "";
    }
    StringBuilder sb = new StringBuilder("[");
    int uuidslen = uuids.length;
    for (int i = 0; i != uuidslen; i++)
    {
      if (i == uuidslen - 1)
      {
        sb.append(uuids[i]);
        sb.append("]");
      }
      else
      {
        sb.append(uuids[i]);
        sb.append(", ");
      }
    }
    return sb.toString();
  }
  
  public List<TalkRoomMember> copyMemberList()
  {
    return new ArrayList<>(members.values());
  }
  
  public static boolean isWxCardUuid(int uuid)
  {
    return uuid == 90100;
  }
  
  // orders by sort order, then sort char, then uuid; nulls go last
  static class MemberComparator
    implements Comparator
  {
    @Override
    public int compare(Object lhs, Object rhs)
    {
      return compareMembers((TalkRoomMember)lhs, (TalkRoomMember)rhs);
    }
    
    public int compareMembers(TalkRoomMember lhs, TalkRoomMember rhs)
    {
      // A null argument sorts after any member, giving the comparator a total order even with
      // nulls.
      if (lhs == null)
      {
        Log.w("jdoe:TalkRoom", "compare null lhs, other: ", rhs);
        return 1;
      }
      if (rhs == null)
      {
        Log.w("jdoe:TalkRoom", "compare null rhs, other: ", lhs);
        return -1;
      }
      if ((lhs.getSortOrder() != null) && (rhs.getSortOrder() != null) && (!lhs.getSortOrder().equals(rhs.getSortOrder())))
      {
        if (lhs.getSortOrder() < rhs.getSortOrder()) {
          return -1;
        }
        return 1;
      }
      if ((lhs.getSortChar() != null) && (rhs.getSortChar() != null) && (!lhs.getSortChar().equals(rhs.getSortChar())))
      {
        if (lhs.getSortChar().charValue() < rhs.getSortChar().charValue()) {
          return -1;
        }
        return 1;
      }
      if (lhs.getUuid() < rhs.getUuid()) {
        return -1;
      }
      if (lhs.getUuid() > rhs.getUuid()) {
        return 1;
      }
      return 0;
    }
  }
  
  /**
   * Immutable record of one member's uuid, state, name, change reason, flags and reason code,
   * taken by getMemberSnapshots.
   */
  public static class MemberSnapshot
  {
    private int mUuid = 0;
    private int mState = 0;
    private String mName = null;
    private TalkRoom.EmMemberChangedReason reason = TalkRoom.EmMemberChangedReason.UNKOWN;
    private int flags = 0;
    private int code = -1;
    
    MemberSnapshot(int uuid, int state, String name, TalkRoom.EmMemberChangedReason why, int access, int err)
    {
      mUuid = uuid;
      mState = state;
      mName = name;
      reason = why;
      flags = access;
      code = err;
    }
    
    public int getUuid()
    {
      return mUuid;
    }
    
    public int getState()
    {
      return mState;
    }
    
    public String getName()
    {
      return mName;
    }
    
    public TalkRoom.EmMemberChangedReason getReason()
    {
      return reason;
    }
    
    public int getCode()
    {
      return code;
    }
    
    public int getFlags()
    {
      return flags;
    }
    
    public boolean isSelf()
    {
      return WxAccountManager.getSelfUuid() == mUuid;
    }
    
    @Override
    protected Object clone()
      throws CloneNotSupportedException
    {
      return new MemberSnapshot(mUuid, mState, mName, reason, flags, code);
    }
    
    @Override
    public boolean equals(Object obj)
    {
      if ((obj == null) || (!(obj instanceof MemberSnapshot))) {
        return false;
      }
      MemberSnapshot other = (MemberSnapshot)obj;
      // Name, flags and code are ignored, so snapshots differing only in those count as equal.
      return (mUuid == other.getUuid()) && (mState == other.getState()) && (other.getReason() == reason);
    }
    
    @Override
    public int hashCode()
    {
      // Built only from uuid and state, both of which equals compares, so equal snapshots always
      // share a hash.
      return mUuid << 8 | mState;
    }
    
    @Override
    public String toString()
    {
      return "mUuid:" + mUuid + "|mState:" + mState + "|mName:" + mName + "|mReason:" + reason;
    }
    
    /**
     * Example: a snapshot with uuid 42 gives "uuid#42".
     */
    public static String describeUuid(MemberSnapshot in)
    {
      if (in == null) {
        return "null";
      }
      return String.format("uuid#%1$d", Integer.valueOf(in.getUuid()));
    }
  }
  
  /**
   * Chosen in getMemberSnapshots from a member's hold state, reason code 106 or a type-2 tag;
   * UNKOWN when none applies.
   */
  public enum EmMemberChangedReason
  {
    EM_QUIT_DEVICE_AUDIO_INTERRUPT,  EM_VOICE_SYS_CALL_HOLD_BEGIN,  EM_VOICE_SYS_CALL_HOLD_END,  EM_VOICE_GAME,  UNKOWN
  }
}
