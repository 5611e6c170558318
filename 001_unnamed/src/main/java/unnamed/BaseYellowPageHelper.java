/*
 * Keeps the state of a contact picker list: arrays of contacts, teams, favorites and extra entries
 * with their counts, plus a set of selected contact ids. buildContactArrays fills these arrays
 * from ContactEngine2 for one team or for a filter type. loadContacts instead fills only the
 * contact array, from the members of a cloud group. Selection lives in mSelectedIds, keyed by
 * mContactId, and the select, deselect, name-matching and prune methods all change that set in
 * place. Position-based selection finds its row through getContact, which subclasses supply.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.contact.model.ContactAbstract;

import com.tencent.pb.cloudgrp.dao.GrpMemContactAbstract;
import com.tencent.pb.wecall.dao.WecallContactInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 名片的common
 */
public class BaseYellowPageHelper implements ContactSelectionSet{
    // The list model's state. With mShowAll the positions run through the selected (recent),
    // team, group and favorite sections before the contacts; otherwise only groups and contacts.
    protected ContactAbstract[] mContactArray = new ContactAbstract[0];
    protected ContactAbstract[] mRawContactArray, mOtherArray, mGroupArray, mFavoriteArray, mTeamArray, mSelectedArray;
    /**
     * Each count equals the length of its array after a load; mContactTotal is set only by
     * loadContacts.
     */
    protected int mContactCount, mContactTotal, mOtherCount, mGroupCount, mFavoriteCount, mTeamCount, mSelectedCount, mCachedGroupCount;
    /**
     * Ids of the selected contacts. getSelectedIds hands out this same set, so a caller that
     * changes it changes the selection.
     */
    protected Set<Integer> mSelectedIds = new HashSet<Integer>();
    protected ArrayList<String> mSelectedNames;
    protected String mNumberShowModel = "";
    protected boolean mShowAll, mGroupMemberMode, mShowMySelf, mShowPhoneNumber, mShowSpecial, mGreyNoSms, mShowFull;
    protected boolean mEditMode, mInSearchMode, mFilterOn, mLoading, mDirty, mNeedRecent, mVoipSelect;
    protected long mTeamId;
    protected int mSortType, mFilterType;
    /**
     * Bit mask of wanted abilities; acceptContact lets a contact pass when its wecall info shares
     * any bit with it.
     */
    protected long mAbility;
    protected java.util.List<Integer> mExcludeUuids;

    /**
     * Loads the contacts of the current team (or all contacts of the filter type) into
     * mContactArray. A non-empty ids list keeps only those contacts. With voip select only
     * registered wecall users stay, minus the excluded uuids. The favorites and teams feed the
     * show-all sections, and the subclass may add extra contacts to the "other" list.
     */
    protected void buildContactArrays(ArrayList<Integer> ids) {
        ContactEngine2 engine = ContactEngine2.getInstance();
        // A positive mTeamId loads that team's contacts, otherwise the whole list for mFilterType;
        // the loop below removes entries from this returned list itself through its iterator.
        ArrayList<ContactAbstract> list = mTeamId > 0 ? engine.getTeamContacts((int) mTeamId) : engine.getContactListFiltered(mFilterType, mShowFull);
        for (Iterator<ContactAbstract> it = list.iterator(); it.hasNext(); ) {
            ContactAbstract contact = it.next();
            // A contact is dropped when an ids list is given that lacks its id, or when
            // acceptContact rejects it; a null or empty ids list keeps every contact that
            // acceptContact passes.
            if ((ids != null && ids.size() > 0 && !ids.contains(contact.mContactId)) || !acceptContact(contact)) {
                it.remove();
            }
        }
        mContactArray = list.toArray(new ContactAbstract[list.size()]);
        mContactCount = mContactArray.length;
        mRawContactArray = null;
        ArrayList<ContactAbstract> others = new ArrayList<ContactAbstract>();
        // Subclasses may add extra contacts to others; the base hook adds none, so mOtherCount
        // stays 0 unless it is overridden.
        onContactsLoaded(others);
        mOtherArray = others.toArray(new ContactAbstract[others.size()]);
        mOtherCount = mOtherArray.length;
        ArrayList<ContactAbstract> favorites = engine.getFavoriteContacts();
        mFavoriteArray = favorites.toArray(new ContactAbstract[favorites.size()]);
        mFavoriteCount = mFavoriteArray.length;
        // Teams are listed only when no single team is loaded; a null from getAllTeams becomes an
        // empty array so mTeamCount is still valid.
        ContactAbstract[] teams = mTeamId > 0 ? null : engine.getAllTeams();
        mTeamArray = teams != null ? teams : new ContactAbstract[0];
        mTeamCount = mTeamArray.length;
        // Groups and the selected section start empty after each build.
        mGroupArray = new ContactAbstract[0];
        mGroupCount = 0;
        mSelectedArray = new ContactAbstract[0];
        mSelectedCount = 0;
    }

