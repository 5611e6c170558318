/*
 * Finds likely duplicate contacts and merges them. A background load first groups contacts that
 * share a phone number (type 1), then groups the leftover contacts that share a normalized display
 * name (type 2). It sorts these groups, removes repeats, and splits out same-name sub-groups from
 * the phone groups. A singleton holds two cached lists, mergeGroups and resultGroups, which
 * MergeLoadThread, RefreshMergeThread and the public getters all read or replace. Merging loads
 * each group's details, folds them into one contact with mergeDetails and hands the result to
 * ContactEngine2, and every cache change ends by posting "contact_merge_updated" through the
 * EventCenter.
 */
package unnamed;

import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.SingleSelectItem;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.contact.model.ContactDetail;
import com.tencent.pb.contact.model.ContactValueItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class ContactMergeManager {

    private static ContactMergeManager instance;

    /**
     * Package-level entry point so RefreshMergeThread can reach the private addToGroup.
     */
    static void addToGroupAccess(ContactMergeManager manager, MergeGroup group, ContactAbstract contact) {
        manager.addToGroup(group, contact);
    }

    /**
     * Creates the shared manager lazily; the second null check inside the lock stops two racing
     * threads from both constructing one.
     */
    public static ContactMergeManager getInstance() {
        if (instance == null) {
            synchronized (ContactMergeManager.class) {
                if (instance == null) {
                    instance = new ContactMergeManager();
                }
            }
        }
        return instance;
    }

    private ContactMergeManager()
    {

    }
    void notifyMergeUpdated()
    {
        sendMergeEvent(true);
    }

    /**
     * The outcome travels as the first integer argument of the event: 0 for true, -1 for false.
     */
    void sendMergeEvent(boolean isSuccee)
    {
        EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
        eventCenter.sendEvent("contact_merge_updated", isSuccee ? 0 : -1, 0, 0, null);
    }
    /**
     * Full list of duplicate groups built by MergeLoadThread; it is null until the first load or
     * after clearCache, so read it through getGroups.
     */
    ArrayList<MergeGroup> mergeGroups;
    /**
     * Type-3 sub-groups split out of phone groups whose members share a display name; the phone
     * groups they came from are removed from mergeGroups.
     */
    ArrayList<MergeGroup> resultGroups;
    /**
     * Creates an empty list on first use so callers never get null; it is the same list object
     * that the worker threads later change or replace.
     */
    public final ArrayList<MergeGroup> getGroups() {
        if(mergeGroups == null){
            mergeGroups = new ArrayList<MergeGroup>();
        }
        return this.mergeGroups;
    }

    public final ArrayList<MergeGroup> getResultGroups(){
        if(resultGroups == null){
            resultGroups = new ArrayList<MergeGroup>();
        }
        return this.resultGroups;
    }

    /**
     * Returns null for a position past the end; a negative position is not checked here and would
     * throw from ArrayList.get.
     */
    public MergeGroup getGroup(int pos){
        if(pos >= getGroups().size()){
            return null;
        }
        return getGroups().get(pos);
    }

    /**
     * Rebuilds both caches on a new MergeLoadThread; the flag only reaches the completion event
     * and does not affect grouping.
     */
    public void reloadGroups(boolean isSuccess) {
        new MergeLoadThread(this, isSuccess).start();
    }

    public static class ContactComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            return compareContacts((ContactAbstract) lhs, (ContactAbstract) rhs);
        }

        /**
         * Orders by sortKey bytes, then by contact id so contacts with equal keys still get a
         * fixed order; for equal keys with ids 12 and 7 the result is 5, placing id 7 first.
         */
        public int compareContacts(ContactAbstract contact1, ContactAbstract contact2) {
            int result = ContactAbstractComparator2.compareBytes(contact1.sortKey, contact2.sortKey);
            if (result == 0) {
                result = contact1.mContactId - contact2.mContactId;
            }
            return result;
        }
    }

    public static class GroupComparator implements Comparator {
        private static ContactComparator contactComparator = new ContactComparator();

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareGroups((MergeGroup) lhs, (MergeGroup) rhs);
        }

        /**
         * Orders by type first, so all phone groups (1) come before name groups (2); within a type
         * it compares the first contact of each group, which is why each group is sorted
         * internally before this runs.
         */
        public int compareGroups(MergeGroup group1, MergeGroup group2) {
            Log.v("ContactMergeManager", "ContactMergeComparator#ltype=", group1.type, ",rtype=",group2.type);
            if( group1.type != group2.type){
                return group1.type - group2.type;
            }
            ContactAbstract contact1 = group1.getFirstContact();
            ContactAbstract contact2 = group2.getFirstContact();
            return contactComparator.compareContacts(contact1, contact2);
        }
    }


    /**
     * Sorts each group's members first so both the group comparison and getIdKey see a fixed
     * member order.
     */
    final void sortAndDedupe(){
        for(MergeGroup group:this.mergeGroups){
            group.sort();
        }

        Collections.sort(this.mergeGroups, new GroupComparator());

        if(this.mergeGroups.size() <= 1){
            return;
        }
        // Walks backwards so removing index n+1 never shifts a group not yet visited; each group
        // is compared only with its right neighbour, so groups with the same member ids collapse
        // when sorting has placed them side by side.
        for(int n = this.mergeGroups.size()-2;n >= 0; n--){
            MergeGroup group1 = this.mergeGroups.get(n);
            MergeGroup group2 = this.mergeGroups.get(n+1);
            if(group1.getIdKey().equals(group2.getIdKey())){
                this.mergeGroups.remove(n+1);
            }
        }

    }

    /**
     * Returns the same-name sub-groups of the phone groups and removes from the given list every
     * phone group that produced at least one.
     */
    final ArrayList<MergeGroup> extractMergedGroups(ArrayList<MergeGroup>  groups){

        ArrayList<MergeGroup> submerges = new ArrayList<MergeGroup>();
        ArrayList<MergeGroup> removes = new ArrayList<MergeGroup>();
        if(groups == null){
            return submerges;
        }
        ArrayList<MergeGroup> groupes2 = new ArrayList<MergeGroup>(groups);
        for(MergeGroup group:groupes2){
            // Relies on the list being sorted by type: phone groups come first, so the loop stops
            // at the first group of another type or at a null entry.
            if(group == null || group.type != 1){ //Only phone group will split by name
                break;
            }
            if(group.size() <= 1){
                continue;
            }
            // A group whose members all have different names yields no sub-groups and stays in the
            // list unchanged.
            ArrayList<MergeGroup> subgroups = group.splitByDisplayName();
            if(subgroups.size() > 0){

                submerges.addAll(subgroups);
                removes.add(group);
            }
        }
        groups.removeAll(removes);
        return submerges;
    }

    /**
     * Adds a type-1 group for each stripped number shared by two or more contacts, with that
     * number as the group value. known ends up holding contacts with no usable number plus every
     * contact that is alone under at least one of its numbers, and that set is the input for the
     * name pass. Example: A has 111 and 222 and B has 111, which gives group "111" {A,B}, while A
     * also enters known through 222.
     */
    final void addNewGroups(ArrayList<MergeGroup> result, List<ContactAbstract> contacts, HashSet<ContactAbstract> known){

        Map<String, ArrayList<ContactAbstract>> groups = groupByNumber(contacts, known);
        for (Map.Entry<String, ArrayList<ContactAbstract>> entry: groups.entrySet()) {
            List<ContactAbstract> list = entry.getValue();
            if(list.size() == 0){

            }else if (list.size() == 1) {
                known.add(list.get(0));
            }else {
                MergeGroup item = new MergeGroup();
                item.type = 1;
                item.setValue(entry.getKey());
                item.addContacts(entry.getValue());
                result.add(item);
            }
        }
        return;
    }

    /**
     * Maps each number, after CallNumberHelper.stripCountryPrefix, to the contacts holding it; a
     * contact with several numbers appears under each of them, but only once per list because of
     * the contains check.
     */
    private Map<String, ArrayList<ContactAbstract>> groupByNumber(List<ContactAbstract> contacts, HashSet<ContactAbstract> known){
        Map<String, ArrayList<ContactAbstract>> groups = new HashMap<String, ArrayList<ContactAbstract>>();
        for (ContactAbstract contact : contacts){
            if(contact == null){
                continue;
            }
            String[] values = contact.getPhoneNumbers();
            // Contacts without phone numbers cannot form phone groups, so they go straight to the
            // name pass.
            if(values == null || values.length == 0){
                known.add(contact);
                continue;
            }
            boolean isAdded = false;
            for(String value:values){
                if(value == null){
                    continue;
                }
                String stripValue = CallNumberHelper.stripCountryPrefix(value);
                ArrayList<ContactAbstract> list = groups.get(stripValue);
                if(list == null){
                    list = new ArrayList<ContactAbstract>();
                    groups.put(stripValue, list);
                    list.add(contact);
                }else {
                    if(list.contains(contact) == false){
                        list.add(contact);
                    }
                }
                isAdded = true;
            }
            // Reached when every number of the contact was null.
            if(!isAdded){
                known.add(contact);
            }
        }
        return groups;
    }

    /**
     * Maps each normalized display name to the contacts that have it; contacts with a null display
     * name are left out of name grouping entirely.
     */
    private Map<String, ArrayList<ContactAbstract>> groupByName(List<ContactAbstract> contacts){
        Map<String, ArrayList<ContactAbstract>> groups = new HashMap<String, ArrayList<ContactAbstract>>();
        for (ContactAbstract contact : contacts){
            if(contact == null){
                continue;
            }
            String name = contact.getDisplayName();
            if(name == null){
                continue;
            }
            String normalName = this.normalizeName(name);
            ArrayList<ContactAbstract> list = groups.get(normalName);
            if(list == null){
                list = new ArrayList<ContactAbstract>();
            }
            list.add(contact);
            groups.put(normalName, list);

        }
        return groups;
    }

    /**
     * Removes every run of ASCII punctuation and whitespace while keeping letter case, so "Li,
     * Ming" and "LiMing" both give the key "LiMing".
     */
    private String normalizeName(String name){
        String out = name.replaceAll("[\\p{Punct}\\p{Space}]+", "");
        Log.v("ContactMergeManager", "name=", name, ",out=", out);
        return out;
    }

    /**
     * Adds a type-2 group for each normalized name shared by at least two contacts, with that name
     * as the group value.
     */
    final void addNameGroups(ArrayList<MergeGroup> result, List<ContactAbstract> contacts){

        Map<String, ArrayList<ContactAbstract>> groups = groupByName(contacts);
        for (Map.Entry<String, ArrayList<ContactAbstract>> entry: groups.entrySet()) {

            if (entry.getValue().size() <= 1) {
                continue;
            }
            MergeGroup item = new MergeGroup();
            item.type = 2;
            item.setValue(entry.getKey());
            item.addContacts(entry.getValue());
            result.add(item);
        }
        return ;
    }


    /**
     * Removes items in place whose key is empty or already seen, keeping the first occurrence. The
     * key is getValue followed by getValue2 when that is non-empty. For items of type 1 the key
     * first goes through stripCountryPrefix, so phone entries that differ only in what it strips
     * count as duplicates. Null items are skipped and kept.
     */
    public void dedupeValues(List<ContactValueItem> list){
        if(list == null || list.size() == 0){
            return;
        }
        List<String> values = new ArrayList<String>();
        Iterator<ContactValueItem> iter = list.iterator();
        while(iter.hasNext()){
            ContactValueItem item = iter.next();
            if(item == null){
                continue;
            }
            String value = item.getValue();
            String value2 = item.getValue2();
            if(value2 != null && value2.length() > 0){
                value += value2;
            }
            if(item.getItemType() == 1){
                value = CallNumberHelper.stripCountryPrefix(value);
            }
            if(null != value && value.length() > 0 && !values.contains(value)){
                values.add(value);
            }
            else {
                iter.remove();
            }
        }
    }

    private boolean isValueListEmpty(List<ContactValueItem> list){
        if(list == null || list.size() == 0){
            return true;
        }
        return false;
    }

    /**
     * Loads the full details for the group's ids synchronously and lets ContactEngine2 reorder
     * them by that id order; it blocks the calling thread.
     */
    public List<ContactDetail> loadDetails(MergeGroup group){
        int[] ids = group.getContactIds();
        List<ContactDetail> details = ContactEngine2.getInstance().getContactDetailListSynced(ids);
        return ContactEngine2.getInstance().sortContactsFirst(ids, details);
    }

    /**
     * With no groups it runs the callback at once on the calling thread. Otherwise, unless one of
     * the two configuration checks below stops it, it merges on a new thread through
     * MergeToSystemTask, which also reloads the caches.
     */
    public void mergeToSystem(final ArrayList<MergeGroup> groups, final Runnable finishCallback){
        if(groups == null || groups.size() == 0){
            if (finishCallback != null) {
                finishCallback.run();
            }
            return;
        }

        // Skips the merge when both device checks from IssueSettings and PhoneBookUtils hold,
        // unless data-config flag 9 is set; this return and the next one do not run
        // finishCallback.
        if(IssueSettings.isMiui && PhoneBookUtils.isXiaoMiAccountExists() && (!ConfigFactory.getInstance().getDataConfig().isFlagSet(9))) {
            Log.d("ContactMerge", "mergeContactToSys  xiaomi account exist");
            return;
        }
        // Data-config flag 8 also stops the merge entirely.
        if (ConfigFactory.getInstance().getDataConfig().isFlagSet(8)) {
            Log.d("ContactMerge", "mergeContactToSys  NO_MOD_SYS_CONTACTS");
            return;
        }
        new Thread(new MergeToSystemTask(this,groups,finishCallback)).start();
    }

    /**
     * Folds a list of details into one contact without writing anything. primaryContactRef
     * receives the chosen original, and mergedContactRef receives a copyDetail result extended
     * with the other contacts' data. names, if given, receives the de-duplicated list of all
     * names. mergedContactRef must not be null because it is set without a check.
     */
    public void mergeDetails(List<ContactDetail> details, AtomicReference<ContactDetail> primaryContactRef, AtomicReference<ContactDetail> mergedContactRef, AtomicReference<List<ContactValueItem>> names){
        if(details == null || details.size() == 0){
            return;
        }
        if(primaryContactRef == null){
            primaryContactRef = new AtomicReference<ContactDetail>();
        }

        // The primary is the first detail whose head URL is an HTTP URL, else the first with any
        // non-empty head URL, else index 0. Example: [no image, local image, http image] gives
        // head=1 and firstIdx=2, while [no image, local image] gives firstIdx=1.
        int firstIdx = -1;
        int head = -1;
        for(int i = 0; i < details.size(); ++i){
            ContactDetail contact = details.get(i);
            if(HeadImageLoader.isNotEmptyUrl(contact.mHeadUrl)){
                if(head < 0){
                    head = i;
                }
                Log.d("ContactMergeManager", "orgIndex=",i,",headUrl=",contact.mHeadUrl
                        ,",name=",contact.getName().mValue);
                if(HeadImageLoader.hasHttpUrl(contact.mHeadUrl)){
                    firstIdx = i;
                    break;
                }
            }
        }

        if(firstIdx < 0){
            firstIdx = head >=0 ? head : 0;
        }

        ContactDetail firstDetail = details.get(firstIdx);
        primaryContactRef.set(firstDetail);
        ContactDetail resultDetail = firstDetail.copyDetail();
        mergedContactRef.set(resultDetail);
        List<ContactValueItem> allNames = new ArrayList<ContactValueItem>();
        // The primary's name goes in first, so de-duplication keeps it over any equal name from
        // another contact.
        allNames.add(resultDetail.getName().clone());
        // Recorded before merging so that a primary without a name can later take the first
        // non-empty name from the others.
        boolean defaultIsEmpty = resultDetail.getName() == null || StringUtils.isEmpty(resultDetail.getName().getValue());
        for(int i = 0; i < details.size(); ++i){
            if(i == firstIdx){
                continue;
            }
            ContactDetail detail = details.get(i);
            {
                // Phones, emails, IMs and addresses are appended in full here and de-duplicated
                // after the loop; team ids are added through addTeam.
                for(ContactValueItem item: detail.getPhones()){
                    ContactValueItem clone = item.clone();
                    resultDetail.getPhones().add(clone);
                }
            }
            {
                for(ContactValueItem item: detail.getEmails()){
                    ContactValueItem clone = item.clone();
                    resultDetail.getEmails().add(clone);
                }
            }
            {
                for(ContactValueItem item: detail.getIms()){
                    ContactValueItem clone = item.clone();
                    resultDetail.getIms().add(clone);
                }
            }
            {
                if(detail.getTeamIdSet() != null) {
                    Iterator<Integer> iter = detail.getTeamIdSet().iterator();
                    while (iter.hasNext()) {
                        resultDetail.addTeam(iter.next());
                    }
                }
            }
            {
                if(detail.getAdress() != null) {
                    for (ContactValueItem item : detail.getAdress()) {
                        ContactValueItem clone = item.clone();
                        resultDetail.getAdress().add(clone);
                    }
                }
            }
            {
                if(detail.getNotes() != null) {
                    for (ContactValueItem item : detail.getNotes()) {
                        // Each non-blank note of another contact becomes a new line of the merged
                        // note.
                        if(!StringUtils.isBlank(item.mValue)){
                            resultDetail.addNoteNewLine(item.mValue);
                        }
                    }
                }
            }
            {
                // Organisation, event and nickname keep a single value: the merged contact takes
                // only the first item of the first contact in list order that has one, and only
                // when the primary had none.
                if(isValueListEmpty(resultDetail.getOrgs())) {
                    for (ContactValueItem item : detail.getOrgs()) {
                        ContactValueItem clone = item.clone();
                        resultDetail.getOrgs().add(clone);
                        break;
                    }
                }
            }

            {
                if(isValueListEmpty(resultDetail.getEvents())) {
                    for (ContactValueItem item : detail.getEvents()) {
                        ContactValueItem clone = item.clone();
                        resultDetail.getEvents().add(clone);
                        break;
                    }
                }
            }

            {
                if(isValueListEmpty(resultDetail.getNickNames())) {
                    for (ContactValueItem item : detail.getNickNames()) {
                        ContactValueItem clone = item.clone();
                        resultDetail.getNickNames().add(clone);
                        break;
                    }
                }
            }

            // Other contacts' names are collected only when the caller asked for them; with names
            // null, allNames holds just the primary's name.
            if(names != null){
                allNames.add(detail.getName().clone());
            }
            {
                // The ringtone of the last contact in list order that has one replaces the
                // primary's.
                if(detail.getRingtone() != null) {
                    SingleSelectItem item = detail.getRingtone();
                    if(item != null) {
                        resultDetail.setRingtone(item);
                    }
                }
            }

        }

        dedupeValues(resultDetail.getPhones());
        dedupeValues(resultDetail.getEmails());
        dedupeValues(resultDetail.getIms());
        dedupeValues(resultDetail.getAdress());


        // Equal names collapse to their first occurrence and empty names are dropped before the
        // name choice and the note below.
        dedupeValues(allNames);

        if(names != null) {
            names.set(allNames);
        }

        // A primary without a name takes the first non-empty name that is left.
        if(defaultIsEmpty) {
            if (allNames.size() > 0) {
                for (ContactValueItem item : allNames) {
                    if (item != null && !StringUtils.isEmpty(item.getValue())) {
                        resultDetail.setName(item);
                        break;
                    }
                }
            }
        }

        String mainName = resultDetail.getName().getValue();
        if(mainName == null){
            mainName = "";
        }
        // Each remaining name that differs from the merged name is joined with commas into one
        // extra note line; for names "Ann", "Anne" and "A. Smith" with main name "Ann", the line
        // is "Anne,A. Smith".
        StringBuilder sb = new StringBuilder();
        for(ContactValueItem item:allNames){
            if(!mainName.equals(item.getValue())){
                sb.append(item.getValue());
                sb.append(",");
            }
        }
        String noteName = sb.toString();
        if(noteName.length() > 0){
            // Drops the trailing comma left by the loop.
            noteName = noteName.substring(0,noteName.length() - 1);
            resultDetail.addNoteNewLine(noteName);
            Log.d("ContactMergeManager", "noteName=", noteName);
        }
    }

    /**
     * An empty or missing cache still posts an update, while a group that is not in the cache
     * posts nothing.
     */
    public void removeGroup(final MergeGroup group) {
        Log.d("ContactMergeManager", "removeInvalidMergeItem()... ");
        if (mergeGroups == null || mergeGroups.size() == 0) {
            notifyMergeUpdated();
            return;
        }
        if (mergeGroups.remove(group)) {
            notifyMergeUpdated();
        }
    }

    /**
     * With an empty cache it only posts an update; otherwise RefreshMergeThread drops the merged
     * group and patches the other groups.
     */
    public void refreshAfterMerge2(final ContactDetail contact, final MergeGroup group) {
        Log.d("ContactMergeManager", "refreshAfterMerge()... ");
        if (mergeGroups == null || mergeGroups.size() == 0) {
            notifyMergeUpdated();
            return;
        }
        new RefreshMergeThread(this,contact,group).start();
    }

    /**
     * Adds the contact only if it matches the group's key: for name groups its mName after
     * normalizeName, for phone groups any of its numbers after stripCountryPrefix. The group is
     * re-sorted after adding so its order and id key stay consistent. Groups of any other type are
     * left unchanged.
     */
    private void addToGroup(MergeGroup group, ContactAbstract contact) {

        if (contact == null) {
            return;
        }
        if(group.type == 2){
            String name = contact.mName == null ? null : this.normalizeName(contact.mName);
            if(group.getValue().equals(name)){
                group.addContact(contact);
                group.sort();
            }
        }else if(group.type == 1) {
            String[] values = contact.getPhoneNumbers();
            if(values == null || values.length == 0) {
                return;
            }
            for(String value : values) {
                String stripValue = CallNumberHelper.stripCountryPrefix(value);
                if (group.getValue().equals(stripValue)) {
                    group.addContact(contact);
                    group.sort();
                    return;
                }
            }
        }
    }

    /**
     * Drops both caches; the getters recreate empty lists, so a reloadGroups call is needed to
     * fill them again.
     */
    public void clearCache() {
        if(mergeGroups != null){
            mergeGroups.clear();
            mergeGroups = null;
        }
        if(resultGroups != null){
            resultGroups.clear();
            resultGroups = null;
        }
    }

    /*
     * The names that the merge screen and the contact editor use for the members above.
     */
    public void reloadMergeCacheAsync(boolean isSuccess) {
        reloadGroups(isSuccess);
    }

    /**
     * getDuplicateItems exposes the full group list, and getMergeItems exposes the same-name
     * sub-groups.
     */
    public final ArrayList<MergeGroup> getDuplicateItems() {
        return getGroups();
    }

    public final ArrayList<MergeGroup> getMergeItems() {
        return getResultGroups();
    }

    /**
     * Adds the negative-position check that getGroup lacks.
     */
    public MergeGroup getMergeItem(int pos) {
        return pos < 0 ? null : getGroup(pos);
    }

    public void removeMergeItem(MergeGroup group) {
        removeGroup(group);
    }

    public void onMergeFinished(ContactDetail contact, MergeGroup group) {
        refreshAfterMerge2(contact, group);
    }

    public List<ContactDetail> loadMergeDetails(MergeGroup group) {
        return loadDetails(group);
    }

    public void mergeToSystemContacts(ArrayList<MergeGroup> groups, Runnable finishCallback) {
        mergeToSystem(groups, finishCallback);
    }
}
