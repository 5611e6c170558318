package unnamed;

import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * In-memory conversation list with a single file copy. Changes to the list and reads of its
 * contents hold "lock".
 */
public class ConversationStore {
    private static ConversationStore instance = null;

    private ArrayList<Conversation> conversations;
    private Object lock = new Object();
    private String cacheFilePath;

    private ConversationStore() {
        conversations = new ArrayList<Conversation>();
        cacheFilePath = FileUtil.getDataDirPath() + "conversation_cachev2.dat";
    }

    public static ConversationStore getInstance() {
        if (instance == null) {
            synchronized (ConversationStore.class) {
                if (instance == null) {
                    instance = new ConversationStore();
                }
            }
        }
        return instance;
    }

    /**
     * Returns a copy, so the caller may change it without holding "lock".
     */
    public List<Conversation> getConversations() {
        if (conversations != null) {
            synchronized (lock) {
                return new ArrayList<Conversation>(conversations);
            }
        }

        return new ArrayList<Conversation>();
    }

    public boolean removeByIds(List<Long> ids) {
        List<Conversation> toRemove = new ArrayList<Conversation>();
        if (conversations != null) {
            synchronized (lock) {
                for (Conversation conv : conversations) {
                    if (ids.contains(conv.getId())) {
                        toRemove.add(conv);
                    }
                }
                conversations.removeAll(toRemove);
            }
        }

        // Returns true if at least one conversation was removed.
        return !toRemove.isEmpty();
    }

    public void replaceRange(ArrayList<Conversation> newConvs, int startIndex, int countToReplace) {
        // An empty or null input first clears the list outside "lock". setList below then stores
        // newConvs itself, so the list can become null.
        if (newConvs == null || newConvs.size() == 0) {
            this.conversations = new ArrayList<Conversation>();
        }

        synchronized (lock) {
            // With no existing entries, or a count of zero or less, the whole list is replaced
            // instead of a range.
            if (this.conversations == null || this.conversations.size() == 0 || countToReplace <= 0) {
                setList(newConvs);
                return;
            }

            // The range must end before the last index. With size 10, start 3 and count 5, 8 <= 9,
            // so indices 3 to 7 are replaced by newConvs[0..4]. With start 5 and count 5, 10 > 9,
            // so nothing changes.
            if (newConvs == null || ((startIndex + countToReplace) > (conversations.size() - 1))) {
                return;
            }

            for (int index = startIndex; index < startIndex + countToReplace; index++) {
                int idx = index - startIndex;
                // If newConvs is shorter than the count, the positions beyond it keep their old
                // entries.
                if (idx >= 0 && idx < newConvs.size()) {
                    conversations.set(index, newConvs.get(idx));
                }
            }
        }

    }

    public int size() {
        if (this.conversations == null) {
            return 0;
        } else {
            // 返回列表大小，不考虑黑名单被屏蔽的对象。
            return this.conversations.size();
        }
    }

    public int countVisible(boolean isPrivateBox) {

        if (this.conversations == null || this.conversations.size() == 0) {
            return 0;
        }

        int count = 0;

        synchronized (lock) {
            for (Conversation c : this.conversations) {
                // 如果是黑名单，不考虑
                if (c.isBlockedType()) {
                    continue;
                }

                ConvUnreadCache instance = ConvUnreadCache.all();

                boolean isRead = !instance.isUnread(c.getId());
                boolean shouldInPrivateBox = false;
                if (c.isPrivate()) {
                    shouldInPrivateBox = PrivateListManager.getInstance().isLockedOnly(
                            c.getFirstAddress());
                }

                // Counts only unread conversations whose private-box placement matches the
                // argument.
                if (isRead == true || shouldInPrivateBox != isPrivateBox) {
                    continue;
                }

                if (c.isMarketingType()) {
                    // A marketing conversation counts only while there are unread own messages.
                    // Each such conversation adds one.
                    if (OwnMsgData.getInstance().getAllUnreadCount() > 0) {
                        count++;
                    }
                } else {
                    count++;
                }
            }
        }

        return count;
    }

    public int countUnread() {
        if (this.conversations == null || this.conversations.size() == 0) {
            return 0;
        }

        int count = 0;

        synchronized (lock) {
            boolean hasMergeable = false;
            for (Conversation c : this.conversations) {
                ConvUnreadCache instance = ConvUnreadCache.all();

                boolean isRead = !instance.isUnread(c.getId());
                boolean shouldInPrivateBox = false;
                if (c.isPrivate()) {
                    shouldInPrivateBox = PrivateListManager.getInstance().isLockedOnly(
                            c.getFirstAddress());
                }

                // Read, marketing, blocked and private-box conversations are never counted.
                if (isRead || c.isMarketingType() || c.isBlockedType()
                        || shouldInPrivateBox == true) {
                    continue;
                }

                // 精准化，合并计数
                if (ConversationMsgEngine.isMergeable(c)) {
                    // All unread mergeable conversations together add just 1. Three of them plus
                    // two ordinary ones give 3.
                    if (!hasMergeable) {
                        count++;
                        hasMergeable = true;
                    }
                    continue;
                }

                count++;
            }
        }

        return count;
    }

