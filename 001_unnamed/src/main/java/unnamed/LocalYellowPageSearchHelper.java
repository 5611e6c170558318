/*
 * Searches the locally stored yellow-page cards by pinyin name or phone number and serves them as
 * list rows. loadContacts reads the cards into primaryContacts and sorts them. It also fills
 * secondaryContacts with up to five cards whose numbers appear in the dialed call log, found
 * through yellowPageCache, which refreshContactCache fills. setFilterText narrows the cards with
 * applySearchKey, which moves the matches to the front of primaryContacts, keeps matchInfos paired
 * with them index by index, and then sorts both by score. searchHistory remembers each key with
 * its match count, so a longer or shorter key can reuse earlier results. When secondaryEnabled is
 * set, the recent cards come before the primary ones in row positions. The selection methods
 * overridden here return false or null, or do nothing.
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
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 本地名片检索
 */
public class LocalYellowPageSearchHelper extends BaseYellowPageHelper implements ContactListSelection {
    private ContactAbstract[] primaryContacts;/*一些一级记录的名片*/
    private ContactAbstract[] secondaryContacts;/*一些二级记录的名片,即通话记录最近常用联系人*/
    /**
     * Number of cards matching the current key; they sit at the front of primaryContacts.
     * clearSearchKey sets it to contactCount.
     */
    private int matchCount;
    private int contactCount;
    private int secondaryCount;
    /**
     * When true, getContact and getFooterCount put the secondaryCount recent cards ahead of the
     * primary ones; setSortable sets it.
     */
    private boolean secondaryEnabled;
    /**
     * Set by setShowAll and reported by isSortable.
     */
    private boolean searchEnabled;
    private String searchKey;
    /**
     * For each i below matchCount, matchInfos[i] holds the score of primaryContacts[i]; null when
     * nothing matches or no key is set.
     */
    private ContactListItem[] matchInfos;
    /**
     * One step per scanned key, in typing order; applySearchKey drops steps whose key is not a
     * prefix of the new one, so each step's key extends the one before it.
     */
    protected LinkedList<SearchStep> searchHistory = new LinkedList<SearchStep>();
    /**
     * Cards keyed by phone number, used to match dialed numbers.
     */
    protected HashMap<String, ContactAbstract> yellowPageCache;

    class SearchStep {
        public String key;
        public int matchCount;

        public SearchStep(String key, int matchCount) {
            this.key = key;
            this.matchCount = matchCount;
        }
    }

    public LocalYellowPageSearchHelper() {
        primaryContacts = null;
        secondaryContacts = null;

        matchInfos = null;
        secondaryEnabled = false;
        yellowPageCache = new HashMap<String, ContactAbstract>();
    }

    @Override
    public int getFooterCount() {
        if (secondaryEnabled) {
            // Example: 4 matches plus 3 recent cards give 7 rows.
            return matchCount + secondaryCount;
        }
        return matchCount;
    }

    @Override
    public int getContactCount() {
        return contactCount;
    }

    @Override
    public void setSearchMode(boolean searchMode) {
    }

    @Override
    public boolean isSearchMode() {
        return false;
    }

    /*读取本地名片及通话记录匹配的名片*/
    public void loadContacts() {
        Log.d("YellowPageDao", "LocalYellowPageSearchHelper LocalYellowPageSearchHelper");
        ArrayList<ContactAbstract> dialedMatchArrayList = new ArrayList<ContactAbstract>();
        ArrayList<ContactAbstract> yellowPages = null;

        yellowPages = YellowPageDao2.getAllYellowPages();
        // 本地名片
        if ((yellowPages != null) && (yellowPages.size() > 0)) {
            // 获取通话记录匹配的名片
            matchDialedContacts(yellowPageCache, dialedMatchArrayList);

            primaryContacts = new ContactAbstract[yellowPages.size()];
            primaryContacts = yellowPages.toArray(primaryContacts);
            if (primaryContacts != null) {
                contactCount = primaryContacts.length;
            }
        } else {
            primaryContacts = new ContactAbstract[0];
            contactCount = 0;
        }

        // 通话记录匹配的名片
        if (dialedMatchArrayList.size() > 0) {
            secondaryContacts = new ContactAbstract[dialedMatchArrayList.size()];
            secondaryContacts = dialedMatchArrayList.toArray(secondaryContacts);
            if (secondaryContacts != null) {
                secondaryCount = secondaryContacts.length;
            }
        } else {
            secondaryContacts = new ContactAbstract[0];
            secondaryCount = 0;
        }

        int yellowPageContactCount = contactCount;
        // Only the primary cards are sorted and get their first letters refreshed; the secondary
        // cards keep call-log order.
        sortContacts(yellowPageContactCount, primaryContacts);
        refreshContactStats(primaryContacts);
    }

