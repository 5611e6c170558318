/*
 * Keeps groups of phone numbers whose call history is hidden, and links their members to matching
 * call-log entries. Each group is reached by a short key and also carries two further keys and a
 * sequence number. The constructor loads the groups from a stored file: groupsByKey holds every
 * group, allMembers indexes every member of every group by normalized number, and matchedContacts
 * maps call-log phones to entries whose phone ends with one of those numbers. One group at a time
 * is current; selectGroup, loadMembers and the rename methods set currentGroup and currentMembers,
 * and addMember, removeMembers, getMembers and getMemberItems work on that group. Every change
 * goes through saveGroups, which rebuilds both indexes on the caller's thread and writes the file
 * on ThreadPool.executor.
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

public class BlackListManager2
{
  /**
   * Single shared manager, assigned only inside getInstance when still null, so once built it is
   * never replaced.
   */
  private static BlackListManager2 instance;
  
  static
  {
    instance = null;
  }
  
  /**
   * Maps a call-log phone to the first call-log entry, in list order, whose phone ends with some
   * key of allMembers; rebuilt by buildMatchedContacts after each load, save and refresh.
   */
  HashMap<String, CallLogItem> matchedContacts = null;
  /**
   * Maps a normalized number (keepDialChars, then getNormalizedNumber) to its member across all
   * groups; a number present in two groups keeps whichever group was walked last.
   */
  HashMap<String, NoTraceMember> allMembers = null;
  /**
   * Maps a group key to its group; this key is what tryOpenByKeyword, selectGroup and the rename
   * methods look up.
   */
  private HashMap<String, NoTraceGroup> groupsByKey = null;
  private NoTraceGroup currentGroup = null;
  /**
   * Members of currentGroup. loadMembers keys them by the raw stored number but addMember keys
   * them by the normalized number, so lookups try both forms (see hasNormalizedMember and
   * removeMembers).
   */
  private HashMap<String, NoTraceMember> currentMembers = null;
  
  /**
   * Written only by setLastDialedCall, so it holds either null or a call of type Dialed.
   */
  private CallLogItem lastDialedCall = null;
  /**
   * One-shot flag: set when startNoTraceActivity opens the screen from a keyword, and cleared by
   * openNoTraceRecord and consumeKeywordLaunched.
   */
  private boolean keywordLaunched = false;
  
  /**
   * Reads the stored file right away, so the first getInstance call does disk and call-log work on
   * the calling thread.
   */
  BlackListManager2()
  {
    loadFromFile();
  }
  
  /**
   * Double-checked creation: the outer check skips locking once the manager exists, and the inner
   * check stops two threads that both saw null from building two managers.
   */
  public static BlackListManager2 getInstance()
  {
    if (instance == null) {
      synchronized (BlackListManager2.class)
      {
        if (instance == null) {
          instance = new BlackListManager2();
        }
      }
    }
    return instance;
  }
  
  /**
   * Hands the snapshot to SaveContactsTask on the shared executor, so saveGroups returns before
   * the file is written.
   */
  private void saveAsync(GroupStore paramFamilyGroupStore)
  {
    SaveContactsTask localFamilyContactsTask = new SaveContactsTask(this, paramFamilyGroupStore);
    ThreadPool.executor.execute(localFamilyContactsTask);
  }
  
  /**
   * Any missing map is created first, so each field is non-null even when reading or parsing
   * fails.
   */
  private void loadFromFile()
  {
    if (this.groupsByKey == null) {
      this.groupsByKey = new HashMap();
    }
    if (this.allMembers == null) {
      this.allMembers = new HashMap();
    }
    if (this.matchedContacts == null) {
      this.matchedContacts = new HashMap();
    }
    if (this.currentGroup == null) {
      this.currentGroup = new NoTraceGroup();
    }
    if (this.currentMembers == null) {
      this.currentMembers = new HashMap();
    }
    try
    {
      byte[] arrayOfByte = FileUtil.readFile(CachePaths.getNoTraceStoreFile());
      // Null or empty bytes, as when no file has been written yet, skip parsing and leave the
      // empty maps.
      if ((arrayOfByte != null) && (arrayOfByte.length > 0)) {
      GroupStore localFamilyGroupStore = GroupStore.parseFrom(arrayOfByte);
        if (localFamilyGroupStore != null)
        {
        NoTraceGroup[] arrayOfNoTraceGroup = localFamilyGroupStore.groups;
        int i = localFamilyGroupStore.groups.length;
        int j = 0;
          while (j < i)
          {
          NoTraceGroup localNoTraceGroup = arrayOfNoTraceGroup[j];
          // A group without members still goes into groupsByKey below; only the member index skips
          // it.
          if ((localNoTraceGroup.members != null) && (localNoTraceGroup.members.length > 0))
          {
            NoTraceMember[] arrayOfNoTraceMember = localNoTraceGroup.members;
            int k = arrayOfNoTraceMember.length;
            int m = 0;
              while (m < k)
              {
              NoTraceMember localNoTraceMember = arrayOfNoTraceMember[m];
                // Stored numbers are normalized the same way as every lookup key, so formatted and
                // plain forms of one number land on a single entry.
                String str = CallNumberHelper.getNormalizedNumber(CallNumberHelper.keepDialChars(localNoTraceMember.number));
                this.allMembers.put(str, localNoTraceMember);
                m += 1;
              }
            }
            this.groupsByKey.put(localNoTraceGroup.key, localNoTraceGroup);
            j += 1;
          }
          // Runs once after all groups are read, so the suffix matching sees the full member set.
          this.matchedContacts = buildMatchedContacts(this.allMembers.keySet());
        }
      }
    }
    catch (Throwable localThrowable)
    {
      // an unreadable store leaves the empty state in place
    }
  }

  
  /**
   * Looks only at call-log entries with a non-empty phone, a uuid above zero and no "tr:" prefix,
   * and tests whether the phone ends with any string in the set. A hit stores the entry under its
   * phone unless that phone is already stored, so the earliest entry in list order wins. Example:
   * the set {"5550123"} matches phones "5550123" and "+15550123" but not "5550124". A null or
   * empty call log yields an empty map, never null.
   */
  final HashMap<String, CallLogItem> buildMatchedContacts(Set<String> paramSet)
  {
    HashMap localHashMap;
    List<CallLogItem> localList = CallLogStorage.getInstance().getCallLogs();
    int i = 0;
      if ((localList != null) && (localList.size() > 0))
      {
        localHashMap = new HashMap();
      HashSet localHashSet = new HashSet();
        Iterator localIterator1 = localList.iterator();
          while (localIterator1.hasNext())
          {
          CallLogItem localCallLogItem = (CallLogItem)localIterator1.next();
            if (!StringUtils.isNullOrEmpty(localCallLogItem.getPhone()))
            {
              if (localCallLogItem.getUuid() <= 0L) {
                continue;
              }
              boolean bool = localCallLogItem.getPhone().startsWith("tr:");
              if (!bool)
              {
                Iterator localIterator2 = paramSet.iterator();
                // The inner loop stops at the first string that is a suffix of the phone; continue
                // moves to the next string, and running out of strings sets i to 0 so the entry is
                // skipped.
                while (true)
                {
                  if (localIterator2.hasNext())
                  {
                    String str = (String)localIterator2.next();
                    if (!localCallLogItem.getPhone().endsWith(str)) {
                      continue;
                    }
                    i = 1;
                  }
                  else
                  {
                    i = 0;
                  }
                  if ((i != 0) && (!localHashSet.contains(localCallLogItem.getPhone())))
                  {
                    localHashSet.add(localCallLogItem.getPhone());
                    localHashMap.put(localCallLogItem.getPhone(), localCallLogItem);
                  }
                  break;
                }
              }
            }
          }
        }
    else
    {
      localHashMap = new HashMap();
    }
    return localHashMap;
  }
  
  /**
   * Collects the phone of each stored entry, which equals its key, so the result is the set of
   * matched call-log phones; it is empty when nothing matched.
   */
  public HashSet<String> getMatchedPhones()
  {
    HashSet localHashSet = new HashSet();
    if ((this.matchedContacts != null) && (this.matchedContacts.keySet() != null))
    {
        Iterator localIterator = this.matchedContacts.keySet().iterator();
      while (localIterator.hasNext())
      {
        CallLogItem localCallLogItem = (CallLogItem)this.matchedContacts.get((String)localIterator.next());
          if (localCallLogItem != null) {
            localHashSet.add(localCallLogItem.getPhone());
          }
      }
    }
    return localHashSet;
  }
  
  /**
   * Returns a new list of the normalized member numbers, so changing the list does not touch
   * allMembers.
   */
  public List<String> getAllMemberKeys()
  {
    ArrayList localArrayList = new ArrayList();
    if ((this.allMembers != null) && (this.allMembers.size() > 0)) {
      localArrayList.addAll(this.allMembers.keySet());
    }
    return localArrayList;
  }
  
  /**
   * Expects the normalized form of a number, because allMembers is keyed that way; returns false
   * when there are no members at all.
   */
  public boolean containsMember(String paramString)
  {
    boolean bool = ((this.allMembers != null) && (this.allMembers.size() > 0));
    if (bool) {
      bool = this.allMembers.containsKey(paramString);
    }
    return bool;
  }
  
  /**
   * True only if the first number is a member and the call log holds an entry for the second
   * number.
   */
  public boolean isMemberWithContact(String paramString1, String paramString2)
  {
    return (containsMember(paramString1)) && (CallLogStorage.getInstance().findByPhone(paramString2) != null);
  }
  
  /**
   * Among groups whose firstKey and secondKey equal the two arguments, returns the one with the
   * lowest seq. Until the first match, i is reset to the seq of each visited group, so the first
   * match is always taken; after that, a later match replaces it only if its seq is not higher.
   * Example: matching groups with seq 3 and then 1 give the seq-1 group. Either argument empty, or
   * no match, gives null.
   */
  public NoTraceGroup findLatestGroup(String paramString1, String paramString2)
  {
    NoTraceGroup localNoTraceGroup1 = null;
    if ((!StringUtils.isNullOrEmpty(paramString1)) && (!StringUtils.isNullOrEmpty(paramString2)))
    {
      if (this.groupsByKey == null) {
        this.groupsByKey = new HashMap();
      }
      int i = -1;
      Iterator localIterator = this.groupsByKey.values().iterator();
      while (localIterator.hasNext())
      {
        NoTraceGroup localNoTraceGroup2 = (NoTraceGroup)localIterator.next();
        if (localNoTraceGroup1 == null) {
          i = localNoTraceGroup2.seq;
        }
        if ((localNoTraceGroup2.seq <= i) && (paramString1.equals(localNoTraceGroup2.firstKey)) && (paramString2.equals(localNoTraceGroup2.secondKey)))
        {
          i = localNoTraceGroup2.seq;
        }
        else
        {
          localNoTraceGroup2 = localNoTraceGroup1;
          continue;
        }
        localNoTraceGroup1 = localNoTraceGroup2;
      }
    }
    return localNoTraceGroup1;
  }
  
  /**
   * Reloads only when the key differs from the current group's key; asking again for the current
   * key keeps currentMembers as they are. An unknown key makes loadMembers set currentGroup to
   * null, so methods that need a current group then return null or false until a known key is
   * selected.
   */
  public NoTraceGroup selectGroup(String paramString)
  {
    NoTraceGroup localNoTraceGroup;
    if ((this.groupsByKey == null) || (StringUtils.isNullOrEmpty(paramString))) {
      localNoTraceGroup = null;
    } else if ((this.currentGroup == null) || (StringUtils.isNullOrEmpty(this.currentGroup.key)) || (!this.currentGroup.key.equals(paramString))) {
      loadMembers(paramString);
      localNoTraceGroup = this.currentGroup;
    } else {
      localNoTraceGroup = this.currentGroup;
    }
    return localNoTraceGroup;
  }
  
  /**
   * Replaces currentGroup with the stored group for the key. Non-custom members get their name
   * refreshed from the contact lookup, while custom members keep their stored name. A missing
   * group, or one without members, sets currentMembers to null.
   */
  private void loadMembers(String paramString)
  {
    NoTraceMember localNoTraceMember1;
    this.currentGroup = ((NoTraceGroup)this.groupsByKey.get(paramString));
      if ((this.currentGroup != null) && (this.currentGroup.members != null) && (this.currentGroup.members.length > 0))
      {
      this.currentMembers = new HashMap();
      NoTraceMember[] arrayOfNoTraceMember1 = this.currentGroup.members;
      int i = this.currentGroup.members.length;
      int j = 0;
        while (j < i)
        {
          localNoTraceMember1 = arrayOfNoTraceMember1[j];
          if (!localNoTraceMember1.custom)
          {
            // The name is written into the stored member object itself, which groupsByKey also
            // holds, so the next save persists it.
            localNoTraceMember1.name = ContactEngine2.getInstance().getContactByPhone("", localNoTraceMember1.number).getDisplayName();
          }
          this.currentMembers.put(localNoTraceMember1.number, localNoTraceMember1);
          j += 1;
        }
      }
    else
    {
      this.currentMembers = null;
    }
  }
  
  /**
   * Lists the call-log entries for one number. The argument is normalized, and each entry with a
   * uuid above zero, no "tr:" prefix and a phone ending with that number is kept only if the
   * number is in currentMembers (normalized key first, then the raw argument). Custom members give
   * the entry their stored name; other members take the first contact name for the number, or the
   * number itself with contact id -1 when no contact exists. Returns null for an empty argument or
   * an empty call log, otherwise a possibly empty list; repeated phones are not dropped.
   */
  public List<CallLogItem> getMatchedContacts(String paramString)
  {
    ArrayList localArrayList = null;
    if (!StringUtils.isNullOrEmpty(paramString))
    {
      String str = CallNumberHelper.getNormalizedNumber(CallNumberHelper.keepDialChars(paramString));
      List<CallLogItem> localList = CallLogStorage.getInstance().getCallLogs();
      if ((localList != null) && (localList.size() > 0))
      {
        localArrayList = new ArrayList();
        Iterator localIterator = localList.iterator();
      while (localIterator.hasNext())
      {
        CallLogItem localCallLogItem = (CallLogItem)localIterator.next();
        if (!StringUtils.isNullOrEmpty(localCallLogItem.getPhone()))
        {
          if ((localCallLogItem.getUuid() > 0L) && (localCallLogItem.getPhone().endsWith(str)) && (!localCallLogItem.getPhone().startsWith("tr:")))
          {
            NoTraceMember localNoTraceMember = (this.currentMembers == null) ? null : (NoTraceMember)this.currentMembers.get(str);
            if ((localNoTraceMember == null) && (this.currentMembers != null)) {
              localNoTraceMember = (NoTraceMember)this.currentMembers.get(paramString);
            }
              if (localNoTraceMember != null)
              {
              if (localNoTraceMember.custom)
              {
                localCallLogItem.setName(localNoTraceMember.name);
                localArrayList.add(localCallLogItem);
              }
              else
              {
                List<ContactAbstract> localList2 = ContactEngine2.getInstance().getContactsByPhone(str);
                if ((localList2 != null) && (localList2.size() > 0))
                {
                  localCallLogItem.setName(((ContactAbstract)localList2.get(0)).getContactName());
                }
                else
                {
                  localCallLogItem.setName(localNoTraceMember.number);
                  localCallLogItem.setContactId(-1);
                }
                localArrayList.add(localCallLogItem);
              }
            }
          }
        }
      }
    }
    }
    return localArrayList;
  }
  
  /**
   * Uses the same suffix test as buildMatchedContacts, but for the current group and returning a
   * list. A hit is normalized, looked up in currentMembers (normalized form, then raw phone) and
   * named as in getMatchedContacts, except that a custom member with an empty name shows its
   * number. Entries whose member is not found are left out, and a null or empty call log returns
   * null. currentMembers must be non-null; getMembers checks this before calling.
   */
  private ArrayList<CallLogItem> buildContactList(Set<String> paramSet)
  {
    ArrayList localArrayList;
    List<CallLogItem> localList = CallLogStorage.getInstance().getCallLogs();
    int i = 0;
      if ((localList != null) && (localList.size() > 0))
      {
        localArrayList = new ArrayList();
      HashSet localHashSet = new HashSet();
      Iterator localIterator1 = localList.iterator();
      while (localIterator1.hasNext())
      {
        CallLogItem localCallLogItem1 = (CallLogItem)localIterator1.next();
        if (!StringUtils.isNullOrEmpty(localCallLogItem1.getPhone()))
        {
          if (localCallLogItem1.getUuid() <= 0L) {
            continue;
          }
          boolean bool = localCallLogItem1.getPhone().startsWith("tr:");
          if (!bool)
          {
            Iterator localIterator2 = paramSet.iterator();
            while (true)
            {
              if (localIterator2.hasNext())
              {
                String str = (String)localIterator2.next();
                if (!localCallLogItem1.getPhone().endsWith(str)) {
                  continue;
                }
                i = 1;
              }
              else
              {
                i = 0;
              }
              if (i != 0)
              {
                String str = CallNumberHelper.getNormalizedNumber(CallNumberHelper.keepDialChars(localCallLogItem1.getPhone()));
                if (!localHashSet.contains(str))
                {
                NoTraceMember localNoTraceMember = (NoTraceMember)this.currentMembers.get(str);
                if (localNoTraceMember == null) {
                  localNoTraceMember = (NoTraceMember)this.currentMembers.get(localCallLogItem1.getPhone());
                }
                  if (localNoTraceMember != null)
                  {
                    if (localNoTraceMember.custom)
                    {
                      localCallLogItem1.setName(StringUtils.isNullOrEmpty(localNoTraceMember.name) ? localNoTraceMember.number : localNoTraceMember.name);
                    }
                    else
                    {
                    List<ContactAbstract> localList1 = ContactEngine2.getInstance().getContactsByPhone(str);
                      if ((localList1 != null) && (localList1.size() > 0))
                      {
                        localCallLogItem1.setName(((ContactAbstract)localList1.get(0)).getContactName());
                      }
                      else
                      {
                        localCallLogItem1.setName(localNoTraceMember.number);
                        localCallLogItem1.setContactId(-1);
                      }
                    }
                    // The normalized phone is recorded only once an entry is added, so a later
                    // entry for the same number is skipped.
                    localHashSet.add(str);
                  localArrayList.add(localCallLogItem1);
                }
                }
              }
              break;
            }
          }
        }
      }
    }
    else
    {
      localArrayList = null;
    }
    return localArrayList;
  }
  
  /**
   * Switches to the given group if it is not current, then lists its call-log entries through
   * buildContactList. Returns null when no group is current, the key is empty, or the group has no
   * members.
   */
  public List<CallLogItem> getMembers(String paramString)
  {
    ArrayList localArrayList;
    if ((this.currentGroup == null) || (StringUtils.isNullOrEmpty(paramString))) {
      localArrayList = null;
    } else {
      if (!paramString.equals(this.currentGroup.key)) {
        this.currentGroup = selectGroup(paramString);
      }
      if ((this.currentMembers != null) && (this.currentMembers.size() > 0)) {
        localArrayList = buildContactList(this.currentMembers.keySet());
      } else {
        localArrayList = null;
      }
    }
    return localArrayList;
  }
  
  /**
   * Builds one list item per member of the group selected by the key. Non-custom members get their
   * name refreshed from contacts, or set to "" when the contact has no name, and every item gets a
   * pinyin index sort key built from that name. Returns null when no group is current, the key is
   * empty or unknown, or the group has no members.
   */
  public List<ContactItem2> getMemberItems(String paramString)
  {
    List<ContactItem2> localList;
    if (this.currentGroup == null) {
      localList = null;
    } else if (StringUtils.isNullOrEmpty(paramString)) {
      localList = null;
    } else if ((selectGroup(paramString) != null) && (this.currentMembers != null) && (this.currentMembers.size() > 0))
    {
      localList = new ArrayList();
      Iterator localIterator = this.currentMembers.values().iterator();
      while (localIterator.hasNext())
      {
        NoTraceMember localNoTraceMember = (NoTraceMember)localIterator.next();
        ContactItem2 localContactItem2 = new ContactItem2();
        if (!localNoTraceMember.custom)
        {
        ContactAbstract localContactAbstract = ContactEngine2.getInstance().getContactByPhone("", localNoTraceMember.number);
          if (!StringUtils.isNullOrEmpty(localContactAbstract.getContactName())) {
          localNoTraceMember.name = localContactAbstract.getContactName();
          } else {
          localNoTraceMember.name = "";
          }
        }
        localContactItem2.member = localNoTraceMember;
        localContactItem2.sortKey = PinyinUtil.toUtf8Bytes(PinyinUtil.getPinyinIndexKey(localNoTraceMember.name, null));
        localList.add(localContactItem2);
      }
    }
    else
    {
      localList = null;
    }
    return localList;
  }
  
  /**
   * Creates and stores a new empty group, which also becomes current. Its seq is the number of
   * groups before insertion, so with two groups stored the new one gets seq 2. An existing group
   * with the same key is replaced, and the change is saved at once.
   */
  public void createGroup(String paramString1, String paramString2, String paramString3)
  {
    this.currentGroup = null;
    this.currentMembers = null;
    this.currentGroup = new NoTraceGroup();
    this.currentGroup.key = paramString1;
    this.currentGroup.firstKey = paramString2;
    this.currentGroup.secondKey = paramString3;
    this.currentGroup.seq = (this.groupsByKey == null ? 0 : this.groupsByKey.size());
    
    if (this.groupsByKey == null) {
      this.groupsByKey = new HashMap();
    }
    this.groupsByKey.put(paramString1, this.currentGroup);
    saveGroups();
  }
  
  /**
   * Copies every group into a GroupStore, rebuilds allMembers from all groups, recomputes
   * matchedContacts on the calling thread and then queues the write. The store holds the same
   * group objects as groupsByKey, not copies, and groupsByKey must be non-null.
   */
  private void saveGroups()
  {
    GroupStore localFamilyGroupStore = new GroupStore();
    Object[] arrayOfObject = this.groupsByKey.values().toArray();
    localFamilyGroupStore.groups = new NoTraceGroup[arrayOfObject.length];
    int i = 0;
    NoTraceMember localNoTraceMember;
    String str;
      while (i < arrayOfObject.length)
      {
        localFamilyGroupStore.groups[i] = ((NoTraceGroup)arrayOfObject[i]);
        i += 1;
      }
    // allMembers is rebuilt from scratch, so numbers removed from a group drop out of the index.
    this.allMembers = null;
    this.allMembers = new HashMap();
    NoTraceGroup[] arrayOfNoTraceGroup = localFamilyGroupStore.groups;
    i = localFamilyGroupStore.groups.length;
    int j=0;
      while (j < i)
      {
        NoTraceGroup localNoTraceGroup = arrayOfNoTraceGroup[j];
        if ((localNoTraceGroup.members != null) && (localNoTraceGroup.members.length > 0))
        {
          NoTraceMember[] arrayOfNoTraceMember = localNoTraceGroup.members;
          int k = arrayOfNoTraceMember.length;
          int m = 0;
            while (m < k)
            {
            localNoTraceMember = arrayOfNoTraceMember[m];
              str = CallNumberHelper.getNormalizedNumber(CallNumberHelper.keepDialChars(localNoTraceMember.number));
              this.allMembers.put(str, localNoTraceMember);
              m += 1;
            }
          }
        j += 1;
      }
    this.matchedContacts = buildMatchedContacts(this.allMembers.keySet());
    saveAsync(localFamilyGroupStore);
  }
  
  /**
   * Adds a number to the current group. A false first flag makes a custom member with the given
   * number and name; true makes a contact-backed member whose name is filled from contacts later.
   * The last string is a group key, loaded only when no group is current. Returns false when the
   * normalized number is already present in either key form, or when no group is current.
   */
  public boolean addMember(boolean paramBoolean, String paramString1, String paramString2, String paramString3, AtomicInteger paramAtomicInteger)
  {
    StatisticsReporter.report(862, 3, 1);
    String str = CallNumberHelper.getNormalizedNumber(CallNumberHelper.keepDialChars(paramString1));
    if ((this.currentGroup == null) && (!StringUtils.isNullOrEmpty(paramString3))) {
      loadMembers(paramString3);
    }
    boolean bool;
    // Both checks are needed because loaded members are keyed by raw number while added members
    // are keyed by normalized number.
    if ((this.currentMembers != null) && ((this.currentMembers.containsKey(str)) || (hasNormalizedMember(str))))
    {
      bool = false;
    }
    else
    {
      NoTraceMember localNoTraceMember = new NoTraceMember();
    if (!paramBoolean){
        localNoTraceMember.custom = true;
    localNoTraceMember.number = paramString1;
    localNoTraceMember.name = paramString2;
    }
    else
    {
      localNoTraceMember.custom = false;
        localNoTraceMember.number = paramString1;
      }
      if (this.currentMembers == null) {
        this.currentMembers = new HashMap();
      }
      if (this.currentGroup == null) {
        bool = false;
      } else {
        this.currentMembers.put(str, localNoTraceMember);
        // The group's array is rebuilt from the map so that it includes the new member; its order
        // follows HashMap iteration, not insertion order.
        Object[] arrayOfObject = this.currentMembers.values().toArray();
      this.currentGroup.members = new NoTraceMember[arrayOfObject.length];
      for (int i = 0; i < arrayOfObject.length; i++) {
        this.currentGroup.members[i] = ((NoTraceMember)arrayOfObject[i]);
        }
        this.groupsByKey.put(this.currentGroup.key, this.currentGroup);
        int i = 0;
        List localList = CallLogEngine.getInstance().getAllCalllogListByPhone(str);
        if (localList != null) {
          i = localList.size();
        }
        // The caller receives the number of existing call-log entries for the new member; the
        // counter is set only when the add succeeds.
        paramAtomicInteger.set(i);
        notifyChanged();
        saveGroups();
        bool = true;
      }
    }
    return bool;
  }
  
  /**
   * Normalizes each key of currentMembers and compares it with the already normalized argument;
   * the cost grows with group size, and currentMembers must be non-null.
   */
  private boolean hasNormalizedMember(String paramString)
  {
    for (String key : this.currentMembers.keySet()) {
      if (paramString.equals(CallNumberHelper.getNormalizedNumber(CallNumberHelper.keepDialChars(key)))) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * Posts event code 1537 with no payload on the "event_voip_no_trace_contact" channel; addMember
   * and RefreshContactsTask call it after member data changes.
   */
  final void notifyChanged()
  {
    EventCenter localEventCenter = (EventCenter)ServiceLocator.getService("EventCenter");
    localEventCenter.dispatchEvent("event_voip_no_trace_contact", 1537, 0, 0, null);
  }
  
  /**
   * Uses the same channel with code 1539, carrying the new group key as the payload.
   */
  private void notifyGroupRenamed(String paramString)
  {
    EventCenter localEventCenter = (EventCenter)ServiceLocator.getService("EventCenter");
    localEventCenter.dispatchEvent("event_voip_no_trace_contact", 1539, 0, 0, paramString);
  }
  
  /**
   * Removes each number from the current group in both normalized and raw form, then rebuilds the
   * group's array and saves. Numbers not in the group are skipped. Nothing happens unless the list
   * is non-empty and both a current group and its member map exist.
   */
  public void removeMembers(List<String> paramList)
  {
      if ((paramList != null) && (paramList.size() > 0) && (this.currentMembers != null) && (this.currentGroup != null))
      {
        StatisticsReporter.report(863, 3, 1);
        Iterator localIterator = paramList.iterator();
          while (localIterator.hasNext())
          {
          String str2 = (String)localIterator.next();
          String str1 = CallNumberHelper.getNormalizedNumber(CallNumberHelper.keepDialChars(str2));
          if ((!this.currentMembers.containsKey(str1)) && (!this.currentMembers.containsKey(str2))) {
            continue;
          }
          this.currentMembers.remove(str1);
            this.currentMembers.remove(str2);
          }
        Object[] arrayOfObject = this.currentMembers.values().toArray();
      this.currentGroup.members = new NoTraceMember[arrayOfObject.length];
      for (int i = 0; i < arrayOfObject.length; i++) {
        this.currentGroup.members[i] = ((NoTraceMember)arrayOfObject[i]);
        }
        this.groupsByKey.put(this.currentGroup.key, this.currentGroup);
        saveGroups();
      }
  }
  
  /**
   * Gives the key paramString1 to the group identified by the pair paramString2 and paramString3.
   * If the current group has that pair it is rekeyed; otherwise findLatestGroup supplies the
   * group. Other groups with the same pair are dropped, and the target becomes current, is
   * reloaded and is saved. Returns false if any argument is empty or no group has the pair.
   */
  public boolean renameGroup(String paramString1, String paramString2, String paramString3)
  {
    boolean bool;
    if ((!StringUtils.isNullOrEmpty(paramString2)) && (!StringUtils.isNullOrEmpty(paramString3)) && (!StringUtils.isNullOrEmpty(paramString1)))
    {
      if (this.groupsByKey == null) {
        this.groupsByKey = new HashMap();
      }
      if ((this.currentGroup != null) && (!StringUtils.equals(paramString1, this.currentGroup.key))) {
        // Deletes the call-log entries of the group that already holds the new key; this must run
        // before that key's entry is removed below, because removeGroupMembers reads the group's
        // members.
        removeGroupMembers(paramString1);
      }
      this.groupsByKey.remove(paramString1);
      if ((this.currentGroup != null) && (paramString2.equals(this.currentGroup.firstKey)) && (paramString3.equals(this.currentGroup.secondKey)))
      {
        this.groupsByKey.remove(this.currentGroup.key);
        this.currentGroup.key = paramString1;
      }
      else
      {
        this.currentGroup = findLatestGroup(paramString2, paramString3);
        if (this.currentGroup != null) {
          this.groupsByKey.remove(this.currentGroup.key);
        }
      }
      if (this.currentGroup == null) {
        bool = false;
      } else {
        this.currentGroup.key = paramString1;
        removeOtherGroups(paramString1, paramString2, paramString3);
        this.groupsByKey.put(this.currentGroup.key, this.currentGroup);
        loadMembers(paramString1);
        saveGroups();
        bool = true;
      }
    }
    else
    {
      bool = false;
    }
    return bool;
  }
  
  /**
   * Deletes every group that shares the two keys but is stored under another key, leaving one
   * group per pair. Keys are collected first and removed afterwards, because removing from
   * groupsByKey while iterating its values would throw ConcurrentModificationException.
   */
  private void removeOtherGroups(String paramString1, String paramString2, String paramString3)
  {
    if (!StringUtils.isNullOrEmpty(paramString2))
    {
      if (StringUtils.isNullOrEmpty(paramString3)) {
        return;
      }
      if (StringUtils.isNullOrEmpty(paramString1)) {
        return;
      }
      ArrayList localArrayList = new ArrayList();
      Iterator localIterator = this.groupsByKey.values().iterator();
      while (localIterator.hasNext())
      {
      NoTraceGroup localFamilyGroup = (NoTraceGroup)localIterator.next();
      if ((paramString2.equals(localFamilyGroup.firstKey)) && (paramString3.equals(localFamilyGroup.secondKey))) {
        if (!paramString1.equals(localFamilyGroup.key)) {
          localArrayList.add(localFamilyGroup.key);
        }
        }
      }
      localIterator = localArrayList.iterator();
    while (localIterator.hasNext())
    {
      String str = (String)localIterator.next();
      this.groupsByKey.remove(str);
      }
    }
  }
  
  public void refresh()
  {
    refreshAsync();
  }
  
  /**
   * RefreshContactsTask rebuilds matchedContacts and notifies listeners on the executor thread, so
   * refresh returns at once.
   */
  private void refreshAsync()
  {
    RefreshContactsTask localFamilyContactsTask = new RefreshContactsTask(this);
    ThreadPool.executor.execute(localFamilyContactsTask);
  }
  
  /**
   * Deletes call-log entries for the given numbers. Each number is normalized, and every matched
   * call-log phone ending with it is queued for deletion; a number with no such phone is queued in
   * its raw form. Example: with matched phone "+15550123", input "5550123" queues "+15550123",
   * while input "5559999" queues "5559999". A phone that matches several inputs is queued once per
   * input, and null or empty input does nothing.
   */
  public void syncMatchedPhones(List<String> paramList)
  {
      if ((paramList != null) && (paramList.size() > 0))
      {
        ArrayList localArrayList = new ArrayList();
      HashSet localHashSet = new HashSet();
      Iterator localIterator = paramList.iterator();
      while (localIterator.hasNext())
      {
        boolean bool = false;
        String str = (String)localIterator.next();
        String str1 = CallNumberHelper.getNormalizedNumber(CallNumberHelper.keepDialChars(str));
        if ((this.matchedContacts != null) && (this.matchedContacts.keySet() != null))
        {
          Iterator localIterator2 = this.matchedContacts.keySet().iterator();
          while (localIterator2.hasNext())
          {
          String localObject2 = (String)localIterator2.next();
            if ((localObject2 != null) && (localObject2.endsWith(str1)))
            {
              bool = true;
            localArrayList.add(localObject2);
            }
          }
        }
        if (!bool)
        {
        localArrayList.add(str);
          localHashSet.add(str);
        }
      }
      CallLogStorage.getInstance().deleteByPhones(localArrayList);
    }
  }
  
  /**
   * Starts the settings activity with a MAIN/LAUNCHER intent and fixed flags; a null activity is
   * ignored.
   */
  public static void openSettings(Activity paramActivity)
  {
        if (paramActivity != null)
        {
            Intent localIntent = new Intent();
        localIntent.setClass(paramActivity, SettingVoipCallActivity.class);
        localIntent.setAction("android.intent.action.MAIN");
        localIntent.addCategory("android.intent.category.LAUNCHER");

        localIntent.addFlags(872415232);
        paramActivity.startActivity(localIntent);
        }
  }
  
  /**
   * Returns the raw numbers of the members of the group with this key. It goes through
   * getMemberItems, so it also selects that group and refreshes contact names. Returns an empty
   * list, not null, when there are none.
   */
  public ArrayList<String> getMemberNumbers(String paramString)
  {
    ArrayList localArrayList = new ArrayList();
    List<ContactItem2> localList = getMemberItems(paramString);
      if ((localList != null) && (localList.size() > 0))
      {
      Iterator localIterator = localList.iterator();
        while (localIterator.hasNext())
        {
        ContactItem2 localCallLogItem = (ContactItem2)localIterator.next();
        localArrayList.add(localCallLogItem.member.number);
        }
    }
    return localArrayList;
  }
  
  /**
   * Accepts only "#" followed by exactly four characters; for "#1234" the group key is "1234". If
   * a group has that key it becomes current and its screen opens. Any other input returns false,
   * and a well-formed but unknown key also clears the current group through selectGroup.
   */
  public boolean tryOpenByKeyword(Context context, String s)
  {
    boolean bool;
    if ((StringUtils.isNullOrEmpty(s)) || (!s.startsWith("#")) || (s.length() != 5)) {
      bool = false;
    } else {
      s = s.substring(1);
      NoTraceGroup localNoTraceGroup = selectGroup(s);
      if (null == localNoTraceGroup) {
        bool = false;
      } else {
        startNoTraceActivity(context, s);
        StatisticsReporter.report(854, 20, 1);
        bool = true;
      }
    }
    return bool;
  }
  
  /**
   * The flag is set before the activity starts, so the opened screen can read it through
   * consumeKeywordLaunched.
   */
  private void startNoTraceActivity(Context context, String s)
  {
      Intent localIntent = new Intent(context, SettingVoipCallActivity.class);
    keywordLaunched = true;
    localIntent.putExtra("NO_TRACE_MODE_KEY_WORD", s);
    context.startActivity(localIntent);
  }
  
  /**
   * Opens the record screen with the key and a flag for showing a tip, and clears keywordLaunched
   * so a later check does not see a stale keyword launch.
   */
  public void openNoTraceRecord(Context context, String s, boolean flag)
  {
        Intent localIntent = new Intent();
    keywordLaunched = false;
    localIntent.setClass(context, NoTraceVoipRecordActivity.class);
    localIntent.putExtra("NO_TRACE_MODE_KEY_WORD", s);
    localIntent.putExtra("NO_TRACE_MODE_IS_SHOW_TIP", flag);
    context.startActivity(localIntent);
  }
  
  /**
   * Returns the flag and clears it, so only the first call after a keyword launch sees true.
   */
  public boolean consumeKeywordLaunched()
  {
    boolean bool = keywordLaunched;
    keywordLaunched = false;
    return bool;
  }
  
  public boolean isCurrentGroup(String s)
  {
    boolean bool;
    if ((null == currentGroup) || (StringUtils.isNullOrEmpty(s)) || (!s.equals(currentGroup.key))) {
      bool = false;
    } else {
      bool = true;
    }
    return bool;
  }
  
  /**
   * Moves the current group to the key s. Call-log entries of a different group already stored
   * under s are deleted first. Then the old and new keys are both removed, and the group is stored
   * under s, reloaded, announced through notifyGroupRenamed and saved. Does nothing without a
   * current group or with an empty key.
   */
  public void renameCurrentGroup(String s)
  {
      if ((null != currentGroup) && (StringUtils.isNullOrEmpty(s) == false))
      {
        if (!StringUtils.equals(s, currentGroup.key)) {
          removeGroupMembers(s);
        }
      groupsByKey.remove(s);
      groupsByKey.remove(currentGroup.key);
      currentGroup.key = s;
      groupsByKey.put(currentGroup.key, currentGroup);
      loadMembers(s);
      notifyGroupRenamed(s);
      saveGroups();
      }
  }
  
  /**
   * Collects the non-empty numbers of the group stored under s and deletes their call-log entries
   * through syncMatchedPhones; the group itself stays in groupsByKey. With no group under s,
   * nothing is deleted.
   */
  private void removeGroupMembers(String s)
  {
    ArrayList arraylist;
    if (null == groupsByKey) {
      arraylist = null;
    } else if (!groupsByKey.containsKey(s)) {
      arraylist = null;
    } else {
      NoTraceGroup noTraceGroup = (NoTraceGroup)groupsByKey.get(s);
      arraylist = new ArrayList();
      if (noTraceGroup.members != null && noTraceGroup.members.length > 0) {
        NoTraceMember anoTraceMember1[] = noTraceGroup.members;
        int i = anoTraceMember1.length;
        int j = 0;
        while (j < i) {
          NoTraceMember FamilyMember1 = anoTraceMember1[j];
          if (FamilyMember1 != null && !StringUtils.isNullOrEmpty(FamilyMember1.number)) {
            arraylist.add(FamilyMember1.number);
          }
          j++;
        }
      }
      syncMatchedPhones(arraylist);
    }
  }
  
  public void deleteContact(String s)
  {
    // A null number or one shorter than nine characters is ignored; only longer numbers are passed
    // to the contact engine.
    if (s != null && s.length() >= 9) {
      ContactEngine2.getInstance().checkRegisterWecall(s);
    }
  }
  
  public void setLastDialedCall(CallLogItem callLogItem)
  {
      // Only Dialed entries replace the stored call; null or any other type leaves the previous
      // one in place.
      if ((callLogItem != null) && (callLogItem.getCallType() == ECallLogItemType.Dialed)) {
        lastDialedCall = callLogItem;
      }
  }
  
  public CallLogItem getLastDialedCall()
  {
    return lastDialedCall;
  }
  
  /**
   * Fills three counters: total groups, groups with at least one member, and distinct normalized
   * member numbers across all groups. Example: group A with two numbers, empty group B, and group
   * C with one number that is also in A give 3, 2 and 2. A null groupsByKey leaves the first
   * counter untouched and sets the second to 0; a null allMembers leaves the third untouched.
   */
  public void fillCounts(AtomicInteger paramAtomicInteger1, AtomicInteger paramAtomicInteger2, AtomicInteger paramAtomicInteger3)
  {
    int i = 0;
    if (this.groupsByKey != null)
    {
    paramAtomicInteger1.set(this.groupsByKey.size());
    if ((this.groupsByKey.values() != null) && (this.groupsByKey.size() > 0))
    {
        Iterator localIterator = this.groupsByKey.values().iterator();
      while (localIterator.hasNext())
      {
        NoTraceGroup localNoTraceGroup = (NoTraceGroup)localIterator.next();
          if ((localNoTraceGroup != null) && (localNoTraceGroup.members != null) && (localNoTraceGroup.members.length > 0)) {
            i++;
          }
      }
    }
    }
    paramAtomicInteger2.set(i);
    if (allMembers != null) {
      paramAtomicInteger3.set(allMembers.size());
    }
  }
}
