/*
 * Keeps a contact list and filters it by a typed keyword, scoring each contact on its name, phone
 * numbers, organizations or notes. rebuild fills the list from the base class, and may add cloud
 * groups and appended extra contacts. setKeyword lowercases the keyword and runs applyFilter,
 * which moves matching contacts to the front and builds one hit per match. sortPair then reorders
 * the hits and those contacts together. searchHistory remembers earlier keywords and their match
 * counts, so a longer keyword rescans only the previous matches, and resetFilter rebuilds the
 * unfiltered list. In group mode, list positions run through header, extra, local, member and main
 * segments.
 */
package unnamed;

import com.tencent.pb.cloudgrp.dao.GrpContactAbstract;
import com.tencent.pb.cloudgrp.dao.GrpMemContactAbstract;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.contact.model.cache.ContactAbstractCache$CacheOrganization;
import com.tencent.tccsync.PinYinMatch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ContactSearchList extends ContactListBase implements ContactGroupData {
    /**
     * Hits for the current keyword: after applyFilter and sortPair, searchResults[i] describes
     * contacts[i] for i below contactCount. Null when the keyword is empty or the last full scan
     * matched nothing.
     */
    protected ContactSearchHit[] searchResults;
    /**
     * Earlier keywords with their match counts. The matches for the last entry sit at the front of
     * contacts, so a keyword that extends it only needs to rescan that many contacts.
     */
    protected LinkedList<SearchHistoryItem> searchHistory;
    protected int searchMode;
    /**
     * When set, rebuild merges appendedContacts after the main list, and appendExtraContacts adds
     * the cloud group manager's extra contacts.
     */
    private boolean includeExtra;
    public boolean keepSelection;

    /**
     * Copies the display flags into inherited fields and starts with an empty history and search
     * mode 1; no contacts are loaded until init or a setter calls rebuild.
     */
    public ContactSearchList(boolean showName, boolean showNumber, boolean memberMode, boolean showGroup) {
        this.searchHistory = new LinkedList<SearchHistoryItem>();
        this.searchMode = 1;
        this.keepSelection = false;
        this.showName = showName;
        this.showNumber = showNumber;
        this.memberMode = memberMode;
        this.showGroup = showGroup;
    }

    /**
     * Delegates the first four flags to the other constructor and then sets the local and cloud
     * flags.
     */
    public ContactSearchList(boolean showName, boolean showNumber, boolean memberMode, boolean showGroup, boolean showLocal, boolean showCloud) {
        this(showName, showNumber, memberMode, showGroup);
        this.showLocal = showLocal;
        this.showCloud = showCloud;
    }

    @Override
    public void setSelectedIds(ArrayList<Integer> ids) {
        // Rebuilds in mode 1 before replacing the selection. A null or empty list leaves the
        // existing selectedIds as they are instead of clearing them.
        this.rebuild(1, null);
        if (ids != null && ids.size() > 0) {
            this.selectedIds.clear();
            Iterator<Integer> iterator = ids.iterator();
            while (iterator.hasNext()) {
                Integer id = iterator.next();
                this.selectedIds.add(id);
            }
        }
    }

    @Override
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    @Override
    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    @Override
    public void setFilterable(boolean filterable) {
        this.filterable = filterable;
    }

    @Override
    public boolean isFilterable() {
        return this.filterable;
    }

    @Override
    public void setGroupId(long groupId) {
        // The rebuild runs before ForeStageProxy.sendRequest, so the list already reflects the new
        // group id when that request is issued.
        this.groupId = groupId;
        this.rebuild(1, null);
        ForeStageProxy.sendRequest(5, 5, null, null);
    }

    @Override
    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
        // Mode 1 rebuild re-sorts the existing data with the new order rather than reloading it.
        this.rebuild(1, null);
    }

    @Override
    public int getSortOrder() {
        return this.sortOrder;
    }

    @Override
    public void setOnlyMine(boolean onlyMine) {
        this.onlyMine = onlyMine;
    }

    @Override
    public void setLimit(int limit) {
        this.limit = limit;
        // Rebuilt at once, so the new limit applies to the next list the base class produces.
        this.rebuild(1, null);
    }

    /**
     * Mode 1 reapplies ids to the existing data, and mode 0 first reloads contacts and cloud
     * groups through loadContacts. Other modes skip both steps but still merge extras and copy the
     * local and member segments. Member mode ignores the mode, only loads members and leaves
     * baseCount unchanged.
     */
    private void rebuild(int mode, ArrayList<Integer> ids) {
        Log.d("searchList", "GeneralContactSearchList|init");
        if (this.memberMode) {
            this.loadMembers();
        } else {
            if (mode == 1) {
                this.applyIds(ids);
                this.copyContacts(this.contactCount, this.contacts);
                this.sortContacts(this.contacts);
            } else if (mode == 0) {
                this.loadContacts();
                this.copyContacts(this.contactCount, this.contacts);
                this.sortContacts(this.contacts);
            }
            if (this.includeExtra && this.appendedCount > 0) {
                this.copyContacts(this.appendedCount, this.appendedContacts);
                // The unmerged list is captured before merging, again on each reload, so
                // resetFilter restores the current list without the appended contacts. Capturing
                // it after merging would make the extras appear twice.
                if (this.fullContacts == null || mode == 0 || mode == 1) {
                    this.fullContacts = new ContactAbstract[this.contactCount];
                    System.arraycopy(this.contacts, 0, this.fullContacts, 0, this.contactCount);
                }
                this.mergeExtraContacts();
            }
            // baseCount is the unfiltered length including merged extras. applyFilter scans that
            // many contacts when it has no history, and resetFilter restores contactCount to it.
            this.baseCount = this.contactCount;
            // Local and member segments are refreshed after the main list, so getContactAt sees
            // all segments from the same rebuild.
            this.copyContacts(this.localCount, this.localContacts);
            this.copyContacts(this.memberCount, this.memberContacts);
        }
    }

    /**
     * Allocates a new array of contactCount + appendedCount and puts the main contacts first. For
     * example, 5 contacts and 2 appended give 7 entries, with the appended ones at 5 and 6. Slots
     * of contacts beyond contactCount are dropped. The new array also keeps later in-place
     * filtering from touching fullContacts.
     */
    private void mergeExtraContacts() {
        ContactAbstract[] merged = new ContactAbstract[this.appendedCount + this.contactCount];
        System.arraycopy(this.contacts, 0, merged, 0, this.contactCount);
        System.arraycopy(this.appendedContacts, 0, merged, this.contactCount, this.appendedCount);
        Log.d("ContactSearchHelper", "loadContactList search", this.contacts.length, this.appendedContacts.length, merged.length);
        this.contacts = merged;
        this.contactCount = this.appendedCount + this.contactCount;
        Log.d("ContactSearchHelper", "loadContactList search finish", this.contactCount, this.appendedCount, merged.length);
    }

    @Override
    protected void appendExtraContacts(ArrayList<ContactAbstract> contactList) {
        List<ContactAbstract> extras;
        if (contactList != null && this.includeExtra && (extras = CloudGroupManager.getInstance().getExtraContacts()) != null && extras.size() > 0) {
            contactList.addAll(extras);
        }
    }

    /**
     * Runs only when canLoadGroups allows it. The last cloudGroupCount entries hold the groups
     * added by the previous call, so they are cut off before the fresh group list is added;
     * otherwise groups would pile up on each reload. Example: 10 entries of which 3 are groups,
     * with 4 groups now, keeps 7 and adds 4, giving 11 entries and cloudGroupCount 4.
     */
    private void loadContacts() {
        if (this.canLoadGroups()) {
            ArrayList loaded = new ArrayList(10);
            if (this.contacts != null) {
                List<ContactAbstract> current = Arrays.asList(this.contacts);
                int size = current.size();
                // If the array holds no more entries than the recorded group count, nothing from
                // it is kept.
                if (size - this.cloudGroupCount > 0) {
                    List<ContactAbstract> kept = current.subList(0, size - this.cloudGroupCount);
                    if (kept != null) {
                        loaded.addAll(kept);
                    }
                }
            }
            this.cloudGroupCount = 0;
            List<GrpContactAbstract> groups = CloudGroupManager.getInstance().getCloudGroups();
            if (groups.size() > 0) {
                loaded.addAll(groups);
                this.cloudGroupCount = groups.size();
            }
            if (loaded.size() > 0) {
                this.contacts = new ContactAbstract[loaded.size()];
                this.contacts = (ContactAbstract[]) loaded.toArray(this.contacts);
                if (this.contacts != null) {
                    this.contactCount = this.contacts.length;
                }
            } else {
                // With nothing loaded, the list becomes an empty array so later length checks see
                // zero, not null.
                this.contacts = new ContactAbstract[0];
                this.contactCount = 0;
            }
        }
    }

    /**
     * Wraps the contact in a fresh hit and scores it. The hit is kept and true returned only when
     * matchContact gives a positive score.
     */
    private boolean addIfMatched(LinkedList<ContactSearchHit> hits, ContactAbstract contact, String keyword, int mode) {
        ContactSearchHit hit = new ContactSearchHit();
        hit.setContact(contact);
        this.matchContact(keyword, hit, mode);
        if (hit.getScore() > 0) {
            hits.add(hit);
            return true;
        }
        return false;
    }

    /**
     * Reuses searchHistory to avoid rescanning. It finds the newest entry whose keyword
     * isKeywordPrefix accepts as a prefix of the new one and drops entries after it. It then
     * either rescores that entry's matches or partitions only that many front contacts.
     */
    private void applyFilter(String keyword) {
        int size = this.searchHistory.size();
        int index = size - 1;
        int matchCount;
        boolean sameLength;
        // find the latest earlier search whose keyword is a prefix of this one
        while (true) {
            if (index < 0) {
                sameLength = false;
                matchCount = 0;
                break;
            }
            // Example: history "a", "ab", "x" and keyword "abc": "x" is skipped, "ab" qualifies,
            // "x" is removed, and matchCount becomes the count for "ab".
            SearchHistoryItem item = this.searchHistory.get(index);
            if (!isKeywordPrefix(item.keyword, keyword)) {
                // If even the oldest entry is no prefix, the whole history is discarded and the
                // search starts over from baseCount.
                if (index == 0) {
                    this.searchHistory.clear();
                }
                index--;
                continue;
            }
            matchCount = item.matchCount;
            size--;
            for (; size >= index + 1; size--) {
                this.searchHistory.remove(size);
            }
            // A qualifying entry of the same length means the keyword is not longer than before,
            // so no narrowing is needed.
            sameLength = item.keyword.length() == keyword.length();
            break;
        }
        boolean hasHistory = this.searchHistory.size() > 0;
        // Same keyword again: its matches are already at the front, so only their hits are rebuilt
        // in place, with no reordering and no new history entry.
        if (hasHistory && sameLength) {
            ContactSearchHit[] hits = new ContactSearchHit[matchCount];
            for (int i = 0; i < matchCount; i++) {
                hits[i] = new ContactSearchHit();
                hits[i].setContact(this.contacts[i]);
                this.matchContact(keyword, hits[i], 0);
            }
            this.searchResults = hits;
            this.contactCount = matchCount;
        } else {
            // Without history the whole unfiltered list is scanned. Otherwise only the previous
            // matches are scanned, since a contact that failed the shorter keyword is not expected
            // to match the longer one.
            if (!hasHistory) {
                matchCount = this.baseCount;
            }
            // The previous narrower keyword matched nothing, so the count drops to zero and no
            // history entry is added.
            if (matchCount == 0) {
                this.contactCount = 0;
            } else {
                // move matching contacts to the front, collecting their hits
                LinkedList<ContactSearchHit> matched = new LinkedList<ContactSearchHit>();
                // Two-pointer partition: matching contacts are kept at head, and a matching tail
                // contact is swapped into head, so hits are gathered in the order of their final
                // positions. checkHead is cleared after the head contact fails, so the same head
                // is not scored again while tail moves down. Example: [A match, B none, C match]
                // gives hits A, C and contacts [A, C, B].
                int tail = matchCount - 1;
                int head = 0;
                boolean checkHead = true;
                while (head < tail) {
                    ContactAbstract contact = this.contacts[head];
                    if (checkHead && this.addIfMatched(matched, contact, keyword, 0)) {
                        head++;
                        continue;
                    }
                    if (!this.addIfMatched(matched, this.contacts[tail], keyword, 0)) {
                        tail--;
                        checkHead = false;
                        continue;
                    }
                    ContactAbstract swap = this.contacts[head];
                    this.contacts[head] = this.contacts[tail];
                    this.contacts[tail] = swap;
                    head++;
                    tail--;
                    checkHead = true;
                }
                // When the pointers meet, that element has not been tested yet; this also covers a
                // scan of a single contact, where the loop never runs.
                if (head == tail) {
                    this.addIfMatched(matched, this.contacts[tail], keyword, 1);
                }
                this.contactCount = matched.size();
                if (this.contactCount > 0) {
                    this.searchResults = new ContactSearchHit[this.contactCount];
                    matched.toArray(this.searchResults);
                } else {
                    this.searchResults = null;
                }
                // Records this keyword and its match count so a longer keyword can narrow from
                // here.
                this.searchHistory.add(new SearchHistoryItem(this, keyword, this.contactCount));
            }
        }
    }

    /**
     * The clones serve as working buffers for the merge sort, which writes the sorted result back
     * into values and pairs. pairs may be longer than values; only its first values.length entries
     * are moved.
     */
    private void sortPair(Object[] values, Object[] pairs) {
        Object[] valuesCopy = (Object[]) values.clone();
        Object[] pairsCopy = (Object[]) pairs.clone();
        this.mergeSort(valuesCopy, values, pairsCopy, pairs, 0, values.length, 0);
    }

    // Descending merge sort of dest, moving destPairs along with it.
    private void mergeSort(Object[] src, Object[] dest, Object[] srcPairs, Object[] destPairs, int low, int high, int offset) {
        int length = high - low;
        // Runs shorter than 7 use insertion sort in place, swapping while the left neighbour
        // compares lower. The result is descending, and equal elements keep their order.
        if (length < 7) {
            for (int i = low; i < high; i++) {
                for (int j = i; j > low && ((Comparable) dest[j - 1]).compareTo(dest[j]) < 0; j--) {
                    this.swapPair(dest, destPairs, j, j - 1);
                }
            }
        } else {
            // offset shifts indices between the two buffers; sortPair passes 0, so both use the
            // same positions.
            int srcLow = low + offset;
            int srcHigh = high + offset;
            int mid = srcLow + srcHigh >>> 1;
            // Each half is sorted into the other buffer by swapping the roles of src and dest, and
            // the halves are then merged back into dest.
            this.mergeSort(dest, src, destPairs, srcPairs, srcLow, mid, -offset);
            this.mergeSort(dest, src, destPairs, srcPairs, mid, srcHigh, -offset);
            // If the left half's last element is not below the right half's first, the halves are
            // already in descending order together and are copied straight across.
            if (((Comparable) src[mid - 1]).compareTo(src[mid]) >= 0) {
                if (src.length >= srcLow + length && dest.length >= low + length) {
                    System.arraycopy(src, srcLow, dest, low, length);
                    if (srcPairs.length >= srcLow + length && destPairs.length >= low + length) {
                        System.arraycopy(srcPairs, srcLow, destPairs, low, length);
                    }
                }
            } else {
                int left = srcLow;
                int right = mid;
                while (low < high) {
                    // Takes from the right only when it is strictly greater, so ties keep the left
                    // element first. Example: left [9, 5] and right [7, 3] merge to 9, 7, 5, 3.
                    if (right < srcHigh && (left >= mid || ((Comparable) src[left]).compareTo(src[right]) < 0)) {
                        dest[low] = src[right];
                        destPairs[low] = srcPairs[right];
                        right++;
                    } else {
                        dest[low] = src[left];
                        destPairs[low] = srcPairs[left];
                        left++;
                    }
                    low++;
                }
            }
        }
    }

    /**
     * Swaps the same two positions in both arrays, so each value stays paired with its entry.
     */
    private void swapPair(Object[] values, Object[] pairs, int first, int second) {
        Object obj = values[first];
        values[first] = values[second];
        values[second] = obj;
        obj = pairs[first];
        pairs[first] = pairs[second];
        pairs[second] = obj;
    }

    /**
     * Tries the name, then each phone number, then each organization text, then notes; the first
     * match sets the hit and the score. Every tier adds a position bonus of 50,000,000 minus
     * 10,000 per character of match offset, floored at 0 from offset 5000 on.
     */
    protected int matchContact(String keyword, ContactSearchHit hit, int mode) {
        AtomicInteger matchPosition = new AtomicInteger();
        AtomicInteger matchLength = new AtomicInteger();
        // A null hit or contact returns -1. A hit with no contact still has its match position and
        // length reset to zero.
        if (hit == null) return -1;
        hit.setMatchPosition((short) 0);
        hit.setMatchLength((short) 0);
        ContactAbstract contact = hit.getContact();
        if (contact == null) {
            return -1;
        }
        int score = 0;
        String name = contact.getName();
        if (PinYinMatch.pinyinMatch(name, keyword, matchPosition, matchLength)) {
            int positionScore = 50000000 - matchPosition.get() * 10000;
            int positionBonus = positionScore < 0 ? 0 : positionScore;
            // Name score is 150,000,000, plus the bonus, plus the percentage of the name matched
            // times 100. Example: "Alice" matched for 2 characters at offset 0 gives 40 × 100 +
            // 150,000,000 + 50,000,000 = 200,004,000. An empty name adds nothing for coverage.
            score = (StringUtils.isEmpty(name) ? 0 : matchLength.get() * 100 / name.length()) * 100 + 150000000 + positionBonus;
            hit.setMatchPosition(matchPosition.shortValue());
            hit.setMatchLength(matchLength.shortValue());
            hit.matchedText = name;
            hit.matchType = 1;
            hit.setScore(score);
            hit.setSortKey(contact.sortKey);
            return score;
        }
        if (contact.phones != null && contact.phones.length > 0) {
            int count = contact.phones.length;
            // The first phone number that matches wins. Its score is 100,000,000, plus 10,000 per
            // matched character, plus the bonus.
            for (int i = 0; i < count; i++) {
                String number = contact.phones[i];
                if (PinYinMatch.telNumStrMatch(number, keyword, matchPosition, matchLength)) {
                    int positionScore = 50000000 - matchPosition.get() * 10000;
                    int positionBonus = positionScore < 0 ? 0 : positionScore;
                    score = 100000000 + matchLength.get() * 10000 + positionBonus;
                    hit.setMatchPosition(matchPosition.shortValue());
                    hit.setMatchLength(matchLength.shortValue());
                    hit.matchedText = number;
                    hit.matchType = 2;
                    hit.setScore(score);
                    hit.setSortKey(contact.sortKey);
                    return score;
                }
            }
        }
        if (contact.organizations != null && contact.organizations.length > 0) {
            for (int i = 0; i < contact.organizations.length; i++) {
                ContactAbstractCache$CacheOrganization organization = contact.organizations[i];
                // Company and title are joined with a space; an organization with only a title
                // yields text starting with a space.
                StringBuilder builder = new StringBuilder(20);
                if (organization.company != null && organization.company.length() > 0) {
                    builder.append(organization.company);
                }
                if (organization.title != null && organization.title.length() > 0) {
                    builder.append(" ");
                    builder.append(organization.title);
                }
                // Organizations with no company or title text are skipped. Organization and notes
                // matches both score 50,000,000, plus 10,000 per matched character, plus the
                // bonus.
                if (builder.toString().length() < 1 || !PinYinMatch.pinyinMatch(builder.toString(), keyword, matchPosition, matchLength)) {
                    continue;
                }
                int positionScore = 50000000 - matchPosition.get() * 10000;
                int positionBonus = positionScore < 0 ? 0 : positionScore;
                score = matchLength.get() * 10000 + 50000000 + positionBonus;
                hit.setMatchPosition(matchPosition.shortValue());
                hit.setMatchLength(matchLength.shortValue());
                hit.matchedText = builder.toString();
                hit.matchType = 3;
                hit.setScore(score);
                hit.setSortKey(contact.sortKey);
                return score;
            }
        }
        if (contact.mNotes != null && PinYinMatch.pinyinMatch(contact.mNotes, keyword, matchPosition, matchLength)) {
            int positionScore = 50000000 - matchPosition.get() * 10000;
            int positionBonus = positionScore < 0 ? 0 : positionScore;
            score = matchLength.get() * 10000 + 50000000 + positionBonus;
            hit.setMatchPosition(matchPosition.shortValue());
            hit.setMatchLength(matchLength.shortValue());
            hit.matchedText = contact.mNotes;
            hit.matchType = 4;
            hit.setScore(score);
            hit.setSortKey(contact.sortKey);
        } else {
            // No match clears the hit and scores it 0, but still sets the sort key; the method
            // then returns 0.
            hit.clearMatch();
            hit.setScore(0);
            hit.setSortKey(contact.sortKey);
        }
        return score;
    }

    // Binary search for the first contact whose sort key starts with the given letter.
    private static int findFirstIndex(ContactAbstract[] contacts, byte letter, int start, int count) {
        if (contacts == null) {
            return 0;
        }
        int high = start + count - 1;
        int low = start;
        int mid = 0;
        while (low <= high) {
            mid = low + high >>> 1;
            if (contacts[mid] == null) continue;
            // Returns 0 as soon as a probed contact has no sort key.
            if (contacts[mid].sortKey == null || contacts[mid].sortKey.length == 0) {
                return 0;
            }
            if (contacts[mid].sortKey[0] < letter) {
                low = mid + 1;
                continue;
            }
            // On an equal first byte, high stays at mid to move toward the first occurrence,
            // returning once the range holds one index. Example: keys a, c, c, e with letter c
            // return index 1.
            if (contacts[mid].sortKey[0] == letter) {
                if (low == high) {
                    return mid;
                }
                high = mid;
            } else {
                high = mid - 1;
            }
        }
        // With no exact match, the result is the last index whose key is below letter, or start if
        // none is. Example: keys a, c, e with letter d give 1; keys b, c, e with letter a give
        // start.
        if (high < mid) {
            mid--;
        }
        if (mid >= start) {
            start = mid;
        }
        return start;
    }

    @Override
    public ContactSearchHit getSearchResult(int index) {
        // Null when no search has produced hits or the index is past the hits array.
        if (this.searchResults != null && index < this.searchResults.length) {
            return this.searchResults[index];
        }
        return null;
    }

    @Override
    public int getContactId(int position) {
        // -1 when no contact is at that position.
        ContactAbstract contact = this.getContactAt(position);
        if (contact == null) {
            return -1;
        }
        return contact.getId();
    }

    @Override
    public int getPositionOfContact(long contactId) {
        int i;
        int count;
        if (this.groupMode) {
            for (i = 0; i < this.localCount; ++i) {
                if (this.localContacts[i].getId() != contactId) continue;
                return this.extraCount + i;
            }
            count = this.contactCount;
            for (i = 0; i < count; ++i) {
                if (this.contacts[i].getId() != contactId) continue;
                return this.localCount + i + this.memberCount + this.extraCount;
            }
        } else {
            for (i = 0; i < this.localCount; ++i) {
                if (this.localContacts[i].getId() != contactId) continue;
                return i;
            }
            count = this.contactCount;
            for (i = 0; i < count; ++i) {
                if (this.contacts[i].getId() != contactId) continue;
                return i + this.localCount;
            }
        }
        return -1;
    }

    @Override
    public ContactAbstract getContactAt(int position) {
        ContactAbstract contact = null;
        if (this.memberMode) {
            if (position >= 0 && position < this.contactCount) {
                contact = this.contacts[position];
            }
        } else if (this.groupMode) {
            if (position >= 0 && position < this.headerCount) {
                contact = this.headerContacts[position];
            } else {
                if (position >= this.headerCount && position < this.headerCount + this.extraCount) {
                    position -= this.headerCount;
                    if (position >= 0 && position < this.extraCount) {
                        return this.extraContacts[position];
                    }
                }
                if (position >= this.headerCount + this.extraCount && position < this.headerCount + this.extraCount + this.localCount) {
                    position = position - this.headerCount - this.extraCount;
                    if (position >= 0 && position < this.localCount) {
                        return this.localContacts[position];
                    }
                }
                if (position >= this.headerCount + this.extraCount + this.localCount
                        && position < this.headerCount + this.extraCount + this.localCount + this.memberCount) {
                    position = position - this.headerCount - this.extraCount - this.localCount;
                    if (position >= 0 && position < this.memberCount) {
                        return this.memberContacts[position];
                    }
                }
                if (position >= this.headerCount + this.extraCount + this.localCount + this.memberCount) {
                    int index = position - this.headerCount - this.extraCount - this.localCount - this.memberCount;
                    if (index >= 0 && index < this.contacts.length) {
                        contact = this.contacts[index];
                    }
                }
            }
        } else if (position >= 0 && position < this.contacts.length) {
            contact = this.contacts[position];
        }
        return contact;
    }

    @Override
    public int findLetterIndex(char letter) {
        int key;
        if (letter == '#') {
            key = 123;
        } else if (letter == '\u2727') {
            key = 124;
        } else {
            key = letter;
            if (letter >= 'A') {
                key = letter + 32;
            }
        }
        // Bounded by the smaller of contactCount and the array length, so the binary search never
        // reads past the array.
        int count = this.contactCount > this.contacts.length ? this.contacts.length : this.contactCount;
        return ContactSearchList.findFirstIndex(this.contacts, (byte) key, 0, count);
    }

    @Override
    public char getLetterAt(int position) {
        // Stays '\0' when no contact is at the position or getIndexLetter throws, which is logged.
        char letter = '\0';
        ContactAbstract contact = this.getContactAt(position);
        if (contact != null) {
            try {
                letter = contact.getIndexLetter();
            }
            catch (Throwable throwable) {
                Log.w("log", throwable);
            }
        }
        return letter;
    }

    @Override
    public ContactSearchSession init(int mode) {
        this.rebuild(mode, null);
        this.searchHistory.clear();
        this.setSearchMode(this.searchMode);
        this.setKeyword(this.keyword);
        this.applySelection(this.selectedIds, null);
        this.notifyReset();
        return this;
    }

    @Override
    public void selectAll() {
        int count = this.getItemCount();
        for (int i = 0; i < count; ++i) {
            ContactAbstract contact = this.getContactAt(i);
            if (contact == null || contact.getContactType() == 4 || contact.getContactType() == 2 || contact.getContactType() == 5 || contact.getContactType() == 6 || contact.getContactType() == 7 || contact.getContactType() == 9 || contact.getContactType() == 10) continue;
            this.selectedIds.add(contact.mContactId);
        }
    }

    @Override
    public boolean isAllSelected() {
        int selectedCount = this.selectedIds == null ? 0 : this.selectedIds.size();
        // True only for a non-empty selection at least as large as contactCount + localCount; for
        // example 8 selected with 6 main and 2 local.
        return selectedCount > 0 && selectedCount >= this.contactCount + this.localCount;
    }

    @Override
    public int getItemCount() {
        if (this.memberMode) {
            return this.contactCount;
        }
        if (this.groupMode) {
            return this.headerCount + this.extraCount + this.memberCount + this.contactCount + this.localCount;
        }
        return this.contactCount + this.localCount;
    }

    @Override
    public int getContactCount() {
        // Appended extras are left out: 5 contacts plus 2 appended (contactCount 7) and 1 local
        // give 6.
        return this.contactCount + this.localCount - this.appendedCount;
    }

    @Override
    public ArrayList<String> getContactNames() {
        ArrayList<String> names = new ArrayList<String>(10);
        if (this.contacts != null) {
            // Walks the whole array, not just the first contactCount entries, and skips empty
            // display names.
            for (ContactAbstract contact : this.contacts) {
                String name = contact.getDisplayName();
                if (name == null || name.length() <= 0) continue;
                names.add(name);
            }
        }
        return names;
    }

    @Override
    public boolean isSearching() {
        return super.isSearching() && StringUtils.isBlank(this.keyword);
    }

    @Override
    public void setGroupMode(boolean groupMode) {
        this.groupMode = groupMode;
    }

    @Override
    public boolean isGroupMode() {
        return this.groupMode;
    }

    @Override
    public boolean isSelfInGroup() {
        if (this.memberMode) {
            for (int i = 0; i < this.contactCount; ++i) {
                GrpMemContactAbstract member = (GrpMemContactAbstract) this.contacts[i];
                String account = WxAccountManager.getThirdAccount();
                if (StringCheck.isEmpty(account) || !account.equalsIgnoreCase(member.getAccount())) continue;
                return true;
            }
        }
        return false;
    }

    @Override
    public GrpMemContactAbstract getSelfMember() {
        if (this.memberMode) {
            for (int i = 0; i < this.contactCount; ++i) {
                GrpMemContactAbstract member = (GrpMemContactAbstract) this.contacts[i];
                String account = WxAccountManager.getThirdAccount();
                if (StringCheck.isEmpty(account) || !account.equalsIgnoreCase(member.getAccount())) continue;
                return member;
            }
        }
        return null;
    }

    @Override
    public GrpMemContactAbstract getOwnerMember() {
        if (this.memberMode) {
            for (int i = 0; i < this.contactCount; ++i) {
                GrpMemContactAbstract member = (GrpMemContactAbstract) this.contacts[i];
                if (!member.isOwner()) continue;
                return member;
            }
        }
        return null;
    }

    @Override
    public int mapIndex(int index) {
        return index;
    }

    @Override
    public int getExtraCount() {
        return this.extraCount;
    }

    @Override
    public int getMemberCount() {
        if (this.groupMode) {
            if (this.isSearching()) {
                return this.memberCount;
            }
            return this.memberCount;
        }
        return 0;
    }

    @Override
    public int getHeaderCount() {
        return this.headerCount;
    }

    public void setSearchMode(int searchMode) {
        if (this.searchMode != searchMode) {
            this.searchMode = searchMode;
        }
    }

    /**
     * Clears the keyword and restores contactCount. The array is rebuilt only when a search ran
     * (history non-empty), since filtering reorders contacts in place. With extras, the saved
     * unmerged list is merged again, so appended contacts appear once at the end.
     */
    public void resetFilter() {
        this.keyword = "";
        this.contactCount = this.baseCount;
        if (this.searchHistory.size() > 0) {
            if (this.memberMode) {
                this.loadMembers();
            } else if (this.includeExtra && this.fullContacts != null) {
                this.contacts = this.fullContacts;
                this.contactCount = this.fullContacts.length;
                this.mergeExtraContacts();
            } else {
                this.copyContacts(this.baseCount, this.contacts);
                this.sortContacts(this.contacts);
            }
        }
        this.searchHistory.clear();
        this.searchResults = null;
    }

    @Override
    public synchronized void setKeyword(String keyword) {
        if (keyword != null && keyword.length() > 0) {
            this.keyword = keyword.toLowerCase();
            this.applyFilter(this.keyword);
            // Sorting is skipped when the filter found no hits, leaving contacts in partition
            // order.
            if (this.searchResults != null && this.contacts != null) {
                this.sortPair(this.searchResults, this.contacts);
            }
        } else {
            this.resetFilter();
        }
    }

    @Override
    public void setIncludeExtra(boolean includeExtra) {
        this.includeExtra = includeExtra;
    }

    @Override
    public boolean isIncludeExtra() {
        return this.includeExtra;
    }

    @Override
    public int getLocalCount() {
        return this.localCount;
    }

    @Override
    public void loadNames(ArrayList<String> names) {
        super.loadNames(names);
        this.setGroupMode(true);
    }

    @Override
    public void setKeepSelection(boolean keepSelection) {
        this.keepSelection = keepSelection;
    }

    @Override
    public boolean isKeepSelection() {
        return this.keepSelection;
    }
}