    /**
     * 更新名片缓存。
     */
    public void refreshContactCache() {
        HashMap<String, ContactAbstract> yellowPageContactCache = YellowPageDao2.getContactMap();
        // A null or empty map keeps the previous cache.
        if ((yellowPageContactCache != null) && (yellowPageContactCache.size() > 0)) {
            yellowPageCache = yellowPageContactCache;
        }
    }

    @Override
    public void setTeamId(long teamId) {
    }

    @Override
    public ContactListItem getListItem(int postion) {
        // Returns null while no search is active, since matchInfos is null then.
        if ((matchInfos != null) && (postion < matchInfos.length)) {
            return matchInfos[postion];
        }
        return null;
    }

    @Override
    public ContactAbstract getContact(int position) {
        // 通话匹配记录的名片
        if (secondaryEnabled) {
            // Example with secondaryCount 3 and contactCount 10: position 1 gives
            // secondaryContacts[1], position 5 gives primaryContacts[2], and position 13 or a
            // negative position gives null.
            if (!(position >= 0 && position < secondaryCount)) {
                if (position >= secondaryCount && position < (contactCount + secondaryCount)) {
                    return primaryContacts[position - secondaryCount];
                } else {
                    return null;
                }
            }
            return secondaryContacts[position];
        }
        else { // 本地名片
            if (!(position >= 0 && position < primaryContacts.length)) {
                return null;
            }
            return primaryContacts[position];
        }
    }

    @Override
    public int getGroupOffset(int sectionPos) {
        return 0;
    }

    @Override
    public int getDisplayMode() {
        return 0;
    }

    @Override
    public void setFilterText(String key) {
        //续输
        if (key != null && key.length() > 0) {
            // The key is lowercased before matching, and the score sort follows every match pass,
            // including one served from history.
            searchKey = key.toLowerCase();
            applySearchKey(searchKey);
            if (matchInfos != null && primaryContacts != null) {
                sortByKeys(matchInfos, primaryContacts);
            }
            Object args[] = new Object[2];
            args[0] = "LocalYellowPageSearchHelper setSearchKey mMatchInf size(): ";
            args[1] = matchInfos != null? matchInfos.length : 0;
            Log.d("YellowPageDao", args);
        } else {
            // A null or empty key ends the search.
            clearSearchKey();
        }
    }

    private int matchDialedContacts(HashMap<String, ContactAbstract> yellowPageContactCache, ArrayList<ContactAbstract> yellowPageContactList){
        if (yellowPageContactCache == null) {
            Log.w("YellowPageDao", "matchCalllog yellowPageContactCache is null!");
            return 0;
        }

        int yellowPageContactCount = yellowPageContactCache.size();
        if(yellowPageContactCount <= 0){
            Log.w("YellowPageDao", "matchCalllog yellowPageContactCache length =  ", yellowPageContactCount);
            return 0;
        }
        int count = 0;
        // Walks the dialed entries in the order CallLogEngine returns them. Each entry whose
        // number is a cache key adds its card, so a number dialed several times adds the card each
        // time, and the walk stops at the fifth hit.
        for (CallLogItem item : CallLogEngine.getInstance().getCallLogsByType(ECallLogItemType.Dialed)) {
            String phone = item.getPhone();
            if(yellowPageContactCache.containsKey(phone)){
                count++;
                yellowPageContactList.add(yellowPageContactCache.get(phone));
            }
            if(count >= 5) {
                break;
            }
        }
        return yellowPageContactList.size();
    }

   public void clearSearchKey() {
        searchKey = "";
        // With no key, every card counts as a match.
        matchCount = contactCount;
        // Searching reorders primaryContacts through swaps and the score sort, so the name order
        // is restored only when some key was scanned.
        if (searchHistory.size() > 0) {
            int yellowPageContactCount = contactCount;
            sortContacts(yellowPageContactCount, primaryContacts);
            refreshContactStats(primaryContacts);
            }
        searchHistory.clear();
        matchInfos = null;
        Log.w("YellowPageDao", "LocalYellowPageSearchHelper clearSearchKey, mMatchYellowPageCount: ", matchCount);
    }