    /**
     * Synchronized on this object and not on "lock", so concurrent saves are serialized on the
     * whole store.
     */
    public synchronized void saveToDisk() {
        persist(conversations);
    }

    public List<Conversation> loadFromDisk() {

        try {
            byte[] data = FileUtil.readFile(cacheFilePath);
            // A missing file or data that cannot be parsed returns an empty list and leaves the
            // in-memory list unchanged.
            if (data == null) {
                return new ArrayList<Conversation>();
            }

            ConversationList convList = null;

            try {
                convList = ConversationList.parseFrom(data);
            } catch (Exception e) {
            }

            if (convList == null || convList.conversations == null) {
                return new ArrayList<Conversation>();
            }

            ArrayList<Conversation> arrayList = new ArrayList<Conversation>(
                    convList.conversations.length);

            for (int i = 0; i < convList.conversations.length; ++i) {
                arrayList.add(convList.conversations[i]);
            }

            synchronized (lock) {
                // Only a successful parse replaces the in-memory list.
                this.conversations = arrayList;
                return new ArrayList<Conversation>(conversations);
            }

        } catch (Throwable throwable) {
            Log.w("gray", "getSegmentFromDiskCache", throwable);
        }

        return new ArrayList<Conversation>();
    }

    public void sort() {
        if (this.conversations == null) {
            return;
        }

        synchronized (lock) {
            // Uses the natural ordering that Conversation defines.
            Collections.sort(conversations);
        }
    }

    public Conversation findById(long conversationId) {
        if (conversations == null) {
            return null;
        }
        synchronized (lock) {
            for (Conversation c : conversations) {
                if (c.getId() == conversationId) {
                    return c;
                }
            }
            return null;
        }
    }

    private void persist(ArrayList<Conversation> arrayList) {
        // 内存更新
        synchronized (lock) {
            // The list is replaced by a copy of itself, or by an empty list if it was null, before
            // the snapshot is written.
            if (arrayList == null) {
                this.conversations = new ArrayList<Conversation>();
            } else {
                this.conversations = new ArrayList<Conversation>(arrayList);
            }
        }
        // 写入磁盘

        try {
            ConversationList convList = new ConversationList();
            synchronized (lock) {
                int convCount = conversations.size();
                convList.conversations = new Conversation[convCount];
                for (int i = 0; i < convCount; ++i) {
                    convList.conversations[i] = conversations.get(i);
                }
            }

            // Serialization and the file write run outside "lock". Failures are logged, not
            // thrown.
            byte[] data = ProtoMessage.toByteArray(convList);
            FileUtil.writeFile(cacheFilePath, data);
        } catch (Throwable throwable) {
            Log.w("", "saveSegmentToDiskCache ", throwable);
        }
    }

    private void setList(ArrayList<Conversation> list) {
        synchronized (lock) {
            this.conversations = list;
        }
    }

    public void removeConversations(List<Long> conversationIds) {
        if (conversations == null) {
            return;
        }

        synchronized (lock) {
            Iterator<Conversation> i = conversations.iterator();
            while (i.hasNext()) {
                Conversation c = i.next();
                for (Long conversationId : conversationIds) {
                    VerifyCodePopWndManager.getInstance().postMessage(0, conversationId);
                    if (conversationId.longValue() == c.getId()) {
                        i.remove();
                        // Runs while "lock" is held, for each conversation that is removed.
                        AdvertiseSmsManager.cacheAdConv(c);
                        break;
                    }
                }
            }
        }
    }

    public void removeConversation(long conversationId) {
        List<Long> ids = new ArrayList<Long>();
        ids.add(conversationId);
        removeConversations(ids);
    }

    public void addConversation(Conversation conversation) {
        synchronized (lock) {
            // The check uses equals(). After an add the list is sorted again, so it stays ordered.
            if (conversations != null && !conversations.contains(conversation)) {
                conversations.add(conversation);
                Collections.sort(conversations);
            }
        }
    }

    public List<Conversation> getGroupConversations() {
        if (conversations == null) {
            // Returns null when there is no list, while getConversations returns an empty list in
            // that case.
            return null;
        }

        List<Conversation> groups = new ArrayList<Conversation>();

        synchronized (lock) {
            for (Conversation c : conversations) {
                if (c.isGroup()) {
                    groups.add(c);
                }
            }
        }

        return groups;
    }

    public void collectTimes(HashMap<String,Long> times) {
        synchronized (lock) {
            for (Conversation c : conversations) {
                if (c.isGroup()) {
                    continue;
                }

                if (c.getStatus() != 0) {
                    continue;
                }

                // Only non-group conversations with status 0 are included. Conversations with the
                // same normalized number overwrite each other, and the one visited last wins.
                times.put(CallNumberHelper.getNormalizedNumber(c.getFirstAddress()), c.getTime());
            }
        }
    }

    // The engines call the members above under these names.
    public Conversation get(long conversationId) { return findById(conversationId); }
    public Conversation getConversation(long conversationId) { return findById(conversationId); }
    public void put(Conversation conversation) { addConversation(conversation); }
    public List<Conversation> getConversationList() { return getConversations(); }
}
