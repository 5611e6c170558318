/*
 * Holds one cloud group as a contact-list entry: its id, name, owner open id, attribute bits,
 * member counts and role, plus the phone number and timestamps that group rows are read with. List
 * order comes from setTimestamp, which keeps the value as version and derives the inherited
 * sortIndex from it. The relative date that getDisplayText(String) shows comes instead from
 * setTimestamp2. The shown name falls back from the inherited mName to a caller's title, then to
 * the default string.
 */
package com.tencent.pb.cloudgrp.dao;

import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.model.ContactAbstract;

import unnamed.DateUtil;
import unnamed.StringUtils;

public class GrpContactAbstract
        extends ContactAbstract
{
    private String address = null;
    private String alias = null;
    private String groupName = null;
    private String nickname = null;
    private String phoneNumber = null;
    private String remark = null;
    private int count = 0;
    private long timestamp = 0L;
    private long version = 0L;
    private String summary = "";
    private long groupId = -1L;
    private String title = null;
    private long createTime = 0L;
    private int state = 0;
    private String extra = "";
    private String extraText = "";
    public boolean selected = false;

    public void setState(int paramInt)
    {
        this.state = paramInt;
    }

    @Override
    public void setTimestamp(long paramLong)
    {
        // The value is kept as version, not as timestamp; getSortRank returns it, and only
        // setTimestamp2 changes what formatTimestamp shows.
        this.version = paramLong;
        // Negating makes a larger version sort first under ascending sortIndex: setTimestamp(7)
        // gives version 7 and sortIndex -7, ahead of version 3 at -3.
        this.sortIndex = ((int)-this.version);
    }

    public void setGroupName(String paramString)
    {
        this.groupName = paramString;
    }

    public void setCount(int paramInt)
    {
        this.count = paramInt;
    }

    public void setTimestamp2(long paramLong)
    {
        this.timestamp = paramLong;
    }

    public void setPhoneNumber2(String paramString)
    {
        this.phoneNumber = paramString;
    }

    public void setCreateTime(long paramLong)
    {
        this.createTime = paramLong;
    }

    public void setTitle(String paramString)
    {
        this.title = paramString;
    }

    /**
     * Returns the public type field (0 unless set), not a filled-in value.
     */
    public int fillDefaults()
    {
        return this.type;
    }

    public void setGroupId(long paramLong)
    {
        this.groupId = paramLong;
    }

    public boolean equalsPhoneNumber(String paramString)
    {
        // A null number never matches; the comparison is exact and case-sensitive, so differently
        // formatted numbers count as different.
        if (paramString == null) {
            return false;
        }
        return paramString.equals(this.phoneNumber);
    }

    @Override
    public int getSourceType()
    {
        // Source type 2 marks group entries; group members report 3.
        return 2;
    }

    public void setAddress(String paramString)
    {
        this.address = paramString;
    }

    @Override
    public long getSortRank()
    {
        return this.version;
    }

    public void setAlias(String paramString)
    {
        this.alias = paramString;
    }

    public int getState2()
    {
        return this.state;
    }

    public void setRemark2(String paramString)
    {
        this.remark = paramString;
    }

    /**
     * Picks the format with the group name when that name is non-empty, else the one with only the
     * date; both take formatTimestamp(), which is null while timestamp is 0 or below.
     */
    public String getDisplayText(String groupName)
    {
        if (!StringUtils.isEmpty(groupName)) {
            return PhoneBookUtils.APPLICATION_CONTEXT.getString(2131428563, new Object[] { groupName, formatTimestamp() });
        }
        return PhoneBookUtils.APPLICATION_CONTEXT.getString(2131428564, new Object[] { formatTimestamp() });
    }

    public String getPhoneNumber()
    {
        return this.phoneNumber;
    }

    public void setNickname(String paramString)
    {
        this.nickname = paramString;
    }

    public String getTitle2()
    {
        return this.title;
    }

    public long getCreateTime()
    {
        return this.createTime;
    }

    @Override
    public char computeIndexChar()
    {
        // Every group returns the same fixed index character rather than one derived from its
        // name.
        return '\u2727';
    }

    public String getAddress()
    {
        return this.address;
    }

    public String getAlias()
    {
        return this.alias;
    }

    public String getRemark2()
    {
        return this.remark;
    }

    public int getCount2()
    {
        return this.count;
    }

    public String getNickname()
    {
        return this.nickname;
    }

    public String formatTimestamp()
    {
        // Zero (the default) and negative timestamps mean no date, so the caller gets null instead
        // of a formatted date.
        if (this.timestamp <= 0L) {
            return null;
        }
        return DateUtil.formatRelativeDate(this.timestamp);
    }

    /**
     * Read by fillDefaults; public and 0 unless assigned.
     */
    public int type = 0;

    // The group's stored detail and what the lists read from it: the owner's open id, the
    // attribute bits, the role of the account in the group, the member counts and description.
    public unnamed.CloudGrpProto.Detail2 grpInfo;
    public int memberCount;
    private int newMemberCount;
    private String grpDesc, adminOpenId;
    private long attrs;
    private int role;
    private int startTime, method, statusCode, bytesSent, cookie, account, path;
    private long endTime;
    private String agent, region, protocol;

    public long getGrpId() { return groupId; }
    /**
     * A group starts with groupId -1 until setGroupId or setGrpId runs; getGrpId, getGroupId and
     * getCacheKey all return this one field.
     */
    @Override public long getGroupId() { return groupId; }
    public void setGrpId(long grpId) { setGroupId(grpId); }
    public int getMemberCount() { return memberCount; }
    public void setMemberCount(int count) { memberCount = count; }
    public int getRedDotCount() { return newMemberCount; }
    public void setNewMemberCount(int count) { newMemberCount = count; }
    public void setGrpDesc(String desc) { grpDesc = desc; }
    public String getMemberDesc() { return grpDesc; }
    public String getAdminOpenId() { return adminOpenId; }
    public void setAdminOpenId(String openId) { adminOpenId = openId; }
    /**
     * Returns the same open id as getAdminOpenId.
     */
    public String getOwnerWxId() { return adminOpenId; }
    /**
     * Case-insensitive match against the admin open id; a null wxId gives false, and so does any
     * id while no admin open id is set.
     */
    public boolean isOwnedBy(String wxId) { return wxId != null && wxId.equalsIgnoreCase(adminOpenId); }
    public long getAttrs() { return attrs; }
    public int getRole() { return role; }
    public void setRole(int role) { this.role = role; }
    public long getCacheKey() { return groupId; }

    /**
     * The group's name, else the given title, else the default name.
     */
    public String formatName(String title) {
        // mName counts as absent when it is only whitespace, so a blank name falls through to the
        // title or the default.
        if (!StringUtils.isTrimmedEmpty(mName)) {
            return mName;
        }
        return !StringUtils.isTrimmedEmpty(title) ? title : getDefaultName();
    }

    /** The group's title: its name, else the default name. */
    public String getDisplayText() {
        // Passing null skips the title step, so the result is mName or the default string.
        return formatName(null);
    }

    public String getDefaultName() {
        return PhoneBookUtils.APPLICATION_CONTEXT.getString(unnamed.R.string.cloud_group_default_name);
    }

    /**
     * These setters only store values; apart from setEndTime, none of them feeds the name, sort
     * order or ownership checks above.
     */
    public void setStartTime(int value) { startTime = value; }
    public void setAgent(String value) { agent = value; }
    // The end-time field of the stored detail carries the group attribute bits (bit 0: hidden).
    public void setEndTime(long value) { endTime = value; attrs = value; }
    public void setMethod(int value) { method = value; }
    public void setStatusCode(int value) { statusCode = value; }
    public void setBytesSent(int value) { bytesSent = value; }
    public void setCookie(int value) { cookie = value; }
    public void setRegion(String value) { region = value; }
    public void setAccount(int value) { account = value; }
    public void setProtocol(String value) { protocol = value; }
    public void setPath(int value) { path = value; }
}