    @Override
    public ContactSelectionSet getSelectionForGroup(int sectionPos) {
        // Reloads the cards, clears the history because the old positions no longer hold, and
        // reruns the current key from the start; no selection set is returned.
        loadContacts();
        searchHistory.clear();
        setFilterText(searchKey);
        return null;
    }

    @Override
    public Set<Integer> getSelectedIds() {
        return null;
    }

    public int getMatchCount() {
        return getFooterCount();
    }

    @Override
    public GrpMemContactAbstract getOwner() {
        return null;
    }

    @Override
    public GrpMemContactAbstract getSelf() {
        return null;
    }

    @Override
    public void clearSelection() {
    }

    @Override
    public ArrayList<Integer> getSelectedIdList() {
        return null;
    }

    @Override
    public boolean hasNegativeSelectedId() {
        return false;
    }

    @Override
    public void setShowAll(boolean isSearchMode) {
        searchEnabled = isSearchMode;
    }

    @Override
    public boolean isShowingAll() {
        return false;
    }

    @Override
    public boolean isSortable() {
        return searchEnabled;
    }

    @Override
    public boolean hasTeam() {
        return false;
    }

    @Override
    public ArrayList<String> getNameList() {
        return null;
    }

    @Override
    public int getSortType() {
        return 0;
    }

    @Override
    public int getSectionIndex(int position) {

        // Gives the mContactId of the card at that row, or -1 when the row has none.
        ContactAbstract contactAbstract = getContact(position);
        if (contactAbstract == null) {
            Log.w("YellowPageDao", "getIdByIndex contactAbstract is null");
            return -1;
        }else {
            Log.d("YellowPageDao", "yellowpage getIdByIndex is ",contactAbstract.mContactId);
            return contactAbstract.mContactId;
        }
    }

    @Override
    public int findPositionById(long contactId) {
        // Only the first matchCount primary cards are searched, so the position counts from the
        // start of primaryContacts without the recent-card offset.
        for (int pos = 0; pos < matchCount; ++pos) {
            ContactAbstract tmp = primaryContacts[pos];
            if (tmp == null) {
                continue;
            }
            if (tmp.mContactId == contactId) {
                Log.d("YellowPageDao", "yellowpage getIndexById is ",pos);
                return pos;
            }
        }
        Log.w("YellowPageDao", "yellowpage getIndexById is -1");
        return -1;
    }

    @Override
    public int getFilterType() {
        // Returns the number of recent cards.
        return secondaryCount;
    }

    @Override
    public char getLetterAt(int position) {
        // Any error from getFirstLetter yields letter 0.
        ContactAbstract ca = getContact(position);
        char c = 0;
        if ( ca != null) {
            try {
                c = ca.getFirstLetter();
            } catch(Throwable e) {
                Log.w("log", e);
                c = 0;
            }
        }

        return c;
    }

    @Override
    public int indexOfLetter(char letter) {
        int queryLetter = 0;
        if (letter == '#') {
            /* '{' = 'z' + 1 */
            queryLetter = (byte)'{';
        }
        else if (letter == '\u2727') {
            /* '|' = 'z' + 2 */
            queryLetter = (byte)'|';
        }
        else {
            // Letters from 'A' up are shifted by 32, so 'B' (66) becomes 98, which is 'b';
            // anything below 'A' is used as is.
            if (letter >= 'A') {
                queryLetter = letter + 32;
            }
            else {
                queryLetter = letter;
            }
        }
        int count = 0;
        // Only the matching cards are searched, capped at the array length.
        if (matchCount > primaryContacts.length) {
            count = primaryContacts.length;
        }
        else {
            count = matchCount;
        }
        return binarySearchIndex(primaryContacts, (byte)queryLetter, 0, count);

    }

    @Override
    public boolean isSelectMode() {
        return false;
    }


    @Override
    public boolean isEditMode() {
        return secondaryEnabled;
    }

    @Override
    public boolean isFlagF() {
        return false;
    }

    @Override
    public boolean isAllSelected() {
        return false;
    }

    @Override
    public void setSelectedIds(ArrayList<Integer> list) {

    }

    @Override
    public int getHeaderCount() {
        return -1;
    }

    @Override
    public boolean hasMemberCount() {
        return false;
    }

