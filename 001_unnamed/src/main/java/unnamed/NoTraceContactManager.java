/*
 * Singleton that holds the no-trace groups: each NoTraceGroup is keyed by callId and carries a
 * sender, receiver, seq and its NoTraceContact list, all read from a cache file when the instance
 * is built. Selecting a group by keyword (selectGroup, loadGroupContacts) sets currentGroup and
 * currentContacts, which addContact, removeContacts, renameGroup and the call-log queries then act
 * on. Each group edit ends in saveGroups, which rebuilds allContacts, recomputes matchedCalls by
 * suffix-matching the VoIP call log, and queues a SaveInfoTask write. Display names come from the
 * contact itself when flag is set, otherwise from the contact engine.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.pb.calllog.dao.ECallLogItemType;
import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.setting.controller.SettingVoipCallActivity;
import com.tencent.wecall.voip.controller.NoTraceVoipRecordActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.NoTraceProtos.NoTraceContact;
import unnamed.NoTraceProtos.NoTraceGroup;
import unnamed.NoTraceProtos.NoTraceStore;

public class NoTraceContactManager {
    /**
     * Created lazily by getInstance.
     */
    private static NoTraceContactManager instance = null;
    /**
     * Every group keyed by its callId; this is the map that saveGroups writes out, and callIds
     * double as the keywords used for lookups.
     */
    private HashMap<String, NoTraceGroup> groups = null;
    /**
     * Group that the current-group operations act on; loadData starts it as an empty NoTraceGroup,
     * and selectGroup, createGroup and updateGroup replace it, possibly with null.
     */
    private NoTraceGroup currentGroup = null;
    /**
     * Contacts of currentGroup: loadGroupContacts keys them by contact.key as stored, while
     * addContact keys them by normalized number. It is null when the selected group has no
     * contacts.
     */
    private HashMap<String, NoTraceContact> currentContacts = null;
    /**
     * Contacts of all groups keyed by normalized number, rebuilt by loadData and saveGroups; a
     * number found in two groups keeps the contact met last.
     */
    HashMap<String, NoTraceContact> allContacts = null;

    /**
     * Written only by setLastDialedCall, and only with dialed calls.
     */
    private CallLogItem lastDialedCall = null;

    /**
     * Call log item per log phone that ends with some allContacts key; replaced whole by
     * findMatchedCalls results, changed one entry at a time by addCallLog.
     */
    HashMap<String, CallLogItem> matchedCalls = null;
    /**
     * Set by launchRecordActivity, cleared by openRecordActivity and consumeLaunchFlag.
     */
    private boolean keywordLaunched = false;

    /**
     * Double-checked creation; the constructor runs loadData, so the first caller also pays for
     * reading and parsing the cache file.
     */
    public static NoTraceContactManager getInstance() {
        if (instance == null) {
            synchronized (NoTraceContactManager.class) {
                if (instance == null) {
                    instance = new NoTraceContactManager();
                }
            }
        }
        return instance;
    }

    /**
     * info.items refers to the live group objects, so the bytes reflect their state when the task
     * runs on the executor, not when it was queued.
     */
    private void persistAsync(NoTraceStore store) {
        ThreadPool.executor.execute(new SaveInfoTask(this, store));
    }

    /**
     * Package-private, so other code obtains the manager through getInstance.
     */
    NoTraceContactManager() {
        this.loadData();
    }

    /**
     * Makes every map non-null first, then fills groups and allContacts from the cached
     * NoTraceStore and computes matchedCalls. Any Throwable from reading or parsing is swallowed,
     * leaving whatever was filled before it.
     */
    private void loadData() {
        if (this.groups == null) {
            this.groups = new HashMap();
        }

        if (this.allContacts == null) {
            this.allContacts = new HashMap();
        }

        if (this.matchedCalls == null) {
            this.matchedCalls = new HashMap<>();
        }

        if (this.currentGroup == null) {
            this.currentGroup = new NoTraceGroup();
        }

        if (this.currentContacts == null) {
            this.currentContacts = new HashMap<>();
        }

        try {
            // A missing or empty file leaves all maps empty and matchedCalls without entries.
            byte[] se = FileUtil.readFile(CacheFilePaths.getNoTraceRoomsPath());
            if (se != null && se.length > 0) {
                NoTraceStore info = NoTraceStore.parseFrom(se);
                if (info != null) {
                    NoTraceGroup[] groupArray = info.items;
                    int groupCount = groupArray.length;

                    for(int groupIndex = 0; groupIndex < groupCount; ++groupIndex) {
                        NoTraceGroup group = groupArray[groupIndex];
                        NoTraceContact contact;
                        if (group.attributes != null && group.attributes.length > 0) {
                            NoTraceContact[] contactArray = group.attributes;
                            int contactCount = contactArray.length;

                            for(int contactIndex = 0; contactIndex < contactCount; ++contactIndex) {
                                contact = contactArray[contactIndex];
                                // Keys are reduced to dial characters and normalized, so lookups
                                // by normalized number (containsContact, findMatchedCalls) find
                                // them.
                                String formatStr = CallNumberHelper.getNormalizedNumber(CallNumberHelper.keepDialChars(contact.key));
                                this.allContacts.put(formatStr, contact);
                            }
                        }

                        // Two stored groups sharing a callId leave only the later one in the map.
                        this.groups.put(group.callId, group);
                    }

                    // Runs after every group is read, because matching needs the complete key set.
                    this.matchedCalls = this.findMatchedCalls(this.allContacts.keySet());
                }

            }
        } catch (Throwable e) {
        }
    }

    // Call log entries whose phone number ends with one of the given keys, one per phone number.
    final HashMap<String, CallLogItem> findMatchedCalls(Set<String> keys) {
        // Matching is by suffix: key "0001" matches the log phone "5550001".
        // The free-call log is read whole: the call log's lists leave the no-trace calls out.
        List<CallLogItem> callItems = CallLogStore.getInstance().getVoipCallLogs();
        HashMap result;
        // A null or empty log gives an empty map, never null.
        if (callItems != null && callItems.size() > 0) {
            result = new HashMap();
            HashSet<String> seenPhones = new HashSet();
            Iterator iterator = callItems.iterator();

            while(true) {
                CallLogItem callItem;
                String phone;
                boolean matched;
                Iterator keyIterator;
                String key;
                // The inner loops skip entries with a blank phone, a uuid of zero or less, or a
                // phone starting with "tr:"; the outer one skips entries whose phone ends with no
                // key. An exhausted iterator returns the result.
                do {
                    do {
                        do {
                            do {
                                if (!iterator.hasNext()) {
                                    return result;
                                }

                                callItem = (CallLogItem)iterator.next();
                            } while(StringUtils.isTrimmedEmpty(callItem.getPhone()));
                        } while(callItem.getUuid() <= 0L);
                    } while(callItem.getPhone().startsWith("tr:"));

                    matched = false;
                    keyIterator = keys.iterator();

                    while(keyIterator.hasNext()) {
                        key = (String)keyIterator.next();
                        if (callItem.getPhone().endsWith(key)) {
                            matched = true;
                            break;
                        }
                    }
                } while(!matched);

                phone = callItem.getPhone();
                // The map is keyed by the raw log phone, and the first matching entry in log order
                // is kept for it; later entries with the same phone are dropped.
                if (!seenPhones.contains(phone)) {
                    seenPhones.add(phone);
                    result.put(callItem.getPhone(), callItem);
                }
            }
        } else {
            result = new HashMap();
            return result;
        }
    }

    /**
     * Returns the phone of every non-null matched call; because matchedCalls is keyed by that same
     * phone, this is its key set less null-valued entries. Empty set, never null.
     */
    public HashSet<String> getMatchedPhones() {
        HashSet<String> values = new HashSet<>();
        if (this.matchedCalls != null && this.matchedCalls.keySet() != null) {
            Iterator iterator = this.matchedCalls.keySet().iterator();

            while(iterator.hasNext()) {
                String key = (String)iterator.next();
                CallLogItem item = this.matchedCalls.get(key);
                if (item != null) {
                    values.add(item.getPhone());
                }
            }
        }

        return values;
    }

    public List<NoTraceContact> getAllContacts() {
        ArrayList<NoTraceContact> contacts = new ArrayList<>();
        if (this.allContacts != null && this.allContacts.size() > 0) {
            contacts.addAll(this.allContacts.values());
        }

        return contacts;
    }

    /**
     * Expects a normalized number, since allContacts keys are normalized; false when there are no
     * contacts.
     */
    public boolean containsContact(String phone) {
        if (this.allContacts != null && this.allContacts.size() > 0) {
            return this.allContacts.containsKey(phone);
        }
        return false;
    }

    /**
     * A call of a no-trace number that the call-log cache hands over instead of showing it
     * (CallLogCache2): it becomes the number's matched call when it is newer than the one kept.
     */
    public void addCallLog(CallLogItem item) {
        if (item == null || item.getPhone() == null) {
            return;
        }
        synchronized (this) {
            if (this.matchedCalls == null) {
                this.matchedCalls = new HashMap<>();
            }
            CallLogItem kept = this.matchedCalls.get(item.getPhone());
            // On an equal date the entry already stored is kept.
            if (kept == null || kept.getDate() < item.getDate()) {
                this.matchedCalls.put(item.getPhone(), item);
            }
        }
    }

    /**
     * True only when phone is a known normalized contact and the call-log engine finds a log for
     * keyword; the two arguments are checked separately.
     */
    public boolean hasContactWithRecord(String phone, String keyword) {
        if (!this.containsContact(phone)) {
            return false;
        }
        return CallLogEngine.getInstance().findCallLog(keyword) != null;
    }

    // Among the groups with this sender and receiver, picks the one with the lowest sequence number.
    public NoTraceGroup findGroupByPair(String sender, String receiver) {
        // A blank sender or receiver returns null without scanning.
        if (!StringUtils.isTrimmedEmpty(sender) && !StringUtils.isTrimmedEmpty(receiver)) {
            NoTraceGroup targetGroup = null;
            int minSeq = -1;
            if (this.groups == null) {
                this.groups = new HashMap();
            }

            Iterator iterator = this.groups.values().iterator();

            while(iterator.hasNext()) {
                NoTraceGroup item = (NoTraceGroup)iterator.next();
                // Until a match is found, minSeq is reset to each visited group's seq, so the
                // first matching group is always taken; after that a match replaces it only with
                // seq at or below minSeq. Example: matching groups seen with seq 3 then 1 give the
                // seq-1 group; on equal seq the later one in map order wins.
                if (targetGroup == null) {
                    minSeq = item.seq;
                }

                if (item.seq <= minSeq && sender.equals(item.sender) && receiver.equals(item.receiver)) {
                    minSeq = item.seq;
                    targetGroup = item;
                }
            }

            return targetGroup;
        } else {
            return null;
        }
    }

    /**
     * Returns currentGroup unchanged when keyword is already its callId; otherwise loads the group
     * stored under keyword, and if there is none, currentGroup becomes null and null is returned.
     * A null groups map or a blank keyword returns null and changes nothing.
     */
    public NoTraceGroup selectGroup(String keyword) {
        if (this.groups != null && !StringUtils.isTrimmedEmpty(keyword)) {
            if (this.currentGroup != null && !StringUtils.isTrimmedEmpty(this.currentGroup.callId) && this.currentGroup.callId.equals(keyword)) {
                return this.currentGroup;
            } else {
                this.loadGroupContacts(keyword);
                return this.currentGroup;
            }
        } else {
            return null;
        }
    }

    /**
     * Replaces currentGroup with the stored group and rebuilds currentContacts from its
     * attributes; a missing group or one without contacts leaves currentContacts null.
     */
    private void loadGroupContacts(String keyword) {
        this.currentGroup = this.groups.get(keyword);
        if (this.currentGroup != null && this.currentGroup.attributes != null && this.currentGroup.attributes.length > 0) {
            this.currentContacts = new HashMap();
            NoTraceContact[] contactArray = this.currentGroup.attributes;
            int contactCount = contactArray.length;

            for(int index = 0; index < contactCount; ++index) {
                NoTraceContact contact = contactArray[index];
                // Unflagged contacts take their display name from the contact engine, and the name
                // is written into the stored contact itself, so the next saveGroups persists it.
                if (!contact.flag) {
                    ContactAbstract item = ContactEngine2.getInstance().getOrCreateContactByPhone("", contact.key);
                    contact.name = item.getDisplayName();
                }

                // Keyed by the raw stored key, which is why other methods also look up the raw
                // form or compare normalized keys.
                this.currentContacts.put(contact.key, contact);
            }
        } else {
            this.currentContacts = null;
        }
    }

    /**
     * Returns the VoIP log entries whose phone ends with the normalized keyword and that resolve
     * to a contact of currentContacts, each with its name set. Null for a blank keyword or an
     * empty log; an empty list when nothing resolves. Entries are not deduplicated.
     */
    public List<CallLogItem> getCallLogsByKeyword(String keyword) {
        if (StringUtils.isTrimmedEmpty(keyword)) {
            return null;
        }
        String normalizedKey = CallNumberHelper.getNormalizedNumber(CallNumberHelper.keepDialChars(keyword));
        List<CallLogItem> callItems = CallLogStore.getInstance().getVoipCallLogs();
        if (callItems != null && callItems.size() > 0) {
            ArrayList<CallLogItem> filteredItems = new ArrayList<>();
            Iterator iterator = callItems.iterator();

            while(true) {
                CallLogItem item;
                NoTraceContact contact;
                // Skips blank phones, uuids of zero or less, phones not ending with the normalized
                // keyword, and phones starting with "tr:".
                do {
                    do {
                        do {
                            do {
                                if (!iterator.hasNext()) {
                                    return filteredItems;
                                }

                                item = (CallLogItem)iterator.next();
                            } while(StringUtils.isTrimmedEmpty(item.getPhone()));
                        } while(item.getUuid() <= 0L);
                    } while(!item.getPhone().endsWith(normalizedKey));
                } while(item.getPhone().startsWith("tr:"));

                // Looks up the normalized keyword first, then keyword as given, because
                // currentContacts may hold either form.
                contact = this.currentContacts == null ? null : this.currentContacts.get(normalizedKey);
                if (contact == null && this.currentContacts != null) {
                    contact = this.currentContacts.get(keyword);
                }

                if (contact != null) {
                    // A flagged contact names the entry with its stored name; otherwise the first
                    // contact-engine match is used, and with no match the raw key becomes the name
                    // and the contact id is set to -1.
                    if (contact.flag) {
                        item.setName(contact.name);
                    } else {
                        List<ContactAbstract> contacts = ContactEngine2.getInstance().getContactsByPhone(normalizedKey);
                        if (contacts != null && contacts.size() > 0) {
                            item.setName(contacts.get(0).getName());
                        } else {
                            item.setName(contact.key);
                            item.setContactId(-1);
                        }
                    }

                    filteredItems.add(item);
                }
            }
        } else {
            return null;
        }
    }

    /**
     * Applies the same skips and suffix match as findMatchedCalls, but keeps one entry per
     * normalized number, and only when that number, normalized or raw, is in currentContacts. Null
     * on an empty log; callers need currentContacts non-null, as getCallLogsForGroup ensures.
     */
    private ArrayList<CallLogItem> collectCallLogs(Set<String> keys) {
        List<CallLogItem> callItems = CallLogStore.getInstance().getVoipCallLogs();
        if (callItems != null && callItems.size() > 0) {
            ArrayList<CallLogItem> result = new ArrayList<>();
            HashSet<String> seenNumbers = new HashSet();
            Iterator iterator = callItems.iterator();

            while(true) {
                CallLogItem item;
                boolean matched;
                do {
                    do {
                        do {
                            do {
                                if (!iterator.hasNext()) {
                                    return result;
                                }

                                item = (CallLogItem)iterator.next();
                            } while(StringUtils.isTrimmedEmpty(item.getPhone()));
                        } while(item.getUuid() <= 0L);
                    } while(item.getPhone().startsWith("tr:"));

                    matched = false;
                    Iterator keyIterator = keys.iterator();

                    while(keyIterator.hasNext()) {
                        String key = (String)keyIterator.next();
                        if (item.getPhone().endsWith(key)) {
                            matched = true;
                            break;
                        }
                    }
                } while(!matched);

                String normalized = CallNumberHelper.getNormalizedNumber(CallNumberHelper.keepDialChars(item.getPhone()));
                // A number is marked seen only once a contact resolved, so a later log entry with
                // the same normalized number can still be tried if an earlier one did not resolve.
                if (!seenNumbers.contains(normalized)) {
                    NoTraceContact contact = this.currentContacts.get(normalized);
                    if (contact == null) {
                        contact = this.currentContacts.get(item.getPhone());
                    }

                    if (contact != null) {
                        if (contact.flag) {
                            // A flagged contact with a blank name falls back to its key.
                            item.setName(StringUtils.isTrimmedEmpty(contact.name) ? contact.key : contact.name);
                        } else {
                            List<ContactAbstract> contacts = ContactEngine2.getInstance().getContactsByPhone(normalized);
                            if (contacts != null && contacts.size() > 0) {
                                item.setName(contacts.get(0).getName());
                            } else {
                                item.setName(contact.key);
                                item.setContactId(-1);
                            }
                        }

                        seenNumbers.add(normalized);
                        result.add(item);
                    }
                }
            }
        } else {
            return null;
        }
    }

    /**
     * Switches the current group when keyWord differs, then collects logs for its contacts; null
     * when no group was current, keyWord is blank, or the resulting group has no contacts.
     */
    public List<CallLogItem> getCallLogsForGroup(String keyWord) {
        if (this.currentGroup != null && !StringUtils.isTrimmedEmpty(keyWord)) {
            if (!keyWord.equals(this.currentGroup.callId)) {
                // selectGroup has already set currentGroup, so this assigns the same value, or
                // null for an unknown keyword.
                this.currentGroup = this.selectGroup(keyWord);
            }

            return this.currentContacts != null && this.currentContacts.size() > 0 ? this.collectCallLogs(this.currentContacts.keySet()) : null;
        } else {
            return null;
        }
    }

    /**
     * Selects the group for keyword and wraps each contact with pinyin sort data of its name; null
     * when no group is current, keyword is blank, the group is unknown, or it has no contacts.
     */
    public List<ContactItem> getContactItems(String keyword) {
        if (this.currentGroup == null) {
            return null;
        } else if (StringUtils.isTrimmedEmpty(keyword)) {
            return null;
        } else if (this.selectGroup(keyword) == null) {
            return null;
        } else if (this.currentContacts != null && this.currentContacts.size() > 0) {
            ArrayList<ContactItem> items = new ArrayList();
            Iterator iterator = this.currentContacts.values().iterator();

            while(iterator.hasNext()) {
                NoTraceContact item = (NoTraceContact)iterator.next();
                ContactItem groupItem = new ContactItem();
                if (!item.flag) {
                    ContactAbstract contact = ContactEngine2.getInstance().getOrCreateContactByPhone("", item.key);
                    // Unflagged contacts get their name refreshed from the contact engine (a blank
                    // name becomes the empty string), and the name is stored back into the
                    // contact.
                    item.name = StringUtils.isTrimmedEmpty(contact.getName()) ? "" : contact.getName();
                }

                groupItem.attribute = item;
                // Sort data is built from the name after the refresh above.
                groupItem.data = ContactEngine.getPinyinToBytes(ContactEngine.getSortKey(item.name, null));
                items.add(groupItem);
            }

            return items;
        } else {
            return null;
        }
    }

    /**
     * Makes a new empty group current, stores it under keyword, replacing any group already there,
     * and saves.
     */
    public void createGroup(String keyword, String sender, String receiver) {
        this.currentGroup = null;
        this.currentContacts = null;
        this.currentGroup = new NoTraceGroup();
        this.currentGroup.callId = keyword;
        this.currentGroup.sender = sender;
        this.currentGroup.receiver = receiver;
        // seq is the group count before insertion: with two groups stored, the new one gets 2, and
        // the first group ever gets 0.
        this.currentGroup.seq = this.groups == null ? 0 : this.groups.size();
        if (this.groups == null) {
            this.groups = new HashMap();
        }

        this.groups.put(keyword, this.currentGroup);
        this.saveGroups();
    }

    /**
     * Copies every group into a NoTraceStore, rebuilds allContacts from their contacts with
     * normalized keys, recomputes matchedCalls on the calling thread, then queues the file write.
     * The group-editing methods end here, which keeps allContacts and matchedCalls in step with
     * groups.
     */
    private void saveGroups() {
        NoTraceStore info = new NoTraceStore();
        Object[] vals = this.groups.values().toArray();
        info.items = new NoTraceGroup[vals.length];

        for(int i = 0; i < vals.length; ++i) {
            info.items[i] = (NoTraceGroup)vals[i];
        }

        this.allContacts = null;
        this.allContacts = new HashMap();
        NoTraceGroup[] groupArray = info.items;
        int groupCount = groupArray.length;

        for(int groupIndex = 0; groupIndex < groupCount; ++groupIndex) {
            NoTraceGroup g = groupArray[groupIndex];
            if (g.attributes != null && g.attributes.length > 0) {
                NoTraceContact[] contactArray = g.attributes;
                int contactCount = contactArray.length;

                for(int contactIndex = 0; contactIndex < contactCount; ++contactIndex) {
                    NoTraceContact item = contactArray[contactIndex];
                    String phone = CallNumberHelper.getNormalizedNumber(CallNumberHelper.keepDialChars(item.key));
                    this.allContacts.put(phone, item);
                }
            }
        }

        this.matchedCalls = this.findMatchedCalls(this.allContacts.keySet());
        this.persistAsync(info);
    }

    /**
     * Adds key to the current group unless it is already present in raw or normalized form. With
     * isNew false the contact is flagged and keeps value as its name; with isNew true it is
     * unflagged and named from the contact engine later. On success outCount gets the number of
     * call logs for the number, listeners are notified and everything is saved.
     */
    public boolean addContact(boolean isNew, String key, String value, String keyword, AtomicInteger outCount) {
        StatReporter.reportCount(862, 3, 1);
        String normalizedKey = CallNumberHelper.getNormalizedNumber(CallNumberHelper.keepDialChars(key));
        // The group named by keyword is loaded only when no group is current; otherwise the
        // contact goes to whichever group is current.
        if (this.currentGroup == null && !StringUtils.isTrimmedEmpty(keyword)) {
            this.loadGroupContacts(keyword);
        }

        if (this.currentContacts != null && (this.currentContacts.containsKey(normalizedKey) || this.hasNormalizedContact(normalizedKey))) {
            return false;
        } else {
            NoTraceContact contact = new NoTraceContact();
            if (!isNew) {
                contact.flag = true;
                contact.key = key;
                contact.name = value;
            } else {
                contact.flag = false;
                contact.key = key;
            }

            if (this.currentContacts == null) {
                this.currentContacts = new HashMap();
            }

            // Without a current group nothing is stored and false is returned.
            if (this.currentGroup == null) {
                return false;
            } else {
                // Stored under the normalized number. The attributes array is rebuilt from the
                // map, so contact order follows HashMap iteration.
                this.currentContacts.put(normalizedKey, contact);
                Object[] vals = this.currentContacts.values().toArray();
                this.currentGroup.attributes = new NoTraceContact[vals.length];

                for(int i = 0; i < vals.length; ++i) {
                    this.currentGroup.attributes[i] = (NoTraceContact)vals[i];
                }

                this.groups.put(this.currentGroup.callId, this.currentGroup);
                List<CallLogItem> items = CallLogEngine.getInstance().getAllCalllogListByPhone(normalizedKey);
                outCount.set(items == null ? 0 : items.size());
                this.notifyContactsChanged();
                this.saveGroups();
                return true;
            }
        }
    }

    /**
     * loadGroupContacts keys contacts by their stored key, so each key is normalized to compare.
     */
    private boolean hasNormalizedContact(String normalizedKey) {
        // Linear in the number of contacts; reached only after the direct key lookup misses.
        for (String storedKey : this.currentContacts.keySet()) {
            if (normalizedKey.equals(CallNumberHelper.getNormalizedNumber(CallNumberHelper.keepDialChars(storedKey)))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Posts event 1537 on the "event_voip_no_trace_contact" channel with no payload; sent after
     * addContact and after RefreshMatchTask recomputes matches.
     */
    final void notifyContactsChanged() {
        EventCenter eventCenter = (EventCenter)ServiceLocator.getService("EventCenter");
        eventCenter.postEvent("event_voip_no_trace_contact", 1537, 0, 0, null);
    }

    /**
     * Same channel with event 1539, carrying the new keyword; only renameGroup posts it.
     */
    private void notifyKeywordUpdated(String keyword) {
        EventCenter eventCenter = (EventCenter)ServiceLocator.getService("EventCenter");
        eventCenter.postEvent("event_voip_no_trace_contact", 1539, 0, 0, keyword);
    }

    /**
     * Removes each given number from the current group, rewrites the group's attributes and saves.
     * Does nothing for a null or empty list or without a current group and its contacts; unknown
     * numbers are ignored.
     */
    public void removeContacts(List<String> numbers) {
        if (numbers != null && numbers.size() > 0) {
            if (this.currentContacts != null && this.currentGroup != null) {
                StatReporter.reportCount(863, 3, 1);
                Iterator iterator = numbers.iterator();

                while(iterator.hasNext()) {
                    String item = (String)iterator.next();
                    String tmpStr = CallNumberHelper.getNormalizedNumber(CallNumberHelper.keepDialChars(item));
                    // Both forms are removed because loaded contacts use raw keys and added ones
                    // use normalized keys.
                    if (this.currentContacts.containsKey(tmpStr) || this.currentContacts.containsKey(item)) {
                        this.currentContacts.remove(tmpStr);
                        this.currentContacts.remove(item);
                    }
                }

                Object[] vals = this.currentContacts.values().toArray();
                this.currentGroup.attributes = new NoTraceContact[vals.length];

                for(int i = 0; i < vals.length; ++i) {
                    this.currentGroup.attributes[i] = (NoTraceContact)vals[i];
                }

                this.groups.put(this.currentGroup.callId, this.currentGroup);
                this.saveGroups();
            }
        }
    }

    /**
     * Moves the group with this sender and receiver under keyword and makes it current:
     * currentGroup is reused if it has the pair, else the lowest-seq group with the pair. Returns
     * false for blank arguments or when no group has the pair.
     */
    public boolean updateGroup(String keyword, String sender, String receiver) {
        if (!StringUtils.isTrimmedEmpty(sender) && !StringUtils.isTrimmedEmpty(receiver)) {
            if (StringUtils.isTrimmedEmpty(keyword)) {
                return false;
            } else {
                if (this.groups == null) {
                    this.groups = new HashMap();
                }

                // When a group is current and keyword is not its callId, the group already stored
                // under keyword has its contacts' call logs deleted.
                if (this.currentGroup != null && !StringUtils.equals(keyword, this.currentGroup.callId)) {
                    removeGroupCalls(keyword);
                }
                // Removed before the pair search, so the group formerly under keyword cannot be
                // picked.
                this.groups.remove(keyword);
                if (this.currentGroup != null && sender.equals(this.currentGroup.sender) && receiver.equals(this.currentGroup.receiver)) {
                    // The entry under the old callId is removed before callId changes, so the
                    // group is not left stored twice.
                    this.groups.remove(this.currentGroup.callId);
                    this.currentGroup.callId = keyword;
                } else {
                    this.currentGroup = this.findGroupByPair(sender, receiver);
                    if (this.currentGroup != null) {
                        this.groups.remove(this.currentGroup.callId);
                    }
                }

                if (this.currentGroup == null) {
                    return false;
                } else {
                    this.currentGroup.callId = keyword;
                    // Runs while the chosen group is out of the map, so every other group with the
                    // same pair is dropped; the put below then stores the chosen one.
                    this.removeDuplicateGroups(keyword, sender, receiver);
                    this.groups.put(this.currentGroup.callId, this.currentGroup);
                    this.loadGroupContacts(keyword);
                    this.saveGroups();
                    return true;
                }
            }
        } else {
            return false;
        }
    }

    // Drops other groups with the same sender and receiver as the group stored under keyword.
    private void removeDuplicateGroups(String keyword, String sender, String receiver) {
        if (!StringUtils.isTrimmedEmpty(sender) && !StringUtils.isTrimmedEmpty(receiver) && !StringUtils.isTrimmedEmpty(keyword)) {
            ArrayList<String> groupKeys = new ArrayList();

            for(Iterator iterator = this.groups.values().iterator(); iterator.hasNext(); ) {
                NoTraceGroup value = (NoTraceGroup)iterator.next();
                if (sender.equals(value.sender) && receiver.equals(value.receiver) && !keyword.equals(value.callId)) {
                    groupKeys.add(value.callId);
                }
            }

            Iterator keyIterator = groupKeys.iterator();

            while(keyIterator.hasNext()) {
                String groupKey = (String)keyIterator.next();
                this.groups.remove(groupKey);
            }

        }
    }

    /**
     * Returns at once; matches are recomputed on the executor, then listeners are notified.
     */
    public void refreshMatches() {
        this.refreshMatchesAsync();
    }

    private void refreshMatchesAsync() {
        ThreadPool.executor.execute(new RefreshMatchTask(this));
    }

    /**
     * For each number, collects every matched-call phone that ends with the number's normalized
     * form; a number with no such phone is passed on as given. All collected phones go to the
     * call-log engine in one deleteCallLogs call; matchedCalls itself is not changed here.
     */
    public void applyCallLogChanges(List<String> numbers) {
        if (numbers != null && numbers.size() > 0) {
            ArrayList<String> callLogs = new ArrayList();
            HashSet<String> dels = new HashSet();
            Iterator iterator = numbers.iterator();

            while(iterator.hasNext()) {
                String item = (String)iterator.next();
                boolean matched = false;
                String tmpStr = CallNumberHelper.getNormalizedNumber(CallNumberHelper.keepDialChars(item));
                if (this.matchedCalls != null && this.matchedCalls.keySet() != null) {
                    Iterator keyIterator = this.matchedCalls.keySet().iterator();

                    while(keyIterator.hasNext()) {
                        String key = (String)keyIterator.next();
                        if (key != null && key.endsWith(tmpStr)) {
                            matched = true;
                            callLogs.add(key);
                        }
                    }
                }

                if (!matched) {
                    callLogs.add(item);
                    dels.add(item);
                }
            }

            CallLogEngine.getInstance().deleteCallLogs(callLogs);
        }
    }

    /**
     * Starts the settings call screen as a main/launcher intent with fixed flags; a null activity
     * does nothing.
     */
    public static void launchSettingActivity(Activity activity) {
        if (activity != null) {
            Intent intent = new Intent();
            intent.setClass(activity, SettingVoipCallActivity.class);
            intent.setAction("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.addFlags(872415232);
            activity.startActivity(intent);
        }
    }

    /**
     * Returns the raw keys of the group's contacts, not display names, and as a side effect makes
     * that group current; empty list when getContactItems gives null.
     */
    public ArrayList<String> getContactNames(String mode) {
        ArrayList<String> names = new ArrayList();
        List<ContactItem> items = this.getContactItems(mode);
        if (items != null && items.size() > 0) {
            Iterator iterator = items.iterator();

            while(iterator.hasNext()) {
                ContactItem item = (ContactItem)iterator.next();
                names.add(item.attribute.key);
            }
        }

        return names;
    }

    // A dialed "#" followed by four characters opens the group stored under those characters.
    public boolean handleKeywordDial(Context context, String keyword) {
        // Selecting the group also makes it current; an unknown group returns false without
        // launching.
        if (StringUtils.isTrimmedEmpty(keyword)) {
            return false;
        } else if (keyword.startsWith("#") && keyword.length() == 5) {
            String groupName = keyword.substring(1);
            NoTraceGroup group = this.selectGroup(groupName);
            if (group == null) {
                return false;
            } else {
                this.launchRecordActivity(context, groupName);
                StatReporter.reportCount(854, 20, 1);
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Opens SettingVoipCallActivity with the keyword extra and sets keywordLaunched, which
     * consumeLaunchFlag reports once.
     */
    private void launchRecordActivity(Context context, String keyword) {
        Intent intent = new Intent(context, com.tencent.pb.setting.controller.SettingVoipCallActivity.class);
        this.keywordLaunched = true;
        intent.putExtra("NO_TRACE_MODE_KEY_WORD", keyword);
        context.startActivity(intent);
    }

    /**
     * Opens NoTraceVoipRecordActivity with the keyword and tip flag, clearing keywordLaunched
     * first, so a later consumeLaunchFlag returns false.
     */
    public void openRecordActivity(Context context, String keyword, boolean needShowTips) {
        Intent intent = new Intent();
        this.keywordLaunched = false;
        intent.setClass(context, NoTraceVoipRecordActivity.class);
        intent.putExtra("NO_TRACE_MODE_KEY_WORD", keyword);
        intent.putExtra("NO_TRACE_MODE_IS_SHOW_TIP", needShowTips);
        context.startActivity(intent);
    }

    /**
     * Read-and-clear: true at most once after each launchRecordActivity.
     */
    public boolean consumeLaunchFlag() {
        boolean flag = this.keywordLaunched;
        this.keywordLaunched = false;
        return flag;
    }

    /**
     * False for a blank keyword or no current group.
     */
    public boolean isCurrentGroup(String keyword) {
        return this.currentGroup != null && !StringUtils.isTrimmedEmpty(keyword) ? keyword.equals(this.currentGroup.callId) : false;
    }

    /**
     * Renames currentGroup to keyword after deleting the call logs of another group stored under
     * keyword and replacing it. Listeners get the new keyword before the save.
     */
    public void renameGroup(String keyword) {
        if (this.currentGroup != null && !StringUtils.isTrimmedEmpty(keyword)) {
            if (!keyword.equals(this.currentGroup.callId)) {
                removeGroupCalls(keyword);
            }
            // Drops the entry under keyword, which is currentGroup itself when callId already
            // equals keyword, and the old callId entry, before reinserting under the new key.
            this.groups.remove(keyword);
            this.groups.remove(this.currentGroup.callId);
            this.currentGroup.callId = keyword;
            this.groups.put(this.currentGroup.callId, this.currentGroup);
            // Rebuilds currentContacts from the renamed group, which is the same object as before.
            this.loadGroupContacts(keyword);
            this.notifyKeywordUpdated(keyword);
            this.saveGroups();
        }
    }

    /**
     * Deletes, through applyCallLogChanges, call logs for every non-blank contact key of the group
     * stored under keyword; the group itself stays in groups. No group under keyword does nothing.
     */
    private void removeGroupCalls(String keyword) {
        if (this.groups != null && this.groups.containsKey(keyword)) {
            NoTraceGroup group = this.groups.get(keyword);
            ArrayList<String> phones = new ArrayList<>();
            if (group.attributes != null && group.attributes.length > 0) {
                NoTraceContact[] contactArray = group.attributes;
                int contactCount = contactArray.length;

                for(int index = 0; index < contactCount; ++index) {
                    NoTraceContact item = contactArray[index];
                    if (item != null && !StringUtils.isTrimmedEmpty(item.key)) {
                        phones.add(item.key);
                    }
                }
            }

            this.applyCallLogChanges(phones);
        }
    }

    /**
     * Only dialed calls are kept; null or other call types leave the previous value.
     */
    public void setLastDialedCall(CallLogItem item) {
        if (item != null && item.getCallType() == ECallLogItemType.Dialed) {
            this.lastDialedCall = item;
        }

    }

    public CallLogItem getLastDialedCall() {
        return this.lastDialedCall;
    }

    /**
     * Sets the number of groups, the number of groups with at least one contact, and the number of
     * distinct normalized contact numbers. Example: group A with two different numbers and empty
     * group B give 2, 1, 2. groupCount and totalContacts are left untouched when their map is
     * null.
     */
    public void collectStats(AtomicInteger groupCount, AtomicInteger groupWithContacts, AtomicInteger totalContacts) {
        int nonEmptyGroups = 0;
        if (this.groups != null) {
            groupCount.set(this.groups.size());
            if (this.groups.values() != null && this.groups.size() > 0) {
                Iterator iterator = this.groups.values().iterator();

                while(iterator.hasNext()) {
                    NoTraceGroup item = (NoTraceGroup)iterator.next();
                    if (item != null && item.attributes != null && item.attributes.length > 0) {
                        ++nonEmptyGroups;
                    }
                }
            }
        }

        groupWithContacts.set(nonEmptyGroups);
        if (this.allContacts != null) {
            totalContacts.set(this.allContacts.size());
        }

    }

    /**
     * Null labels or labels shorter than 9 characters are ignored; otherwise the registration
     * check runs and its result is discarded.
     */
    public void updateNumberStatus(String label) {
        if (label != null && label.length() >= 9) {
            ContactEngine2.getInstance().checkRegisterWecallByPhone2(label);
        }
    }
}
