/*
 * Watches the system contacts provider and reports which raw contact ids were added, deleted or
 * changed. It keeps a map from each non-deleted raw contact id to its VERSION value and compares
 * that map with a fresh query after each change. One shared instance is registered as a content
 * observer when the first callback arrives and unregistered when the last one leaves.
 * Notifications are debounced by 500 ms through a handler that starts on the main looper and is
 * replaced by one on a worker HandlerThread once that looper is ready; the worker then builds the
 * first snapshot. Each debounced change queries, diffs, replaces the snapshot and calls every
 * listener with the three sets.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.ContactsContract;

import com.tencent.pb.common.util.Log;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * <pre>
 * 监听联系人变化，每次改变回调新增，删除和修改的联系人id三个列表
 * 通过记录每一个RawContact的version字段的值来判断变化
 * </pre>
 */
public class ContactDiffObserver extends ContentObserver implements Handler.Callback {
    private static final String TAG = "ContactDiffObserver";
    /**
     * Read once in the constructor to pick DiffTask or NotifyTask, so changing it after the shared
     * instance exists does not switch tasks; init also reads it to decide whether to log the stats
     * line.
     */
    public static boolean DEBUG = true;
    private final Context mContext;
    public interface StatsListener {
        /**
         * 统计数据
         * @param isVerionableDevice version字段是否可用于判断变化
         * @param totalCount  未删除的联系人总数
         * @param nonVersionCount version为0的联系人数量
         * @param deleteCount 标记为已删除的rawcontact数量
         */
        void onVersionStats(boolean isVerionableDevice, long totalCount, long nonVersionCount, long deleteCount);
    }
    /**
     * Receives the counts from init, which runs once after the worker thread starts, so a listener
     * set after that gets no stats.
     */
    private StatsListener statsListener;
    public void setStatsListener(StatsListener statsListener) {
        this.statsListener = statsListener;
    }

    /**
     * 通知项 diff listener
     */
    public interface DiffCallback {
        /**
         * 通讯录发生变化时回调
         * @param newContacts 新增联系人id
         * @param deleteContacts 删除联系人id
         * @param updateContacts 修改联系人id
         */
        void onContactsDiff(Set<Long> newContacts, Set<Long> deleteContacts, Set<Long> updateContacts);
    }
    /**
     * Snapshot of raw contact id to VERSION for rows whose DELETED is 0; it stays null until the
     * first query, which fills it without reporting a diff.
     */
    private Map<Long, Integer> lastVersions = null;
    /**
     * A HashSet, so adding the same callback twice keeps one entry, and a single unregister
     * removes it.
     */
    private Set<DiffCallback> listeners = new HashSet<>();
    private Runnable diffTask = null;
    /**
     * True only after registerContentObserver succeeded; it keeps the observer from being
     * registered with the resolver more than once.
     */
    private boolean registered = false;
    
    private ContactDiffObserver(Context context) {
        // The base observer's callbacks only post messages, so the diff work runs on whatever
        // looper the handler field currently uses.
        super(new Handler(Looper.getMainLooper()));
        mContext = context.getApplicationContext();
        if(DEBUG){
            diffTask = new DiffTask(this);
        } else {
            diffTask = new NotifyTask(this);
        }
        // Field initializers run before this body, so workerThread already exists; starting it
        // makes onLooperPrepared replace handler and post MSG_INIT.
        workerThread.start();
    }
    
    /**
     * If registration throws, the error is logged, registered stays false and the callback is
     * still added, so a later call tries to register again; descendant URIs are not observed.
     */
    public static synchronized void registerListener(Context context, DiffCallback callback){
        if(null == callback){return;}
        ContactDiffObserver observer = getInstance(context);
        if(!observer.registered){
            try{
                ContentResolver cr = context.getContentResolver();
                cr.registerContentObserver(ContactsContract.Contacts.CONTENT_URI, false, observer);
                observer.registered = true;
            } catch( Throwable e){
                Log.d(TAG, "registerContentObserver", e);
            }
            Log.w(TAG, "registerContentObserver mHasRegister:", observer.registered);
        }
        observer.listeners.add(callback);
    }
    
    /**
     * Unregisters from the resolver as soon as the set is empty, and a later registerListener
     * registers again.
     */
    public static synchronized void unregisterListener(Context context, DiffCallback callback){
        if(null == callback){return;}
        ContactDiffObserver observer = getInstance(context);
        observer.listeners.remove(callback);
        if(observer.listeners.isEmpty()){
            ContentResolver cr = context.getContentResolver();
            cr.unregisterContentObserver(observer);
            observer.registered = false;
            Log.w(TAG, "unregisterContentObserver mHasRegister:", observer.registered);
        }
    }
    
    private static ContactDiffObserver sharedInstance;
    /**
     * Created once under the class lock, keeping the application context of the first caller;
     * context arguments from later calls are not stored.
     */
    public static synchronized ContactDiffObserver getInstance(
            Context context) {
        if (sharedInstance == null) {
            sharedInstance = new ContactDiffObserver(context);
        }
        return sharedInstance;
    }