    @Override
    public int getMemberCount() {
        return 0;
    }

    @Override
    public void setSortType(int type){
    }

    @Override
    public int getSelectedCount() {
        return 0;
    }

    @Override
    public boolean isShowHeader() {
        return false;
    }

    @Override
    public void setFilterOn(boolean filterOn) {
    }

    @Override
    public void setLoading(boolean on) {
    }

    @Override
    public void setDirty(boolean dirty) {
    }

    @Override
    public void setEditMode(boolean flag) {
    }

    @Override
    public void setReadOnly(boolean readOnly) {
    }

    @Override
    public void setFilterType(int type) {
    }

    @Override
    public void setSortable(boolean sortable) {
        secondaryEnabled = sortable;
    }

    @Override
    public boolean isSelectedAt(int pos) {
        return false;
    }

    @Override
    public boolean isContactSelected(ContactAbstract contact) {
        return false;
    }

    @Override
    public void selectByNames(ArrayList<ContactAbstract> contacts, ArrayList<String> original) {

    }

    @Override
    public void selectAt(int pos) {

    }

    @Override
    public void deselectAt(int pos) {

    }

    @Override
    public void selectContact(ContactAbstract contact) {

    }

    @Override
    public void deselectContact(ContactAbstract contact) {

    }

    @Override
    public void selectAll() {

    }

    /**
     * 关键字匹配
     */
    private void applySearchKey(String key) {
        // Index of the newest history step; it is -1 when the history is empty, which skips the
        // loop.
        int historySize = searchHistory.size() - 1;
        // 一个比较关键字是否被包含的递推作用域,从最后一个匹配的关键字对比开始,用关键字递减比较,直到被包含就不再继续
        int cmpFrom = 0;
        // 取出继续记录
        int matchContactCount = 0;
        boolean isIncluded = false;
        // 先找一个最后一个最接近匹配数目的个数,循环递减找到当前新的关键字递推匹配上的历史关键字,从后面开始
        for (int i = historySize; i >= cmpFrom; --i) {
            SearchStep step = searchHistory.get(i);
            // 匹配中
            if (isPrefixOf(step.key, key)) {
                // 获得此关键字的个数,用于匹配
                matchContactCount = step.matchCount;
                int start = i + 1;
                for (int k = historySize; k >= start; --k) {
                    searchHistory.remove(k);
                }
                isIncluded = (step.key.length() == key.length());
                break;
            }
            else {
                // When no step is a prefix of the key, the whole history goes and the scan
                // restarts over every card.
                if (i == 0)
                    searchHistory.clear();
            }
        }
        boolean hasValidTrack = searchHistory.size() > 0;
        // A repeated key reuses its earlier count: the first matchContactCount cards still hold
        // its matches, because later scans only swap inside that range. They are rescored without
        // a new scan or history step.
        if (hasValidTrack && isIncluded) {
            ContactListItem infos[] = new ContactListItem[matchContactCount];
            for (int i = 0; i < matchContactCount; ++i) {
                infos[i] = new ContactListItem();
                infos[i].setContact(primaryContacts[i]);
                computeMatchScore(key, infos[i], 0);
            }
            matchInfos = infos;
            matchCount = matchContactCount;
        }
        else {
            if (!hasValidTrack) {
                // With no prefix step the scan covers every card; otherwise it covers only the
                // prefix's matches.
                matchContactCount = contactCount;
            }

            // Zero candidates end with no matches and no new history step.
            if (matchContactCount == 0) {
                matchCount = 0;
                matchInfos = null;
            }
            else {
                LinkedList<ContactListItem> matches = new LinkedList<ContactListItem>();
                int front = 0;
                int back = matchContactCount - 1;
                boolean checkFront = true;
                // 用前后两个指针从两端向中间推进，把匹配的名片交换到前部，匹配结果依然有序
                while (front < back) {
                    ContactAbstract ca = primaryContacts[front];
                    // 前面的匹配了
                    if (checkFront && tryAddMatch(matches, ca, key, 0)) {
                        ++front;
                        continue;
                    }
                    //后面是否匹配了
                    if (!tryAddMatch(matches, primaryContacts[back], key, 0)) {
                        // Marks front as known not to match, so it is not scored again while back
                        // moves down.
                        checkFront = false;		//后面不匹配,后退一位
                        --back;
                        continue;
                    }
                    // 前面不匹配而后面匹配，交换两者，并前进后退一个位置
                    ContactAbstract tmp = primaryContacts[front];
                    primaryContacts[front] = primaryContacts[back];
                    primaryContacts[back] = tmp;
                    checkFront = true;		//前进一位
                    ++front;
                    --back;
                }

                // When the pointers meet, the loop stops before scoring the middle card, so that
                // card is checked here.
                if (front == back) {
                    tryAddMatch(matches, primaryContacts[back], key, 1);
                }
                matchCount = matches.size();
                if (matchCount > 0) {
                    matchInfos = new ContactListItem[matchCount];
                    matchInfos = matches.toArray(matchInfos);
                }
                else {
                    matchInfos = null;
                }

                // A step is recorded even when nothing matched, so a longer key after it scans
                // zero cards.
                searchHistory.add(new SearchStep(key, matchCount));
            }
        }
    }

