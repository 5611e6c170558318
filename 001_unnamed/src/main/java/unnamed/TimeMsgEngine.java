/*
 * Keeps pending timed messages in a map from message id to cache entry, loaded once from the
 * protobuf cache file when the singleton is built. Most changes go through notifyChanged, which
 * posts a msg_topic event and hands a copy of the map's values to a background write-back; that
 * write-back persists only entries still in ETime status and deletes the file when none remain.
 * Sending is scheduled and cancelled through a TimeMsgTimer. Batch removals turn notifyEnabled
 * off, so the entries they remove singly do not each post an event and write-back.
 */
package unnamed;

import android.app.Activity;

import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.intercept.common.InterceptDefine.PbType;
import com.tencent.pb.msg.dao.MsgItem;
import com.tencent.pb.msg.dao.MsgItem.MsgStatus;
import com.tencent.pb.msg.dao.MsgItem.MsgType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TimeMsgEngine {

    /**
     * cache is already the empty map from its initializer here, so loadCache can return early on a
     * missing file and leave an empty but usable cache.
     */
    private TimeMsgEngine() {
        loadCache();
    }

    /**
     * Scans every cached entry of the singleton; only ETime entries count, so entries of the
     * conversation in any other status are ignored.
     */
    public static boolean hasTimeMsg(long convId) {
        int statusTime = MsgStatus.ETime.ordinal();
        for (TimeMsgCacheProto.CacheEntry entry : getInstance().cache.values()) {
            if (convId == entry.convId && statusTime == entry.status) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds an outgoing text item; the id comes from getMsgId, so an entry with msgId 0 gets its
     * computed id, and status must be a valid MsgStatus ordinal or the array lookup throws.
     */
    public static MsgItem toMsgItem(TimeMsgCacheProto.CacheEntry entry) {
        MsgItem item = new MsgItem();
        item.setIncoming(false);
        item.setMsgType(MsgType.EText);
        item.setId(getMsgId(entry));
        item.setConvsersationID(entry.convId);
        item.setTimeDate(entry.timestamp);
        item.setDate(entry.date);
        item.setBody(entry.text);
        item.setMsgStatus(MsgStatus.values()[entry.status]);
        item.setSimSlotPos(entry.simSlotPos);
        return item;
    }

    /**
     * The status is always set to ETime. A msgId of zero or below is replaced by computeId, for
     * example convId 3, timestamp 1000 and body "a" give 3 + 1000 + 97 = 1100.
     */
    public static TimeMsgCacheProto.CacheEntry toEntry(MsgItem item, String...addresses) {
        TimeMsgCacheProto.CacheEntry entry = new TimeMsgCacheProto.CacheEntry();
        entry.msgId = item.getId();
        entry.convId = item.getConvsersationID();
        entry.timestamp = item.getTimeDate();
        entry.date = item.getDate();
        entry.text = item.getBody();
        entry.status = MsgStatus.ETime.ordinal();

        entry.simSlotPos = item.getSimSlotPos();
        entry.addresses = addresses;
        if (0 >= entry.msgId) {
            entry.msgId = computeId(entry.convId, entry.timestamp, entry.text);
        }
        return entry;
    }

    /**
     * A null entry yields -1 and a zero msgId yields the computed id; any other stored value,
     * including a negative one, is returned as it is.
     */
    public static long getMsgId(TimeMsgCacheProto.CacheEntry entry) {
        if (null == entry) {
            return -1;
        } else if (0 == entry.msgId) {
            return computeId(entry.convId, entry.timestamp, entry.text);
        }
        return entry.msgId;
    }

    /**
     * Plain long addition that wraps on overflow, and hashCode can be negative. Different triples
     * with equal sums get the same id, and the later entry then replaces the earlier one in the
     * map.
     */
    public static long computeId(long convId, long timestamp, String body) {
        String safeBody = null == body ? "" : body;
        return convId + timestamp + safeBody.hashCode();
    }

    /**
     * Synchronized lazy singleton; the first call also reads the cache file.
     */
    public static synchronized TimeMsgEngine getInstance() {
        if (null == sInstance) {
            sInstance = new TimeMsgEngine();
        }
        return sInstance;
    }

    /**
     * Counts entries of any status whose convId is in the list; contains is linear, so the cost is
     * entries times list size.
     */
    public int countEntries(List<Long> convIds) {
        int result = 0;
        if (null == convIds || convIds.isEmpty()) {
            return result;
        }
        for (TimeMsgCacheProto.CacheEntry entry : cache.values()) {
            if (convIds.contains(entry.convId)) {
                result += 1;
            }
        }
        return result;
    }

    /**
     * Keeps oldId while it still has a pending entry. Otherwise it returns the convId of the first
     * entry whose addresses equal addrs in the same order, which one depending on HashMap
     * iteration order, or -1 when none match.
     */
    public long findConvIdByAddrs(long oldId, final List<String> addrs) {
        if (hasTimeMsg(oldId)) {
            Log.d(TAG, "getConvIdByAddrList orig convId: ", oldId);
            return oldId;
        }
        for (TimeMsgCacheProto.CacheEntry entry : cache.values()) {
            List<String> entryAddrs = Arrays.asList(entry.addresses);
            if (entryAddrs.equals(addrs)) {
                Log.d(TAG, "getConvIdByAddrList diff convId: ", oldId, entry.convId);
                return entry.convId;
            }
        }
        Log.d(TAG, "getConvIdByAddrList not find convId: ", oldId);
        return -1L;
    }

    /**
     * Deletes the old conversation record even when no entry matched, then notifies once and
     * returns how many entries were moved.
     */
    public int replaceConvId(long oldId, long realId) {
        int n = 0;
        for (TimeMsgCacheProto.CacheEntry entry : cache.values()) {
            if (oldId == entry.convId) {
                ++n;
                entry.convId = realId;
            }
        }
        ConversationMsgEngine.getInstance().deleteConversations(Long.valueOf(oldId));
        notifyChanged();
        return n;
    }

    /**
     * Besides appending conversations built from cached entries, buildMissingConvs re-points
     * entries whose addresses match a listed conversation.
     */
    public void addMissingConvs(List<Conversation> convs) {
        if (null == convs) {
            return;
        }
        List<Conversation> missings = buildMissingConvs(convs);
        if (null != missings) {
            convs.addAll(missings);
        }
    }

    /**
     * An empty list makes every cached conversation id count as missing, so a conversation is
     * built for each one before the match is searched.
     */
    public Conversation findConv(long convId) {
        List<Conversation> missings = buildMissingConvs(new ArrayList<Conversation>());
        for (Conversation conv : missings) {
            if (conv.getId() == convId) {
                return conv;
            }
        }
        return null;
    }

    /**
     * Entries whose conversation is not listed are matched by exact address list. A match takes
     * over that conversation's id, without notifying or writing back, and the rest are collected
     * once per id in a set. If two listed conversations share an address list, the later one wins
     * the reverse map. createConv yields null for ids with no ETime entries, so those are dropped.
     */
    private List<Conversation> buildMissingConvs(List<Conversation> convs) {
        Map<List<String>, Conversation> reverse = new HashMap<List<String>, Conversation>();
        List<Long> convIds = new ArrayList<Long>();
        for (Conversation conv : convs) {
            reverse.put(conv.getAddresses(), conv);
            convIds.add(conv.getId());
        }
        Set<Long> missingIds = new HashSet<Long>();
        for (TimeMsgCacheProto.CacheEntry entry : cache.values()) {
            if (!convIds.contains(entry.convId)) {
                Conversation conv = reverse.get(Arrays.asList(entry.addresses));
                if (null != conv) {
                    entry.convId = conv.getId();
                } else {
                    missingIds.add(entry.convId);
                }
            }
        }
        List<Conversation> missingConvs = new ArrayList<Conversation>();
        for (Long convId : missingIds) {
            Conversation conv = createConv(convId, getTimeMsgsForConv(convId));
            if (null != conv) {
                missingConvs.add(conv);
            }
        }
        return missingConvs;
    }

    /**
     * items arrive sorted by scheduled time, so the conversation shows the earliest pending
     * entry's date, addresses and formatted text. A single pending message to a locked number
     * marks the conversation as private.
     */
    private Conversation createConv(long convId, List<MsgItem> items) {
        if (null == items || items.isEmpty()) {
            return null;
        }
        MsgItem firstItem = items.get(0);
        TimeMsgCacheProto.CacheEntry entry = cache.get(firstItem.getId());
        Conversation conv = new Conversation();
        conv.setId(convId);
        conv.time = entry.date;
        conv.addressArray = entry.addresses;
        conv.number = getTimeMsgText(entry.text);
        conv.onArrayParsed();
        RecipientParser.resolveAddresses(conv.getAddresses(), conv);
        if (1 == items.size() && PrivateListManager.getInstance().isLockedNumber(conv.getFirstAddress())) {
            conv.setPbType(PbType.EPrivate.ordinal());
        }
        return conv;
    }

    /**
     * Formats the time_msg_text string resource with the message text, using the application
     * context.
     */
    static String getTimeMsgText(String text) {
        return PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.time_msg_text, text);
    }

    public void adjustLastTimeMsg() {
        TimeMsgCacheProto.CacheEntry earliestEntry = findEarliestEntry();
        if (null == earliestEntry) {
            Log.d(TAG, "adjustLastTimeMsgItems none");
            return;
        }

        // Reschedule the earliest entry once it is overdue or due within the threshold.
        long timestamp = earliestEntry.timestamp;
        // With the 15-minute threshold, an entry due at 10:00 is rescheduled from 9:45 onward, for
        // example at 9:50, and also after 10:00; at 9:40 it is left alone.
        if (System.currentTimeMillis() > timestamp - ADJUST_THRESHOLD_TOLL) {
            Log.w(TAG, "adjustLastTimeMsgItems: ", earliestEntry);
            saveEntry(earliestEntry);
        }
    }

    /**
     * Considers entries of every status; the strict comparison keeps the first one met, in
     * iteration order, when timestamps tie.
     */
    public TimeMsgCacheProto.CacheEntry findEarliestEntry() {
        List<TimeMsgCacheProto.CacheEntry> entries = new ArrayList<TimeMsgCacheProto.CacheEntry>(cache.values());
        if (entries.isEmpty()) {
            return null;
        }
        TimeMsgCacheProto.CacheEntry earliestEntry = entries.get(0);
        for (TimeMsgCacheProto.CacheEntry entry : entries) {
            if (earliestEntry.timestamp > entry.timestamp) {
                earliestEntry = entry;
            }
        }
        return earliestEntry;
    }

    /**
     * Hands every cached entry, whatever its status, to the timer again.
     */
    public void persistAll() {
        List<TimeMsgCacheProto.CacheEntry> entries = new ArrayList<TimeMsgCacheProto.CacheEntry>(cache.values());
        for (TimeMsgCacheProto.CacheEntry entry : entries) {
            store.scheduleTimeMsg(entry);
        }
    }

    public TimeMsgCacheProto.CacheEntry getEntry(long msgId) {
        return cache.get(msgId);
    }

    public List<MsgItem> getTimeMsgsForConv(long convId) {
        return getTimeMsgItems(convId, true);
    }

    /**
     * Only ETime entries of the conversation are returned, and a non-empty result is always sorted
     * by TimeMsgComparator.
     */
    public List<MsgItem> getTimeMsgItems(long convId, boolean sort) {
        int statusTime = MsgStatus.ETime.ordinal();
        List<TimeMsgCacheProto.CacheEntry> entries = new ArrayList<TimeMsgCacheProto.CacheEntry>();
        for (TimeMsgCacheProto.CacheEntry entry : cache.values()) {
            if (convId == entry.convId && statusTime == entry.status) {
                entries.add(entry);
            }
        }

        List<MsgItem> items = new ArrayList<MsgItem>();
        for (TimeMsgCacheProto.CacheEntry entry : entries) {
            items.add(toMsgItem(entry));
        }
        if (!items.isEmpty()) {
            sortMsgItems(items);
        }
        return items;
    }

    public static void sortMsgItems(List<MsgItem> items) {
        if (null == items || items.isEmpty()) {
            return;
        }
        Collections.sort(items, new TimeMsgComparator());
    }

    /**
     * Only schedules with the timer; the map and the cache file are not touched.
     */
    public void saveEntry(TimeMsgCacheProto.CacheEntry entry) {
        store.scheduleTimeMsg(entry);
    }

    /**
     * Changes only the scheduled time of the cached entry, then reschedules it. It writes back
     * directly instead of calling notifyChanged, so no event is posted and notifyEnabled is not
     * checked.
     */
    public void updateTimeMsg(MsgItem item) {
        if (null == item) {
            return;
        }
        long msgId = item.getId();
        TimeMsgCacheProto.CacheEntry entry = cache.get(msgId);
        if (null == entry) {
            Log.w(TAG, "updateItem null TimeMsgItem, id: ", item.getId());
            return;
        }
        entry.timestamp = item.getTimeDate();
        store.scheduleTimeMsg(entry);
        asyncWriteBack(new ArrayList<TimeMsgCacheProto.CacheEntry>(cache.values()));
    }

    /**
     * The key comes from getMsgId, so an entry with msgId 0 is stored under its computed id.
     */
    public void addEntry(TimeMsgCacheProto.CacheEntry entry) {
        long msgId = getMsgId(entry);
        putEntry(msgId, entry);
    }

    /**
     * Storing any entry marks the first-time tip as no longer needed; an existing entry with the
     * same id is replaced.
     */
    public void putEntry(long msgId, TimeMsgCacheProto.CacheEntry entry) {
        writeShowTipConf(false);
        cache.put(msgId, entry);
        notifyChanged();
    }

    /**
     * Reads the config once, defaulting to true, and serves the cached value afterwards.
     */
    public boolean shouldShowFirstTimeTip() {
        if (null == showTipConf) {
            showTipConf = readShowTipConf();
        }
        return showTipConf;
    }

    public static void showTimeMsgTip(Activity activity) {
        if (null == activity) {
            return;
        }
        String text = activity.getString(R.string.time_messgage_try_tips_default);
        String button = activity.getString(R.string.ok);
        DialogUtil.showDialog(activity, null, text, button, null, null, false);
    }

    boolean readShowTipConf() {
        return ConfigFactory.getInstance().getConfig().getBoolean(SHOW_TIME_MSG_TIP_FRIST_TIME_CONF, true);
    }

    /**
     * Writes to the config only when the value is unknown or changed, so repeated putEntry calls
     * do not rewrite it.
     */
    void writeShowTipConf(boolean show) {
        if (null == showTipConf || show != showTipConf) {
            Log.d(TAG, "setShowTimeMsgTipFristTimeConf update: ", show);
            ConfigFactory.getInstance().getConfig().setBoolean(TimeMsgEngine.SHOW_TIME_MSG_TIP_FRIST_TIME_CONF, show);
        }
        showTipConf = show;
    }

    /**
     * Because the map is empty, the write-back started by notifyChanged deletes the cache file.
     */
    public void clear() {
        store.purgeCancelledTasks();
        cache.clear();
        notifyChanged();
    }

    /**
     * Collects the ids of every archived conversation and removes their pending entries through
     * removeConvsTimeMsgs.
     */
    public void removeEntriesOfAllConvs() {
        List<Conversation> convs = ConversationMsgEngine.getInstance().getArchivedConversations();
        if (null == convs || convs.isEmpty()) {
            return;
        }
        List<Long> convIds = new ArrayList<Long>();
        for (Conversation conv : convs) {
            convIds.add(conv.getId());
        }
        getInstance().removeConvsTimeMsgs(convIds);
    }

    /**
     * True once any cached entry, of any status, belongs to an archived conversation.
     */
    public boolean hasEntriesForConvs() {
        List<Conversation> convs = ConversationMsgEngine.getInstance().getArchivedConversations();
        if (null == convs || convs.isEmpty()) {
            return false;
        }
        List<Long> convIds = new ArrayList<Long>();
        for (Conversation conv : convs) {
            convIds.add(conv.getId());
        }
        for (TimeMsgCacheProto.CacheEntry entry : cache.values()) {
            if (convIds.contains(entry.convId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes only the conversation's ETime entries, because getTimeMsgItems filters on that
     * status.
     */
    public void removeConvTimeMsgs(long convId) {
        removeMsgItems(getTimeMsgItems(convId, false), false);
    }

    public void removeConvsTimeMsgs(List<Long> convIds) {
        if (null == convIds || convIds.isEmpty()) {
            return;
        }
        try {
            notifyEnabled = false;
            for (long convId : convIds) {
                removeMsgItems(getTimeMsgItems(convId, false), false);
            }
        } finally {
            notifyEnabled = true;
            notifyChanged();
        }
    }

    /**
     * With timeMsgOnly, items not flagged as time messages are passed over. Afterwards, each
     * touched conversation left without a pending entry is deleted by id, and the single
     * notifyChanged in the finally replaces the ones that removeEntry skipped.
     */
    public void removeMsgItems(List<MsgItem> items, boolean timeMsgOnly) {
        if (null == items || items.isEmpty()) {
            return;
        }
        try {
            notifyEnabled = false;
            List<Long> convIds = new ArrayList<Long>();
            if (timeMsgOnly) {
                for (MsgItem item : items) {
                    if (item.isTimeMsg()) {
                        removeEntryById(item.getId());
                        convIds.add(item.getConvsersationID());
                    }
                }
            } else {
                for (MsgItem item : items) {
                    removeEntryById(item.getId());
                    convIds.add(item.getConvsersationID());
                }
            }
            List<Long> removeIds = new ArrayList<Long>();
            for (Long convId : convIds) {
                if (!hasTimeMsg(convId)) {
                    removeIds.add(convId);
                }
            }
            if (!removeIds.isEmpty()) {
                ConversationMsgEngine.getInstance().deleteConversationIds(removeIds);
            }
        } finally {
            notifyEnabled = true;
            notifyChanged();
        }
    }

    /**
     * An unknown id passes null to removeEntry, which still notifies.
     */
    public void removeEntryById(long id) {
        removeEntry(cache.get(id));
    }

    /**
     * Cancels with the timer before removing from the map; a null entry makes getMsgId return -1,
     * so that key is the one removed.
     */
    public void removeEntry(TimeMsgCacheProto.CacheEntry entry) {
        store.cancelTimeMsg(entry);
        cache.remove(getMsgId(entry));
        if (null != entry) {
            if (shouldRemoveConv(entry.convId)) {
                ConversationMsgEngine.getInstance().deleteConversations(Long.valueOf(entry.convId));
            }
        }
        notifyChanged();
    }

    /**
     * A conversation is kept while it has ordinary messages or pending time messages; one unknown
     * to ConversationMsgEngine with no pending entry is removed.
     */
    private boolean shouldRemoveConv(long convId) {
        Conversation conv = ConversationMsgEngine.getInstance().getConversation(convId);
        if (null != conv && conv.getMessageCount() > 0) {
            return false;
        } else if (TimeMsgEngine.hasTimeMsg(convId)) {
            return false;
        } else {
            Log.w(TAG, "shouldRemoveConvFromCache: no comm msg and time msg");
            return true;
        }
    }

    private void notifyChanged() {
        if (notifyEnabled) {
            // The event is posted on the pool thread, and the write-back gets a fresh list because
            // writeBackCache removes elements from the list it receives.
            ThreadPool.execute(new TimeMsgChangeNotifier(this));
            asyncWriteBack(new ArrayList<TimeMsgCacheProto.CacheEntry>(cache.values()));
        }
    }

    /**
     * A read or parse failure is logged and leaves an empty cache. A bad single entry is skipped
     * on its own, and a duplicate id keeps the later entry.
     */
    private void loadCache() {
        Map<Long, TimeMsgCacheProto.CacheEntry> newCache = new HashMap<Long, TimeMsgCacheProto.CacheEntry>();
        try {
            Log.d(TAG, "loadCache");

            String path = CacheFilePaths.getTimeMsgPath();
            byte[] data = FileUtil.readFile(path);
            if (null == data) {
                return;
            }
            TimeMsgCacheProto.CacheFile parsed = TimeMsgCacheProto.CacheFile.parseFrom(data);
            TimeMsgCacheProto.CacheEntry[] entries = parsed.entries;
            for (int i = 0, N = entries.length; i != N; ++i) {
                try {
                    newCache.put(getMsgId(entries[i]), entries[i]);
                } catch (Exception e) {
                    Log.w(TAG, "loadCache err, idx: ", i, e);
                }
            }

            Log.d(TAG, "did loadCache");
        } catch (Throwable t) {
            Log.w(TAG, "loadCache err: ", t);
        }
        cache = newCache;
    }

    private void asyncWriteBack(List<TimeMsgCacheProto.CacheEntry> entries) {
        Log.d(TAG, "asyncWriteBackCache");
        AppRuntime.post(new CacheWriteBackTask(this, entries));
    }

    /**
     * Filters the given list in place, then rewrites the whole file from what is left; a
     * serialization or write error is only logged.
     */
    final void writeBackCache(List<TimeMsgCacheProto.CacheEntry> entries) {
        if (null == entries) {
            Log.w(TAG, "writeBackCache null, ignored");
            return;
        }

        // Only entries still waiting to be sent are persisted.
        int statusTime = MsgStatus.ETime.ordinal();
        List<TimeMsgCacheProto.CacheEntry> remove = new ArrayList<TimeMsgCacheProto.CacheEntry>();
        for (TimeMsgCacheProto.CacheEntry entry : entries) {
            if (statusTime != entry.status) {
                remove.add(entry);
            }
        }
        entries.removeAll(remove);

        if (entries.isEmpty()) {
            Log.d(TAG, "writeBackCache empty, clear cache file");
            FileUtil.deleteFile(CacheFilePaths.getTimeMsgPath());
            return;
        }

        try {
            TimeMsgCacheProto.CacheEntry[] array = new TimeMsgCacheProto.CacheEntry[entries.size()];
            entries.toArray(array);
            TimeMsgCacheProto.CacheFile cacheFile = new TimeMsgCacheProto.CacheFile();
            cacheFile.entries = array;
            byte[] data = TimeMsgCacheProto.CacheFile.toByteArray(cacheFile);
            FileUtil.writeFile(CacheFilePaths.getTimeMsgPath(), data);
        } catch (Exception e) {
            Log.w(TAG, "writeBackCache err: ", e);
        }
    }

    /**
     * Orders items ascending by scheduled time for time messages and by date for the others; it
     * returns the sign of the difference rather than casting the long to int.
     */
    static class TimeMsgComparator implements Comparator<MsgItem> {
        @Override
        public int compare(MsgItem lhs, MsgItem rhs) {
            long lhsDate = lhs.isTimeMsg() ? lhs.getTimeDate() : lhs.getDate();
            long rhsDate = rhs.isTimeMsg() ? rhs.getTimeDate() : rhs.getDate();
            long diff = lhsDate - rhsDate;
            if (diff < 0) {
                return -1;
            } else if (diff > 0) {
                return 1;
            }
            return 0;
        }
    }

    private static final String TAG = "msgdev:TimeMsgEngine";
    /**
     * 15 × 60 × 1000 = 900000 ms, the lead time used by adjustLastTimeMsg.
     */
    private static final long ADJUST_THRESHOLD_TOLL = 15L * 60L * 1000L;
    private static final String SHOW_TIME_MSG_TIP_FRIST_TIME_CONF = "show_time_msg_tip_frist_time_conf";
    private TimeMsgTimer store = new TimeMsgTimer();
    /**
     * Keyed by message id as given by getMsgId or the caller of putEntry.
     */
    private Map<Long, TimeMsgCacheProto.CacheEntry> cache = new HashMap<Long, TimeMsgCacheProto.CacheEntry>();
    private static TimeMsgEngine sInstance = null;
    /**
     * When false, notifyChanged neither posts an event nor writes back.
     */
    private boolean notifyEnabled = true;
    /**
     * null until the config is first read or written.
     */
    private Boolean showTipConf = null;
}
