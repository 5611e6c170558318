/*
 * Holds one contact's full detail: ids and flags, a name item, lists of ContactValueItem for
 * phones, emails, addresses and other fields, team ids, and per-number VoIP abilities. The
 * no-argument constructor creates every list and value item empty, while the boolean constructor
 * leaves all of them null for the caller to fill. Entries are added through add methods that
 * create a list on first use, or whole lists are replaced through setters. isEmpty() checks the
 * content fields, clear() resets ids and empties lists in place, and copyDetail() builds a copy
 * whose value items are cloned.
 */
package com.tencent.pb.contact.model;

import com.tencent.pb.common.view.SingleSelectItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import unnamed.CallNumberHelper;
import unnamed.HeadImageLoader;
import unnamed.ContactProto;
import unnamed.StringUtils;

public class ContactDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    public int mContactId = 0;

    /**
     * Read here only as a favorite flag: any value above zero is favorite, and setFavorite
     * overwrites the whole value with 1 or 0.
     */
    public int mServerMask = 0;
    public int mIsHavePhoto = 0;
    public long mGuid = 0;
    /**
     * copyDetail passes this to HeadImageLoader for SIM copies, reading a "local" entry out of it,
     * so it holds data in the form HeadImageLoader works with.
     */
    public String mHeadUrl = null;

    /**
     * Created empty by the default constructor, set to null by clear() and left null by the
     * boolean constructor; isEmpty() calls it without a null check, so it must be set before that
     * call.
     */
    public ContactValueItem mName = null;

    public List<ContactValueItem> mPhones = null;
    public List<ContactValueItem> mEmails = null;
    public List<ContactValueItem> mAdresss = null;
    public List<ContactValueItem> mIms = null;
    public List<ContactValueItem> mOrgs = null;
    public List<ContactValueItem> mEvents = null;
    public List<ContactValueItem> mNotes = null;
    public List<ContactValueItem> mNickName = null;
    public List<ContactValueItem> mBuinessCardUrl = null;
    /**
     * Unlike the other lists, the setters for these two ignore null, and isEmpty() does not look
     * at them.
     */
    public List<ContactValueItem> mEmailVoipList = null;
    public List<ContactValueItem> mEmailVoipTitleList = null;

    private String mAccountName = null;
    private String mAccountType = null;
    public ContactValueItem mWxGrpId = null;
    public ContactValueItem mWxNicName = null;
    public ContactValueItem mGrpAddTime = null;

    // 群成员特有的字段
    public ContactValueItem mGrpMemberIndustry = null;
    public ContactValueItem mGrpMemberSpeech = null;
    public ContactValueItem mGrpMemberRemark = null;

    /**
     * Transient, so it is lost on serialization and null after deserialization; clear() and
     * copyDetail() do not touch it.
     */
    public transient List<ContactProto.OperationDetail> mExtFields = null;

    /**
     * Transient like mExtFields, and likewise neither reset by clear() nor carried over by
     * copyDetail().
     */
    private transient ContactProto.Operation mCloudGrpFullInfo = null;
    public long mContactRowid = 0;
    private SingleSelectItem mRingtone = null;
    /**
     * Not copied by copyDetail() and not reset by clear().
     */
    public boolean mFromSys = false;
    private boolean mFromSim = false;
    private int mSimSlot;

    /**
     * A copy gets a new list that holds the same VoipAbility objects.
     */
    public List<VoipAbility> mVoipAbilityList = null;

    /**
     * Equality compares the two numbers after passing each through
     * CallNumberHelper.stripCountryPrefix and ignores mUuid and mFlag, so List.contains or indexOf
     * finds an entry by number alone.
     */
    public static class VoipAbility implements Serializable {
        private static final long serialVersionUID = 1L;
        public String mPhone = null;
        public int mUuid = 0;
        public long mFlag = 0;

        public VoipAbility() {
        }

        public VoipAbility(String phone) {
            this.mPhone = phone;
        }

        @Override
        public boolean equals(Object o) {
            // An instance with a null number equals nothing, not even itself.
            if (o == null || this.mPhone == null || !(o instanceof VoipAbility)) {
                return false;
            }

            VoipAbility compObj = (VoipAbility) o;
            final String com1 = CallNumberHelper.stripCountryPrefix(this.mPhone);
            // A null number on the other side is compared as an empty string.
            final String com2 = compObj.mPhone == null ? "" : CallNumberHelper.stripCountryPrefix(compObj.mPhone);

            if (com1.equals(com2)) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Constant, so any two instances that equals() matches by stripped number share a
            // hash; hash-based collections then place every instance in one bucket.
            return 333;
        }
    }

    // 群组标签id
    public HashSet<Integer> mTeamIdSet = null;

    /**
     * A list counts as empty when it is null, has no items, or every item has an empty mValue; for
     * example a list holding one item with mValue "" is empty, and one with "x" is not.
     */
    private static boolean isEmpty(List<ContactValueItem> items) {
        if (items == null || items.size() < 1) {
            return true;
        }

        for (ContactValueItem item : items) {
            if (!item.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    public boolean isEmpty() {

        // Only the head URL, the name and these nine lists are checked; the VoIP email lists, team
        // ids, VoIP abilities and the single value items such as mWxGrpId cannot make a contact
        // non-empty.
        if (StringUtils.isEmpty(mHeadUrl)
                && mName.isEmpty()
                && isEmpty(mPhones)
                && isEmpty(mEmails)
                && isEmpty(mAdresss)
                && isEmpty(mIms)
                && isEmpty(mOrgs)
                && isEmpty(mEvents)
                && isEmpty(mNotes)
                && isEmpty(mNickName)
                && isEmpty(mBuinessCardUrl)) {
            return true;
        }

        return false;
    }

    /**
     * Stores the team's mContactId as the team id and ignores null teams and ids of zero or below;
     * adding an id that is already present changes nothing.
     */
    public void addTeam(LocalTeamAbstract teamAbstract) {
        if (teamAbstract == null || teamAbstract.mContactId <= 0) {
            return;
        }

        if (mTeamIdSet == null) {
            // Created lazily because the boolean constructor leaves the set null; 2 is only its
            // starting capacity.
            mTeamIdSet = new HashSet<Integer>(2);
        }

        mTeamIdSet.add(teamAbstract.mContactId);
    }

    public void addTeam(int groupId) {
        if (groupId <= 0) {
            return;
        }
        if (mTeamIdSet == null) {
            mTeamIdSet = new HashSet<Integer>(2);
        }

        mTeamIdSet.add(groupId);
    }

    /**
     * Returns the live set, not a copy, or null on an instance built with the boolean constructor
     * before any team is added.
     */
    public HashSet<Integer> getTeamIdSet() {
        return mTeamIdSet;
    }

    /**
     * Unlike addTeam, ids of zero or below are not filtered out; removing an absent id does
     * nothing.
     */
    public void removeTeam(LocalTeamAbstract teamAbstract) {
        if (mTeamIdSet == null || teamAbstract == null) {
            return;
        }
        mTeamIdSet.remove(teamAbstract.mContactId);
    }

    public void clearTeam() {
        if (mTeamIdSet == null) {
            return;
        }
        mTeamIdSet.clear();
    }

    /**
     * Lists and the team set are emptied in place, so a list reference obtained earlier from a
     * getter is emptied too, and mName becomes null instead of an empty item. The ringtone, SIM
     * fields, mFromSys, mVoipAbilityList, the items from mWxGrpId onward and the transient fields
     * keep their values.
     */
    public void clear() {
        mGuid = 0;
        mContactId = 0;
        mServerMask = 0;
        mIsHavePhoto = 0;
        mName = null;
        mHeadUrl = null;
        mContactRowid = 0;
        mAccountName = null;
        mAccountType = null;

        if (mPhones != null) {
            mPhones.clear();
        }

        if (mEmails != null) {
            mEmails.clear();
        }

        if (mAdresss != null) {
            mAdresss.clear();
        }

        if (mIms != null) {
            mIms.clear();
        }

        if (mOrgs != null) {
            mOrgs.clear();
        }

        if (mEvents != null) {
            mEvents.clear();
        }

        if (mNotes != null) {
            mNotes.clear();
        }

        if (mNickName != null) {
            mNickName.clear();
        }

        if (mBuinessCardUrl != null) {
            mBuinessCardUrl.clear();
        }

        if (mTeamIdSet != null) {
            mTeamIdSet.clear();
        }

        if (mEmailVoipList != null) {
            mEmailVoipList.clear();
        }

        if (mEmailVoipTitleList != null) {
            mEmailVoipTitleList.clear();
        }
    }

    /**
     * Every list, the team set and every value item start empty, which setBusinessCardUrl(String)
     * and copyDetail() depend on; the head URL, account fields, ringtone and transient fields stay
     * null.
     */
    public ContactDetail() {
        mWxGrpId = new ContactValueItem();
        mWxNicName = new ContactValueItem();
        mGrpAddTime = new ContactValueItem();
        mName = new ContactValueItem();
        mPhones = new ArrayList<ContactValueItem>();
        mEmails = new ArrayList<ContactValueItem>();
        mAdresss = new ArrayList<ContactValueItem>();
        mIms = new ArrayList<ContactValueItem>();
        mOrgs = new ArrayList<ContactValueItem>();
        mEvents = new ArrayList<ContactValueItem>();
        mNotes = new ArrayList<ContactValueItem>();
        mNickName = new ArrayList<ContactValueItem>();
        mEmailVoipList = new ArrayList<ContactValueItem>();
        mEmailVoipTitleList = new ArrayList<ContactValueItem>();
        mTeamIdSet = new HashSet<Integer>();
        mBuinessCardUrl = new ArrayList<ContactValueItem>();
        mVoipAbilityList = new ArrayList<ContactDetail.VoipAbility>();
        mContactRowid = 0;
        mGrpMemberIndustry = new ContactValueItem();
        mGrpMemberSpeech = new ContactValueItem();
        mGrpMemberRemark = new ContactValueItem();
    }

    // 不初始化任何列表字段
    public ContactDetail(boolean uninitialized) {
    }

    public int getId() {
        return mContactId;
    }

    public void setId(int mContactId) {
        this.mContactId = mContactId;
    }

    public ContactValueItem getName() {
        return mName;
    }

    public void setName(ContactValueItem mName) {
        this.mName = mName;
    }

    public List<ContactValueItem> getPhones() {
        return mPhones;
    }

    /**
     * Stores the given list itself, not a copy, so later changes by the caller show here; the
     * other list setters do the same.
     */
    public void setPhones(List<ContactValueItem> phones) {
        this.mPhones = phones;
    }

    /**
     * Creates the list on first use, so it also works after the boolean constructor; the item is
     * appended as given.
     */
    public void addPhones(ContactValueItem phone) {
        if (mPhones == null) {
            mPhones = new ArrayList<ContactValueItem>();
        }

        mPhones.add(phone);
    }

    public List<ContactValueItem> getAdress() {
        return mAdresss;
    }

    public void setAdress(List<ContactValueItem> mAdresss) {
        this.mAdresss = mAdresss;
    }

    public List<ContactValueItem> getEmails() {
        return mEmails;
    }

    public void addEmail(ContactValueItem email) {
        if (mEmails == null) {
            mEmails = new ArrayList<ContactValueItem>();
        }

        mEmails.add(email);

    }

    public void setEmails(List<ContactValueItem> mEmails) {
        this.mEmails = mEmails;
    }

    /**
     * A null argument keeps the current list instead of clearing it.
     */
    public void setEmailVoipTitleList(List<ContactValueItem> emailVoipTitleList) {
        if (emailVoipTitleList != null) {
            mEmailVoipTitleList = emailVoipTitleList;
        }
    }

    public void addEmailVoipTitle(ContactValueItem emailVoipTitle) {
        if (mEmailVoipTitleList == null) {
            mEmailVoipTitleList = new ArrayList<ContactValueItem>();
        }

        mEmailVoipTitleList.add(emailVoipTitle);
    }

    public List<ContactValueItem> getEmailVoipTitleList() {
        return mEmailVoipTitleList;
    }

    public void setEmailVoipList(List<ContactValueItem> emailVoipList) {
        if (emailVoipList != null) {
            mEmailVoipList = emailVoipList;
        }
    }

    public void addEmailVoip(ContactValueItem emailVoip) {
        if (mEmailVoipList == null) {
            mEmailVoipList = new ArrayList<ContactValueItem>();
        }

        mEmailVoipList.add(emailVoip);
    }

    public List<ContactValueItem> getEmailVoipList() {
        return mEmailVoipList;
    }

    public List<ContactValueItem> getIms() {
        return mIms;
    }

    public void setIms(List<ContactValueItem> mIms) {
        this.mIms = mIms;
    }

    public List<ContactValueItem> getOrgs() {
        return mOrgs;
    }

    public void setOrgs(List<ContactValueItem> mOrgs) {
        this.mOrgs = mOrgs;
    }

    public List<ContactValueItem> getEvents() {
        return mEvents;
    }

    public void setEvents(List<ContactValueItem> events) {
        this.mEvents = events;
    }

    public List<ContactValueItem> getNotes() {
        return mNotes;
    }

    public void setNotes(List<ContactValueItem> mNotes) {
        this.mNotes = mNotes;
    }

    /**
     * All notes merge into the first note item: with a first note "a", adding "b" gives "a\nb",
     * and an empty first value is replaced outright. Further items in mNotes stay as they are, and
     * empty input is ignored.
     */
    public void addNoteNewLine(String newNote) {
        if (StringUtils.isEmpty(newNote)) {
            return;
        }

        ContactValueItem newNoteItem = new ContactValueItem();
        newNoteItem.mItemType = ContactValueItem.NOTE_TYPE;
        newNoteItem.mValue = newNote;

        if (mNotes == null) {
            mNotes = new ArrayList<ContactValueItem>();
        }

        // The new item is only stored when mNotes has no item yet; otherwise only its text is
        // used.
        if (mNotes.size() == 0) {
            mNotes.add(newNoteItem);
            return;
        }

        ContactValueItem currentItem = mNotes.get(0);

        if (StringUtils.isEmpty(currentItem.mValue)) {
            currentItem.mValue = newNote;
        } else {
            currentItem.mValue += "\n" + newNote;
        }

    }

    public List<ContactValueItem> getNickNames() {
        return mNickName;
    }

    public void setNickNames(List<ContactValueItem> nickNames) {
        mNickName = nickNames;
    }

    public void setBuinessCardUrl(List<ContactValueItem> businessCardUrl) {
        mBuinessCardUrl = businessCardUrl;
    }

    public List<ContactValueItem> getBuinessCardUrl() {
        return mBuinessCardUrl;
    }

    /**
     * Keeps a single card URL in the first item: adds an empty item when the list has none, then
     * overwrites that item's value and sets CARD_TYPE, leaving later items unchanged.
     * mBuinessCardUrl must be non-null, as the default constructor makes it.
     */
    public void setBusinessCardUrl(String businessCardUrl) {
        if (mBuinessCardUrl.size() < 1) {
            mBuinessCardUrl.add(new ContactValueItem());
        }

        final ContactValueItem urlItem = mBuinessCardUrl.get(0);
        urlItem.setValue(businessCardUrl);
        urlItem.setItemType(ContactValueItem.CARD_TYPE);
    }


    public boolean isFavorite() {
        if (mServerMask > 0) {
            return true;
        }
        return false;
    }

    /**
     * For example a mask of 5 becomes 1 after setFavorite(true).
     */
    public void setFavorite(boolean fav) {
        mServerMask = fav ? 1 : 0;
    }


    /**
     * Copies as a non-SIM contact, so the head URL is kept unchanged.
     */
    public ContactDetail copyDetail() {
        return copyDetail(false);
    }

    /**
     * Starts from the default constructor and replaces the copy's lists with clones of this
     * contact's lists, so editing value items in the copy leaves this one unchanged. Favorite
     * state passes through isFavorite and setFavorite, so a mask of 5 is copied as 1;
     * mIsHavePhoto, mFromSys and the transient fields are not copied.
     */
    public ContactDetail copyDetail(boolean simContact) {
        ContactDetail result = new ContactDetail();

        int id = getId();
        boolean isFav = isFavorite();
        ContactValueItem name = null;
        if (mName != null) {
            name = mName.clone();
        }

        List<ContactValueItem> phones = cloneArrayList(mPhones);
        List<ContactValueItem> emails = cloneArrayList(mEmails);
        List<ContactValueItem> emailVoipList = cloneArrayList(mEmailVoipList);
        List<ContactValueItem> emailTitleVoipList = cloneArrayList(mEmailVoipTitleList);
        List<ContactValueItem> adress = cloneArrayList(mAdresss);
        List<ContactValueItem> ims = cloneArrayList(mIms);
        List<ContactValueItem> orgs = cloneArrayList(mOrgs);
        List<ContactValueItem> events = cloneArrayList(mEvents);
        List<ContactValueItem> nickName = cloneArrayList(mNickName);
        List<ContactValueItem> notes = cloneArrayList(mNotes);
        List<ContactValueItem> cardurls = cloneArrayList(mBuinessCardUrl);
        SingleSelectItem ringtone = (mRingtone == null ? null : mRingtone.cloneSelf());

        if (simContact) {
            // For SIM copies only the "local" entry of the head URL survives: it is extracted and
            // added into the copy's mHeadUrl, which is still null at this point, and if no entry
            // is found the copy has no head URL.
            final String url = HeadImageLoader.extractUrl("local", mHeadUrl, false);
            if (!StringUtils.isTrimmedEmpty(url)) {
                result.mHeadUrl = HeadImageLoader.addToHeadJson("local", url, result.mHeadUrl);
            }
        } else {
            result.mHeadUrl = mHeadUrl;
        }

        result.mGuid = mGuid;

        // The list is new but its VoipAbility objects are shared, so changing one through either
        // contact shows in both.
        result.mVoipAbilityList = new ArrayList<ContactDetail.VoipAbility>(mVoipAbilityList);
        result.mContactRowid = mContactRowid;
        result.mFromSim = mFromSim;
        result.mSimSlot = mSimSlot;

        // The copy always gets its own team set, even when this contact has none.
        if (mTeamIdSet != null) {
            result.mTeamIdSet = new HashSet<Integer>(mTeamIdSet);
        } else {
            result.mTeamIdSet = new HashSet<Integer>(2);
        }
        result.setId(id);
        result.setFavorite(isFav);
        result.setName(name);
        result.setPhones(phones);
        result.setEmails(emails);
        // These setters ignore null, so they rely on cloneArrayList always returning a list.
        result.setEmailVoipList(emailVoipList);
        result.setEmailVoipTitleList(emailTitleVoipList);
        result.setAdress(adress);
        result.setEvents(events);
        result.setIms(ims);
        result.setOrgs(orgs);
        result.setNotes(notes);
        result.setNickNames(nickName);
        result.setBuinessCardUrl(cardurls);
        result.setRingtone(ringtone);

        // These items, like the group-member items below, are passed by reference and not cloned,
        // so editing them on the copy also changes this contact.
        result.mWxNicName = mWxNicName;
        result.mWxGrpId = mWxGrpId;
        result.mAccountName = mAccountName;
        result.mAccountType = mAccountType;

        result.mGrpAddTime = mGrpAddTime;
        result.mGrpMemberIndustry = mGrpMemberIndustry;
        result.mGrpMemberSpeech = mGrpMemberSpeech;
        result.mGrpMemberRemark = mGrpMemberRemark;

        return result;
    }

    /**
     * Returns a new ArrayList with a clone of each item in the same order; the input list and its
     * items must be non-null, since each is iterated and cloned.
     */
    public List<ContactValueItem> cloneArrayList(List<ContactValueItem> items) {
        List<ContactValueItem> result = new ArrayList<ContactValueItem>();
        for (ContactValueItem item : items) {
            result.add(item.clone());
        }
        return result;
    }

    public void setRingtone(SingleSelectItem ringtone) {
        this.mRingtone = ringtone;
    }

    public SingleSelectItem getRingtone() {
        return mRingtone;
    }

    public String getAccountName() {
        return mAccountName;
    }

    public void setAccountName(String accountName) {
        this.mAccountName = accountName;
    }

    public String getAccountType() {
        return mAccountType;
    }

    public void setAccountType(String accountType) {
        this.mAccountType = accountType;
    }

    public boolean isFromSim() {
        return mFromSim;
    }

    public void setFromSim(boolean fromSim) {
        this.mFromSim = fromSim;
    }

    public int getSimSlot() {
        return mSimSlot;
    }

    public void setSimSlot(int simSlot) {
        this.mSimSlot = simSlot;
    }

    public ContactProto.Operation getCloudGrpFullInfo() {
        return mCloudGrpFullInfo;
    }

    public void setCloudGrpFullInfo(ContactProto.Operation cloudGrpFullInfo) {
        mCloudGrpFullInfo = cloudGrpFullInfo;
    }
}