    private boolean isPrefixOf(String prefix, String target) {
        return prefix != null && target != null && target.startsWith(prefix);
    }

    /**
     * Scores one card. A pinyin match on the display name gives 150000000 + max(0, 50000000 -
     * score*10000) + coverage percent*100. For example, score 3 with 2 of 4 characters matched
     * gives 150000000 + 49970000 + 5000 = 199975000. Otherwise the first matching phone number
     * gives 100000000 + the same score term + length*10000. With no match the item is reset with
     * sort order 0, which tryAddMatch treats as a miss. Returns the priority, or -1 for a null
     * item or card.
     */
    protected int computeMatchScore(String key, ContactListItem matchInfo, int level) {
        AtomicInteger scoreOut = new AtomicInteger();
        AtomicInteger lengthOut = new AtomicInteger();
        if (matchInfo == null) {
            return -1;
        }
        matchInfo.setRowType((short)0);
        matchInfo.setRowIndex((short)0);
        ContactAbstract contact = matchInfo.getContact();
        if (contact == null) {
            return -1;
        }
        String sourceStr = contact.getDisplayName();
        if (PinYinMatch.pinyinMatch(sourceStr, key, scoreOut, lengthOut)) {
            int priority = 150000000;
            priority += 0;
            int mc = 50000000 - scoreOut.get() * 10000;
            mc = (mc < 0) ? 0 : mc;
            priority += mc;
            // Coverage is the matched length as a whole percent of the name length; a blank name
            // gives 0 and so never divides by zero.
            int lengthPercent = (StringUtils.isBlank(sourceStr)) ? 0 : (lengthOut.get() * 100 / sourceStr.length());
            priority += lengthPercent * 100;
            matchInfo.setRowType(scoreOut.shortValue());
            matchInfo.setRowIndex(lengthOut.shortValue());
            matchInfo.displayName = sourceStr;
            // state 1 marks a name match and state 2 a number match; displayName holds the matched
            // text.
            matchInfo.state = 1;
            matchInfo.setSortOrder(priority);
            matchInfo.setNameKey(contact.sortKey);
            return priority;
        } else if(contact.phones!=null && contact.phones.length > 0){
            int length = contact.phones.length;
            for (int i = 0; i < length; i++) {
                String phone = contact.phones[i];
                if(PinYinMatch.telNumStrMatch(phone, key, scoreOut, lengthOut)){
                    int priority = 100000000;
                    priority += 0;
                    int mc = 50000000 - scoreOut.get() * 10000;
                    mc = (mc < 0) ? 0 : mc;
                    priority += mc;
                    priority += lengthOut.get() * 10000;
                    matchInfo.setRowType(scoreOut.shortValue());
                    matchInfo.setRowIndex(lengthOut.shortValue());
                    matchInfo.displayName = phone;
                    matchInfo.state = 2;
                    matchInfo.setSortOrder(priority);
                    matchInfo.setNameKey(contact.sortKey);
                    return priority;
                }
            }
        }
        matchInfo.reset();
        matchInfo.setSortOrder(0);
        matchInfo.setNameKey(contact.sortKey);
        return 0;
    }

    private boolean tryAddMatch(LinkedList<ContactListItem> matchFgn, ContactAbstract contact, String SearchKey, int level) {
        ContactListItem matchInfo = new ContactListItem();
        matchInfo.setContact(contact);
        computeMatchScore(SearchKey, matchInfo, level);
        boolean isMatch = false;
        // Only a positive sort order counts, so a miss never enters the list.
        if (matchInfo.getSortOrder() > 0) {
            matchFgn.add(matchInfo);
            isMatch = true;
        }
        return isMatch;
    }

