/*
 * Searches a local list of yellow-page contacts by name (through PinYinMatch.pinyinMatch) or phone
 * number, and serves the results by position to a list view. loadContacts fills and sorts the
 * contact array and takes up to five dialed numbers found in a number-to-contact cache.
 * setSearchKey then narrows the array incrementally using a history of earlier keys, moves
 * matching contacts to the front, and sorts hits and contacts together by weight. getItemCount,
 * getContactByIndex and getMatchInfo read the state those calls leave. clearSearchKey or
 * setSearchKey must run after loadContacts before matchCount means anything. Selection and group
 * members are empty or return fixed values.
 */
package unnamed;

import com.tencent.pb.calllog.dao.ECallLogItemType;
import com.tencent.pb.cloudgrp.dao.GrpMemContactAbstract;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.tccsync.PinYinMatch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class YellowPageSearchHelper extends BaseContactListAdapter implements
        ContactGroupData {
    /**
     * A search reorders contacts in place. Afterwards its first matchCount entries are the hits,
     * aligned index by index with matchInfos. callLogContacts holds the dialed yellow-page
     * contacts that are shown ahead of them in call-log mode.
     */
    private ContactAbstract[] contacts = null, callLogContacts = null;

    /**
     * contactCount is the loaded size, callLogMatchCount the number of call-log contacts, and
     * matchCount the number of current hits, or contactCount when no key is set. matchCount stays
     * 0 until clearSearchKey or a search runs.
     */
    private int contactCount, callLogMatchCount, matchCount;

    /**
     * Null after clearSearchKey and after a scan that finds nothing.
     */
    private ContactSearchHit[] matchInfos = null;

    private String searchKey;

    private boolean isReversed;

    /**
     * A stack of earlier keys, oldest first. Each entry's count tells how many leading contacts
     * matched that key, so a longer key that extends it only has to scan those.
     */
    protected LinkedList<SearchHistoryItem2> searchHistory = new LinkedList<SearchHistoryItem2>();

    protected boolean isCallLogMode = false;

    /**
     * Maps phone numbers to yellow-page contacts. It starts empty, and refreshCache replaces it
     * only with a non-empty map.
     */
    protected HashMap<String, ContactAbstract> yellowPageCache = new HashMap<String, ContactAbstract>();

    public void loadContacts() {
        Log.d("YellowPageDao", "LocalYellowPageSearchHelper LocalYellowPageSearchHelper");
        ArrayList<ContactAbstract> callLogContacts = new ArrayList<ContactAbstract>();
        ArrayList<ContactAbstract> contactList = YellowPageDao2.getAllYellowPages();
        // Call-log contacts are gathered only when the yellow-page list is non-empty, and only
        // from yellowPageCache, so none are found until refreshCache has put in a non-empty map.
        if (contactList != null && contactList.size() > 0) {
            /* 匹配通话记录中的新联系人，加入到里面 */
            matchCallLogContacts(yellowPageCache, callLogContacts);

            contacts = new ContactAbstract[contactList.size()];
            contacts = contactList.toArray(contacts);
            if (contacts != null) {
                this.contactCount = contacts.length;
            }
        } else {
            contacts = new ContactAbstract[0];
            this.contactCount = 0;
        }
        if (callLogContacts.size() > 0) {
            this.callLogContacts = new ContactAbstract[callLogContacts.size()];
            this.callLogContacts = callLogContacts.toArray(this.callLogContacts);
            if (this.callLogContacts != null) {
                this.callLogMatchCount = this.callLogContacts.length;
            }
        } else {
            this.callLogContacts = new ContactAbstract[0];
            this.callLogMatchCount = 0;
        }

        // Sorting must come before updateSortKeys. Neither step resets matchCount or the search
        // history, so callers follow this with clearSearchKey or setSearchKey; reloadSearch does
        // both.
        sortContacts(this.contactCount, contacts);
        updateSortKeys(contacts);
    }

    public void refreshCache() {
        HashMap<String, ContactAbstract> newCache = YellowPageDao2.getNumberContactMap();
        // A null or empty result keeps the previous map.
        if (newCache != null && newCache.size() > 0) {
            yellowPageCache = newCache;
        }
    }

    @Override
    public ContactSearchHit getMatchInfo(int position) {
        // Null when no search is active or position is past the last hit.
        if (matchInfos != null && position < matchInfos.length) {
            return matchInfos[position];
        }
        return null;
    }

    @Override
    public ContactAbstract getContactByIndex(int position) {
        // In call-log mode the call-log contacts come first and the contacts follow: with
        // callLogMatchCount 2, position 3 maps to contacts[1]. Positions past both ranges give
        // null.
        if (this.isCallLogMode) {
            if (position >= 0 && position < callLogMatchCount) {
                return this.callLogContacts[position];
            } else if (position >= callLogMatchCount
                    && position < callLogMatchCount + contactCount) {
                int index = position - callLogMatchCount;
                return contacts[index];
            }
        } else if (position >= 0 && position < contacts.length) {
            return contacts[position];
        }

        return null;
    }


    @Override
    public void setSearchKey(String searchKey) {
        // A null or empty key resets to the full list instead of searching.
        if (searchKey == null || searchKey.length() <= 0) {
            clearSearchKey();
            return;
        }

        // The key is lowercased before the history lookup, so history entries and matching see the
        // lowercase form.
        this.searchKey = searchKey.toLowerCase();

        updateSearchHistory(this.searchKey);

        // Hits are sorted by weight and contacts move with them, which keeps contacts[i] paired
        // with matchInfos[i]. This must follow updateSearchHistory, which builds matchInfos.
        if (matchInfos != null && contacts != null) {
            sortKeysAndValues(matchInfos, contacts);
        }
        Log.d("YellowPageDao", "LocalYellowPageSearchHelper setSearchKey mMatchInf size(): ",
                ((matchInfos != null) ? matchInfos.length : 0));
    }

    private int matchCallLogContacts(
            HashMap<String, ContactAbstract> yellowPageContactCache,
            ArrayList<ContactAbstract> callLogContacts) {
        if (yellowPageContactCache == null) {
            Log.w("YellowPageDao", "matchCalllog yellowPageContactCache is null!");
            return 0;
        }
        int cacheLen = yellowPageContactCache.size();
        if (cacheLen <= 0) {
            Log.w("YellowPageDao", "matchCalllog yellowPageContactCache length =  ", cacheLen);
            return 0;
        }

        // Walks the dialed call-log entries in the order CallLogEngine returns them and keeps each
        // contact whose number is a cache key, stopping after five. The return value is the list
        // size.
        int defaultCallCount = 5;
        List<CallLogItem> callLogItems = CallLogEngine.getInstance().getCallLogsByType(
                ECallLogItemType.Dialed);
        int count = 0;
        for (CallLogItem item : callLogItems) {
            if (count >= defaultCallCount) {
                break;
            }
            String phoneNumber = item.getPhone();
            if (yellowPageContactCache.containsKey(phoneNumber)) {
                callLogContacts.add(yellowPageContactCache
                        .get(phoneNumber));
                count++;
            }

        }
        return callLogContacts.size();
    }

    public void clearSearchKey() {
        searchKey = "";

        // With no key, every contact counts as a hit. The array is re-sorted and its index letters
        // refreshed only when a search has run, because searches reorder it in place.
        matchCount = contactCount;
        if (searchHistory.size() > 0) {
            sortContacts(this.contactCount, contacts);
            updateSortKeys(contacts);
        }
        searchHistory.clear();
        matchInfos = null;
        Log.w("YellowPageDao", "LocalYellowPageSearchHelper clearSearchKey, mMatchYellowPageCount: ", matchCount);
    }

    @Override
    public int getItemCount() {
        // Call-log mode adds the call-log rows ahead of the hits.
        if (this.isCallLogMode) {
            return callLogMatchCount + matchCount;
        } else {
            return matchCount;
        }
    }

    public int getDisplayCount() {
        return getItemCount();
    }

    @Override
    public int getContactCount() {
        return contactCount;
    }

    @Override
    public ContactSearchSession reloadSearch(int typeFilter) {
        // History is cleared because its counts refer to the previous array. The stored key is
        // then applied again, which rescans the new list, or resets to the full list when no key
        // is set. Returns null.
        loadContacts();

        searchHistory.clear();

        setSearchKey(searchKey);

        return null;
    }

    @Override
    public void setReversed(boolean reversed) {
        isReversed = reversed;
    }

    @Override
    public boolean isReversed() {
        return isReversed;
    }

    @Override
    public int getIndexById(long contactId) {
        // Linear scan of the first matchCount contacts by mContactId. The returned index is into
        // contacts, and -1 means not found.
        for (int i = 0; i < matchCount; i++) {
            ContactAbstract contact = contacts[i];
            if (contact != null && contact.mContactId == contactId) {
                Log.d("YellowPageDao", "yellowpage getIndexById is ", i);
                return i;
            }
        }
        Log.w("YellowPageDao", "yellowpage getIndexById is -1");
        return -1;
    }

    @Override
    public int getIdByIndex(int position) {
        // Goes through getContactByIndex, so call-log mode offsets apply. Returns -1 when no
        // contact is at position.
        ContactAbstract contactAbstact = getContactByIndex(position);
        if (contactAbstact == null) {
            Log.w("YellowPageDao", "getIdByIndex contactAbstract is null");
            return -1;
        }

        Log.d("YellowPageDao", "yellowpage getIdByIndex is ", contactAbstact.mContactId);
        return contactAbstact.mContactId;
    }

    /**
     * The selection, edit, group and paging members from here on report nothing selected and no
     * groups, and their setters have no effect.
     */
    @Override
    public boolean isContactSelected(ContactAbstract contact) {
        return false;
    }

    @Override
    public void addContact(ContactAbstract contact) {

    }

    @Override
    public void removeContact(ContactAbstract contact) {
    }

    @Override
    public boolean isEditMode() {
        return false;
    }

    @Override
    public char getSortKeyByIndex(int position) {
        // Returns 0 when no contact is at position or getFirstLetter throws.
        char sk = 0;
        ContactAbstract contact = this.getContactByIndex(position);
        if (contact != null) {
            try {
                sk = contact.getFirstLetter();
            } catch (Throwable th) {
                Log.w("log", th);
            }
        }
        return sk;
    }

    @Override
    public int getPositionByLetter(char letter) {
        if (letter == '#') {
            letter = '{'; // '{' > 'z'
        } else if (letter == '\u2727') {
            letter = '|'; // '|' > '{'
        } else if (letter >= 'A') {
            letter += ' ';
        }
        // The search covers at most the current hits and never runs past the array. The letter is
        // cast to a byte so it can be compared with sortKey[0].
        int len = matchCount > contacts.length ? contacts.length : matchCount;
        int pos = findPositionByLetter(contacts, (byte) letter, 0, len);
        return pos;
    }

    @Override
    public void setSelectedIds(ArrayList<Integer> item) {

    }

    @Override
    public int getHeaderCount() {
        return 0;
    }

    @Override
    public boolean isCallLogMode() {
        return this.isCallLogMode;
    }

    @Override
    public int getCallLogMatchCount() {
        return callLogMatchCount;
    }

    @Override
    public int getGroupCount() {
        return 0;
    }

    @Override
    public int getSelectedCount() {
        return 0;
    }

    @Override
    public void setCallLogMode(boolean mode) {
        isCallLogMode = mode;
    }

    @Override
    public boolean isGroupMode() {
        return false;
    }

    @Override
    public int getSelectedPosition() {
        return -1;
    }

    @Override
    public boolean isSearchMode() {
        return false;
    }

    @Override
    public void setFilterType(int position) {

    }

    @Override
    public void selectItem(int position) {

    }

    @Override
    public Set<Integer> getSelectedIdSet() {
        return null;
    }

    @Override
    public boolean hasSelection() {
        return false;
    }

    @Override
    public void unselectItem(int position) {

    }

    @Override
    public void clearSelection() {

    }

    @Override
    public void selectAll() {

    }

    @Override
    public boolean isItemSelected(int position) {
        return false;
    }

    @Override
    public ArrayList<Integer> getSelectedIdList() {
        return null;
    }

    @Override
    public void toggleItem(int position) {

    }

    @Override
    public void setExpanded(boolean open) {
    }

    @Override
    public void selectById(long contactId) {

    }

    @Override
    public boolean isLoadingMore() {
        return false;
    }

    @Override
    public void setHasMore(boolean hasMore) {
    }

    @Override
    public boolean isFiltering() {
        return false;
    }

    /**
     * 获取当前搜索结果中名字首字母为sortKey
     * 的联系人在搜索结果列表中出现位置的第一个位置
     * @param searchResults 搜索结果
     * @param sortKey names字段的首字母的小写字符
     * @param begin 查询起始位置
     * @param last 查询的个数
     * @return sortKey出现的位置
     */
    private static int findPositionByLetter(ContactAbstract[] searchResults,
            byte sortKey, int begin, int last) {
        // Binary search over [begin, begin + last - 1] for the leftmost entry whose first sort-key
        // byte equals sortKey. On equality, end moves to m and not m - 1, so earlier equal entries
        // are still reached, and the match is returned once i meets end.
        int result = 0;
        int end = 0;
        if (searchResults != null) {
            int i = begin;
            end = begin + last - 1;
            int m = 0;
            while (i <= end) {

                m = (i + end) >>> 1;
                if (searchResults[m] != null) {
                    if (searchResults[m].sortKey == null || searchResults[m].sortKey.length == 0) {
                        // A contact without a sort key ends the search at position 0.
                        return 0;
                    } else if (searchResults[m].sortKey[0] < sortKey) {
                        i = m + 1;
                    } else if (searchResults[m].sortKey[0] == sortKey) {
                        if (i == end) {
                            return m;
                        } else {
                            end = m;
                        }
                    } else {
                        end = m - 1;
                    }
                }
            }
            // When the letter is absent, the loop ends with end below i. For first bytes [a, b, d]
            // and 'c', m goes to 1 and then 2 and end drops to 1, so end < m gives 1, the last
            // entry before the gap. The result is clamped to begin.
            result = (end < m) ? (m - 1) : m;
            result = (result < begin) ? begin : result;
        }
        return result;
    }

    @Override
    public int getCountByIndex(int kind) {
        return 0;
    }

    @Override
    public int getGroupMemberCount() {
        return 0;
    }

    @Override
    public GrpMemContactAbstract getFirstGroupContact() {
        return null;
    }

    @Override
    public GrpMemContactAbstract getLastGroupContact() {
        return null;
    }

    @Override
    public ArrayList<String> getGroupIds() {
        return null;
    }

    @Override
    public void setHasMoreGroups(boolean hasMore) {
    }

    @Override
    public void setShowFutureEvents(boolean futureEvent) {
    }

    @Override
    public void setContactsAndGroups(ArrayList<ContactAbstract> contactList,
            ArrayList<String> groupid) {
    }

    @Override
    public boolean isShowingGroups() {
        return false;
    }

    @Override
    public boolean hasGroupContact() {
        return false;
    }

    @Override
    public void setVisibleOnly(boolean hasvisible) {

    }

    @Override
    public void setShowMore(boolean hasMore) {

    }

    @Override
    public boolean hasHeader() {
        return false;
    }

    private void updateSearchHistory(String searchKey) {
        int matchCount = 0;
        int updatedCount = 0;
        // Looks for the newest history key that is a prefix of the new key. Keys that are not
        // prefixes set previousMatched to false, and if even the oldest fails, the whole history
        // is cleared.
        int index = searchHistory.size() - 1;
        boolean previousMatched = true;
        while (index >= 0) {
            SearchHistoryItem2 item = searchHistory.get(index);
            if (!isPrefixOf(item.keyword, searchKey)) {
                previousMatched = false;

                if (index == 0) {
                    searchHistory.clear();
                }
                index--;
                continue;
            }

            // The prefix's hit count becomes the scan size and newer entries are dropped.
            // previousMatched is true only when the prefix equals the new key, as after deleting a
            // character: history [a, ab] with key a drops ab and reuses the count stored for a.
            matchCount = item.matchCount;
            int len = searchHistory.size() - 1;
            while (len >= index + 1) {
                searchHistory.remove(len);
                len--;
            }
            previousMatched = item.keyword.length() == searchKey.length();
            break;
        }

        boolean hasPrevious = searchHistory.size() > 0;
        // Without a usable prefix, the scan covers all contactCount contacts.
        updatedCount = hasPrevious ? matchCount : contactCount;
        // Same key as a stored entry: its hits are still the first matchCount contacts, so hits
        // are rebuilt for them without a rescan or a new history entry.
        if (hasPrevious && previousMatched) {
            ContactSearchHit[] newMatchInfos = new ContactSearchHit[matchCount];

            for (int i = 0; i < matchCount; i++) {
                newMatchInfos[i] = new ContactSearchHit();
                newMatchInfos[i].setContact(contacts[i]);
                matchContact(searchKey, newMatchInfos[i], 0);
            }
            matchInfos = newMatchInfos;
            this.matchCount = matchCount;

        } else {

            // No candidates, either because the list is empty or because a prefix matched nothing:
            // matchCount becomes 0 and no history entry is added.
            if (updatedCount == 0) {
                this.matchCount = 0;
                return;
            }

            LinkedList<ContactSearchHit> foundInfos = new LinkedList<ContactSearchHit>();
            // Aliases contacts, so the partition reorders the shared array in place.
            ContactAbstract[] newSearchResults = contacts;
            int frontIndex = 0;
            int backIndex = updatedCount - 1;

            // Two-pointer partition of [0, updatedCount). Matches stay at the front or are swapped
            // there, non-matches go to the back, and hits are appended in front order so
            // foundInfos[i] describes contacts[i]. previousMatched false means the front contact
            // already failed, so it is not tested again.
            previousMatched = true;
            // 匹配的联系人交换到数组前部
            while (frontIndex < backIndex) {
                ContactAbstract contact = newSearchResults[frontIndex];

                if (previousMatched && addMatchedContact(foundInfos, contact, searchKey, 0)) {
                    frontIndex++;
                } else if (addMatchedContact(foundInfos,
                        newSearchResults[backIndex], searchKey, 0)) {
                    ContactAbstract tmp = newSearchResults[frontIndex];
                    newSearchResults[frontIndex] = newSearchResults[backIndex];
                    newSearchResults[backIndex] = tmp;
                    frontIndex++;
                    backIndex--;
                    previousMatched = true;

                } else {
                    backIndex--;
                    previousMatched = false;
                }
            }

            // When the pointers meet, the one entry left is tested here. This also covers a scan
            // of a single contact, where the loop never runs.
            if (frontIndex == backIndex) {
                addMatchedContact(foundInfos,
                        newSearchResults[backIndex], searchKey, 1);
            }

            this.matchCount = foundInfos.size();
            if (this.matchCount > 0) {
                matchInfos = new ContactSearchHit[this.matchCount];
                foundInfos.toArray(matchInfos);
            } else {
                matchInfos = null;
            }

            // The new key is pushed with its hit count so a later, longer key can scan only these
            // leading contacts.
            searchHistory
                    .add(new SearchHistoryItem2(this, searchKey, this.matchCount));
        }
    }

    private boolean isPrefixOf(String prefix, String total) {
        // Null on either side counts as no prefix.
        if (prefix == null || total == null) {
            return false;
        }
        return total.startsWith(prefix);
    }

    protected int matchContact(String searchKey, ContactSearchHit hit, int alphabetPriority) {
        if (hit == null) {
            return -1;
        }

        // matchLen and start are out-parameters that the matcher fills. A name match is tried
        // first. Failing that, each phone is tried in order and the first match wins. Otherwise
        // weight 0 marks no match.
        AtomicInteger matchLen = new AtomicInteger();
        AtomicInteger start = new AtomicInteger();
        int matchframe = 0;
        hit.setMatchLength((short) 0);
        hit.setMatchStart((short) 0);

        ContactAbstract contact = hit.getContact();
        if (contact == null) {
            return -1;
        }

        String names = contact.getNames();
        if (PinYinMatch.pinyinMatch(names, searchKey, matchLen, start)) {
            // Name weight is 150,000,000 + (start * 100 / name length) * 100 + max(0, 50,000,000 -
            // matchLen * 10,000). For a 10-character name matched at start 2 with length 3, that
            // is 150,000,000 + 2,000 + 49,970,000 = 199,972,000.
            int weight = 50000000 - matchLen.get() * 10000;
            weight = weight < 0 ? 0 : weight;
            int nameStartWeight = StringUtils.isBlank(names) ? 0 : start.get() * 100 / names.length();
            matchframe = 3 * 50000000 + nameStartWeight * 100 + weight;
            hit.setMatchLength((short) matchLen.get());
            hit.setMatchStart((short) start.get());
            hit.matchText = names;
            hit.matchType = 1;
            hit.setWeight(matchframe);
            hit.setSortKeyBytes(contact.sortKey);

        } else {
            byte[] alphabets = contact.sortKey;
            if (contact.phones != null && contact.phones.length > 0) {
                int msize = contact.phones.length;
                String matchNum = null;
                for (int i = 0; i < msize; i++) {
                    matchNum = contact.phones[i];
                    if (PinYinMatch.telNumStrMatch(matchNum, searchKey, matchLen, start)) {
                        int weight = 50000000 - matchLen.get() * 10000;
                        weight = weight < 0 ? 0 : weight;
                        int smallWeightBegin = 2 * 50000000;
                        // Phone weight is 100,000,000 + start * 10,000 + max(0, 50,000,000 -
                        // matchLen * 10,000). A 4-digit match at start 0 gives 149,960,000.
                        matchframe = smallWeightBegin + start.get() * 10000 + weight;
                        hit.setMatchLength((short) matchLen.get());
                        hit.setMatchStart((short) start.get());
                        hit.matchText = matchNum;
                        hit.matchType = 2;
                        hit.setWeight(matchframe);
                        hit.setSortKeyBytes(alphabets);
                        return matchframe;
                    }
                }
            }

            // No match: the match range is reset, and weight 0 tells addMatchedContact to skip the
            // hit. The sort key is still copied.
            hit.resetMatch();
            hit.setWeight(0);
            hit.setSortKeyBytes(alphabets);
        }
        return matchframe;
    }

    private boolean addMatchedContact(LinkedList<ContactSearchHit> foundInfos,
            ContactAbstract contact, String searchKey, int alphabetPriority) {
        boolean added = false;
        // A fresh hit is made for each test and kept only if its weight is positive, so foundInfos
        // holds hits in the order contacts were accepted.
        ContactSearchHit hit = new ContactSearchHit();
        hit.setContact(contact);
        matchContact(searchKey, hit, alphabetPriority);
        if (hit.getWeight() > 0) {
            foundInfos.add(hit);
            added = true;
        }
        return added;
    }

    private void sortKeysAndValues(Object[] k, Object[] v) {
        // The clones serve as the alternate buffer for the merge. The sorted result is written
        // back into k and v, and only the first k.length entries of v move.
        Object[] ak = k.clone();
        Object[] av = v.clone();
        mergeSortRange(ak, k, av, v, 0, k.length, 0);
    }

    // 降序归并排序，values 随 keys 同步移动
    private void mergeSortRange(Object[] src, Object[] dest, Object[] srcValues,
            Object[] destValues, int low, int high, int off) {
        // Sorts dest[low, high) in descending compareTo order and applies every move to destValues
        // too. Recursion sorts each half of the other buffer with src and dest roles swapped, then
        // merges back into dest. off shifts indices into src and is 0 when called from
        // sortKeysAndValues.
        int length = high - low;

        // Ranges shorter than 7 use insertion sort, swapping while the earlier element compares
        // less than the later one, so larger elements rise to the front.
        if (length < 7) {
            for (int i = low; i < high; i++)
                for (int j = i; j > low
                        && ((Comparable) dest[j - 1]).compareTo(dest[j]) < 0; j--)
                    swapPair(dest, destValues, j, j - 1);
            return;
        }

        int destLow = low;
        int destHigh = high;
        low += off;
        high += off;
        int mid = (low + high) >>> 1;
        mergeSortRange(dest, src, destValues, srcValues, low, mid, -off);
        mergeSortRange(dest, src, destValues, srcValues, mid, high, -off);

        // If the last element of the left half is not less than the first of the right, the halves
        // are already in descending order and are copied straight across.
        if (((Comparable) src[mid - 1]).compareTo(src[mid]) >= 0) {
            System.arraycopy(src, low, dest, destLow, length);
            System.arraycopy(srcValues, low, destValues, destLow, length);
            return;
        }

        // Takes from the right half only when it compares strictly greater, so equal elements keep
        // their left-first order and the sort is stable.
        for (int i = destLow, p = low, q = mid; i < destHigh; i++) {
            if (q < high
                    && (p >= mid
                    || ((Comparable) src[p]).compareTo(src[q]) < 0)) {
                dest[i] = src[q];
                destValues[i] = srcValues[q++];
            } else {
                dest[i] = src[p];
                destValues[i] = srcValues[p++];
            }
        }
    }

    /**
     * Swaps positions a and b in both arrays so each key stays paired with its value.
     */
    private void swapPair(Object[] x, Object[] y, int a, int b) {
        Object t = x[a];
        x[a] = x[b];
        x[b] = t;
        t = y[a];
        y[a] = y[b];
        y[b] = t;
    }


}
