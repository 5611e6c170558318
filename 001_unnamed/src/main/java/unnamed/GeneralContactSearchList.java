/*
 * Maintains a selectable contact list built from the contact, group, team, favorite and selected
 * arrays held by the base helper, and filters it by a typed keyword. reload rebuilds and sorts
 * these arrays and can append cached entries after the contacts. setFilterText scores contacts by
 * name, phone, organization or note through pinyin matching, moves the matches to the front of
 * mContactArray, and sorts the scored items and that prefix together by score. A keyword history
 * lets a longer keyword rescan only the previous matches, and clearFilter restores the full sorted
 * list. When mShowAll is set, position lookups map a flat row index onto consecutive sections in
 * the order selected, team, group, favorite, contacts.
 */
package unnamed;

import com.tencent.pb.cloudgrp.dao.GrpContactAbstract;
import com.tencent.pb.cloudgrp.dao.GrpMemContactAbstract;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.contact.model.cache.ContactAbstractCache;
import com.tencent.tccsync.PinYinMatch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class GeneralContactSearchList extends BaseYellowPageHelper implements ContactListSelection {
    /**
     * Keywords applied so far, oldest first. Each entry's matchCount is how many leading
     * mContactArray entries matched it, so a keyword accepted as its extension only needs to scan
     * that prefix.
     */
    protected LinkedList<FilterEntry> filterHistory = new LinkedList();

    /**
     * Set through setShowAll. When true, group member contacts are added on load and mOtherArray
     * is appended after the sorted contacts.
     */
    private boolean cacheEnabled;

    /**
     * Scored items for the current filter. Entry i wraps mContactArray[i], and sortPairs relies on
     * that alignment. It is null when no filter is set or nothing matched.
     */
    protected ContactListSelection.ContactListItem[] matchedItems;
    /**
     * Only stored by setSearchMode(int), and getSelectionForGroup passes it back unchanged.
     */
    protected int searchMode = 1;
    public boolean extraFlag = false;

    @Override
    public void setSelectedIds(ArrayList<Integer> list) {
        // The arrays are rebuilt and sorted before the ids are copied. A null or empty list leaves
        // the previous selection in place.
        reload(1, null);
        if ((list != null) && (list.size() > 0)) {
            this.mSelectedIds.clear();
            for (Iterator<?> iter = list.iterator(); iter.hasNext(); ) {
                Integer localInteger = (Integer) iter.next();
                this.mSelectedIds.add(localInteger);
            }
        }
    }

    public GeneralContactSearchList(boolean showMySelf, boolean showPhoneNumber, boolean groupMemberMode, boolean showSpecial) {
        this.mShowMySelf = showMySelf;
        this.mShowPhoneNumber = showPhoneNumber;
        this.mGroupMemberMode = groupMemberMode;
        this.mShowSpecial = showSpecial;
    }


    public GeneralContactSearchList(boolean showMySelf, boolean showPhoneNumber, boolean groupMemberMode, boolean showSpecial, boolean greyNoSms, boolean showFull) {
        this(showMySelf, showPhoneNumber, groupMemberMode, showSpecial);
        this.mGreyNoSms = greyNoSms;
        this.mShowFull = showFull;
    }

    @Override
    public void setEditMode(boolean flag) {
        mEditMode = flag;
    }

    @Override
    public void setSearchMode(boolean flag) {
        mInSearchMode = flag;
    }

    @Override
    public void setFilterOn(boolean flag) {
        mFilterOn = flag;
    }

    @Override
    public void setLoading(boolean flag) {
        mLoading = flag;
    }

    @Override
    public boolean isShowHeader() {
        return mLoading;
    }

    @Override
    public void setTeamId(long teamId) {
        this.mTeamId = teamId;
        // Changing the team rebuilds all arrays, then sends a request through ForeStageProxy.
        reload(1, null);
        ForeStageProxy.sendRequest(5, 5, null, null);
    }

    @Override
    public void setSortType(int i) {
        mSortType = i;
        reload(1, null);
    }

    @Override
    public int getHeaderCount() {
        return mSortType;
    }

    @Override
    public void setDirty(boolean flag) {
        mDirty = flag;
    }

    @Override
    public void setFilterType(int i) {
        mFilterType = i;
        reload(1, null);
    }

    /**
     * A what of 1 rebuilds the arrays from the base helper. A what of 0 restores the pre-merge
     * contacts and replaces the trailing cached groups. Other values only redo the cache merge and
     * the group and favorite sorts. In group member mode all of this is delegated to loadContacts.
     */
    private void reload(int what, ArrayList<Integer> list) {
        Log.d("searchList", "GeneralContactSearchList|init");
        if (mGroupMemberMode) {
            loadContacts();
        } else {
            if (what == 1) {
                buildContactArrays(list);
                sortContacts(mContactCount, mContactArray);
                refreshContactStats(mContactArray);

            } else if (what == 0) {
                // Undoes the previous cache merge, so refreshGroupContacts and the merge below
                // start from the plain contacts.
                if (mRawContactArray != null) {
                    mContactArray = mRawContactArray;
                    mContactCount = mRawContactArray.length;
                }
                refreshGroupContacts();
                sortContacts(mContactCount, mContactArray);
                refreshContactStats(mContactArray);

            }

            // Cached contacts from mOtherArray are appended after the sorted contacts.
            // mRawContactArray is captured on each merge, before it, so clearFilter and a group
            // refresh can restore the list without the cached part.
            if (cacheEnabled && mOtherCount > 0) {
                sortContacts(mOtherCount, mOtherArray);
                mRawContactArray = new ContactAbstract[mContactCount];
                System.arraycopy(mContactArray, 0, mRawContactArray, 0, mContactCount);
                mergeCacheList();
            } else {
                mRawContactArray = null;
            }

            // mContactTotal also counts merged cached entries. filterByKeyword scans up to this
            // count, and clearFilter restores it.
            mContactTotal = mContactCount;
            sortContacts(mGroupCount, mGroupArray);
            sortContacts(mFavoriteCount, mFavoriteArray);
        }
    }

    /**
     * Builds a new array holding the first mContactCount contacts followed by the first
     * mOtherCount cached entries, and counts both. Example: 5 contacts and 2 cached entries give 7
     * entries, with the cached ones at indices 5 and 6. Callers restore the unmerged contacts
     * first, because merging an already merged array would append the cached entries again.
     */
    private void mergeCacheList() {
        ContactAbstract tmpArr[] = new ContactAbstract[mOtherCount + mContactCount];
        System.arraycopy(mContactArray, 0, tmpArr, 0, mContactCount);
        System.arraycopy(mOtherArray, 0, tmpArr, mContactCount, mOtherCount);
        Log.d("ContactSearchHelper", "loadContactList search", new Object[]{mContactArray.length, mOtherArray.length, tmpArr.length});
        mContactArray = tmpArr;
        mContactCount = mOtherCount + mContactCount;
        Log.d("ContactSearchHelper", "loadContactList search finish", new Object[]{mContactCount, mOtherCount, tmpArr.length});
    }

    /**
     * Loader hook: when cacheEnabled is set and the list is non-null, all group member contacts
     * from CloudGroupManager are appended to the loaded list.
     */
    @Override
    protected void onContactsLoaded(ArrayList<ContactAbstract> list) {
        if ((list == null) || (!cacheEnabled)) {
            return;
        }
        List<ContactAbstract> cacheList = CloudGroupManager.getInstance().getAllGrpMemContacts();
        if ((cacheList != null) && (cacheList.size() > 0)) {
            list.addAll(cacheList);
        }
    }

    /**
     * Replaces the trailing cached groups of mContactArray with the current group list. Example:
     * 10 entries with mCachedGroupCount 3 keep the first 7, and 4 fetched groups then give 11
     * entries and mCachedGroupCount 4. If the cached count is not below the array length, nothing
     * of the old array is kept.
     */
    private void refreshGroupContacts() {
        if (!isGroupListEnabled()) {
            return;
        }

        ArrayList<ContactAbstract> array = new ArrayList<ContactAbstract>(10);
        //首先，保留之前的列表（去掉上次追加的缓存群）
        if (mContactArray != null) {
            List<ContactAbstract> list = Arrays.asList(mContactArray);
            int count = list.size();
            if ((count -= mCachedGroupCount) > 0) {
                List<ContactAbstract> gl = list.subList(0, count);
                if (gl != null) {
                    array.addAll(gl);
                }
            }
        }
        //然后，把缓存里的群加到群列表中去
        mCachedGroupCount = 0;
        List<GrpContactAbstract> list = CloudGroupManager.getInstance().getGrpList2();
        if (list.size() > 0) {
            array.addAll(list);
            mCachedGroupCount = list.size();
        }
        // An empty result still leaves a zero-length array rather than null, so later length reads
        // work.
        if (array.size() > 0) {
            mContactArray = new ContactAbstract[array.size()];
            mContactArray = array.toArray(mContactArray);
            if (mContactArray != null) {
                mContactCount = mContactArray.length;
            }
        } else {
            mContactArray = new ContactAbstract[0];
            mContactCount = 0;
        }
    }

    /**
     * Scores one contact and appends it to list only when the score is positive. The return value
     * tells the partition loop in filterByKeyword whether the contact matched.
     */
    private boolean matchContact(LinkedList<ContactListSelection.ContactListItem> list, ContactAbstract item, String regex, int rowIndex) {
        ContactListSelection.ContactListItem value = new ContactListSelection.ContactListItem();
        value.setContact(item);
        computeMatchScore(regex, value, rowIndex);

        if (value.getSortOrder() > 0) {
            list.add(value);
            return true;
        }
        return false;
    }

    /**
     * Filters in place: matching contacts move to the front of mContactArray, and matchedItems
     * gets one scored item per match in the same order. Any Throwable is logged and swallowed,
     * which can leave the counts and arrays partly updated.
     */
    private void filterByKeyword(String matcher) {
        try {
            int last = filterHistory.size() - 1;
            int index = last;
            int pre_mContactTotal;
            int p;

            // Walks the history from newest to oldest, looking for the latest keyword that
            // startsWithKey accepts for matcher. Newer entries are dropped, and if even the oldest
            // is rejected the whole history is cleared. p is 1 when the found keyword has the same
            // length as matcher.
            while (true) {
                if (index < 0) {
                    p = 0;
                    pre_mContactTotal = 0;
                    break;
                }
                FilterEntry entry = filterHistory.get(index);
                if (!startsWithKey(entry.keyword, matcher)) {  //传入的关键字不包括在历史关键字范围中
                    if (index == 0) {
                        filterHistory.clear();
                    }
                    index--;
                    continue;
                }
                pre_mContactTotal = entry.matchCount;
                for (; last >= index + 1; last--)  //删除没有关键字部分列表元素
                {
                    filterHistory.remove(last);
                }
                p = entry.keyword.length() == matcher.length() ? 1 : 0;
                break;
            }

            int hasHistory = filterHistory.size() > 0 ? 1 : 0;
            // For a same-length keyword the match set is the current prefix. Only the scores of
            // the first pre_mContactTotal entries are recomputed, and the history stays unchanged.
            if ((hasHistory != 0) && (p != 0)) {//与历史关键字相同，只重新计算得分
                ContactListSelection.ContactListItem[] list = new ContactListSelection.ContactListItem[pre_mContactTotal];

                for (int i = 0; i < pre_mContactTotal; i++) {
                    list[i] = new ContactListSelection.ContactListItem();
                    list[i].setContact(mContactArray[i]);
                    computeMatchScore(matcher, list[i], 0);
                }
                matchedItems = list;
                mContactCount = pre_mContactTotal;
                return;
            }
            if (hasHistory == 0) {//没有历史匹配，从全部联系人中查找
                pre_mContactTotal = mContactTotal;
            }
            // Nothing to scan: no item matches and the history is left as it was.
            if (pre_mContactTotal == 0) //计数变量
            {
                mContactCount = 0;
                matchedItems = null;
                return;
            }

            LinkedList<ContactListSelection.ContactListItem> items = new LinkedList();

            // Two-pointer partition over the scanned range: j advances past matches, k retreats
            // past non-matches, and a matching tail entry is swapped to j. m becomes 0 once the
            // head entry is known not to match, so it is not scored again while k moves. Example:
            // for [A no, B yes, C yes], A fails and C matches, so they swap to [C, B, A] with j =
            // k = 1. B is then checked below, giving items C, B in array order and a count of 2.
            int j = 0;//头部索引
            int k = pre_mContactTotal - 1;//尾部索引
            int m = 1; //是否检查头部元素

            while (j < k) {
                if ((m != 0) && (matchContact(items, mContactArray[j], matcher, 0))) {
                    //头部匹配
                    j++;
                } else if (matchContact(items, mContactArray[k], matcher, 0)) {
                    //从尾部查找
                    ContactAbstract localAbstractInfo = mContactArray[j];
                    mContactArray[j] = mContactArray[k];
                    mContactArray[k] = localAbstractInfo;
                    j++;
                    k--;
                    m = 1;
                } else {
                    k--;
                    m = 0;
                }
            }
            // When the pointers meet, the single remaining entry has not been added yet and is
            // scored here.
            if (j == k) {//剩余的中间元素
                matchContact(items, mContactArray[k], matcher, 1);
            }

            mContactCount = items.size();

            if (mContactCount > 0) {
                matchedItems = new ContactListSelection.ContactListItem[mContactCount];
                items.toArray(matchedItems);
            } else {
                matchedItems = null;
            }
            // Recorded so that a later, longer keyword only scans these mContactCount leading
            // entries.
            filterHistory.add(new FilterEntry(matcher, mContactCount));
            return;
        } catch (Throwable modelNumber) {
            Log.w("ContactSearchHelper", "filter", modelNumber.getMessage());
        }
    }

    /**
     * Sorts keys in descending compareTo order and applies the same moves to values, so each value
     * stays with its key. Keys must be Comparable, and values must be at least as long as keys.
     * Values past keys.length stay where they are.
     */
    private void sortPairs(Object[] keys, Object[] values) {

        mergeSort(keys.clone(), keys, values.clone(), values, 0, keys.length, 0);
    }

    /**
     * A merge sort that swaps the roles of the two buffers at each level: sorted halves land in
     * src and are merged into dst. sortPairs fills both buffers with the same content first.
     * Ranges shorter than 7 are insertion sorted directly in dst. offset is 0 from sortPairs and
     * negating it keeps it 0, so i_start equals start.
     */
    private void mergeSort(Object[] src_key, Object[] dst_key, Object[] src_val, Object[] dst_val, int start, int end, int offset) {
        int length = end - start;

        if (length < 7) {
            for (int j = start; j < end; j++) {
                for (int i = j; i > start; i--) {
                    // Stops when the earlier key compares greater or equal. This keeps the larger
                    // key first and leaves equal keys in their order.
                    if (((Comparable) dst_key[(i - 1)]).compareTo(dst_key[i]) >= 0) break;
                    swapPair(dst_key, dst_val, i, (i - 1));
                }
            }
            return;
        }

        int i_start = start + offset;
        int i_end = end + offset;
        int middle = i_start + i_end >>> 1;
        int new_offset = -offset;
        mergeSort(dst_key, src_key, dst_val, src_val, i_start, middle, new_offset);
        mergeSort(dst_key, src_key, dst_val, src_val, middle, i_end, new_offset);

        // If the last key of the left half is not smaller than the first key of the right half,
        // the halves are already in descending order and are copied as one block.
        if (((Comparable) src_key[(middle - 1)]).compareTo(src_key[middle]) >= 0) {
            if ((src_key.length >= i_start + length) && (dst_key.length >= start + length)) {
                System.arraycopy(src_key, i_start, dst_key, start, length);
                if ((src_val.length >= i_start + length) && (dst_val.length >= start + length)) {
                    System.arraycopy(src_val, i_start, dst_val, start, length);
                }
            }
            return;
        }


        int p = i_start;
        for (int q = middle; start < end; start++) {
            int p_plus_1 = p + 1;  //两个循环下标
            int q_plus_1 = q + 1;

            // Takes from the right half only when the left half is exhausted or its key is
            // smaller. Ties therefore come from the left, and the sort stays stable.
            if ((q < i_end) && ((p >= middle) || (((Comparable) src_key[p]).compareTo(src_key[q]) < 0))) {
                dst_key[start] = src_key[q];
                dst_val[start] = src_val[(q_plus_1 - 1)];
                q = q_plus_1;
            } else {
                dst_key[start] = src_key[p];
                dst_val[start] = src_val[(p_plus_1 - 1)];
                p = p_plus_1;
            }
        }
    }

    /**
     * Swaps positions i and j in both arrays together, keeping keys and values aligned.
     */
    private void swapPair(Object[] keys, Object[] values, int i, int j) {

        Object key = keys[i];
        keys[i] = keys[j];
        keys[j] = key;
        Object value = values[i];
        values[i] = values[j];
        values[j] = value;
    }


    /**
     * Checks the name, then each phone, then each organization, then the note, and scores the
     * first field that matches; later fields are not examined. state records which field matched
     * (1 to 4), rowType the first match index and rowIndex the match length. Returns -1 for a null
     * item or contact, and 0, after resetting the item, when nothing matches.
     */
    protected int computeMatchScore(String input, ContactListSelection.ContactListItem item, int where) {

        AtomicInteger firstMatchIndex = new AtomicInteger();
        AtomicInteger matchLength = new AtomicInteger();

        if (item == null) {
            return -1;
        }
        item.setRowType((short) 0);
        item.setRowIndex((short) 0);

        ContactAbstract contact = item.getContact();
        if (contact == null) {
            return -1;
        }
        //计算名字的匹配得分
        String name = contact.getName();
        int start = 0;
        if (PinYinMatch.pinyinMatch(name, input, firstMatchIndex, matchLength)) {

            // Earlier matches score higher: each position of the first match costs 10,000 from
            // 50,000,000, floored at 0 from index 5000 on.
            int offset = 50000000 - firstMatchIndex.get() * 10000;
            offset = offset < 0 ? 0 : offset;

            int title = 150000000; //名字匹配基础分

            if (StringUtils.isBlank(name)) {
                start = 0;
            } else {
                // start is the matched share of the name as a percentage. Example: 2 of 4
                // characters matched at index 0 give 50, so the score is 150,000,000 + 5,000 +
                // 50,000,000 = 200,005,000.
                start = matchLength.get() * 100 / name.length();
            }

            int l3 = title + start * 100 + offset + 0; //名字匹配大于100,000,000

            item.setRowType(firstMatchIndex.shortValue());
            item.setRowIndex(matchLength.shortValue());
            item.displayName = name;
            item.state = 1;

            item.setSortOrder(l3);
            item.setNameKey(contact.sortKey);

            return l3;

        }

        //电话号码匹配
        if ((contact.phones != null) && (contact.phones.length > 0)) {
            String[] pstn_arr = contact.phones;
            int count = pstn_arr.length;

            for (int j = 0; j < count; j++) {
                String ctac = pstn_arr[j];

                if (PinYinMatch.telNumStrMatch(ctac, input, firstMatchIndex, matchLength)) {
                    int offset = 50000000 - firstMatchIndex.get() * 10000;
                    offset = offset < 0 ? 0 : offset;

                    // Example: 3 digits matched from index 2 give 100,000,000 + 30,000 +
                    // 49,980,000 = 150,010,000.
                    int score = 100000000 + matchLength.get() * 10000 + offset + 0;

                    item.setRowType(firstMatchIndex.shortValue());
                    item.setRowIndex(matchLength.shortValue());
                    item.displayName = ctac;
                    item.state = 2;
                    item.setSortOrder(score);

                    item.setNameKey(contact.sortKey);
                    return score;
                }
            }
        }

        //组织名字与职位匹配
        if ((contact.organizations != null) && (contact.organizations.length > 0)) {
            for (int j = 0; j < contact.organizations.length; j++) {
                ContactAbstractCache.CacheOrganization profile = contact.organizations[j];

                // The matched text is the key and value joined by a space. An empty key leaves a
                // leading space before the value.
                StringBuilder builder = new StringBuilder(20);
                if ((profile.key != null) && (profile.key.length() > 0)) {
                    builder.append(profile.key);
                }
                if ((profile.value != null) && (profile.value.length() > 0)) {
                    builder.append(" ").append(profile.value);
                }
                String str = builder.toString();
                if ((str != null) && (str.length() >= 1) && (PinYinMatch.pinyinMatch(str, input, firstMatchIndex, matchLength))) {
                    int offset = 50000000 - firstMatchIndex.get() * 10000;
                    offset = offset < 0 ? 0 : offset;

                    // Uses the same formula as the phone score but with a base of 50,000,000. The
                    // note score below uses it as well.
                    int l4 = 50000000 + matchLength.get() * 10000 + offset + 0;

                    item.setRowType(firstMatchIndex.shortValue());
                    item.setRowIndex(matchLength.shortValue());
                    item.displayName = builder.toString();
                    item.state = 3;

                    item.setSortOrder(l4);
                    item.setNameKey(contact.sortKey);
                    return l4;
                }
            }
        }

        //NOTE
        if ((contact.mNotes != null) && (PinYinMatch.pinyinMatch(contact.mNotes, input, firstMatchIndex, matchLength))) {
            int offset = 50000000 - firstMatchIndex.get() * 10000;
            offset = offset < 0 ? 0 : offset;

            int l5 = 0 + (50000000 + matchLength.get() * 10000) + offset;

            item.setRowType(firstMatchIndex.shortValue());
            item.setRowIndex(matchLength.shortValue());
            item.displayName = contact.mNotes;
            item.state = 4;

            item.setSortOrder(l5);
            item.setNameKey(contact.sortKey);
            return l5;
        }

        // A score of 0 makes matchContact leave the contact out.
        item.reset();
        item.setSortOrder(0);
        item.setNameKey(contact.sortKey);
        return 0;
    }

    /**
     * Returns the first index whose sortKey starts with initChar, searching right entries from
     * left; right is a count and becomes an inclusive end. On equality the upper bound moves to
     * middle, so the lowest matching index is kept. Example: for initials a, a, b, c and target b,
     * the middles are 1 and 2, then low equals right at 2, which is returned. A null entry or
     * empty sortKey on the path returns 0.
     */
    private static int binarySearchFirstByInitial(ContactAbstract[] contacts, byte initChar, int left, int right) {
        if (contacts == null) {
            return 0;
        }
        int middle = 0;
        int low = left;
        right = left + right - 1;

        while (low <= right) {
            middle = low + right >>> 1;

            if (contacts[middle] == null) {
                return 0;
            }
            if ((contacts[middle].sortKey == null) || (contacts[middle].sortKey.length == 0)) {
                return 0;
            }
            if (contacts[middle].sortKey[0] < initChar) {
                low = middle + 1;
            } else if (contacts[middle].sortKey[0] == initChar) {
                if (low == right) {
                    return middle;
                }
                right = middle;
            } else {
                right = middle - 1;
            }
        }
        // No match: steps back to the entry before the insertion point when the last probe was
        // above it. Example: for initials a, c and target b, the search ends with middle 1 and
        // right 0, so index 0 is returned. An empty range gives -1 and falls back to left.
        if (right < middle) {
            middle--;
        }
        if (middle >= left) {
            return middle;
        }
        return left;
    }


    @Override
    public ContactListSelection.ContactListItem getListItem(int index) {
        ContactListSelection.ContactListItem[] items = this.matchedItems;
        // Returns null when no filter result exists or the index is past its end.
        if ((items != null) && (index < items.length)) {
            return items[index];
        }
        return null;
    }

    @Override
    public int getSectionIndex(int index) {
        // Returns the id of the contact at index, or -1 when the position holds nothing.
        ContactAbstract bean = getContact(index);

        if (bean == null) {
            return -1;
        }

        return bean.getId();
    }

    @Override
    public int findPositionById(long contactId) {
        int i;

        // In show-all mode, groups start after the selected and team rows, and contacts also start
        // after the favorites. Otherwise groups come first. Returns -1 when the id is in neither
        // array.
        if (mShowAll) {
            for (i = 0; i < mGroupCount; i++) {
                if (mGroupArray[i].getId() == contactId) {
                    return i + mSelectedCount + mTeamCount;
                }
            }

            for (i = 0; i < mContactCount; i++) {
                if (mContactArray[i].getId() == contactId) {
                    return i + mSelectedCount + mGroupCount + mFavoriteCount + mTeamCount;
                }
            }
        } else {
            for (i = 0; i < mGroupCount; i++) {
                if (mGroupArray[i].getId() == contactId) {
                    return i;
                }
            }
            for (i = 0; i < mContactCount; i++) {
                if (mContactArray[i].getId() == contactId) {
                    return i + mGroupCount;
                }
            }
        }

        return -1;
    }

    @Override
    public ContactAbstract getContact(int position) {
        // In group member mode the rows are just the members, with no sections.
        if (mGroupMemberMode) {
            if ((position >= 0) && (position < mContactCount)) {
                return mContactArray[position];
            }
            return null;
        }

        // Rows are laid out as selected, team, group, favorite, then contacts, and each range
        // subtracts the sizes of the sections before it. Example: with 2 selected, 1 team, 3
        // groups and 0 favorites, row 6 is mContactArray[0].
        if (mShowAll) {
            if ((position >= 0) && (position < mSelectedCount)) { //已选列表
                return mSelectedArray[position];
            }
            if ((position >= mSelectedCount) && (position < mSelectedCount + mTeamCount)) {
                position -= mSelectedCount;
                if ((position >= 0) && (position < mTeamCount)) {
                    return mTeamArray[position];
                }
            }
            if ((position >= mSelectedCount + mTeamCount) && (position < mSelectedCount + mTeamCount + mGroupCount)) { //群列表
                position = position - mSelectedCount - mTeamCount;
                if ((position >= 0) && (position < mGroupCount)) {
                    return mGroupArray[position];
                }
            }

            if ((position >= mSelectedCount + mTeamCount + mGroupCount) && (position < mSelectedCount + mTeamCount + mGroupCount + mFavoriteCount)) {
                position = position - mSelectedCount - mTeamCount - mGroupCount;
                if ((position >= 0) && (position < mFavoriteCount)) {
                    return mFavoriteArray[position];
                }
            }
            if (position >= mSelectedCount + mTeamCount + mGroupCount + mFavoriteCount) {
                int index = position - mSelectedCount - mTeamCount - mGroupCount - mFavoriteCount;
                if ((index >= 0) && (index < mContactArray.length)) {
                    return mContactArray[index];
                }
            }
        } else if ((position >= 0) && (position < mContactArray.length)) {
            return mContactArray[position];
        }

        return null;
    }


    @Override
    public int indexOfLetter(char letter) {
        int contactCount;
        char tmp = letter;

        // Maps index letters to the bytes used in sortKey. '#' and U+2727 become '{' and '|',
        // which follow 'z' in ASCII, and characters from 'A' up get 32 added, which turns
        // upper-case letters into lower case.
        if (tmp == '#') {
            tmp = '{';
        } else if (tmp == '\u2727') {
            tmp = '|';
        } else if (tmp >= 'A') {
            tmp = (char) (tmp + ' ');
        }


        // Caps the search range at the array length.
        if (mContactCount > mContactArray.length) {
            contactCount = mContactArray.length;
        } else {
            contactCount = mContactCount;
        }

        return binarySearchFirstByInitial(mContactArray, (byte) tmp, 0, contactCount);
    }


    @Override
    public char getLetterAt(int index) {
        // '\000' is returned when there is no contact or getIndexChar throws.
        char key = '\000';
        ContactAbstract contact = getContact(index);
        if ((contact != null)) {
            try {
                key = contact.getIndexChar();
            } catch (Throwable localThrowable) {
                Log.w("log", localThrowable);
            }
        }

        return key;
    }


    @Override
    public ContactSelectionSet getSelectionForGroup(int position) {
        // position is passed as reload's what, so 1 rebuilds the arrays and 0 refreshes the
        // groups. setSearchMode receives the current int mode, so it changes nothing. With the
        // history cleared, the stored filter text is applied again from scratch, and an empty text
        // clears the filter. The stored ids are then reselected and pruned.
        reload(position, null);
        filterHistory.clear();
        setSearchMode(searchMode);
        setFilterText(mNumberShowModel);
        selectByNames(mSelectedIds, null);
        pruneSelectedIds();
        return this;
    }

    @Override
    public void selectAll() {
        // Walks every row up to getFooterCount, so in show-all mode the selected, team, group and
        // favorite rows are included. Contacts of the listed contact types are skipped. Ids go
        // into a set, so a repeated id is kept once.
        int count = getFooterCount();
        for (int j = 0; j < count; j++) {
            ContactAbstract contact = getContact(j);
            if ((contact != null) && (contact.getContactType() != 4) && (contact.getContactType() != 2)
                    && (contact.getContactType() != 5) && (contact.getContactType() != 6) && (contact.getContactType() != 7)
                    && (contact.getContactType() != 9) && (contact.getContactType() != 10) && (contact.getContactType() != 12)
                    && (contact.getContactType() != 13)) {
                mSelectedIds.add(contact.mContactId);
            }
        }
    }


    @Override
    public boolean isAllSelected() {
        Set<Integer> selectedIds = this.mSelectedIds;
        int selectedCount = 0;
        if (selectedIds == null) {
            selectedCount = 0;
        } else {
            selectedCount = this.mSelectedIds.size();
        }

        // All rows count as selected when there is at least one id and no fewer ids than contact
        // and group rows. Team, favorite and selected rows are not counted.
        return (selectedCount > 0) && (selectedCount >= mContactCount + mGroupCount);
    }

    @Override
    public int getFooterCount() {
        // Total row count. It matches the ranges getContact maps, since selectAll walks positions
        // up to it.
        if (mGroupMemberMode) {
            return mContactCount;
        }
        if (mShowAll) {
            return mSelectedCount + mTeamCount + mFavoriteCount + mContactCount + mGroupCount;
        }

        return  mContactCount + mGroupCount;
    }


    @Override
    public int getContactCount() {

        // Subtracts mOtherCount so that cached entries merged by reload are not counted.
        return mContactCount + mGroupCount - mOtherCount;
    }

    //返回 mContactArray 的名字列表
    @Override
    public ArrayList<String> getNameList() {
        // Covers the whole array, beyond mContactCount, so filtered-out and cached entries are
        // included. Empty names are skipped.
        ArrayList<String> list = new ArrayList<String>(10);
        if (mContactArray == null) {
            return list;
        }
        ContactAbstract[] allContact = mContactArray;
        int len = allContact.length;
        for (int i = 0; i < len; i++) {
            String name = allContact[i].getFullName();
            if ((name != null) && (name.length() > 0)) {
                list.add(name);
            }
        }
        return list;
    }

    @Override
    public boolean isDefaultState() {
        // The default state also requires a filter text that is empty after trimming.
        return (super.isDefaultState()) && (StringUtils.isTrimmedEmpty(mNumberShowModel));
    }

    @Override
    public void setSortable(boolean need_sort) {
        // setSortable drives mShowAll, which isEditMode reports and which selects the sectioned
        // layout.
        mShowAll = need_sort;
    }

    @Override
    public boolean isEditMode() {
        return mShowAll;
    }

    @Override
    public boolean isSearchMode() {
        // Returns true when, in group member mode, a member's account equals the current account,
        // ignoring case. Entries are cast to GrpMemContactAbstract, so that mode requires that
        // type.
        if (mGroupMemberMode) {
            for (int i = 0; i < mContactCount; i++) {
                GrpMemContactAbstract contactInfo = (GrpMemContactAbstract) mContactArray[i];
                String account = WxAccountManager.getCurrentAccount();
                if ((StringUtils.isBlank(account)) || (!account.equalsIgnoreCase(contactInfo.getAccount()))) {
                    continue;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public GrpMemContactAbstract getSelf() {
        // Uses the same account comparison as isSearchMode but returns the matching member. A
        // blank account never matches.
        if (mGroupMemberMode) {
            for (int i = 0; i < mContactCount; i++) {
                GrpMemContactAbstract contactInfo = (GrpMemContactAbstract) mContactArray[i];
                String account = WxAccountManager.getCurrentAccount();
                if ((!StringUtils.isBlank(account)) && (account.equalsIgnoreCase(contactInfo.getAccount()))) {
                    return contactInfo;
                }
            }
        }
        return null;
    }

    @Override
    public GrpMemContactAbstract getOwner() {
        // Returns the first member whose isOwner is true, or null.
        if (mGroupMemberMode) {
            for (int i = 0; i < mContactCount; i++) {
                GrpMemContactAbstract contactInfo = (GrpMemContactAbstract) mContactArray[i];
                if (contactInfo.isOwner()) {
                    return contactInfo;
                }
            }
        }
        return null;
    }

    @Override
    public int getTeamCount() {
        return mTeamCount;
    }

    @Override
    public int getFavoriteCount() {
        // Favorites are only shown in show-all mode, and both branches return the same count.
        if (mShowAll) {
            if (isDefaultState()) {
                return mFavoriteCount;
            }
            return mFavoriteCount;
        }
        return 0;
    }


    @Override
    public int getSelectedCount() {
        return mSelectedCount;
    }

    public void setSearchMode(int mode) {
        if (searchMode == mode) {
            return;
        }
        searchMode = mode;
    }


    /**
     * The partition in filterByKeyword reorders mContactArray, so after any filter the full list
     * is restored. Group member mode reloads. A cached list is rebuilt from mRawContactArray and
     * the cache is merged again. Otherwise the first mContactTotal entries are sorted again.
     */
    public void clearFilter() {
        mNumberShowModel = "";
        mContactCount = mContactTotal;
        if (filterHistory.size() > 0) {
            if (mGroupMemberMode) {
                loadContacts();

            } else if ((cacheEnabled) && (mRawContactArray != null)) {
                mContactArray = mRawContactArray;
                mContactCount = (mRawContactArray.length);
                mergeCacheList();
            } else {

                sortContacts(mContactTotal, mContactArray);
                refreshContactStats(mContactArray);
            }
        }
        // History and items are cleared even when no filter was active.
        filterHistory.clear();
        matchedItems = null;
    }

    /**
     * The lower-cased keyword is stored in mNumberShowModel so getSelectionForGroup can reapply
     * it. sortPairs then orders matchedItems by score and moves the matching prefix of
     * mContactArray along with it, keeping entry i of both aligned.
     */
    @Override
    public synchronized void setFilterText(String matcher) {
        if ((matcher == null) || (matcher.length() <= 0)) {
            clearFilter();
            return;
        }

        matcher = matcher.toLowerCase();
        // 保存现场状态
        mNumberShowModel = matcher;
        // 按照输入串过滤联系人,并根据匹配程度进行排序
        filterByKeyword(matcher);
        if ((matchedItems != null) && (mContactArray != null)) {
            // 按匹配得分排序，并同步调整mContactArray
            sortPairs(matchedItems, mContactArray);
        }
    }

    @Override
    public void setShowAll(boolean showall) {
        // setShowAll controls cacheEnabled, and isSortable reports it.
        cacheEnabled = showall;
    }

    @Override
    public boolean isSortable() {
        return cacheEnabled;
    }

    @Override
    public int getDisplayMode() {
        // Returns the group count.
        return mGroupCount;
    }

    @Override
    public void setSelectedNames(ArrayList<String> names) {
        super.setSelectedNames(names);
        // Setting selected names also turns on the sectioned show-all layout through setSortable.
        setSortable(true);
    }


    @Override
    public void setReadOnly(boolean bl) {
        // The value is only stored, and isShowingAll returns it.
        extraFlag = bl;
    }

    @Override
    public boolean isShowingAll() {
        return extraFlag;
    }


    @Override
    public int getGroupOffset(int position) {
        return position;
    }

    /**
     * One history step: the keyword and how many leading mContactArray entries matched it.
     */
    public class FilterEntry {
        public String keyword;
        public int matchCount;

        public FilterEntry(String keyword, int count) {
            this.keyword = keyword;
            this.matchCount = count;
        }

    }
}