    private void sortByKeys(Object[] keys, Object[] objs) {
        // Both arrays are sorted over the keys' length only. Cloned copies serve as the merge
        // sources, and every swap or copy moves a key and its card together, so the pairing still
        // holds afterwards.
        mergeSortKeys(keys.clone(), keys, objs.clone(), objs, 0, keys.length, 0);
    }

    /**
     * Merge sort in descending compareTo order: runs shorter than 7 use insertion sort, and longer
     * runs sort both halves out of the other buffer and then merge. off is 0 from sortByKeys, so
     * source and destination indexes line up.
     */
    private void mergeSortKeys(Object[] srcKey, Object[] destKey, Object[] srcObj, Object[] destObj, int low, int high, int off) {
        int length = high - low;
        if (length < 7) {
            for (int i = low; i < high; i++) {
                for (int j = i; j > low && ((Comparable) destKey[j - 1]).compareTo(destKey[j]) < 0; j--) {
                    swapEntries(destKey, destObj, j, j - 1);
                }
            }
        } else {
            int destLow = low;
            int destHigh = high;
            low += off;
            high += off;
            int mid = low + high >>> 1;
            mergeSortKeys(destKey, srcKey, destObj, srcObj, low, mid, -off);
            mergeSortKeys(destKey, srcKey, destObj, srcObj, mid, high, -off);
            // When the left half's last key is not below the right half's first, the halves are
            // already in descending order and are copied as one block.
            if (((Comparable) srcKey[mid - 1]).compareTo(srcKey[mid]) >= 0) {
                System.arraycopy(srcKey, low, destKey, destLow, length);
                System.arraycopy(srcObj, low, destObj, destLow, length);
                return;
            }

            for (int p = destLow, q = low, r = mid; p < destHigh; p++) {
                // The right element is taken when it is greater or when the left run is used up;
                // equal keys take the left one first, which keeps equal keys in their order.
                if (r < high && (q >= mid || ((Comparable) srcKey[q]).compareTo(srcKey[r]) < 0)) {
                    destKey[p] = srcKey[r];
                    destObj[p] = srcObj[r++];
                } else {
                    destKey[p] = srcKey[q];
                    destObj[p] = srcObj[q++];
                }
            }
        }
    }

    private void swapEntries(Object[] keys, Object[] objs, int a, int b) {
        Object tmp = keys[a];
        keys[a] = keys[b];
        keys[b] = tmp;
        tmp = objs[a];
        objs[a] = objs[b];
        objs[b] = tmp;
    }

    /**
     * Finds the first index in [base, base+nelem) whose sortKey first byte equals c, over cards
     * sorted by that byte. Example: first bytes a,b,b,c with c='b' return 1. When c is absent the
     * index steps back to the entry before its place, so a,c with 'b' returns 0. A null array, or
     * an empty sortKey at a midpoint, returns 0, and the result is never below base.
     */
    private static int binarySearchIndex(ContactAbstract[] contacts, byte c, int base, int nelem) {
        if (contacts == null) {
            return 0;
        }
        int keyndx = 0;
        int high = nelem + base - 1;
        int low = base;
        while (low <= high) {
            keyndx = (low + high) >>> 1;	//unsigned middle
            ContactAbstract contact = contacts[keyndx];
            if (contact == null) {
                continue;
            }

            if (contact.sortKey == null || contacts[keyndx].sortKey.length == 0) {
                return 0;
            }

            if (contact.sortKey[0]  < c) {
                low = keyndx + 1;
            } else if (contact.sortKey[0]  == c) {
                if (low == high) {
                    break;		//equal the current low, avoid the - 1
                }
                // On equality the right bound closes onto the midpoint, so the search keeps moving
                // toward the first equal entry.
                high = keyndx;
            } else {
                high = keyndx - 1;
            }
        }

        // high falls below the last midpoint only when that midpoint's byte was greater than c, so
        // the entry before it is taken.
        if (high < keyndx) {
            keyndx--;
        }
        if (keyndx < base) {
            keyndx = base;
        }

        return keyndx;
    }

    /** The yellow-page entries that the current filter shows. */
    public int getVisibleCount() {
        // Counts every loaded card, not only the matching ones.
        return getContactCount();
    }
}