    /* **
     *diff lazy task，
     * @does 1. 防抖，频繁的contact变化情况下缓冲
     *       2. offMain线程计算
     */
    private final static int MSG_ON_CHANGE = 1001;
    /**
     * ContactsObserverThread posts this value as the literal 1000, so the two must stay equal.
     */
    private final static int MSG_INIT = 1000;

    /**
     * Each notification cancels the pending MSG_ON_CHANGE and posts a new one 500 ms later, so
     * changes at 0, 200 and 400 ms produce a single diff at about 900 ms.
     */
    @Override
    public void onChange(boolean selfChange) {
        // debounce check and compute diff
        handler.removeMessages(MSG_ON_CHANGE);
        // 延迟500ms，合并短时间内的多次变化
        handler.sendEmptyMessageDelayed(MSG_ON_CHANGE, 500);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        // debounce check and compute diff
        handler.removeMessages(MSG_ON_CHANGE);
        // 延迟500ms，合并短时间内的多次变化
        handler.sendEmptyMessageDelayed(MSG_ON_CHANGE, 500);
    }
    /**
     * 计算变化，更新缓存的 [rawcontact-id, 版本号] 版本号对，并通知listener
     */
    final void notifyChanged() {
        // Same query and diff as dispatchDiff, without timing or logging; every listener receives
        // the same three set instances.
        Cursor cursor = queryRawContacts();
        HashSet<Long> newContacts = new HashSet<>();
        HashSet<Long> deleteContacts = new HashSet<>();
        HashSet<Long> updateContacts = new HashSet<>();
        computeDiff(cursor, newContacts, deleteContacts, updateContacts);
        
        for (DiffCallback listener : listeners) {
            listener.onContactsDiff(newContacts, deleteContacts, updateContacts);
        }
    }
    
    /**
     * Only one static start time is kept, so sections must not overlap: endSection reports the
     * time since the most recent beginSection.
     */
    static class SectionTracer {
        private static long lastSectionStartMillis;
        public static void beginSection(String msg){
            Log.d(TAG + "_TRACE", "beginSection " + msg);
            lastSectionStartMillis = SystemClock.uptimeMillis();
        }
        
        public static void endSection(){
            Log.d(TAG + "_TRACE", "endSection, cost " + (SystemClock.uptimeMillis() - lastSectionStartMillis) + " ms");
        }
    }
    
    
    /**
     * On the very first snapshot computeDiff returns early, so listeners are still called, with
     * three empty sets.
     */
    final void dispatchDiff() {
        SectionTracer.beginSection(":query");
        Cursor cursor = queryRawContacts();
        SectionTracer.endSection();
    
        SectionTracer.beginSection(":diff");
        Set<Long> newContacts = new HashSet<>();
        Set<Long> deleteContacts = new HashSet<>();
        Set<Long> updateContacts = new HashSet<>();
        computeDiff(cursor, newContacts, deleteContacts, updateContacts);
        SectionTracer.endSection();
    
        SectionTracer.beginSection(":notify");
        Log.w(TAG, "tid:"+ Thread.currentThread().getId()+" tname:"+Thread.currentThread().getName()+
            " add:" + newContacts.size() + " delete:" + deleteContacts.size() + " update:" + updateContacts.size());
        for (DiffCallback listener : listeners) {
            listener.onContactsDiff(newContacts, deleteContacts, updateContacts);
        }
        SectionTracer.endSection();
    }

    /*
        初始化初始缓存
     */
    private void init(){
        // Any exception from the query or cursor is caught in handleMessage; lastVersions then
        // stays null, and the first diff only stores a snapshot.
        Cursor cursor = queryRawContacts();

        final int idColumn = cursor.getColumnIndex(ContactsContract.RawContacts._ID);
        final int versionColumn = cursor.getColumnIndex(ContactsContract.RawContacts.VERSION);
        final int delColumn = cursor.getColumnIndex(ContactsContract.RawContacts.DELETED);
        Map<Long, Integer> mNewVersions = new HashMap<>();
        long contactCount = 0;
        long nonVersionCount = 0;
        long deleteCount = 0;

        cursor.moveToFirst();
        long id;
        int version;
        int del;
        do {
            id = cursor.getLong(idColumn);
            version = cursor.getInt(versionColumn);
            del = cursor.getInt(delColumn);

            // Counted for every row, deleted ones included, whereas contactCount counts only
            // non-deleted rows.
            if(version == 0){
                nonVersionCount++;
            }

            if(del == 0){
                contactCount++;
                mNewVersions.put(id, version);
            } else {
                deleteCount++;
            }

        } while (cursor.moveToNext());

        // 该分支逻辑去判断现在version是否可评估
        // 1. nonVersionCount > contactCount/2, 大部分的联系人version都为0了，就代表不可评估
        // 2. nonVersionCount = 0, 没有version=0的联系人，表示可评估
        // 3. contactCount = 0, 没有联系人也表示可评估
        boolean isVerionableDevice = contactCount <= 0 || nonVersionCount <= contactCount/2;
        String statStr = "tid:"+ Thread.currentThread().getId()+" tname:"+Thread.currentThread().getName()+ " isVersionDiffSupport:"+isVerionableDevice+
                " contactCount:" + contactCount+" nonVersionCount:"+nonVersionCount+" deleteCount:"+deleteCount;
        if(DEBUG){
            Log.w(TAG, statStr);
        }

        // The half threshold uses integer division: with 10 contacts, 5 zero versions still count
        // as versionable and 6 do not; with 3 contacts, 1 passes and 2 fail.
        if(statsListener != null){
            statsListener.onVersionStats(isVerionableDevice, contactCount, nonVersionCount, deleteCount);
        }
        // An existing snapshot is left untouched, so one stored by a diff that ran first is not
        // overwritten.
        if(lastVersions == null){
            lastVersions = mNewVersions;
        }
    }