    private boolean acceptContact(ContactAbstract contact) {
        // A negative ability (the picker's default) asks for no ability.
        if (!mVoipSelect && mAbility <= 0) {
            // With voip select off and no ability wanted, the contact passes without any uuid
            // lookup.
            return true;
        }
        // the user the picker takes for the contact: the one registered under its number
        int uuid = ContactEngine2.getInstance().getUuidByAddress(contact.getPhoneNumber());
        // A contact whose number maps to no user (uuid 0 or below) is rejected.
        if (uuid <= 0) {
            return false;
        }
        WecallContactInfo info = ContactEngine2.getInstance().getWecallInfoById(uuid);
        // Example: mAbility 4 and an info ability of 6 share bit 4, so the contact passes; an
        // ability of 2 shares none and fails, and missing info fails too.
        if (mAbility > 0 && (info == null || (info.getAbility() & mAbility) == 0)) {
            return false;
        }
        // A uuid found in the exclude list is rejected; a null list excludes nobody.
        return mExcludeUuids == null || !mExcludeUuids.contains(uuid);
    }

    /**
     * Member mode: the members of cloud group mTeamId, sorted.
     */
    protected void loadContacts() {
        ArrayList<GrpMemContactAbstract> members = new ArrayList<GrpMemContactAbstract>();
        // Fills members for group mTeamId, passing mVoipSelect and the inverted mShowMySelf as
        // given.
        CloudGroupManager.getInstance().fillGrpMembers(mTeamId, null, members, mVoipSelect, !mShowMySelf);
        mContactArray = members.toArray(new ContactAbstract[members.size()]);
        mContactCount = mContactArray.length;
        // The members are sorted with ContactAbstractComparator2, and afterwards count and total
        // both equal the member number.
        sortContacts(mContactCount, mContactArray);
        mContactTotal = mContactCount;
    }

    protected void onContactsLoaded(ArrayList<ContactAbstract> list) {
    }

    protected boolean isGroupListEnabled() {
        return mShowSpecial;
    }

    /**
     * True when the earlier keyword is a prefix of the new one, so its matches can be narrowed.
     */
    protected boolean startsWithKey(String previous, String current) {
        return previous != null && current != null && current.startsWith(previous);
    }

    public boolean isDefaultState() {
        return !mInSearchMode;
    }

    /**
     * Selects the contacts of the current list whose name or number is one of the names.
     */
    protected void selectByNames(Set<Integer> selected, ArrayList<String> names) {
        // A null list falls back to the names stored by setSelectedNames; when there are still no
        // names the set is left unchanged.
        if (names == null) {
            names = mSelectedNames;
        }
        if (names == null || names.isEmpty()) {
            return;
        }
        // The loop is bounded by both mContactCount and the array length, so a count larger than
        // the array does not run past its end.
        for (int i = 0; i < mContactCount && i < mContactArray.length; i++) {
            ContactAbstract contact = mContactArray[i];
            if (contact != null && matchesName(contact, names)) {
                selected.add(contact.mContactId);
            }
        }
    }

