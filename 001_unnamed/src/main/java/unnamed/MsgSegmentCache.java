/*
 * Keeps one message segment per conversation key in a size-bounded LRU in memory, saves trimmed
 * copies to disk through ObjectStore, and preloads conversations on a background HandlerThread.
 * All reads and edits of segmentCache and of the lists inside its segments happen while holding
 * lock. Pausing of the preload uses the separate pauseLock. preloadConversations posts message 20,
 * whose handler filters the array into pendingConversations and posts message 10. Message 10
 * drains that list from its tail, clearing each conversation's memory entry and asking a message
 * engine to lock it. removeItems finishes with trimSegment, which rewrites or deletes the key's
 * disk file.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.intercept.common.InterceptDefine;
import com.tencent.pb.msg.dao.MsgItem;
import com.tencent.pb.msg.dao.MsgItemListSegment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MsgSegmentCache {
    /**
     * volatile is what makes the double-checked creation in getInstance publish a fully built
     * object to other threads.
     */
    private static volatile MsgSegmentCache instance = null;

    /**
     * Guards segmentCache and the contents of every segment in it, including the item lists
     * changed in place.
     */
    private Object lock = new Object();
    /**
     * The capacity is measured in the units returned by SegmentLruCache.sizeOf, which are
     * estimated bytes, so about 1 MB of estimated message text.
     */
    private android.util.LruCache<Long, MsgItemListSegment> segmentCache = new SegmentLruCache(this, 1024 * 1024);
    /**
     * Read by the preload thread only while holding pauseLock, and written by setPaused under the
     * same lock.
     */
    protected boolean paused = false;
    private final Object pauseLock = new Object();
    private Handler handler = null;
    /**
     * Created lazily by the first preloadConversations call; handler is bound to its looper.
     */
    private PreloadThread preloadThread = null;
    /**
     * Read and changed only inside PreloadThread.handleMessage, so only the preload thread touches
     * it.
     */
    private ArrayList<Conversation> pendingConversations = new ArrayList<Conversation>();

    private MsgSegmentCache() {}

    /**
     * Builds the per-key file name, for example key 42 gives "CONV_CACHE_FILE_V2_42"; every disk
     * read, write and delete in this class goes through it.
     */
    private static String getCacheFileName(long key){
            String fileName = "CONV_CACHE_FILE_V2";
            fileName += "_" + key;
            return fileName;
    }

    /**
     * The outer check skips locking once the instance exists, and the inner check stops two
     * threads that both saw null from creating two instances.
     */
    public static MsgSegmentCache getInstance() {
        if (instance == null) {
            synchronized (MsgSegmentCache.class) {
                if (instance == null) {
                    instance = new MsgSegmentCache();
                }
            }
        }
        return instance;
    }

    /**
     * 从磁盘中读取Segment数据结构
     * @param key
     * @return
     */
    public static MsgItemListSegment loadSegmentFromDisk(long key) {
        MsgItemListSegment msgSegment = new MsgItemListSegment();
        String msgCacheFile = getCacheFileName(key);
        // The result is whatever ObjectStore returns for the key's file, cast to a segment; this
        // static read does not take lock.
        msgSegment = (MsgItemListSegment) ObjectStore.getObject(msgCacheFile);
        return msgSegment;
    }

    /**
     * 把Segment数据结构存入磁盘
     * @param key
     * @param segment
     */
    public void saveSegment(long key, MsgItemListSegment segment) {
        // A null segment deletes the key's file instead of storing anything.
        if (segment == null) {
            deleteCacheFile(key);
            return;
        } 
        
        // Holding lock makes this write wait for any other method that holds lock, such as an
        // in-memory edit.
        synchronized (lock) {
            ObjectStore.putObject(getCacheFileName(key), segment);
        }   
    }

    /**
     * 修剪缓存文件
     * @param key
     */
    public void trimSegment(long key) {
        // Works from the in-memory segment only: an empty one deletes the disk file, one at offset
        // 0 is cut to its last 20 items and saved, and any other offset writes nothing.
        boolean trimHead = false;
        boolean delete = false;
        MsgItemListSegment trimSegment = null;
        
        synchronized (lock) {
            MsgItemListSegment originSegment = segmentCache.get(key);
            
            if (originSegment == null)
                return;
            
            if (originSegment.isEmpty()) {
                delete = true;
            } else {
                if (originSegment.getOffset() == 0) {
                    trimHead = true;
                    // For example, a 50-item list gives countTail 20 and keeps subList(30, 50); a
                    // 12-item list keeps all 12.
                    int countTail = Math.min(originSegment.getLength(), 20);
                    // Copies the item list (not the items) so later edits to the cached list do
                    // not change what is written.
                    ArrayList<MsgItem> tail = new ArrayList<MsgItem>(originSegment.getMsgItemList().subList(originSegment.getLength() - countTail, originSegment.getLength()));                
                    trimSegment = new MsgItemListSegment();
                    trimSegment.setHasNewer(originSegment.hasNewer());
                    // Older messages remain whenever items were dropped: 50 > 20 sets hasOlder
                    // true even if the original said false.
                    trimSegment.setHasOlder(originSegment.hasOlder() || originSegment.getLength() > countTail);
                    trimSegment.setOffset(0);
                    trimSegment.setMsgItemList(tail);
                }
            }
        }
        
        // Disk work runs after lock is released; saveSegment takes lock again for the write
        // itself.
        if (trimHead && trimSegment != null) {
            saveSegment(key, trimSegment);
        }
        
        if (delete) {
            deleteCacheFile(key);
        }
    }

    /**
     * 获得Segment对象进引用
     * @param key
     * @return
     */
    public MsgItemListSegment getSegment(long key) {
        // Returns the cached object itself, so a caller who changes it afterwards does so without
        // holding lock.
        synchronized (lock) {
            return segmentCache.get(key);
        }
    }

    /**
     * 设置标记位
     * @param key
     */
    public void markDirty(long key){
        synchronized (lock) {
            MsgItemListSegment segment = segmentCache.get(key);
            if (segment != null) {
                segment.setIsDirty(true);
            }
        } 
    }

    /**
     * 判断标记位是否为脏
     * @param key
     * @return
     */
    public boolean isDirty(long key){
        // An absent segment counts as dirty, which lets preload treat a conversation with nothing
        // in memory as needing a reload.
        synchronized (lock) {
            MsgItemListSegment segment = segmentCache.get(key);
            if(segment != null){
                return segment.isDirty();
            }else{
                return true;
            }
            
        } 
    }

    /**
     * 返回Offset
     * @param key
     * @return
     */
    public int getSegmentOffset(long key) {
        // Returns 0 when no segment is cached, the same as a segment starting at offset 0.
        synchronized (lock) {
            MsgItemListSegment segment = segmentCache.get(key);
            if (segment != null) {
                return segment.getOffset();
            }
            
            return 0;
        }
    }

    /**
     * 返回长度
     * @param key
     * @return
     */
    public int getSegmentLength(long key) {
        // Returns 0 when no segment is cached.
        synchronized (lock) {
            MsgItemListSegment segment = segmentCache.get(key);
            if (segment != null) {
                return segment.getLength();
            }
            return 0;
        }
    }

    /**
     * 设置HasOlder
     * @param hasOlder
     * @param key
     */
    public void setHasOlder(boolean hasOlder, long key){
        synchronized (lock) {
            MsgItemListSegment segment = segmentCache.get(key);
            if(segment!=null){
                segment.setHasOlder(hasOlder);
            }
            return;
        }
    }

    /**
     * 设置HasNewer
     * @param hasNewer
     * @param key
     */
    public void setHasNewer(boolean hasNewer, long key){
        synchronized (lock) {
            MsgItemListSegment segment = segmentCache.get(key);
            
            if (segment != null) {
                segment.setHasNewer(hasNewer);
            }
        }
    }

    /**
     * 清楚内存缓存
     * @param key
     */
    public void clearMemCache(long key) {
        Log.v("MsgEngineImpl", "clearMemCache", key);
        synchronized (lock) {
            // Besides removing the entry, the removed segment is reset and its list emptied, so
            // anyone still holding it from getSegment sees an empty segment.
            MsgItemListSegment segment = segmentCache.remove(key);
            
            if (segment != null) {      
                segment.setOffset(0);
                segment.setHasNewer(false);
                segment.setHasOlder(false);
                if (segment.getMsgItemList() != null) {
                    segment.getMsgItemList().clear();
                }
                
            }
        }
    }

    /**
     * 清楚所有内存缓存
     */
    public void clearAllMemCache() {
        Log.d("MsgEngineImpl", "clearAllMemCache");
        synchronized (lock) {
            if (segmentCache != null) {
                try {
                    // evictAll runs entryRemoved for each entry; any exception is logged and the
                    // cache may be left partly cleared.
                    segmentCache.evictAll();
                } catch (Exception e) {
                    // 清空精准会话失败
                    Log.w("ConversationStore", "clearAllMemCache", e);
                }
            }
        }
        
    }

    public long getLastMsgId(long key){
        synchronized (lock) {
            MsgItemListSegment segment = segmentCache.get(key);
            if(segment!=null&&segment.getMsgItemList()!=null&&segment.getMsgItemList().size() != 0){
                // Indexes by getLength() - 1, so it relies on getLength matching the list size; -1
                // means no segment, an empty list, or a null last item.
                MsgItem item = segment.getMsgItemList().get(segment.getLength() - 1);
                if(item!=null){
                    return item.getId();
                }else{
                    return -1;
                }
            }else{
                return -1;
            }
        }
    }


    public MsgItem getLastMsgItem(long key) {
        synchronized (lock) {
            MsgItemListSegment segment = segmentCache.get(key);
            if (segment != null && segment.getMsgItemList() != null && segment.getMsgItemList().size() != 0) {
                MsgItem item = segment.getMsgItemList().get(segment.getLength() - 1);
                if (item != null) {
                    return item;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }
    }


    public static void deleteCacheFile(long key) {
        String msgFile = getCacheFileName(key);
        // Removes the file from the application's private files directory; this does not touch the
        // in-memory entry.
        PhoneBookUtils.APPLICATION_CONTEXT.deleteFile(msgFile);
        return;
    }

    /**
     * 把Segment加入内存
     * @param key
     * @param segment
     */
    public void addToMemCache(long key, MsgItemListSegment segment) {
        synchronized (lock) {
            MsgItemListSegment originSegment = segmentCache.get(key);
            // The incoming segment replaces the cached one when there is nothing cached, the
            // cached one is empty, or the incoming one starts at offset 0. If segment is null
            // here, LruCache.put throws, which is caught and logged.
            if (originSegment == null || originSegment.isEmpty() || (segment != null && segment.getOffset()==0 )) {
                Log.v("MsgEngineImpl", "addToMemCache isEmpty");
                try {
                    segmentCache.put(key, segment);
                } catch (Exception e) {
                    // 把会话对象放进精准缓存失败
                    Log.w("ConversationStore", e);
                }
            } else {
                if (segment != null && segment.getMsgItemList() != null) {
                    int newOffset = segment.getOffset();
                    // Ranges are compared as [offset, offset + length). For example, cached offset
                    // 0 and length 20 with an incoming offset of 20 or more puts the incoming
                    // items at the front of the list and leaves the offset unchanged.
                    if (newOffset >= originSegment.getOffset() + originSegment.getLength()) {
                        // 新请求的段在原段后面
                        originSegment.getMsgItemList().addAll(0, segment.getMsgItemList());
                    } else if (newOffset + segment.getLength() <= originSegment.getOffset()) {
                        // 新请求的段在原段前面
                        Iterator<MsgItem> it = segment.getMsgItemList().iterator();
                        // The incoming range ends at or before the cached start, for example
                        // incoming 20..40 against cached 40..60. Incoming items whose id is
                        // already cached are dropped, the rest are appended at the end, and the
                        // offset moves to the incoming one. Overlapping ranges match neither
                        // branch and leave the cached segment as it was.
                        while (it.hasNext()) {
                            MsgItem newItem = it.next();
                            // Compares every incoming item with every cached item, so the cost is
                            // the product of the two list sizes.
                            for (MsgItem oldItem : originSegment.getMsgItemList()) {
                                if (newItem.getId() == oldItem.getId()) {
                                    it.remove();
                                    break;
                                }
                            }
                        }
                        
                        originSegment.getMsgItemList().addAll(segment.getMsgItemList());
                        originSegment.setOffset(newOffset);
                    } 
                }
                
                // Only redirects the log below to the merged segment; the cached entry was changed
                // in place, so no put is needed.
                segment = originSegment;
            }
            
            if (segment != null) {
                Log.v("MsgEngineImpl", "addToMemCache len now:" + segment.getLength());
            }
        }
        
    }

    /**
     * 在缓存中删除
     * @param msgList
     * @param key
     */
    public void removeItems(List<MsgItem> msgList, long key) {
        synchronized (lock) {
            MsgItemListSegment segment = segmentCache.get(key);
            if (segment == null || segment.isEmpty()) {
                return;
            }
            // Removes every cached item whose id equals the id of any item in msgList; items not
            // cached are ignored.
            Iterator<MsgItem> it = segment.getMsgItemList().iterator();
            while(it.hasNext()){
                MsgItem m = it.next();

                for (MsgItem item : msgList) {
                    if(item.getId() == m.getId()){
                        it.remove();
                        break;
                    }
                }
            }                    
        }
        
        // 更新磁盘上的缓存文件
        trimSegment(key);
    }

    /**
     * Returns true only when the first item with this id exists and its status actually changed;
     * the same status, or no match, returns false.
     */
    public boolean updateMsgStatus(long id, MsgItem.MsgStatus msgStatus, long key) {
        boolean result = false;
        
        synchronized (lock) {
            MsgItemListSegment segment = segmentCache.get(key);
            if (segment == null) {
                return result;
            }
            
            if (segment.getMsgItemList() != null) {
                for (MsgItem temp : segment.getMsgItemList()) {
                    if (temp.getId() == id) {
                        if (temp.getMsgStatus() != msgStatus) {
                            temp.setMsgStatus(msgStatus);
                            result = true;
                        }
                        break;
                    }
                }
            }
        }
        
        return result;
    }

    /**
     * Items are appended at the end of the list, the end that getLastMsgId and trimSegment's tail
     * treat as latest. With no usable segment, a new one holding just this item at offset 0 is put
     * in the cache.
     */
    public void appendItem(MsgItem item, long key) {
        synchronized (lock) {
            if (item == null) {
                return;
            }
            
            MsgItemListSegment segment = segmentCache.get(key);
            if (segment != null && segment.getMsgItemList() != null) {
                segment.getMsgItemList().add(item);
            } else {
                segment = new MsgItemListSegment();
                segment.setMsgItemList(new ArrayList<MsgItem>());
                if (segment.getMsgItemList() != null) {
                    segment.getMsgItemList().add(item);
                }
                segment.setOffset(0);
                try {
                    segmentCache.put(key, segment);
                } catch (Exception e) {
                    // 把会话对象放进精准缓存失败
                    Log.d("convCache", e);
                }
            }
        }
    }

    /**
     * Only the first item with msgId is changed. Any sendStatus other than the three mapped codes
     * leaves the status as it was, but the body-parsed flag is still cleared.
     */
    public void setMsgStatusSent(int sendStatus, long msgId, long key) {
        synchronized (lock) {
            MsgItemListSegment segment = segmentCache.get(key);
            if (segment != null&&segment.getMsgItemList()!=null) {
                for (MsgItem item : segment.getMsgItemList()) {
                    if (item.getId() == msgId) {
                        Log.d("MsgEngineImpl", "setMsgStatusSent->Find item");
                        item.setBodyParsed(false);
                        // 5: 失败, 2: 已发送, 7: 已送达
                        if (5 == sendStatus) {
                            item.setMsgStatus(MsgItem.MsgStatus.EFailed);
                        } else if (2 == sendStatus) {
                            item.setMsgStatus(MsgItem.MsgStatus.EDefault);
                        } else if (7 == sendStatus) {
                            item.setMsgStatus(MsgItem.MsgStatus.EDelivered);
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Unpausing wakes the preload thread if it is waiting on pauseLock in message 10; pausing
     * takes effect before the next conversation in the drain.
     */
    public void setPaused(boolean paused) {
        synchronized (pauseLock) {
            this.paused = paused;
            
            if (!this.paused) {
                try {
                    pauseLock.notifyAll();
                } catch (Exception e) {
                    // 解锁失败
                    Log.w("ConversationStore", e);
                }
            }
        }
    }

    public void preloadConversations(Conversation[] convLists) {
        // HandlerThread.getLooper blocks until the started thread has prepared its looper, so the
        // Handler can be built right after start.
        if (preloadThread == null) {
            preloadThread = new PreloadThread("preloadMsgList");
            preloadThread.start();
            handler = new Handler(preloadThread.getLooper(), preloadThread);
        }
        
        // what 20 asks the preload thread to filter this array into pendingConversations.
        Message msg = Message.obtain();
        msg.obj = convLists;
        msg.what = 20;
        handler.sendMessage(msg);
    }

    /**
     * The thread serves as its own Handler.Callback, so both message kinds run in order on this
     * one thread.
     */
    class PreloadThread extends HandlerThread implements Handler.Callback {
        
        public PreloadThread(String name) {
            super(name);
        }
        
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case 10: {
                    // Takes entries from the tail of the list, so the conversations added most
                    // recently are handled first.
                    while (pendingConversations.size() > 0) {

                        // 等待执行
                        synchronized (pauseLock) {
                            // The while loop rechecks paused after each wake-up, so a notify that
                            // arrives while still paused does not let the drain go on.
                            while (paused) {
                                try {
                                    pauseLock.wait();
                                } catch (Exception e) {
                                    // 锁线程失败
                                    Log.w("convCache", e);
                                }
                            }
                        }

                        // 取出会话对象
                        Conversation conv = pendingConversations.get(pendingConversations.size() - 1);

                        // A null tail entry is removed and the break ends this drain; any
                        // remaining entries wait for a later message 10.
                        if (conv == null) {
                            // 出错了
                            pendingConversations.remove(pendingConversations.size() - 1);
                            break;
                        }
                        // 清空

                        clearMemCache(conv.getId());

                        // Intercept types and all PbType values except EOwnMsg go to
                        // ConversationMsgEngine. Otherwise pbType is used as an index into
                        // PbType.values(), so it must be a valid ordinal there.
                        if (InterceptDefine.isInterceptType(conv.getPbType())) {
                            ConversationMsgEngine.getInstance().lockThread(conv.getId());
                        } else {
                            switch (InterceptDefine.PbType.values()[conv.getPbType()]) {
                                case EOwnMsg: {
                                    PbOwnMsgEngine.getInstance().lockThread(conv.getId());
                                    break;
                                }
                                default:
                                    ConversationMsgEngine.getInstance().lockThread(conv.getId());
                                    break;
                            }
                        }
                        
                        // 从列表中移除
                        pendingConversations.remove(conv);
                    }
                    break;
                }
                case 20: {
                    Conversation[] convLists = (Conversation[]) msg.obj;
                    if (convLists == null) {
                        // Returning false lets the Handler fall back to its own handleMessage for
                        // this message.
                        return false;
                    }

                    for (Conversation conv : convLists) {                        
                        // Entries whose id is already pending are skipped.
                        boolean exist = false;
                        for(Conversation con : pendingConversations){
                            if(con!=null&&conv!=null&&con.getId()==conv.getId()){
                                exist = true;
                                break;
                            }
                        }

                        if (!exist) {

                            // The oldest entry is dropped before a possible add once the list has
                            // more than 20, so it holds at most 21 after this step; the drop
                            // happens even if conv is then not added.
                            if (pendingConversations.size() > 20) {
                                pendingConversations.remove(0);
                            }

                            if (conv != null && conv.getId() > 0) {
                                // Only ids above 0 are queued, and only when nothing is cached for
                                // them or the cached segment is dirty.
                                if(getSegment(conv.getId())==null || isDirty(conv.getId())){
                                    pendingConversations.add(conv);
                                }
                            }

                            if (pendingConversations.size() > 0) {
                                // Message 10 only runs after this whole array has been filtered,
                                // because both messages share this thread; extra 10 messages find
                                // an empty list and do nothing.
                                handler.sendEmptyMessage(10);
                            }
                        }

                    }
                    
                    break;
                }
            }
            return true;
        }
    }

    // The engines call the members above under these names.
    public void addMessage(MsgItem item, long key) { appendItem(item, key); }
    public void addMsg(MsgItem item, long key) { appendItem(item, key); }
    public void clear(long key) { clearMemCache(key); }
    public static void clearCache(long key) { deleteCacheFile(key); }
    public int getOffset(long key) { return getSegmentOffset(key); }
    public int getLength(long key) { return getSegmentLength(key); }
    public long getMaxId(long key) { return getLastMsgId(key); }
    /**
     * Merges with the cached segment as addToMemCache does, rather than always replacing it.
     */
    public void putSegment(long key, MsgItemListSegment segment) { addToMemCache(key, segment); }
    public void removeMsgs(List<MsgItem> msgList, long key) { removeItems(msgList, key); }
    /** The first page of a conversation is kept on disk for the next start. */
    public void onFirstSegmentLoaded(long key) { trimSegment(key); }

    public void preloadAsync(Conversation[] infos) {
        // Only the id and pbType are copied into new Conversation objects, so the queued array
        // holds no object the caller passed in; a null element in infos throws here.
        Conversation[] convs = new Conversation[infos.length];
        for (int i = 0; i < infos.length; i++) {
            convs[i] = new Conversation();
            convs[i].setId(infos[i].getId());
            convs[i].setPbType(infos[i].getPbType());
        }
        preloadConversations(convs);
    }
}