    /**
     * compute changes between contacts's snapshot and provided cursor
     * @param cursor newcursor
     * @param newContacts out params
     * @param deleteContacts out params
     * @param updateContacts out params
     */
    private void computeDiff(Cursor cursor, Set<Long> newContacts, Set<Long> deleteContacts, Set<Long> updateContacts){
        // The first row is read without checking the result of moveToFirst; any exception thrown
        // while reading is caught by handleMessage, and lastVersions keeps its previous snapshot.
        cursor.moveToFirst();
        final int idColumn = cursor.getColumnIndex(ContactsContract.RawContacts._ID);
        final int versionColumn = cursor.getColumnIndex(ContactsContract.RawContacts.VERSION);
        final int delColumn = cursor.getColumnIndex(ContactsContract.RawContacts.DELETED);

        Map<Long, Integer> mNewVersions = new HashMap<>();
        long id;
        int version;
        int del;
        do {
            id = cursor.getLong(idColumn);
            version = cursor.getInt(versionColumn);
            del = cursor.getInt(delColumn);

            // 非删除状态的联系人，添加到versions中准备下次增量使用
            if(del == 0) {
                mNewVersions.put(id, version);
            }
        } while (cursor.moveToNext());
        // 第一次初始化不回调
        if(lastVersions == null){
            lastVersions = mNewVersions;
            return ;
        }

        // key:rawcontactId value:-1=已删除，-2=新增的项, 大于等于0表示对比后的current
        final Map<Long, Integer> current = new HashMap<>();
        for(Long key : lastVersions.keySet()){
            current.put(key, -1); // 每一项的初始状态是删除
        }


        for(Map.Entry<Long, Integer> entry : mNewVersions.entrySet()){
            Long key = entry.getKey();
            // A kept id stores (old + new + 1) / 2, which is compared with old below: old 3 and
            // new 3 give 3, so no update; old 3 and new 4 give 4, and old 3 and new 5 give 4, so
            // both are updates.
            if(lastVersions.containsKey(key)){
                // 在本次更新版本里面存在的，可能是更新的
                current.put(key, (lastVersions.get(key)+entry.getValue()+1)/2);
            } else {
                // 新增的项
                current.put(key, -2);
            }

        }

        // Ids that are missing from the query or now flagged deleted are still -1 and go to
        // deleteContacts; ids absent from the previous snapshot go to newContacts.
        for(Map.Entry<Long, Integer> entry : current.entrySet()){
            long key = entry.getKey();
            int value = entry.getValue();
            if(value == -1){
                deleteContacts.add(key);
            } else if(value==-2) {
                newContacts.add(key);
            } else {
                if(value != lastVersions.get(key)){
                    updateContacts.add(key);
                }
            }

        }

        // Replaced even when nothing changed, so each diff compares against the previous query,
        // not the first one.
        lastVersions = mNewVersions;

    }
    
    /**
     * Returns every raw contact, deleted rows included, with only id, version and the deleted
     * flag; callers filter on DELETED themselves.
     */
    private Cursor queryRawContacts(){
        Uri cu = ContactsContract.RawContacts.CONTENT_URI;
        String[] projection = new String[] {
                ContactsContract.RawContacts._ID,
                ContactsContract.RawContacts.VERSION,
                ContactsContract.RawContacts.DELETED
        };
        ContentResolver resolver = mContext.getContentResolver();
        return resolver.query(cu, projection, null, null, null);
    }

    /**
     * Always returns true, so the message counts as handled; exceptions from init or a diff are
     * logged here and never reach the looper.
     */
    @Override
    public boolean handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case MSG_INIT:
                    init();
                    break;
                case MSG_ON_CHANGE:
                    diffTask.run();
                    break;
            }

        } catch (Exception e) {
            Log.w(TAG,"handleMessage mDiffRunnable err: ", e);

        }
        return true;
    }

    // 工作线程就绪前先使用主线程的handler
    Handler handler = new Handler(Looper.getMainLooper(), this);
    /**
     * Until this thread's looper is prepared, the main-looper handler above delivers messages to
     * this observer on the main thread.
     */
    private HandlerThread workerThread = new ContactsObserverThread(this, "contacts-observer");

}
