package unnamed;

import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * MsgEngineImpl's conversation list (Conversation) kept in memory with one file copy
 * (ConversationList). Changes to the list and reads of its contents hold "lock"; the file is written
 * only by saveToDisk.
 */
public class ConvDiskCache {
    private static ConvDiskCache instance = null;

    private ArrayList<Conversation> items = new ArrayList<Conversation>();
    private final Object lock = new Object();
    private final String cacheFilePath;

    private ConvDiskCache() {
        cacheFilePath = FileUtil.getDataDirPath() + "conversation_info_cache.dat";
    }

    public static synchronized ConvDiskCache getInstance() {
        if (instance == null) {
            instance = new ConvDiskCache();
        }
        return instance;
    }

    /**
     * A copy, so the caller may change it without holding "lock".
     */
    public List<Conversation> getItems() {
        synchronized (lock) {
            return new ArrayList<Conversation>(items);
        }
    }

    /**
     * The conversations shown in the list: blocked ones are left out.
     */
    public List<Conversation> getFilteredItems() {
        List<Conversation> result = new ArrayList<Conversation>();
        synchronized (lock) {
            for (Conversation info : items) {
                if (!info.isBlocked()) {
                    result.add(info);
                }
            }
        }
        return result;
    }

    public int size() {
        synchronized (lock) {
            return items.size();
        }
    }

    public Conversation findById(long id) {
        synchronized (lock) {
            for (Conversation info : items) {
                if (info.getId() == id) {
                    return info;
                }
            }
        }
        return null;
    }

    public Conversation getConv(long id) {
        return findById(id);
    }

    /**
     * Adds the conversation, or replaces the one with its id, and keeps the list sorted.
     */
    public void addItem(Conversation info) {
        if (info == null) {
            return;
        }
        synchronized (lock) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getId() == info.getId()) {
                    items.remove(i);
                    break;
                }
            }
            items.add(info);
            Collections.sort(items);
        }
    }

    public void deleteById(long id) {
        List<Long> ids = new ArrayList<Long>();
        ids.add(id);
        removeByIds(ids);
    }

    public void deleteByIds(List<Long> ids) {
        removeByIds(ids);
    }

    /** Drops these conversations from the list. */
    public void deleteByConvs(List<Conversation> convs) {
        List<Long> ids = new ArrayList<Long>();
        for (Conversation conv : convs) {
            ids.add(conv.getId());
        }
        removeByIds(ids);
    }

    /**
     * True when at least one conversation was removed.
     */
    public boolean removeByIds(List<Long> ids) {
        if (ids == null) {
            return false;
        }
        List<Conversation> toRemove = new ArrayList<Conversation>();
        synchronized (lock) {
            for (Conversation info : items) {
                if (ids.contains(info.getId())) {
                    toRemove.add(info);
                }
            }
            items.removeAll(toRemove);
        }
        return !toRemove.isEmpty();
    }

    /**
     * Replaces count entries from start with the given ones; a count of 0 or less (or an empty
     * cache) replaces the whole list.
     */
    public void replaceRange(List<Conversation> list, int start, int count) {
        synchronized (lock) {
            if (items.isEmpty() || count <= 0) {
                items = list == null ? new ArrayList<Conversation>() : new ArrayList<Conversation>(list);
                return;
            }
            if (list == null || start < 0 || start + count > items.size()) {
                return;
            }
            for (int i = 0; i < count && i < list.size(); i++) {
                items.set(start + i, list.get(i));
            }
        }
    }

    /**
     * Unread conversations that are (inPrivate true) or are not locked away as private.
     */
    public int countVisible(boolean inPrivate) {
        int count = 0;
        synchronized (lock) {
            for (Conversation info : items) {
                if (info.isBlocked() || !ConvUnreadCache.getInstance().isUnread(info.getId())) {
                    continue;
                }
                boolean locked = info.isPrivate() && PrivateListManager.getInstance().isLockedOnly(info.getFirstPhone());
                if (locked == inPrivate) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Unread conversations outside the private box, the blocked ones left out.
     */
    public int countUnreadPublic() {
        return countVisible(false);
    }

    /**
     * The time of each single-number conversation, by normalized number.
     */
    public void collectTimes(HashMap<String, Long> times) {
        synchronized (lock) {
            for (Conversation info : items) {
                if (info.hasMultiplePhones()) {
                    continue;
                }
                times.put(CallNumberHelper.getNormalizedNumber(info.getFirstPhone()), info.getTime());
            }
        }
    }

    public void saveToDisk() {
        ConversationList list = new ConversationList();
        synchronized (lock) {
            list.conversations = items.toArray(new Conversation[items.size()]);
        }
        try {
            FileUtil.writeFile(cacheFilePath, ProtoMessage.toByteArray(list));
        } catch (Throwable t) {
            Log.w("ConvDiskCache", "saveToDisk", t);
        }
    }

    /**
     * Replaces the memory list with the file's when the file parses; returns a copy of the list.
     */
    public List<Conversation> loadFromDisk() {
        try {
            byte[] data = FileUtil.readFile(cacheFilePath);
            if (data != null) {
                ConversationList list = ConversationList.parseFrom(data);
                if (list != null && list.conversations != null) {
                    ArrayList<Conversation> loaded = new ArrayList<Conversation>();
                    Collections.addAll(loaded, list.conversations);
                    synchronized (lock) {
                        items = loaded;
                    }
                }
            }
        } catch (Throwable t) {
            Log.w("ConvDiskCache", "loadFromDisk", t);
        }
        return getItems();
    }
}
