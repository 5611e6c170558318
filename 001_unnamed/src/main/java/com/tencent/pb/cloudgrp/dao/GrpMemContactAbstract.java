/*
 * Holds one member of a cloud group as a contact-list entry: its group id, WeChat open id, member
 * type, adder, join time and card fields on top of the inherited contact fields. The group id
 * doubles as the sort rank, equals compares it together with the sort index, and isGroupMember
 * uses it to fetch the group from CloudGroupManager and compare phone numbers. getDescription
 * builds a line from the member type, the relative join date and the extra text. Parcels carry the
 * superclass fields followed by sortName.
 */
package com.tencent.pb.cloudgrp.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.model.ContactAbstract;

import unnamed.DateUtil;
import unnamed.CloudGroupManager;
import unnamed.GrpMemContactAbstractCreator;
import unnamed.StringUtils;

public class GrpMemContactAbstract
        extends ContactAbstract
{
    /**
     * Parcels are rebuilt through this creator, which has to read what writeToParcel writes: the
     * superclass fields first, then sortName.
     */
    public static final Parcelable.Creator<GrpMemContactAbstract> CREATOR = new GrpMemContactAbstractCreator();
    public String description = null;
    private long groupId = 0L;
    public String label = null;
    private long lastModified = 0L;
    private String phoneNumber = null;
    public String sortName = "";
    private long timestamp = -1L;
    /**
     * -1 means no type; getDescription returns null for it, since only 0 and 1 produce text.
     */
    public int type = -1;

    public void setType2(int paramInt)
    {
        this.type = paramInt;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void setTimestamp(long paramLong)
    {
        // This stores the group id, the same field that setGrpId writes and getSortRank returns;
        // the join time is set through setTimestamp3 or setGrpAddTime.
        this.groupId = paramLong;
    }

    public void setPhoneNumber3(String paramString)
    {
        this.phoneNumber = paramString;
    }

    @Override
    public int getSourceType()
    {
        return 3;
    }

    public boolean matchesName(String paramString)
    {
        // Both names must be non-empty and exactly equal; an empty or null name on either side
        // never matches.
        return (!StringUtils.isEmpty(this.name)) && (!StringUtils.isEmpty(paramString)) && (this.name.equals(paramString));
    }

    @Override
    public boolean equals(Object paramObject)
    {
        boolean bool2 = false;
        boolean bool1 = bool2;
        if (paramObject != null)
        {
            bool1 = bool2;
            if (paramObject.getClass() == getClass())
            {
                GrpMemContactAbstract other = (GrpMemContactAbstract)paramObject;
                bool1 = bool2;
                // Members are equal when they share the group id (the other's getSortRank is its
                // group id) and the inherited sortIndex; name, phone and open id are not compared.
                if (other.getSortRank() == this.groupId)
                {
                    bool1 = bool2;
                    if (other.sortIndex == this.sortIndex) {
                        bool1 = true;
                    }
                }
            }
        }
        return bool1;
    }

    public void setPrimary(boolean paramBoolean)
    {
        this.primary = paramBoolean;
    }

    public void setTimestamp3(long paramLong)
    {
        this.lastModified = paramLong;
    }

    public void setSortName(String paramString)
    {
        this.sortName = paramString;
    }

    public void setExtra(String paramString)
    {
        this.description = paramString;
    }

    @Override
    public long getSortRank()
    {
        return this.groupId;
    }

    public boolean isGroupMember()
    {
        // Looks up the cached group by this member's group id; no group, a null member phone, or a
        // phone differing from the group's gives false. E.g. "123" against "123" is true, "123"
        // against "0123" is false.
        GrpContactAbstract localGrpContactAbstract = CloudGroupManager.getInstance().findGroup(this.groupId);
        return (localGrpContactAbstract != null) && (this.phoneNumber != null) && (this.phoneNumber.equals(localGrpContactAbstract.getPhoneNumber()));
    }

    @Override
    public String getKey()
    {
        // With an alias, the key is the display name followed by the first alias in parentheses:
        // display name Sam with alias s1 gives "Sam(s1)". Without one, the superclass key is used.
        if (!StringUtils.isEmpty(getFirstAlias())) {
            return this.displayName + "(" + getFirstAlias() + ")";
        }
        return super.getKey();
    }

    public String getPhoneNumber()
    {
        return this.phoneNumber;
    }

    public String getSortName()
    {
        return this.sortName;
    }

    public String getDescription()
    {
        // Type 1 needs both the relative join date and the extra text and fills a two-argument
        // string; type 0 needs only the date; any other type or a missing part returns null. E.g.
        // type 0 with lastModified 0 returns null because fillDefaults is null.
        if ((getType2() == 1) && (!StringUtils.isEmpty(fillDefaults())) && (!StringUtils.isEmpty(getExtra()))) {
            return PhoneBookUtils.APPLICATION_CONTEXT.getString(2131428633, new Object[] { fillDefaults(), getExtra() });
        }
        if ((getType2() == 0) && (!StringUtils.isEmpty(fillDefaults()))) {
            return PhoneBookUtils.APPLICATION_CONTEXT.getString(2131428634, new Object[] { fillDefaults() });
        }
        return null;
    }

    public String getExtra()
    {
        return this.description;
    }

    public String fillDefaults()
    {
        // Formats the join time: lastModified of 0 or below gives null, otherwise a relative date.
        if (this.lastModified <= 0L) {
            return null;
        }
        return DateUtil.formatRelativeDate(this.lastModified);
    }

    public int getType2()
    {
        return this.type;
    }

    public boolean isPrimary()
    {
        return this.primary;
    }

    public void setName(String paramString)
    {
        this.name = paramString;
    }

    @Override
    public void writeToParcel(Parcel paramParcel, int paramInt)
    {
        // sortName goes after everything the superclass writes, so a reader has to take it last.
        super.writeToParcel(paramParcel, paramInt);
        paramParcel.writeString(this.sortName);
    }

    private boolean primary = false;
    public String name = null;

    // The member's WeChat ids and group row, its type in the group (1 creator, 2 added from the
    // sim card), who added it and when, whether it is new or a favorite, and the card fields.
    private String wxGrpId, adderWxName, adderWxGrpId;
    private int memberType;
    private boolean isNew, groupFavorite;
    public String speech, industry, signature;

    public long getGrpId() { return groupId; }
    @Override public long getGroupId() { return groupId; }
    public void setGrpId(long grpId) { groupId = grpId; }
    /**
     * getWxGrpId, getWxGroupId, getOpenId, getMemberWxId and getAccount all return the one wxGrpId
     * field, and setWxGrpId and setOpenId both write it.
     */
    public String getWxGrpId() { return wxGrpId; }
    public String getWxGroupId() { return wxGrpId; }
    public void setWxGrpId(String id) { wxGrpId = id; }
    // the member's WeChat id (its open id) is the wxGrpId that the member rows are read with
    public String getOpenId() { return wxGrpId; }
    public String getMemberWxId() { return wxGrpId; }
    public String getAccount() { return wxGrpId; }
    public void setOpenId(String id) { wxGrpId = id; }
    public String getMemName() { return mName; }
    public String getMemberName() { return mName; }
    public long getRowId() { return mContactId; }
    public void setMemberType(int type) { memberType = type; }
    /**
     * isCreator and isOwner make the same test on memberType 1; the default 0 is neither creator
     * nor SIM member.
     */
    public boolean isCreator() { return memberType == 1; }
    public boolean isOwner() { return memberType == 1; }
    public boolean isSimMember() { return memberType == 2; }
    /**
     * Case-insensitive comparison with the signed-in account's open id; a member without wxGrpId
     * is never self.
     */
    public boolean isSelf() { return wxGrpId != null && wxGrpId.equalsIgnoreCase(unnamed.WxAccountManager.getSelfOpenId()); }
    public void setAdderWxName(String name) { adderWxName = name; }
    public void setAdderWxGrpId(String id) { adderWxGrpId = id; }
    public void setDisplayName(String name) { displayName = name; }
    /**
     * Writes the same field as setTimestamp3, so whichever of the two runs last decides the date
     * that getDescription shows.
     */
    public void setGrpAddTime(long time) { lastModified = time; }
    public boolean isNewMember() { return isNew; }
    public void setNew(boolean isNew) { this.isNew = isNew; }
    public boolean isGroupFavorite() { return groupFavorite; }
    public void setGroupFavorite(boolean favorite) { groupFavorite = favorite; }

    /**
     * A copy of this member for a list of its own (CloudGroupManager.getAllGrpMemContacts sets the
     * copy's sort key and organization without touching the cached member): the shown contact
     * fields and every member field. The phone array is copied; other arrays are shared.
     */
    public GrpMemContactAbstract copy() {
        GrpMemContactAbstract c = new GrpMemContactAbstract();
        c.mContactId = mContactId;
        c.sortKey = sortKey;
        c.mName = mName;
        c.mHeadUrl = mHeadUrl;
        c.mNotes = mNotes;
        // The copy holds the same organizations array, so giving the copy a new array leaves the
        // original untouched, while writing into the shared array changes both.
        c.organizations = organizations;
        c.phones = phones == null ? null : phones.clone();
        c.favorite = favorite;
        c.flags = flags;
        c.displayName = displayName;
        c.setExtraInfo(getExtraInfo());
        c.description = description;
        c.groupId = groupId;
        c.label = label;
        c.lastModified = lastModified;
        c.phoneNumber = phoneNumber;
        c.sortName = sortName;
        c.timestamp = timestamp;
        c.type = type;
        c.primary = primary;
        c.name = name;
        c.wxGrpId = wxGrpId;
        c.adderWxName = adderWxName;
        c.adderWxGrpId = adderWxGrpId;
        c.memberType = memberType;
        c.isNew = isNew;
        c.groupFavorite = groupFavorite;
        c.speech = speech;
        c.industry = industry;
        c.signature = signature;
        return c;
    }
}