    /**
     * Matching uses exact equality: the display name first, then each phone number, skipping null
     * numbers.
     */
    private static boolean matchesName(ContactAbstract contact, ArrayList<String> names) {
        if (names.contains(contact.getDisplayName())) {
            return true;
        }
        String[] phones = contact.getPhoneNumbers();
        if (phones != null) {
            for (String phone : phones) {
                if (phone != null && names.contains(phone)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Selects the listed contacts whose number is one of the addresses and returns them in found.
     */
    public void selectByNames(ArrayList<ContactAbstract> found, ArrayList<String> addresses) {
        // Unlike the protected overload, this one writes into mSelectedIds and does not fall back
        // to mSelectedNames; a null found list only skips the collecting.
        if (addresses == null) {
            return;
        }
        for (int i = 0; i < mContactCount && i < mContactArray.length; i++) {
            ContactAbstract contact = mContactArray[i];
            if (contact != null && matchesName(contact, addresses)) {
                mSelectedIds.add(contact.mContactId);
                if (found != null) {
                    found.add(contact);
                }
            }
        }
    }

    /**
     * Drops selected ids that no longer stand in the list.
     */
    protected void pruneSelectedIds() {
        // Only ids found in the contact, group, team or favorite arrays survive; null arrays and
        // null entries are skipped.
        HashSet<Integer> present = new HashSet<Integer>();
        for (ContactAbstract[] array : new ContactAbstract[][]{mContactArray, mGroupArray, mTeamArray, mFavoriteArray}) {
            if (array != null) {
                for (ContactAbstract contact : array) {
                    if (contact != null) {
                        present.add(contact.mContactId);
                    }
                }
            }
        }
        mSelectedIds.retainAll(present);
    }

    public ContactAbstract getContact(int position) {
        return null;
    }

    public boolean isSelectMode() {
        return mEditMode;
    }

    public boolean hasNegativeSelectedId() {
        // Null entries in the set are skipped.
        for (Integer id : mSelectedIds) {
            if (id != null && id < 0) {
                return true;
            }
        }
        return false;
    }

    public boolean isContactSelected(ContactAbstract contact) {
        return contact != null && mSelectedIds.contains(contact.mContactId);
    }

    public GrpMemContactAbstract getOwner() {
        return null;
    }

    public GrpMemContactAbstract getSelf() {
        return null;
    }

    /**
     * Rows of the section before the favorites: selected, teams and groups (show-all only).
     */
    public int getFilterType() {
        return mShowAll ? mSelectedCount + mTeamCount + mGroupCount : 0;
    }

    /**
     * Rows of the favorites section (show-all only).
     */
    public int getSortType() {
        return mShowAll ? mFavoriteCount : 0;
    }

    public boolean isFlagF() {
        return mFilterOn;
    }

    public boolean hasMemberCount() {
        return mShowAll;
    }

    /**
     * The extra contacts appended at the end of the list.
     */
    public int getMemberCount() {
        return mOtherCount;
    }

    public boolean hasTeam() {
        return mTeamCount > 0;
    }

    public int getTeamCount() {
        return mTeamCount;
    }

    public int getFavoriteCount() {
        return mFavoriteCount;
    }

    public void setNeedRecent(boolean needRecent) {
        mNeedRecent = needRecent;
    }

    public void setVoipSelect(boolean voipSelect) {
        mVoipSelect = voipSelect;
    }

    public void setExcludeUuids(java.util.List<Integer> uuids) {
        mExcludeUuids = uuids;
    }

    public void setAbility(long ability) {
        mAbility = ability;
    }

    /**
     * Only the first count entries are sorted. Exceptions from the sort, such as a count past the
     * array end, are logged and not rethrown, and the array keeps whatever order it had reached.
     */
    protected void sortContacts(int count, ContactAbstract[] contacts) {
        if (contacts == null) {
            return;
        }

        ContactAbstractComparator2 c = new ContactAbstractComparator2();
        try {
            Arrays.sort(contacts, 0, count, c);
        } catch (Exception e) {
            Log.w("gray", e);
        }
    }

    protected void refreshContactStats(ContactAbstract[] contactArray) {
        if (contactArray == null)
            return;

        int emailCount = 0;
        for (ContactAbstract ca : contactArray) {
            if (ca == null)
                continue;

            // Contacts with a non-empty sortKey get their first letter reassigned from
            // getFirstLetter; the others get letter 0, and those among them that have an email are
            // counted for the log line.
            if (ca != null && ca.sortKey != null && (ca.sortKey.length)>0) {
                char letter = ca.getFirstLetter();
                ca.setFirstLetter(letter);
            } else {
                ca.setFirstLetter((char)0);
                if (ca.getEmail() != null) {
                    emailCount++;
                }
            }
        }
        Log.d("gray", "CLTSTAT|" + contactArray.length + "|" + -1 + "|" + emailCount);
    }

    @Override
    public void setSelectedNames(ArrayList<String> list) {
        // The names are kept for later calls of the protected selectByNames with null names, and
        // are matched against the current list at once.
        mSelectedNames = list;
        selectByNames(mSelectedIds, list);
    }

    public int getFooterCount() {
        return 0;
    }

    @Override
    public Set<Integer> getSelectedIds() {
        return mSelectedIds;
    }

    @Override
    public void clearSelection() {
        mSelectedIds.clear();
    }

    @Override
    public ArrayList<Integer> getSelectedIdList() {
        // Returns a copy, unlike getSelectedIds, so changing it leaves the selection alone.
        return new ArrayList<Integer>(mSelectedIds);
    }

    @Override
    public void setAllSelected(boolean isAllSelected) {
        if (isAllSelected) {
            selectAll();
        } else {
            clearSelection();
        }
    }


    @Override
    public boolean isSelectedAt(int pos) {
        // Rows are found through getContact; a null contact counts as not selected, and
        // selectContact and deselectContact ignore it.
        return isContactSelected(getContact(pos));
    }

    @Override
    public int getSectionIndex(int position) {
        return 0;
    }

    @Override
    public void selectAt(int pos) {
        selectContact(getContact(pos));
    }

    @Override
    public void deselectAt(int pos) {
        deselectContact(getContact(pos));
    }

    @Override
    public boolean isAllSelected() {
        return false;
    }

    @Override
    public void selectContact(ContactAbstract contact) {
        if (contact != null) {
            mSelectedIds.add(contact.mContactId);
        }
    }

    @Override
    public void deselectContact(ContactAbstract contact) {
        if (contact != null) {
            mSelectedIds.remove(contact.mContactId);
        }
    }

    @Override
    public void selectAll() {

    }
}
