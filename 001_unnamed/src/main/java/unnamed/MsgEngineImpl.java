/*
 * Central message engine that keeps the conversation list in ConvDiskCache, per-conversation
 * message pages in MsgSegmentCache and saved templates through FavoriteManager, and tells the UI
 * about changes by posting events to the main looper with postToMain (256 refreshes the list, 304
 * refreshes one conversation whose id travels as the object). Heavy work such as rebuilding the
 * list from the system store, the intercept store, ad, own and timed messages, or saving sent
 * messages, runs as Runnable tasks on ThreadPool.EXECUTOR and reports back through the same
 * main-thread Handler. EventCenter topics arrive in onTPFEvent, which dispatches to list
 * refreshes, segment reloads, incoming-SMS merging and send-status updates. Callers should obtain
 * the object through getInstance, because only that path attaches msgEngine, memCache and
 * favoriteDao; most methods dereference them without a null check.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Telephony;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.widget.TextView;

import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.calllog.dao.PhoneExtraInfoDataItem;
import com.tencent.pb.calllog.model.SimpleCallLogInfoItem;
import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.contact.model.ContactDetail;
import com.tencent.pb.contact.model.ContactValueItem;
import com.tencent.pb.intercept.common.InterceptDefine;
import com.tencent.pb.intercept.common.InterceptDefine.PbType;
import com.tencent.pb.mms.transaction.TransactionService;
import com.tencent.pb.msg.controller.ConversationActivity;
import com.tencent.pb.msg.controller.NewConversationActivity;
import com.tencent.pb.msg.dao.BusinessCard;
import com.tencent.pb.msg.dao.MMSPartItem;
import com.tencent.pb.msg.dao.MsgItem;
import com.tencent.pb.msg.dao.MsgItem.MsgStatus;
import com.tencent.pb.msg.dao.MsgItem.MsgType;
import com.tencent.pb.msg.dao.MsgItemListSegment;
import com.tencent.pb.msg.model.IdModel;
import com.tencent.pb.msg.model.MPdus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Implements four listener and engine interfaces at once, so the same singleton answers UI calls,
 * receives store callbacks and handles EventCenter events; several interface callbacks near the
 * end are empty bodies and do nothing.
 */
public class MsgEngineImpl implements ConversationEngine, MsgListener, EventListener2, MsgEngineListener {

    /**
     * Lazily created by getInstance under a class-level lock; every static helper below that needs
     * engine state goes through getInstance rather than this field directly.
     */
    private static MsgEngineImpl instance = null;
    /**
     * Owns the visible conversation list; every rebuild replaces its whole range, and saveToDisk
     * persists it so the next start can show it before the stores are queried.
     */
    ConvDiskCache diskCache = ConvDiskCache.getInstance();

    /**
     * Null until the first getInstance call wires it, together with memCache and favoriteDao.
     */
    MessageEngine msgEngine = null;
    MsgSegmentCache memCache = null;
    FavoriteManager favoriteDao = null;

    /**
     * Holds the first blocked conversation pulled out of the list during a rebuild, or a
     * placeholder made by getJunkConv; a rebuild that finds no blocked entry sets it back to null.
     */
    private Conversation defaultConv = null;

    /**
     * Static, so the value set through the instance method setEnabled is shared by every reference
     * to the class.
     */
    public static boolean enabled = false;

    /** Turned on when an account has signed up (WxAccountManager.onRegisterSuccess). */
    public void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }
    /**
     * Switched off by incoming-SMS event 105 when arg1 is 3 and on again for any other arg1.
     */
    public static boolean saveEnabled = true;
    /**
     * True when the system store returned no conversations on the last refresh or init;
     * intercept-store conversations are not counted.
     */
    public static boolean convCacheEmpty = false;
    /**
     * Bound to the main looper so callbacks, UI events, error toasts and the auth banner task all
     * run on the UI thread whatever thread calls in.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Serializes loadSegmentSync and locateMsg, which both rebuild a conversation's cached segment
     * on the caller's thread.
     */
    Object lock = new Object();
    /**
     * Stores the lower-cased form of the latest non-empty search text handed to searchMsg.
     */
    String lastSearchText = null;
    private boolean firstSync = false;
    private boolean inited = false;
    /**
     * Favorite dates truncated to whole seconds (date / 1000); every read and write synchronizes
     * on the set itself because the reload task rebuilds it on a pool thread.
     */
    HashSet<Long> favoriteDates = new HashSet<Long>(10);
    private int pendingCount = 0;
    /**
     * Set together with curPbType and lastConvId by onMsgDeleted; reloadCurrentSegment uses the
     * pair to decide which conversation to reload and through which engine.
     */
    private long curConvId = -1;
    private int curPbType = PbType.ENone.ordinal();
    private long lastConvId = -1;

    /**
     * Read once at class load from the message config, default -1; it then holds the ordinal of
     * MsgType.EText or MsgType.EMMS while a permission banner is wanted, or -1 when none is.
     */
    static int authBannerState = ConfigFactory.getInstance().getMsgConfig().getInt("SMS_AUTH_BANNER", -1);
    /**
     * One shared Runnable so removeCallbacks can cancel a pending run before a new one is posted
     * 500 ms later; repeated prompts within that window collapse into a single write.
     */
    private static Runnable authBannerRunnable = new AuthBannerTask();
    /**
     * Created on demand by initMmsImageCache and dropped by clearMmsImageCache; getMmsImage treats
     * null as "create now, return nothing this time".
     */
    private MmsImageCache mmsImageCache;

    public MsgEngineImpl() {
        // Subscribes to seven topics at construction; the network topic is removed again in
        // onTPFEvent after its first stat-2 event.
        final EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
        eventCenter.addListener(this, new String[]{"msg_conv_evt_topic_caller", "contact_event",
                "TOPIC_REFRESH_MERGE_MSG_RULE", "topic_network_event", "topic_dualsim_event", "topic_phone_to_wxprofile_fresh", "topic_phone_extro_info_cache_prepared"});
    }

    /**
     * Double-checked creation of the singleton, followed by a one-time wiring step guarded by
     * inited; the collaborators are fetched here instead of in the constructor, so an instance
     * built with new has them null.
     */
    public static MsgEngineImpl getInstance() {
        if (instance == null) {
            synchronized (MsgEngineImpl.class) {
                if (instance == null) {
                    instance = new MsgEngineImpl();
                }
            }
        }

        // Runs on every call but does work only once, when inited is still false.
        if (instance != null && !instance.inited) {
            instance.inited = true;
            instance.msgEngine = MessageEngine.getInstance();
            instance.memCache = MsgSegmentCache.getInstance();
            instance.favoriteDao = FavoriteManager.getInstance();
        }
        return instance;
    }

    /** 判断是否可以合并 */
    public static boolean checkMsgIsMerge(Conversation convInfo) {
        if (convInfo == null) {
            Log.w("MsgEngineImpl", "checkMsgIsMerge is null!");
            return false;
        } else if (convInfo.getStatus() != 4 && !convInfo.isVerified()
                && !convInfo.isBlocked() && !convInfo.hasMultiplePhones()
                && ConfigFactory.getInstance().getAppConfig().getBoolean("msg_setting_archive_enable", true)) {
            return MergePatternMgr.isMergeable(convInfo);
        }
        return false;
    }

    /** 是否可以合并 */
    public boolean isMergeable(Conversation convInfo) {
        if (convInfo.getStatus() != 4 && convInfo.getStatus() != 0 && !convInfo.hasMultiplePhones()
                && ConfigFactory.getInstance().getAppConfig().getBoolean("msg_setting_archive_enable", true)) {
            return MergePatternMgr.isMergeable(convInfo);
        } else {
            return false;
        }
    }

    /**
     * Keeps the entries whose privacy matches the flag, in the original order; an entry counts as
     * private only when isPrivate is set and its first phone is locked-only in PrivateListManager.
     * A null list gives null, an empty one an empty list.
     */
    List<Conversation> filterByPrivate(List<Conversation> list, boolean isPrivate) {
        if (list == null) {
            return null;
        }

        ArrayList<Conversation> arrayList = new ArrayList<Conversation>(list.size());
        for (Conversation conversationInfo : list) {
            boolean conIsPrivate = conversationInfo.isPrivate() && PrivateListManager.getInstance().isLockedOnly(conversationInfo.getFirstPhone());
            if (isPrivate == conIsPrivate) {
                arrayList.add(conversationInfo);
            }
        }
        return arrayList;
    }

    /**
     * 合并邮件
     * @param rawlist
     * @param joinMerged
     *            是否反向过滤
     * @return 合并后的会话
     */
    private List<Conversation> filterMerged(List<Conversation> rawlist, boolean joinMerged) {
        List<Conversation> list = null;

        if (rawlist != null) {
            Conversation lastMergedConv = null;
            long lastMergedDate = 0; // 单位毫秒
            list = new ArrayList<Conversation>(rawlist.size());
            int stateMergeNum = 0;
            for (Conversation conv : rawlist) {
                boolean convIsMerge = checkMsgIsMerge(conv);
                if (convIsMerge) {
                    // Strictly greater, so when two candidates share the newest time the first one
                    // in list order represents the group.
                    if (conv.getTime() > lastMergedDate) {
                        lastMergedDate = conv.getTime();
                        lastMergedConv = conv;
                    }
                    // Counts candidates that are unread; the total decides the transfer flag set
                    // after the loop.
                    if (getSegmentState(conv.getId()) > 0) {
                        stateMergeNum += 1;
                    }
                }
                // 普通短信
                if (joinMerged || !conv.isBlocked()) {
                    if (convIsMerge && joinMerged) {
                        list.add(conv);
                        continue;
                    } else if (!convIsMerge && !joinMerged) {
                        list.add(conv);
                        continue;
                    }
                }
            }
            // 构建合并列表会话对象,除合并会话其余加入到list中
            if (lastMergedConv != null && !joinMerged) {
                list.add(buildMergedConv(lastMergedConv));
            }
            // Side effect: the ConvUnreadCache transferring flag is set whenever any merge candidate
            // still has unread messages, and cleared otherwise.
            if (stateMergeNum <= 0) {
                ConvUnreadCache.getInstance().setTransferDone(false);
            } else {
                ConvUnreadCache.getInstance().setTransferDone(true);
            }
        }
        return list;
    }

    /**
     * The synthetic entry copies date and time from the newest candidate and gets status 5 and a
     * fixed resource name; for a non-private candidate its number field carries a "name:number"
     * preview of that candidate.
     */
    private Conversation buildMergedConv(Conversation lastMergedConv) {
        Conversation mergedConv = new Conversation();
        mergedConv.setDateText(lastMergedConv.getDate());
        mergedConv.setTime(lastMergedConv.getTime());
        mergedConv.setStatus(5);

        mergedConv.setName(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131427722));
        if (!lastMergedConv.isPrivate()) {
            StringBuilder sb = new StringBuilder();

            // For status 1 the candidate's name first passes through
            // CallNumberHelper.stripChinaPrefix; other statuses use the name as is.
            if (lastMergedConv.getStatus() == 1) {
                sb.append(CallNumberHelper.stripChinaPrefix(lastMergedConv.getName()))
                        .append(":").append(lastMergedConv.getNumber());
            } else {
                sb.append(lastMergedConv.getName()).append(":").append(lastMergedConv.getNumber());
            }

            mergedConv.setNumber(sb.toString());
        }
        return mergedConv;
    }

    @Override
    public void onConversationChanged(Conversation conv) {
    }

    /**
     * Reads the persisted list; unlike getConvList it does not remove private conversations before
     * collapsing merge candidates and sorting.
     */
    public List<Conversation> loadConvListFromDisk() {
        List<Conversation> list = diskCache.loadFromDisk();
        if (DebugConfig.enableMsgSort) {
            list = filterMerged(list, false);
            Collections.sort(list);
        }
        return list;
    }

    @Override
    public List<Conversation> getConvList() {
        // Private conversations are removed first, then merge candidates collapse into one entry,
        // then the result is sorted by Conversation's natural order.
        List<Conversation> list = filterByPrivate(diskCache.getItems(), false);
        if (DebugConfig.enableMsgSort) {
            list = filterMerged(list, false);
            if (list != null) {
                Collections.sort(list);
            }
        }
        return list;
    }

    /**
     * Same private filter as getConvList, but merge candidates stay separate and the order is the
     * cache's.
     */
    public List<Conversation> getNormalConvList() {
        return filterByPrivate(diskCache.getItems(), false);
    }

    @Override
    public List<Conversation> getConvListAlt() {
        return filterMerged(filterByPrivate(diskCache.getItems(), false), true);
    }

    /**
     * The unfiltered cached list, private and merge candidates included.
     */
    public List<Conversation> getAllConvs() {
        return diskCache.getItems();
    }

    public List<Conversation> getPrivateConvs() {
        return filterByPrivate(diskCache.getItems(), true);
    }

    public int getConvCount() {
        return diskCache.size();
    }

    public void asyncRefreshConvList() {
        Log.v("MsgEngineImpl", "asyncRefreshConversationListCache");
        ThreadPool.EXECUTOR.execute(new AsyncRefreshTask(this));
    }

    /**
     * Fast first display: shows the persisted list before the stores are queried. Synchronized on
     * the engine, like refreshConvListCache and initConvListCache, so the three rebuilds never
     * interleave their replaceRange calls.
     */
    public synchronized void loadConvListCache() {
        Log.v("MsgEngineImpl", "loadConversationListCache()");
        List<Conversation> list = loadConvListFromDisk();

        // Copies so the cache owns a list separate from the one filterMerged built.
        ArrayList<Conversation> copyList = new ArrayList<Conversation>(list);
        diskCache.replaceRange(copyList, 0, -1);
        // Event 256 tells the list UI to redraw; the badge update follows.
        postToMain(256, 0, null);

        MsgNotificationHelper.updateUnreadNotificationAndBadge();
    }

    public boolean removeConvIds(Long... convIds) {
        return diskCache.removeByIds(Arrays.asList(convIds));
    }

    public boolean removeConvIdList(List<Long> convIdList) {
        return diskCache.removeByIds(convIdList);
    }

    public void addConvToCache(Conversation convInfo) {
        diskCache.addItem(convInfo);
    }

    /**
     * Rebuild from the stores: system conversations, then intercept conversations, skipping ids
     * PrivateListManager reports as pending, then the first blocked entry is set aside, ads
     * filtered, own and timed conversations added, the whole list sorted, shown and persisted.
     */
    public synchronized void refreshConvListCache() {
        Log.d("MsgEngineImpl", "asyncRefreshConversationListCache run");

        ArrayList<Conversation> conversationList = new ArrayList<Conversation>();
        // Offset 0, count -1 and "date desc" are the arguments every full-list query in this file
        // passes.
        List<Conversation> list = msgEngine.getConversationList(0, -1, "date desc");
        if (list != null) {
            for (Conversation conv : list) {
                if (PrivateListManager.getInstance().isConvPending(conv.getId())) {
                    continue;
                }
                conversationList.add(conv);
                if (memCache != null) {
                    // Marks the conversation's message segment stale so its next open reloads
                    // instead of reusing cached pages.
                    memCache.markDirty(conv.getId());
                }
            }
        }

        // Only the system store result counts here; intercept conversations added below do not
        // change this flag.
        convCacheEmpty = (list == null || list.size() <= 0);
        List<Conversation> notificationList = SmsInterceptDao.getInstance().getConvList();
        if (notificationList != null) {
            for (Conversation conv : notificationList) {
                if (PrivateListManager.getInstance().isConvPending(conv.getId())) {
                    continue;
                }
                conversationList.add(conv);
                if (memCache != null) {
                    memCache.markDirty(conv.getId());
                }
            }
        }

        Conversation tempDefaultConv = null;
        // Scans forward: the first blocked entry is moved into defaultConv and the scan stops at
        // once, so email entries are removed only up to that point.
        for (int i = 0; i < conversationList.size(); i++) {
            Conversation conv = conversationList.get(i);

            if (tempDefaultConv == null && conv.isBlocked()) {
                tempDefaultConv = conv; // 获取被拦截对象保存
                conversationList.remove(i);
                break;
            }

            if (conv.isEmail()) {
                conversationList.remove(i);
                // Steps back because remove shifted the next entry into slot i.
                i--;
                continue;
            }
        }
        defaultConv = tempDefaultConv;

        // Ad filtering, own messages and timed messages all act on the list in place before the
        // single sort below.
        AdvertiseSmsManager.filterAdConvs(conversationList);

        OwnMsgEngine.getInstance().addCachedConversations(conversationList);

        TimeMsgEngine.getInstance().addMissingConvs(conversationList);

        Collections.sort(conversationList);
        if (diskCache != null) {
            diskCache.replaceRange(conversationList, 0, -1);
        }

        // Posted before the disk write so the UI can redraw while the list is persisted.
        postToMain(256, 0, null);

        if (diskCache != null) {
            diskCache.saveToDisk();
        }

        MsgNotificationHelper.updateUnreadNotificationAndBadge();
    }

    /**
     * Full first build after loadConvListCache: like refreshConvListCache, but it raises the
     * permission prompt when the system store is empty, skips the pending-id and dirty-mark steps,
     * loads the intercepted conversations of the blocked entry and calls MsgEngine.deleteConvList
     * on the list before adding own and timed conversations.
     */
    public synchronized void initConvListCache() {
        Log.d("MsgEngineImpl", "initConversationListCache run");
        ArrayList<Conversation> list = msgEngine.getConversationList(0, -1, "date desc");
        if (list != null && list.size() > 0) {
            convCacheEmpty = false;
        } else {
            // An empty or missing result is treated as possibly denied SMS access, so prompt type
            // 17 for text is raised.
            handleAuthPrompt(17, false);
            convCacheEmpty = true;
        }

        if (list == null) {
            list = new ArrayList<Conversation>();
        }

        if (list != null) {
            list.addAll(SmsInterceptDao.getInstance().getConvList());
        }

        Conversation tempDefaultConv = null;
        for (int i = 0; i < list.size(); i++) {
            Conversation conv = list.get(i);
            if (tempDefaultConv == null && conv.isBlocked()) {
                tempDefaultConv = conv; // 获取被拦截对象保存
                list.remove(i);
                break;
            }

            if (conv.isEmail()) {
                list.remove(i);
                i--;
                continue;
            }
        }

        defaultConv = tempDefaultConv;

        // When a blocked conversation was found, its intercepted conversations are loaded through
        // InterceptMsgManager using its id.
        if (defaultConv != null) {
            InterceptMsgManager.getInstance().loadConvs(defaultConv.getId(), null);
        }

        MsgEngine.getInstance().deleteConvList(list);

        OwnMsgEngine.getInstance().addCachedConversations(list);

        TimeMsgEngine.getInstance().addMissingConvs(list);

        Collections.sort(list);
        diskCache.replaceRange(list, 0, -1);
        postToMain(256, 0, null);

        diskCache.saveToDisk();
        MsgNotificationHelper.updateUnreadNotificationAndBadge();
    }

    /**
     * Runs loadConvListCache, the unread transfer and initConvListCache in that order on the pool.
     */
    public void asyncReloadConvs() {
        ThreadPool.EXECUTOR.execute(new ReloadConvListTask(this));
    }

    /**
     * Despite the name, the task only reloads favorite dates and posts a list refresh.
     */
    public void asyncReloadAll() {
        ThreadPool.EXECUTOR.execute(new ReloadAllConvsTask(this));
    }

    @Override
    public void onSyncCompleted(String text) {
        // Both sync callbacks route here; the boolean passed to searchMsg does not change what it
        // does.
        searchMsg(text, true);
    }

    /**
     * Ignores null or empty text; otherwise stores the lower-cased text and starts
     * ConversationSearchTask with both the lower-cased and the original text.
     */
    private void searchMsg(String text, boolean withKey) {
        String searchText = text;
        if (searchText == null || searchText.length() == 0) {
            Log.w("MsgEngineImpl", "asyncSearchMsg is null");
            return;
        }

        searchText = searchText.toLowerCase();
        this.lastSearchText = searchText;
        ThreadPool.EXECUTOR.execute(new ConversationSearchTask(this, searchText, text));
    }

    @Override
    public Conversation getConversation(long convId) {
        Conversation convInfo = null;

        convInfo = diskCache.findById(convId);
        if (convInfo == null) {
            convInfo = msgEngine.getConversation("_id=" + convId);
        }

        if (convInfo == null) {
            if (TimeMsgEngine.hasTimeMsg(convId)) {
                convInfo = TimeMsgEngine.getInstance().findConv(convId);
            }
        }

        return convInfo;
    }

    @Override
    public String resolveConvAddress(String address) {
        String str = PhoneLocationFinder.getInstance().getFullLocation(address);
        if (str != null) {
            str = str.trim();
        }
        return str;
    }

    @Override
    public long getConvIdByAddress(String address) {
        long convId = -1;
        if (diskCache != null && address != null) {
            List<Conversation> cacheConvs = diskCache.getItems();
            if (cacheConvs == null || cacheConvs.size() == 0) {
                return convId;
            }

            for (Conversation conv : cacheConvs) {
                if (conv == null || conv.getPhones() == null) {
                    continue;
                }
                if (conv.getPhones().size() != 1) {
                    continue;
                }

                if (PhoneNumberUtils.compare(address, conv.getFirstPhone())) {
                    return conv.getId();
                }
            }
        }
        return convId;
    }

    /**
     * Same matching rules as getConvIdByAddress, returning the conversation itself or null.
     */
    public Conversation getConvByAddress(String address) {
        if (diskCache != null && address != null) {
            List<Conversation> cacheConvs = diskCache.getItems();
            if (cacheConvs == null || cacheConvs.size() == 0) {
                return null;
            }

            for (Conversation conv : cacheConvs) {
                if (conv == null || conv.getPhones() == null) {
                    continue;
                }
                if (conv.getPhones().size() != 1) {
                    continue;
                }

                if (PhoneNumberUtils.compare(address, conv.getFirstPhone())) {
                    return conv;
                }
            }
        }
        return null;
    }

    @Override
    public int getSegmentState(long convId) {
        return ConvUnreadCache.getInstance().isUnread(convId) ? 1 : 0;
    }

    @Override
    public void deleteConv(long convId, boolean notify) {
        deleteConvMsgs(convId, notify, true);
    }

    @Override
    public void deleteConvMsgs(long convId, boolean notify, boolean notifiLauncher) {
        Conversation conv = diskCache.findById(convId);
        // Computed before markConvRead, since afterwards the state would always read 0 and the
        // refresh would never fire.
        boolean changed = (conv != null && getSegmentState(conv.getId()) != 0);
        if (conv != null) {
            Log.d("launchersdk", "markAllMsgsAsReadInConversation convID:" + convId + "  notifiLauncher: " + notifiLauncher + " address:" + conv.getFirstPhone() + " pbType:" + conv.getPbType());
        }
        ConvUnreadCache.getInstance().markConvRead(convId, notifiLauncher);
        VerifyCodePopWndManager.getInstance().postMessage(0, convId);
        if (changed && notify) {
            postToMain(256, 0, null);
        }
    }

    @Override
    public void deleteConvs(List<Long> convIdList) {
        batchDeleteConvs(convIdList, true);
        clearMmsImageCache();
    }

    /**
     * Order: entries leave the memory list and the UI is told first, then ad data, disk copy and
     * unread state are updated inside one AppContext batch. A null list does nothing; the second
     * parameter is not read.
     */
    public void batchDeleteConvs(List<Long> convIdList, boolean handleOtherPart) {
        if (convIdList != null) {
            diskCache.deleteByIds(convIdList);
            postToMain(256, 0, null);

            AppContext.beginBatch();

            AdvertiseSmsManager.deleteConversationList(convIdList);
            diskCache.saveToDisk();

            ConvUnreadCache.getInstance().removeUnread(convIdList);

            AppContext.endBatch();

            Log.w("MsgEngineImpl", "batchDeleteConversationList idList:" + convIdList);
        }
    }

    @Override
    public void onSyncStart() {
        final ConfigKeys prefs = ConfigFactory.getInstance().getMsgConfig();
        if (prefs != null) {
            Log.w("MsgEngineImpl", "deleteFavoriteConversation");
            favoriteDao.hasFavorites();

            prefs.remove("favoritemsg_conv_date");

            favoriteDao.notifyFavoriteChanged();
        }
    }

    @Override
    public List<MsgItem> getMsgList(long convId) {
        ArrayList<MsgItem> msgItems = null;
        if (convId < 0) {
            return new ArrayList<MsgItem>();
        }
        final MsgItemListSegment segment = memCache.getSegment(convId);

        if (segment != null && !segment.isEmpty()) {
            msgItems = segment.getMsgItemList();
        } else {
            memCache.clearMemCache(convId);
            final MsgItemListSegment st = MsgSegmentCache.loadSegmentFromDisk(convId);
            if (st != null) {
                msgItems = st.getMsgItemList();
            }
        }
        return msgItems != null ? Collections.unmodifiableList(new ArrayList<MsgItem>(msgItems))
                : new ArrayList<MsgItem>();
    }

    @Override
    public boolean isStatusChangeable(long convId, MsgStatus msgStatus, long msgId) {
        return memCache.updateMsgStatus(convId, msgStatus, msgId);
    }

    @Override
    public boolean canDeleteMsg(long convId) {
        if (convId < 0) {
            return false;
        }
        MsgItemListSegment segment = memCache.getSegment(convId);
        if (segment != null && segment.hasOlder()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean canEditMsg(long convId) {
        if (convId < 0) {
            return false;
        }
        MsgItemListSegment segment = memCache.getSegment(convId);
        if (segment != null && segment.hasNewer()) {
            return true;
        }
        return false;
    }

    @Override
    public void clearCache(long convId) {
        memCache.clearMemCache(convId);
    }

    @Override
    public void loadSegmentSync(long convId) {
        if (convId >= 0) {
            synchronized (lock) {
                // Next offset is the end of the cached segment, e.g. offset 0 and length 20 give
                // 20.
                int offset = memCache.getSegmentOffset(convId) + memCache.getSegmentLength(convId);
                loadSegment(convId, offset, 1296, true);
            }
        }
    }

    @Override
    public void loadNewerMsgs(long convId) {
        if (convId >= 0) {
            int offset = memCache.getSegmentOffset(convId) + memCache.getSegmentLength(convId);
            loadSegmentAsync(convId, offset, 1296);
        }
    }

    @Override
    public void loadOlderMsgs(long convId) {
        if (convId >= 0) {
            MsgItemListSegment segment = memCache.getSegment(convId);
            if (segment == null) {
                return;
            }
            // Steps back one page of 20; the result can be negative, e.g. offset 10 gives -10,
            // which loadSegment clamps to 0 for the query while still using -10 for its hasNewer
            // test.
            int offset = segment.getOffset() - 20;
            loadSegmentAsync(convId, offset, 1312);
        }
    }

    public long getCurConvId() {
        return curConvId;
    }

    public int getCurPbType() {
        return curPbType;
    }

    @Override
    public void onMsgDeleted(long convId, int pbType) {
        setLastConvId(convId);
        curConvId = convId;
        curPbType = pbType;
    }

    public long getLastConvId() {
        return lastConvId;
    }

    public void setLastConvId(long lastConvId) {
        this.lastConvId = lastConvId;
    }

    /**
     * True when both bodies are equal and neither address contains the other, i.e. the same text
     * sent to different recipients. Example: "100" and "200" with equal bodies give true; "100"
     * and "1001" give false because one address contains the other. Any null field gives false.
     */
    private boolean isSameGroupMsg(MsgItem msgItem1, MsgItem msgItem2) {
        if (msgItem1 == null || msgItem2 == null) {
            return false;
        }

        if (msgItem1.getAddress() == null || msgItem2.getAddress() == null
                || msgItem1.getBody() == null || msgItem2.getBody() == null) {
            return false;
        }

        if (msgItem1.getBody().equals(msgItem2.getBody())) {
            return (msgItem1.getAddress().indexOf(msgItem2.getAddress()) < 0
                    && msgItem2.getAddress().indexOf(msgItem1.getAddress()) < 0);
        }
        return false;
    }

    /**
     * Collapses runs of adjacent outgoing messages that share a date or are the same group text
     * into the first message of the run. prevItem stays on the survivor after a removal, so three
     * matching messages become one. The list must already be sorted, since only neighbours are
     * compared.
     */
    private void mergeDuplicateMsgs(ArrayList<MsgItem> msgList) {
        if (msgList != null) {
            Iterator<MsgItem> iter = msgList.iterator();
            MsgItem prevItem = null;
            while (iter.hasNext()) {
                MsgItem item = iter.next();
                if (prevItem != null && (prevItem.getDate() == item.getDate()
                        || isSameGroupMsg(prevItem, item))
                        && !prevItem.isIncoming() && !item.isIncoming()) {
                    // Two MMS count as one only when their first parts have the same non-null URI;
                    // MMS pairs failing that test are kept, while mixed or text pairs are merged
                    // on date or body alone.
                    if (prevItem.getMsgType() == MsgType.EMMS
                            && item.getMsgType() == MsgType.EMMS) {
                        String uri1 = null;
                        String uri2 = null;
                        if (item.getMmsPartList() != null && item.getMmsPartList().size() > 0) {
                            uri1 = (item.getMmsPartList().get(0)).getUri();
                        }
                        if (prevItem.getMmsPartList() != null && prevItem.getMmsPartList().size() > 0) {
                            uri2 = (prevItem.getMmsPartList().get(0)).getUri();
                        }
                        if ((uri1 != null && uri2 != null && uri1.equals(uri2))) {
                            // Records the survivor's own failure before its status is overwritten
                            // below; after that point a failed status would be lost.
                            recordFailedGroup(prevItem, prevItem);
                            // The merged status stays delivered only when both were delivered; any
                            // other mix becomes EDefault, so per-recipient failures live only in
                            // the failure lists.
                            if (prevItem.getMsgStatus() == MsgStatus.EDelivered
                                    && item.getMsgStatus() == MsgStatus.EDelivered) {
                                prevItem.setMsgStatus(MsgStatus.EDelivered);
                            } else {
                                prevItem.setMsgStatus(MsgStatus.EDefault);
                            }
                            recordFailedGroup(prevItem, item);
                            iter.remove();
                            continue;
                        }
                    } else {
                        recordFailedGroup(prevItem, prevItem);
                        if (prevItem.getMsgStatus() == MsgStatus.EDelivered
                                && item.getMsgStatus() == MsgStatus.EDelivered) {
                            prevItem.setMsgStatus(MsgStatus.EDelivered);
                        } else {
                            prevItem.setMsgStatus(MsgStatus.EDefault);
                        }
                        recordFailedGroup(prevItem, item);
                        iter.remove();
                        continue;
                    }
                }
                prevItem = item;
            }
        }
    }

    /**
     * Acts only when item failed. Creates the three failure lists on prevItem when missing, then
     * appends the address, the id and a display name: the first matching contact's name, otherwise
     * the address, and the address again if that name is empty. A null address adds nothing, which
     * keeps the three lists the same length.
     */
    public void recordFailedGroup(MsgItem prevItem, MsgItem item) {
        if (item.getMsgStatus() == MsgStatus.EFailed) {
            List<String> faildGroupMsgAddressList = prevItem.getFaildGroupMsgAddressList();
            List<String> faildGroupMsgNameList = prevItem.getFaildGroupMsgNameList();
            List<Long> faiildGroupMsgIdList = prevItem.getFaiildGroupMsgIdList();

            if (faildGroupMsgAddressList == null) {
                faildGroupMsgAddressList = new LinkedList<String>();
                prevItem.setFaildGroupMsgAddressList(faildGroupMsgAddressList);
            }
            if (faildGroupMsgNameList == null) {
                faildGroupMsgNameList = new LinkedList<String>();
                prevItem.setFaildGroupMsgNameList(faildGroupMsgNameList);
            }
            if (faiildGroupMsgIdList == null) {
                faiildGroupMsgIdList = new LinkedList<Long>();
                prevItem.setFaiildGroupMsgIdList(faiildGroupMsgIdList);
            }
            String addressStr = item.getAddress();
            if (addressStr != null) {
                faildGroupMsgAddressList.add(addressStr);
                faiildGroupMsgIdList.add(Long.valueOf(item.getId()));
                String name = null;
                List<ContactAbstract> contactAbstract = ContactEngine2.getInstance()
                        .getContactsByPhone(addressStr);
                if (contactAbstract != null && contactAbstract.size() > 0) {
                    name = contactAbstract.get(0).getDisplayName();
                } else {
                    name = addressStr;
                }
                if (name == null || name.length() == 0) {
                    name = addressStr;
                }
                faildGroupMsgNameList.add(name);
            }
        }
    }

    /**
     * Loads one page of a conversation into the memory cache. A page is 20 messages, or unlimited
     * for multi-phone conversations; twice that many are requested so that an over-long result
     * reveals older messages. Ids 0 and below are ignored. With add false an event is posted; with
     * add true the caller handles it.
     */
    void loadSegment(long convId, int indexOffset, int eventType, boolean add) {
        int queryCount = 20;
        if (convId <= 0) {
            return;
        }

        long stickId = -1;
        // the caller's offset is kept for hasNewer, the query and the segment use a non-negative one
        int rawOffset = indexOffset;

        // The query and the stored segment never use a negative offset; loadOlderMsgs can pass
        // one.
        if (indexOffset < 0) {
            indexOffset = 0;
        }

        Conversation conv = getConversation(convId);
        int stdQueryCount = queryCount;
        if (conv != null && conv.getPhones() != null) {
            if (conv.getPhones().size() > 1) {
                stdQueryCount = Integer.MAX_VALUE;
            }
        }
        queryCount = stdQueryCount;

        queryCount *= 2;
        ArrayList<MsgItem> msgList = AdvertiseSmsManager.getMsgItems(convId,
                indexOffset,
                indexOffset + queryCount,
                stickId,
                true);
        // A null result, or an empty one while the thread still has messages, is treated as
        // blocked access and raises prompt 17; a normal result lets scheduleAuthBanner clear a
        // text banner.
        if (msgList == null) {
            handleAuthPrompt(17, false);
        } else if (msgList.size() <= 0 && MessageEngine.getInstance().getMsgCountFromThread(convId) > 0) {
            handleAuthPrompt(17, false);
        } else {
            scheduleAuthBanner(17, false);
        }

        if (msgList != null && msgList.size() != 0) {
            // Last cached id before this load, compared afterwards to detect newly arrived
            // messages.
            long oldMaxID = memCache.getLastMsgId(convId);
            // Offset 0 is the newest page, so the whole cached state for the conversation is reset
            // before it is stored.
            if (indexOffset == 0) {
                memCache.clearMemCache(convId);
            }

            // Older messages exist when this request starts at or past the cached end and the
            // doubled query returned more than one page. Example: cache offset 0, length 20,
            // request at 20 returning 40 rows gives true.
            boolean hasOlder = (indexOffset >= memCache.getSegmentOffset(convId) + memCache.getSegmentLength(convId))
                    && (msgList.size() > stdQueryCount);

            Log.v("MsgEngineImpl", "offset:" + indexOffset + " cacheOffset:" +
                    memCache.getSegmentOffset(convId) + " cacheLen:" + memCache.getSegmentLength(convId)
                    + " msgSize:" + msgList.size() + " segLen:" + stdQueryCount
                    + " hasOlderMsg:" + hasOlder);

            // Uses the caller's raw offset: newer messages exist only when the request starts
            // before the cached start and above 0.
            boolean hasNewer = (rawOffset < memCache.getSegmentOffset(convId)) && (rawOffset > 0);
            int endPos = Math.min(stdQueryCount, msgList.size());

            // Copies the first page because subList is a view of the query result.
            ArrayList<MsgItem> copyList = new ArrayList<MsgItem>(msgList.subList(0, endPos));
            // Sorting precedes mergeDuplicateMsgs, which only compares neighbours.
            Collections.sort(copyList);
            mergeDuplicateMsgs(copyList);
            MsgItemListSegment segment = new MsgItemListSegment();
            segment.setOffset(indexOffset);
            segment.setMsgItemList(copyList);
            segment.setHasNewer(hasNewer);
            segment.setHasOlder(hasOlder);

            memCache.addToMemCache(convId, segment);
            memCache.setHasNewer(hasNewer, convId);
            memCache.setHasOlder(hasOlder, convId);
            // After storing the newest page the cache trims the conversation's segment.
            if (indexOffset == 0) {
                memCache.trimSegment(convId);
            }

            long newMaxID = memCache.getLastMsgId(convId);
            Log.v("MsgEngineImpl", String.format("newMaxID:%d, oldMaxId:%d", newMaxID, oldMaxID));
            // A grown last id on anything but an older-page load (1312) is announced as 1280 so
            // the UI treats it as new messages; otherwise the caller's event type is posted.
            if (!add) {
                if (newMaxID > oldMaxID && eventType != 1312) {
                    postToMain(304, 1280, Long.valueOf(convId));
                } else {
                    postToMain(304, eventType, Long.valueOf(convId));
                }
            }
        } else {
            // An empty result removes both the memory segment and the disk file, and the UI is
            // still told so it can show the empty state.
            memCache.clearMemCache(convId);
            MsgSegmentCache.deleteCacheFile(convId);
            postToMain(304, eventType, Long.valueOf(convId));
        }
    }

    /**
     * Hands the load to ReloadMsgTask on the pool with the event type to announce.
     */
    private void loadSegmentAsync(long convId, int indexOffset, int eventType) {
        ReloadMsgTask r = new ReloadMsgTask(this, convId, indexOffset, eventType);
        ThreadPool.EXECUTOR.execute(r);
    }

    @Override
    public void locateMsg(long convId, long msgId) {
        if (convId >= 0) {
            synchronized (lock) {
                memCache.clearMemCache(convId);
                int radixSize = 10;
                int queryCount = radixSize * 2;
                ArrayList<MsgItem> msgList = AdvertiseSmsManager.getMsgItems(convId,
                        0,
                        0,
                        0,
                        true);
                if (msgList == null) {
                    handleAuthPrompt(17, false);
                } else if (msgList.size() <= 0 && MessageEngine.getInstance().getMsgCountFromThread(convId) > 0) {
                    handleAuthPrompt(17, false);
                } else {
                    scheduleAuthBanner(17, false);
                }

                // De-duplication runs before the search, so the position refers to the merged
                // list.
                mergeDuplicateMsgs(msgList);

                if (msgList != null && msgList.size() > 0) {
                    int pos = -1;
                    int offset = -1;
                    for (int i = 0; i < msgList.size(); i++) {
                        if (msgId == msgList.get(i).getId()) {
                            pos = i;
                            break;
                        }
                    }

                    if (pos >= 0) {
                        offset = pos - radixSize;
                        if (offset < 0) {
                            offset = 0;
                        }

                        queryCount = Math.min(queryCount, msgList.size() - offset);
                        if (queryCount > 0) {
                            List<MsgItem> copyList = msgList.subList(offset, offset + queryCount);

                            // Sorts the window in place, which also reorders that range of msgList
                            // since subList is a view.
                            Collections.sort(copyList);

                            ArrayList<MsgItem> cacheList = new ArrayList<MsgItem>(copyList);

                            MsgItemListSegment segment = new MsgItemListSegment();
                            segment.setOffset(offset);

                            // Position 10 gives offset 0 and false; only positions above 10 leave
                            // newer messages outside the window.
                            boolean hasNewer = (pos - radixSize) > 0;
                            segment.setHasNewer(hasNewer);

                            boolean hasOlder = (offset + queryCount < msgList.size());
                            segment.setHasOlder(hasOlder);

                            segment.setMsgItemList(cacheList);

                            memCache.addToMemCache(convId, segment);
                        }
                    }
                }

                postToMain(304, 1344, Long.valueOf(convId));
            }
        }
    }

    @Override
    public void addMsgs(long convId, List<MsgItem> items) {
        if (convId >= 0 && items != null && items.size() != 0) {
            memCache.removeItems(items, convId);
            postToMain(304, 1328, Long.valueOf(convId));

            SaveMsgTask r = new SaveMsgTask(this, items, convId);
            ThreadPool.EXECUTOR.execute(r);
        }
    }

    /**
     * Memory-only PNG cache of 4 MB; images are sized to 75% of screen width and 1.4 times that
     * height, e.g. a 1080-pixel-wide screen gives 810 by 1134.
     */
    public void initMmsImageCache() {
        if (mmsImageCache == null) {
            ImageCache.CacheParams config = new ImageCache.CacheParams("MMSImageCache");
            config.useDiskCache = false;
            config.memoryCacheSize = 1024 * 1024 * 4;
            config.compressFormat = Bitmap.CompressFormat.PNG;
            int width = (int) ((Resources.getSystem().getDisplayMetrics().widthPixels) * 0.75);
            int height = (int) ((width) * 1.4);
            mmsImageCache = new MmsImageCache(config, width, height);
        }
    }

    /**
     * Only drops the reference; the next getMmsImage call creates a fresh cache.
     */
    public void clearMmsImageCache() {
        try {
            if (mmsImageCache != null) {
                mmsImageCache = null;
            }
        } catch (Exception e) {
            Log.w("MsgEngineImpl", "clearAllMmsImageCache e=", e);
        }
    }

    /**
     * 删除下载的彩信和缓存文件
     */
    public void clearAllMmsImageCache() {
        // Also deletes the "Mms" image directory; any exception is swallowed, so failures leave no
        // trace.
        try {
            clearMmsImageCache();
            final File sdcardDir = new File(ImageCache.getDir("Mms").getPath());
            if (sdcardDir != null && sdcardDir.exists()) {
                FileUtil.delDir(sdcardDir);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 删除指定彩信缓存图片
     */
    public synchronized void evictMmsImages(List<MsgItem> itemList) {
        // Evicts the cached image of each MMS by the URI of its first part; other parts and text
        // messages are skipped. Exceptions are logged, not thrown.
        try {
            if (mmsImageCache != null && itemList != null && itemList.size() > 0) {
                for (MsgItem msgItem : itemList) {
                    if (msgItem.getMsgType() == MsgType.EMMS
                            && msgItem.getMmsPartList() != null
                            && msgItem.getMmsPartList().size() > 0) {
                        if ((msgItem.getMmsPartList().get(0)).getUri() != null) {
                            String url = (msgItem.getMmsPartList().get(0)).getUri();
                            mmsImageCache.evict(url);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.w("MsgEngineImpl", "clearMmsImageCache e=", e);
        }
    }

    /**
     * When the cache does not exist yet, this call only creates it and returns null, so the first
     * request for an image always needs a retry. A null URL returns null.
     */
    public BitmapDrawable getMmsImage(String url, ImageLoadCallback callBack) {
        if (url != null) {
            if (mmsImageCache != null) {
                return mmsImageCache.getDrawable(url, callBack, false, true);
            } else {
                initMmsImageCache();
            }
        }

        return null;
    }

    /**
     * Never creates the cache; returns null until initMmsImageCache or getMmsImage has run.
     */
    public BitmapDrawable getMmsImageNoCallback(String url) {
        if (url != null && mmsImageCache != null) {
            return mmsImageCache.getDrawable(url, null, false, true);
        }

        return null;
    }

    public int countVisibleConvs(boolean filtered) {
        return diskCache == null ? 0 : diskCache.countVisible(filtered);
    }

    public int countUnreadConvs() {
        return diskCache == null ? 0 : diskCache.countUnreadPublic();
    }

    /****************************************************************************
     * sendMsg 
     ****************************************************************************/
    public static void postCallback(final ResultCallback2 callback, final long convId) {
        mHandler.post(new CallbackTask(callback, convId));
    }

    @Override
    public void sendMsg(List<String> addressList, MsgItem msgItem,
            int simSlotPos, ResultCallback2 callback) {
        if (addressList == null || msgItem == null) {
            postCallback(callback, -1);
            Log.w("MsgEngineImpl", "sendMsg addressList or msg is null");
            return;
        }

        List<String> copyList = new ArrayList<String>(addressList);
        PhoneBookUtils.ensureDefaultSmsApp();

        if (simSlotPos > 0) {
            StatReporter.reportStatInfo(52, 15, 1);
        }

        if (copyList != null && copyList.size() > 1) {
            StatReporter.reportStatInfo(50, 15, 1);
        }

        if (msgItem != null && msgItem.getBusinessCard() != null) {
            msgItem.setBody(msgItem.getBusinessCard().toString());
        }
        ThreadPool.EXECUTOR.execute(new SendMsgTask(this, msgItem, copyList, simSlotPos, callback));
    }

    @Override
    public void sendMultiMsg(List<String> addressList, ArrayList<MsgItem> itemlist,
            int simSlotPos, long msgId, ResultCallback2 callback) {
        if (addressList == null || itemlist == null || itemlist.size() <= 0) {
            postCallback(callback, -1);
            Log.w("MsgEngineImpl", "sendMultiMsg addressList or msg is null");
            return;
        }

        List<String> copyList = new ArrayList<String>(addressList);
        PhoneBookUtils.ensureDefaultSmsApp();

        if (simSlotPos > 0) {
            StatReporter.reportStatInfo(52, 15, 1);
        }

        if (copyList != null && copyList.size() > 1) {
            StatReporter.reportStatInfo(50, 15, 1);
        }

        ThreadPool.EXECUTOR.execute(new SendMultiTask(this, itemlist, copyList, simSlotPos, callback));
    }

    /**
     * Puts saved messages into the caches under threadId. Each message gets the SIM slot, ESending
     * status and its own date when positive, else the current time. Only the last message updates
     * the conversation entry (time, names, preview text), notifies the UI and, for text,
     * MsgNotifier; the callback always receives threadId at the end.
     */
    final void saveAndNotifyMsgs(final List<String> copyList,final ArrayList<MsgItem> itemlist,
            int simSlotPos,final long threadId,final ResultCallback2 callback) {
        Conversation conv = diskCache.findById(threadId);
        // A conversation hidden by ad filtering is reused so its data is updated rather than
        // duplicated.
        if (conv == null) {
            conv = AdvertiseSmsManager.getDisabledAdConv(threadId);
        }

        int index = 0;
        int listSize = itemlist.size();
        for (MsgItem msg : itemlist) {
            index++;
            if (msg == null) {
                continue;
            }

            long curDate = System.currentTimeMillis();
            if (msg != null && msg.getDate() > 0) { // 如果msg传入日期
                curDate = msg.getDate();
            }
            msg.setSimSlotPos(simSlotPos);
            msg.setMsgStatus(MsgStatus.ESending);
            msg.setDate(curDate);

            memCache.appendItem(msg, threadId);
            if (index == listSize) {
                // True means the last message is plain text; a last message with parts becomes MMS
                // and gets a fixed resource preview instead of its body.
                boolean mmssms = false;//表示是原来的短信还是转到彩信
                if (msg != null && msg.getMmsPartList() != null
                        && msg.getMmsPartList().size() > 0) {
                    msg.setMsgType(MsgType.EMMS);
                } else if (msg != null && msg.getBody() != null
                        && msg.getBody().length() > 0) {
                    mmssms = true;
                }

                if (conv == null) {
                    conv = new Conversation();
                    conv.setPhones(copyList);
                    conv.setId(threadId);
                    conv.setTime(curDate);
                    conv.setDateText(DateUtil.formatRelativeDay(curDate));

                    QueryUtil.resolveDisplayName(copyList, conv);
                    if (mmssms) {
                        conv.setNumber(msg.getBody());
                    } else {
                        conv.setNumber(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131427789));
                    }
                    diskCache.addItem(conv);
                } else {
                    conv.setPhones(copyList);
                    conv.setId(threadId);
                    conv.setTime(curDate);
                    conv.setDateText(DateUtil.formatRelativeDay(curDate));
                    QueryUtil.resolveDisplayName(copyList, conv);
                    if (mmssms) {
                        conv.setNumber(msg.getBody());
                    } else {
                        conv.setNumber(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131427789));
                    }
                }

                postToMain(304, 1280, Long.valueOf(threadId));

                if (mmssms) {
                    MsgNotifier.getInstance().notifySms(threadId, msg.getBody(), curDate,
                            simSlotPos);
                }

                // A conversation in a folder also gets the message in the folder's segment; the
                // message carries the folder id while appended there, then its own thread id is
                // put back.
                if (conv != null && conv.isValidFolder()) {
                    msg.setConvsersationID(conv.getFolderId());
                    memCache.appendItem(msg, conv.getFolderId());
                    postToMain(304,
                            1280,
                            Long.valueOf(conv.getFolderId()));
                    msg.setConvsersationID(threadId);
                }
            }
        }
        postCallback(callback, threadId);
    }

    /**
     * Starts TransactionService with the system MMS URI for the id and type 1; the caller passes
     * the item id from onMsgCallback. Negative ids do nothing.
     */
    private void startTransaction(long uniId) {
        if (uniId >= 0) {
            // Start MMS transaction service so the message can be sent.
            Intent serviceIntent = new Intent(PhoneBookUtils.APPLICATION_CONTEXT,
                    TransactionService.class);
            serviceIntent.putExtra("uri",
                    ContentUris.withAppendedId(Telephony.Mms.CONTENT_URI, uniId).toString());
            serviceIntent.putExtra("type", 1);
            PhoneBookUtils.APPLICATION_CONTEXT.startService(serviceIntent);
        }
    }

    @Override
    @TargetApi(19)
    public void onReceiptSent(MsgItem referMsg, List<String> addressList) {
        if (referMsg == null || addressList == null || addressList.size() == 0) {
            return;
        }

        final Uri contentUri = ContentUris
                .withAppendedId(Telephony.Mms.CONTENT_URI, referMsg.getId());
        if (contentUri == null) {
            return;
        }

        final MmsComposer composer = new MmsComposer(PhoneBookUtils.APPLICATION_CONTEXT, this);
        composer.setMsgItem(referMsg);
        composer.setAddressList(addressList);
        composer.setSubjectText(referMsg.getSubject(), false);

        if (addressList.size() == 1
                && PrivateListManager.getInstance().isLockedNumber(addressList.get(0))) {
            composer.setPbType(PbType.EPrivate.ordinal());
        }

        int simSlotPos = referMsg.getSimSlotPos();
        SendMmsTask r = new SendMmsTask(null, composer, contentUri, simSlotPos);
        ThreadPool.EXECUTOR.execute(r);
    }

    public List<HotContact> getHotContactList() {
        return msgEngine.getHotContactList();
    }

    @Override
    public List<FavoriteMsg> getTemplates() {
        return favoriteDao.getFavorites();
    }

    @Override
    public FavoriteMsg getDefaultTemplate() {
        return favoriteDao.getLatestFavorite();
    }

    @Override
    public boolean addTemplate(FavoriteMsg template) {
        boolean succ = false;
        if (template == null) {
            Log.w("MsgEngineImpl", "updateFavoriteMsg msgItem is null");
            return succ;
        }

        if (template != null) {
            if (template.rowId > 0) {
                succ = favoriteDao.addFavoriteMessage(template.rowId,
                        template.name,
                        template.content.toString());
            } else {
                succ = favoriteDao.addFavorite(template);
            }
        }

        if (succ) {
            synchronized (favoriteDates) {
                favoriteDates.add(template.date / 1000L);
            }
        }
        favoriteDao.notifyFavoriteChanged();
        return succ;
    }

    @Override
    public boolean addTemplates(List<FavoriteMsg> templates) {
        boolean succ = true;

        for (FavoriteMsg template : templates) {
            boolean res = false;

            if (template.rowId > 0) {
                res = favoriteDao.addFavoriteMessage(template.rowId,
                        template.name,
                        template.content.toString());
            } else if (succ) {
                res = favoriteDao.addFavorite(template);
            }
            if (res) {
                synchronized (favoriteDates) {
                    favoriteDates.add(template.date / 1000L);
                }
            }
            succ = succ && res;
        }
        favoriteDao.notifyFavoriteChanged();
        return succ;
    }

    @Override
    public boolean removeTemplate(FavoriteMsg template) {
        boolean removed = false;

        if (template == null) {
            return removed;
        }

        final FavoriteMsg fm = getDefaultTemplate();
        long templateId = template != null ? template.rowId : 0;
        if (templateId > 0) {
            removed = favoriteDao.deleteFavorite(templateId);
            if (removed) {
                synchronized (favoriteDates) {
                    favoriteDates.remove(template.date / 1000L);
                }
            }
        }

        if (fm != null && fm.rowId == templateId) { // the removed one is
                                                      // default
            favoriteDao.notifyFavoriteChanged();
        }
        return removed;
    }

    public void clearFavoriteData() {
        Log.w("MsgEngineImpl", "clearFavoriteData");
        favoriteDao.notifyFavoriteChanged();
    }

    @Override
    public boolean canResend(MsgItem msg) {
        synchronized (favoriteDates) {
            return msg != null && favoriteDates.size() > 0
                    && favoriteDates.contains(msg.getDate() / 1000L);
        }
    }

    @Override
    public boolean canRecall(MsgItem msg) {
        if (msg == null) {
            Log.w("MsgEngineImpl", "cancelFavoriteMsg msgItem is null");
            return false;
        }
        final String addr = msg.isIncoming() ? msg.getAddress() : "";
        FavoriteMsg template = favoriteDao.findFavorite(addr, msg.getBody(), msg.getDate());
        return removeTemplate(template);
    }

    @Override
    public boolean hasSendableMsgs(List<MsgItem> selectedItems) {
        boolean result = true;
        for (final MsgItem msg : selectedItems) {
            result = result && canRecall(msg);
        }
        return result;
    }

    @Override
    public void onLoadStart() {
        ForeStageProxy.sendRequest(5, 2, null, null);
    }

    /**
     * Clears the merge-read flag and the transfer flag, then marks every unread merge candidate
     * read through markConvsRead.
     */
    public void resetMergeUnread() {
        ConfigFactory.getInstance().getMsgConfig().setBoolean("has_read_merge_msg", false);
        ConvUnreadCache.getInstance().setTransferDone(false);
        List<Conversation> cacheConvs = diskCache.getItems();
        if (cacheConvs != null) {
            List<Conversation> mergeList = new ArrayList<Conversation>();
            for (Conversation conv : cacheConvs) {
                if (conv == null)
                    continue;
                if (ConvUnreadCache.getInstance().isUnread(conv.getId())) {
                    if (MsgEngineImpl.checkMsgIsMerge(conv)) {
                        mergeList.add(conv);
                    }
                }
            }
            if (mergeList != null && mergeList.size() > 0) {
                markConvsRead(mergeList);
            }
        }
    }

    /**
     * Splits conversations by kind, since ConvUnreadCache handles each pbType separately: system
     * pbType uses ENone, verified uses EOwnMsg, all others EPrivate. One list refresh follows;
     * null or empty input does nothing.
     */
    public void markConvsRead(List<Conversation> list) {
        if (list != null && list.size() > 0) {
            List<Long> systemlist = new ArrayList<Long>();
            List<Long> privatelist = new ArrayList<Long>();
            List<Long> ownlist = new ArrayList<Long>();
            for (Conversation convInfo : list) {
                if (convInfo != null) {
                    if (InterceptDefine.isSystemPbType(convInfo.getPbType())) {
                        systemlist.add(convInfo.getId());
                    } else if (convInfo.isVerified()) {
                        ownlist.add(convInfo.getId());
                    } else {
                        privatelist.add(convInfo.getId());
                    }
                }
            }

            if (systemlist != null && systemlist.size() > 0) {
                ConvUnreadCache.getInstance().processUnreadMsgs(systemlist, PbType.ENone.ordinal());
            }
            if (privatelist != null && privatelist.size() > 0) {
                ConvUnreadCache.getInstance().processUnreadMsgs(privatelist,
                        PbType.EPrivate.ordinal());
            }
            if (ownlist != null && ownlist.size() > 0) {
                ConvUnreadCache.getInstance().processUnreadMsgs(ownlist, PbType.EOwnMsg.ordinal());
            }
            postToMain(256, 0, null);
        }
    }

    /**
     * Reloads the current conversation only when the cache looks stale: no current id, a missing
     * or unsaved last message, a missing or multi-phone conversation, or a newer SMS or MMS date
     * in the store than the cached last message. The pbType recorded with the id picks the engine.
     */
    private void reloadCurrentSegment() {
        long convId = getCurConvId();
        boolean dirty = false;
        if (convId > 0 && memCache != null) {
            MsgItem lastMsgItem = memCache.getLastMsgItem(convId);
            if (lastMsgItem == null || lastMsgItem.getId() <= 0) {
                dirty = true;
            } else {
                Conversation conv = diskCache.findById(convId);
                if (conv == null || conv.hasMultiplePhones()) {
                    dirty = true;
                } else {
                    long normalDate = SmsInterceptDao.getInstance()
                            .getLastMsgDate(convId, !conv.isPrivate(), false);
                    long mmsDate = SmsInterceptDao.getInstance()
                            .getLastMsgDate(convId, !conv.isPrivate(), true);
                    if (normalDate > lastMsgItem.getDate() || mmsDate > lastMsgItem.getDate()) {
                        dirty = true;
                    }
                }
            }
        } else {
            dirty = true;
        }

        if (dirty) {
            boolean isSystem = InterceptDefine.isSystemPbType(getCurPbType());
            loadConvSegment(convId, isSystem);
        }
    }

    /**
     * Clears the cached segment, then loads the newest page through this engine for system types
     * or through the conversation controller otherwise; ids 0 and below are ignored.
     */
    void loadConvSegment(long convId, boolean systemType) {
        if (convId > 0) {
            clearCache(convId);
            if (systemType) {
                MsgEngineImpl.getInstance().loadNewerMsgs(convId);
            } else {
                ConversationControllerHolder.getInstance().loadNewerMsgs(convId);
            }
        }
    }

    @Override
    public void onTPFEvent(String topicName, int eventCode, int arg1, int arg2, Object obj) {
        if (topicName.equals("msg_conv_evt_topic_caller")) {
            switch (eventCode) {
                // Store content changed: rebuild the list, refresh the open conversation if stale
                // and move unread state.
                case 100:
                    asyncRefreshConvList();
                    reloadCurrentSegment();
                    ConvUnreadCache.getInstance().transferAllUnreadAsync();
                    break;

                // New MMS: obj carries its id as a String; arg2 equal to 1 means system store,
                // arg1 is passed on. The returned thread id, when positive, gets its segment
                // reloaded.
                case 104: {
                    long uniId = 0;
                    if (obj != null) {
                        if (obj instanceof String) {
                            uniId = Long.valueOf((String) obj);
                        } else {
                            Log.w("MsgEngineImpl", "CALLER_MSG_INSERT_MMS not String obj");
                        }
                    } else {
                        Log.w("MsgEngineImpl", "CALLER_MSG_INSERT_MMS obj is null");
                    }
                    Log.d("MsgEngineImpl", "CALLER_MSG_INSERT_MMS msgId=" + uniId);
                    if (uniId > 0) {
                        boolean isSystem = (arg2 == 1);
                        long threadId = MsgNotificationHelper.asyncNotifyNewMMSById(uniId,
                                isSystem,
                                arg1);
                        if (threadId > 0) {
                            loadConvSegment(threadId, isSystem);
                        }
                    }
                }
                    break;

                // Incoming SMS: merging first rewrites the pdus thread id (flagged for intercept
                // types), so the notification below uses the same id as the list entry. The
                // notification is posted only when InterceptDefine.isNotifiable returns false for
                // the pbType.
                case 105: {
                    MPdus pdus = (MPdus) obj;
                    if (pdus != null && pdus.getAddress() != null) {
                        getInstance().mergeIncomingPdus(pdus);
                        MsgScreenDisplayManager.getInstance().launchMsgScreenDisplay(PhoneBookUtils.APPLICATION_CONTEXT);
                        if (!InterceptDefine.isNotifiable(pdus.getPbType())) {
                            MsgNotificationHelper.asyncNotifyNewSMS(pdus.getAddress(),
                                    pdus.getBody(),
                                    pdus.getThreadId().getId(),
                                    pdus.getUniqueId().getId(),
                                    pdus.getPbType(),
                                    arg1);
                        }
                        saveEnabled = (arg1 != 3) ? true : false;
                    }
                }
                    break;

                // Send-status update: types 15 and above raise the matching permission prompt and
                // are then treated as failure type 5. Type 7 becomes 2 for multi-phone
                // conversations. The status goes into the segment, failure flags the conversation,
                // and event 272 is posted for the conversation and its folder.
                case 106: {
                    MsgRecord evt = (MsgRecord) obj;
                    Log.d("MsgEngineImpl", "updateInfo:" + evt);
                    if (evt != null) {
                        if (15 <= evt.type) {
                            handleAuthPrompt(evt.type, evt.status != MsgType.EText.ordinal());
                            evt.type = 5;
                        }
                        long msgId = evt.msgDbId;
                        if (msgId > 0) {
                            long convId = -1;
                            if (InterceptDefine.isSystemPbType(evt.pbType)) {
                                // The thread id comes from the store that holds the message:
                                // system store for system pbTypes, intercept store otherwise.
                                convId = msgEngine.getThreadIdByMsgId(msgId, evt.status);
                            } else {
                                convId = SmsInterceptDao.getInstance().getThreadIdByMsgId(msgId,
                                        evt.status);
                            }
                            Conversation conv = getConversation(convId);
                            MsgNotifier.getInstance().removeNotify(convId);
                            if (evt.type == 7) {
                                if (conv != null && conv.hasMultiplePhones()) {
                                    evt.type = 2;
                                }
                            }
                            memCache.setMsgStatusSent(evt.type, msgId, convId);
                            if (5 == evt.type) {
                                Log.d("MsgEngineImpl", "[setMsgStatusSent faild]");
                                markMsgSendFailed(convId);
                            }
                            postToMain(304, 272, Long.valueOf(convId));

                            if (conv != null && conv.getFolderId() > 0) {
                                postToMain(304,
                                        272,
                                        Long.valueOf(conv.getFolderId()));
                            }
                        }
                    }
                }
                    break;

                // Reloads favorite dates and refreshes the list.
                case 107:
                    asyncReloadAll();
                    break;

                case 200: {
                    MsgNotificationHelper.updateUnreadNotificationAndBadge();
                }
                    break;
                case 201: {
                    asyncRefreshConvList();
                }
                    break;

            }
        } else if (topicName.equals("globalevent_msg_data_change")) {
            // Error code 14: arg2 is the error type and arg1 the message id.
            switch (eventCode) {
                case 14:
                    showSmsError(arg2, arg1);
                    break;
            }
        } else if ("contact_event".equals(topicName) && eventCode == 0) {
            // Contact changes re-resolve conversation names on the pool.
            ThreadPool.EXECUTOR.execute(new MergeRefreshTask(this));
        } else if (topicName.equals("topic_network_event")) {
            // Network stat 2 is handled once: on first sync with no favorites the guide tip is
            // enabled, favorites reload and the listener unsubscribes from this topic.
            if (eventCode == 5) {
                final int stat = Integer.parseInt((String) obj);
                if (stat == 2) {
                    if (isFirstSync()) {
                        Log.d("MsgEngineImpl", "FAVORITESMS isFirstSync");
                        int favoriteCount = FavoriteManager.getInstance().getFavoriteCount();
                        if (favoriteCount <= 0) {
                            ConfigFactory.getInstance().getAppConfig().setBoolean("FAVORITEMSG_GUIDETIPS_SHOULD_SHOW", true);
                        }
                    }
                    asyncReloadAll();
                    setFirstSync(false);
                    EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
                    eventCenter.removeListener(new String[]{"topic_network_event"}, this);
                }
            }
        } else if (topicName.equals("TOPIC_REFRESH_MERGE_MSG_RULE")) {
            MergePatternMgr.syncPattern();
        } else if (topicName.equals("topic_phone_to_wxprofile_fresh") || topicName.equals("topic_phone_extro_info_cache_prepared")) {
            ThreadPool.EXECUTOR.execute(new MergeRefreshTask(this));
        } else if (topicName.equals("topic_dualsim_event")
                && eventCode == 2) {
            Log.d("MsgEngineImpl", "onTPFEvent", topicName, eventCode);
            if (memCache != null) {
                memCache.clearAllMemCache();
                reloadCurrentSegment();
            }
        }
    }

    /**
     * Puts an incoming SMS into the list. Intercept-store threads get
     * SmsInterceptDao.THREAD_ID_FLAG OR'd into their id so they never collide with system ids; a
     * missing conversation is created with the sender as its only phone. The body becomes the
     * preview, the time only moves forward, the message counts as unread and the segment reloads.
     */
    public void mergeIncomingPdus(MPdus pdus) {
        long threadId = pdus.getThreadId().getId();
        if (!InterceptDefine.isSystemPbType(pdus.getPbType())) {
            threadId |= SmsInterceptDao.THREAD_ID_FLAG;
        }
        Conversation conv = diskCache.findById(threadId);
        if (conv == null) {
            conv = new Conversation();
            List<String> phones = new ArrayList<String>();
            phones.add(pdus.getAddress());
            conv.setPhones(phones);
            conv.setPbType(pdus.getPbType());
            conv.setId(threadId);
        }
        pdus.setThreadId(IdModel.Id.ofId(threadId));
        conv.setNumber(pdus.getBody());
        if (conv.getTime() < pdus.getDate()) {
            conv.setTime(pdus.getDate());
        }
        diskCache.addItem(conv);
        ConvUnreadCache.getInstance().addUnreadMsg(pdus.getUniqueId().getId(), conv.getId());

        loadConvSegment(threadId, InterceptDefine.isSystemPbType(pdus.getPbType()));
    }

    /** preload a list of conversations' msgs to memory cache */
    public void preloadConvs(Conversation[] convs) {
        // Starts background loading of these conversations' pages into the memory cache.
        memCache.preloadAsync(convs);
    }

    public void setMemPaused(boolean paused) {
        memCache.setPaused(paused);
    }

    /**
     * Re-resolves display names for every cached conversation and ad entry, then posts event 352.
     */
    final synchronized void refreshContactNames() {
        Log.w("gray", "refreshContactNamesInMemCache");
        List<Conversation> list = diskCache.getItems();
        if (list != null) {

            for (Conversation conv : list) {
                if (conv != null) {
                    QueryUtil.resolveDisplayName(conv.getPhones(), conv);
                }
            }

            AdvertiseSmsManager.refreshContactNames(list);
            postToMain(352, 0, null);
        }
    }

    /**
     * One-time guide per SIM slot: the first failure on a slot sets its config flag and returns
     * true, which suppresses the error toast that time; later failures return false. An unknown
     * message id returns false.
     */
    private boolean shouldShowGuide(long uniId) {
        final MsgItem msgItem = MessageEngine.getInstance().getMsgByUniId(uniId);
        if (msgItem != null) {
            if (msgItem.getSimSlotPos() > 0) {
                if (ConfigFactory.getInstance().getMsgConfig().getInt("MMS_SETTING_CENTER_GUIDE_SIMTWO", 0) == 0) {
                    ConfigFactory.getInstance().getMsgConfig().setInt("MMS_SETTING_CENTER_GUIDE_SIMTWO", 1);
                } else {
                    return false;
                }
            } else {
                if (ConfigFactory.getInstance().getMsgConfig().getInt("MMS_SETTING_CENTER_GUIDE", 0) == 0) {
                    ConfigFactory.getInstance().getMsgConfig().setInt("MMS_SETTING_CENTER_GUIDE", 1);
                } else {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Picks one of several resource strings by error type and posts ShowSmsErrorTask. For the
     * first four codes a first-time guide takes precedence over the toast; unlisted codes get a
     * general message. Type -1114 returns before the switch.
     */
    private void showSmsError(final int errorType, int uniId) {
        if (errorType == -1114) {
            return;
        }

        final StringBuilder errorMessage = new StringBuilder();
        switch (errorType) {
            case -1124:
            case -1115:
            case -1114:
            case -1104:
                if (shouldShowGuide(uniId)) {
                    return;
                }

                if (errorType == -1104
                        || errorType == -1115) {
                    errorMessage.append(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131428216));
                } else {
                    errorMessage.append(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131428217));
                }
                break;
            case -1112:
            case -1111:
            case -1102:
            case -1101:
                errorMessage.append(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131428219));
                break;

            case -1106:
                errorMessage.append(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131428218));
                break;
            default:
                errorMessage.append(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131428215));
        }

        mHandler.post(new ShowSmsErrorTask(this, errorMessage, uniId));
    }

    /**
     * Sets the error flag on the conversation and on its folder entry, then refreshes the list;
     * unknown ids do nothing.
     */
    private void markMsgSendFailed(long convId) {
        Conversation conv = getConversation(convId);
        if (conv != null) {
            conv.setError(true);

            if (conv.getFolderId() > 0) {
                Conversation conv2 = getConversation(conv.getFolderId());
                if (conv2 != null) {
                    conv2.setError(true);
                }
            }
            postToMain(256, 0, null);
        }
    }

    /**
     * All UI notifications pass through here so they run on the main thread whatever thread raises
     * them.
     */
    public static void postToMain(final int eventId, final int baseEventId, final Object obj) {
        mHandler.post(new PostEventTask2(eventId, baseEventId, obj));
    }

    @Override
    public void onCardShared(BusinessCard card, Activity activity,
            long convId, int pbType) {
        final ArrayList<String> addressList = card.getAddressList();

        int contactId = -1;
        boolean canLocate = false;

        if (addressList != null) {
            for (String address : addressList) {
                address = CallNumberHelper.getNormalizedNumber(address);
                List<ContactAbstract> contactAbstracts = ContactEngine2.getInstance()
                        .getContactsByPhone(address);
                if (contactAbstracts != null) {
                    Iterator<ContactAbstract> iter = contactAbstracts.iterator();
                    while (iter.hasNext()) {
                        final ContactAbstract contact = iter.next();
                        if (card.getName() == null) {
                            continue;
                        }

                        final String name = card.getName();
                        if (contact.mName != null && name != null) {
                            if (contact.mName.equals(name)) {
                                contactId = contact.mContactId;
                                canLocate = true;
                                break;
                            }
                        }
                    }

                    if (canLocate) {
                        break;
                    }
                }
            }
        }

        if (contactId >= 0) {
            Intent intent = new Intent();
            intent.setClass(activity, NewConversationActivity.class);
            intent.putExtra("popupAnimation", true);
            intent.putStringArrayListExtra("MSG_ADDRESS_LIST", null);
            intent.putExtra("MSG_FORWARD_CONVID", convId);
            intent.putExtra("MSG_FORWARD_PBTYPE", pbType);
            intent.putExtra("EXTRA_MSG_BUSSINESS_CARD_CONTACT_ID", contactId);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else {
            onSendResult(activity, card.toString(), convId, pbType);
        }
    }

    @Override
    public void onSendResult(Context context, String messageInfo,
            long convId, int pbType) {
        Intent intent = new Intent();
        intent.setClass(context, NewConversationActivity.class);
        intent.putExtra("popupAnimation", true);
        intent.putExtra("MSG_DEFAULT_CONTENT", messageInfo);
        intent.putStringArrayListExtra("MSG_ADDRESS_LIST", null);
        intent.putExtra("savedraft ", messageInfo);
        intent.putExtra("MSG_FORWARD_CONVID", convId);
        intent.putExtra("MSG_FORWARD_PBTYPE", pbType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens compose with the MMS URI, the URIs of its image parts only, its body as prefilled
     * text, and a boolean extra telling whether it is an own message.
     */
    public void startMmsCompose(Context context, final Uri uri, MsgItem msgItem,
            long convId, int pbType) {
        Intent intent = new Intent();
        intent.setClass(context, NewConversationActivity.class);
        intent.putExtra("popupAnimation", true);
        intent.putExtra("EXTRA_MSG_DEFAULT_MMS_URI", uri);

        ArrayList<String> mmsList = new ArrayList<String>();
        if (msgItem != null && msgItem.getMmsPartList() != null) {
            List<MMSPartItem> mmsPartList = msgItem.getMmsPartList();
            for (MMSPartItem mmsPartItem : mmsPartList) {
                if (mmsPartItem.getMimeType().startsWith("image")) {
                    if (mmsPartItem.getUri() != null) {
                        mmsList.add(mmsPartItem.getUri());
                    }
                }
            }
        }
        intent.putStringArrayListExtra("EXTRA_MSG_DEFAULT_MMS_IMG_URI_LIST", mmsList);
        intent.putStringArrayListExtra("MSG_ADDRESS_LIST", null);
        intent.putExtra("MSG_FORWARD_CONVID", convId);
        intent.putExtra("MSG_FORWARD_PBTYPE", pbType);

        if (msgItem != null && msgItem.getBody() != null) {
            intent.putExtra("MSG_DEFAULT_CONTENT", msgItem.getBody());
            intent.putExtra("savedraft ", msgItem.getBody());
        }

        if (msgItem != null) {
            intent.putExtra("EXTRA_MSG_FORWARD_MSGID",
                    PbType.EOwnMsg.ordinal() == msgItem.getPbType());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onMultiSendResult(Context context, List<String> addressList, String body) {
        startSendActivity(context, addressList, body, true);
    }

    public void startSendActivity(Context context, List<String> addressList, String body,
            boolean talkDataFowardContent) {
        startSendActivityWithSave(context, addressList, body, talkDataFowardContent, true);
    }

    private void startSendActivityWithSave(Context context, List<String> addressList, String body,
            boolean talkDataFowardContent, boolean saveDraft) {
        startSendActivityFull(context, addressList, body, talkDataFowardContent, saveDraft, 0);
    }

    /**
     * Strips IP-dial prefixes and drops empty addresses. Exactly one address with an existing
     * conversation opens that conversation; otherwise, or for either of the two special source
     * types, a new compose screen opens. NEW_TASK is added only when starting from a non-Activity
     * context, which Android requires. Any exception is logged and swallowed.
     */
    public void startSendActivityFull(Context context, List<String> addressList, String body,
            boolean talkDataFowardContent, boolean saveDraft, int source_type) {
        try {
            int pbType = PbType.ENone.ordinal();
            long convId = -1;
            List<String> filterList = new ArrayList<String>();

            if (addressList != null) {
                for (String address : addressList) {
                    address = IpDialingManager.getInstance().stripIpPrefix(address);
                    if (!StringUtils.isEmpty(address)) {
                        filterList.add(address);
                    }
                }
            }

            if (filterList != null && filterList.size() == 1) {
            	String param = filterList.get(0);
                Conversation conv = getConvByAddress(param);
                if (conv != null) {
                    pbType = conv.getPbType();
                    convId = conv.getId();
                }
            }

            if (convId <= 0 || source_type == 65535 || source_type == 32767) {
                Intent intent = new Intent();
                intent.setClass(context, NewConversationActivity.class);
                intent.putExtra("popupAnimation", true);
                intent.putExtra("shouldShowAbove", true);
                intent.putExtra("MSG_DEFAULT_CONTENT", body);
                intent.putStringArrayListExtra("MSG_ADDRESS_LIST", (ArrayList<String>) filterList);
                intent.putExtra("savedraft ", saveDraft);
                intent.putExtra("source_type ", source_type);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.setClass(context, ConversationActivity.class);
                intent.putExtra("CONV_ID", convId);
                intent.putExtra("pb_type", pbType);
                intent.putExtra(
                        "PHONEBOOK_ACTION_KEY",
                        "com.tencent.pb.action.msg");
                intent.putExtra("CONV_FOWARDCONTENT", body);
                intent.putExtra("INTENT_FOR_SENDSMS ", true);
                intent.putExtra("markread ", talkDataFowardContent);
                intent.putExtra("savedraft ", saveDraft);
                intent.putExtra("shouldShowAbove", true);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        } catch (Exception e) {
            Log.w("MsgEngineImpl", "startSendMsgActivity: ", e);
        }
    }

    @Override
    public void onStateChanged(boolean enable) {
    }

    @Override
    public void onInit() {
    }

    @Override
    public void onDataReady() {
    }

    @Override
    public void onMsgChanged(SmsMessage2 source) {
    }

    @Override
    public void onMsgIdChanged(IdModel.Id uniId, boolean smsIdChanged, SmsMessage2 source) {
    }

    @Override
    public void onDataChanged() {
    }

    @Override
    public void onEventCode(int eventCode) {
    }

    @Override
    public void resendMsg(MsgItem item) {
        if (item != null) {
            if (item == null || item.getId() <= 0
                    || item.getMsgType() == MsgType.EMMS) {
                // Start MMS transaction service so the message can be sent.
                Intent serviceIntent = new Intent(PhoneBookUtils.APPLICATION_CONTEXT,
                        TransactionService.class);
                Uri contentUri = InterceptDefine.isSystemPbType(item.getPbType())
                        ? Telephony.Mms.CONTENT_URI
                        : InterceptProvider.mmsUri;
                serviceIntent.putExtra("uri",
                        ContentUris.withAppendedId(contentUri, item.getId()).toString());
                serviceIntent.putExtra("type", 2);
                PhoneBookUtils.APPLICATION_CONTEXT.startService(serviceIntent);
            } else {
                SmsSender.getInstance().resendMessage(item, false);
            }
        }
    }

    @Override
    public void updateConvFromRecord(ConvMsgInfo record, int smileyLimit) {
        if (record == null || record.getSnippet() == null) {
            return;
        }

        long date = record.getDate();
        long threadId = record.getConvId();
        List<String> phones;
        if (record.getAddresses() == null) {
            phones = new ArrayList<String>();
        } else {
            phones = new ArrayList<String>(record.getAddresses());
        }

        if (threadId <= 0) {
            threadId = msgEngine.saveDraft(record.getConvId(),
                    record.getSnippet(),
                    phones,
                    record.getDate());
        } else {
            DraftSaveTask r = new DraftSaveTask(this, record);
            ThreadPool.EXECUTOR.execute(r);
        }

        Conversation conv = diskCache.findById(threadId);
        if (conv == null) {
            conv = AdvertiseSmsManager.getDisabledAdConv(threadId);
        }

        // A new entry is only created when the draft produced a positive thread id.
        if (conv == null) {
            if (threadId > 0) {
                Conversation newConv = new Conversation();
                newConv.setPhones(phones);
                newConv.setId(threadId);
                newConv.setDateText(DateUtil.formatRelativeDay(date));
                newConv.setTime(date);

                QueryUtil.resolveDisplayName(phones, newConv);

                newConv.setNumber(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131427790)
                        + record.getSnippet());
                newConv.setDraft(MsgTextFormatter.parseSmileys(newConv.getNumber(), smileyLimit));
                diskCache.addItem(newConv);
            }
        } else {
            conv.setPhones(phones);
            conv.setId(threadId);
            conv.setDateText(DateUtil.formatRelativeDay(date));
            conv.setTime(date);
            QueryUtil.resolveDisplayName(phones, conv);

            conv.setNumber(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131427790)
                    + record.getSnippet());
            conv.setDraft(MsgTextFormatter.parseSmileys(conv.getNumber(), smileyLimit));
        }

        postConvRefresh();
    }

    @Override
    public ConvMsgInfo getRecordById(long threadId) {
        return IssueSettings.disableDrafts ? null : msgEngine.getDraft(threadId);
    }

    @Override
    public void deleteMsg(long threadID) {
        DiscardDraftTask r = new DiscardDraftTask(msgEngine, threadID);
        ThreadPool.EXECUTOR.execute(r);
        List<MsgItem> msgItems = getMsgList(threadID);
        Conversation conv = diskCache.findById(threadID);
        if (conv != null) {
            if (msgItems != null && msgItems.size() > 0) {
                MsgItem lastItem = msgItems.get(msgItems.size() - 1);
                if (lastItem != null) {
                    conv.setDateText(DateUtil.formatRelativeDay(lastItem.getDate()));
                    conv.setTime(lastItem.getDate());
                    if (lastItem.getMmsPartList() != null
                            && lastItem.getMmsPartList().size() > 0) {
                        conv.setNumber(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131427789));
                        conv.setDraft(MsgTextFormatter.parseSmileys(conv.getNumber(),
                                DimenConfig.getInstance().getPixelSizeTwo()));
                    } else {
                        conv.setNumber(lastItem.getBody());
                        conv.setDraft(MsgTextFormatter.parseSmileys(conv.getNumber(),
                                DimenConfig.getInstance().getPixelSizeTwo()));
                    }
                }
            } else {
                diskCache.deleteById(threadID);
            }
            postConvRefresh();
        }
    }

    @Override
    public String getDisplayName3(String address) {
        List<ContactAbstract> contactsByPhone = ContactEngine2.getInstance().getContactsByPhone(address);
        if (contactsByPhone != null && contactsByPhone.size() > 0) {
            return contactsByPhone.get(0).getDisplayName();
        } else {
            return address;
        }
    }

    @Override
    public void onMsgCallback(MsgItem item, DownloadCallback listener) {
        startTransaction(item.getId());
    }

    /**
     * Converts a business card into a ContactDetail: each number keeps only dial characters and
     * gets item type 1, the name gets item type 8. Null card or address list gives null.
     */
    private ContactDetail buildContactDetail(BusinessCard businessCard) {
        if (businessCard != null && businessCard.getAddressList() != null) {
            final ContactDetail contactDetail = new ContactDetail();

            List<ContactValueItem> phones = new LinkedList<ContactValueItem>();
            for (String address : businessCard.getAddressList()) {
                final ContactValueItem phone = new ContactValueItem();
                phone.setItemType(1);
                phone.setValue(CallNumberHelper.keepDialChars(address));
                phones.add(phone);
            }

            ContactValueItem name = new ContactValueItem();
            name.setValue(businessCard.getName());
            name.setItemType(8);

            contactDetail.setPhones(phones);
            contactDetail.setName(name);

            return contactDetail;
        }
        return null;
    }

    @Override
    public void onMsgAction(Context context, MsgItem item, boolean isAdd) {
        if (item != null && item.getBusinessCard() != null
                && item.getBusinessCard().getAddressList() != null) {
            final ContactDetail contactDetail = buildContactDetail(item.getBusinessCard());
            if (contactDetail != null) {
                if (isAdd) {
                    ContactEngine2.startEditContact(context, contactDetail);
                } else {
                    ContactEngine2.startInsertContact(context, contactDetail);
                }
            }
        }
    }

    @Override
    public void onLoadEnd() {
        MsgNotificationHelper.cancelUnreadNotification();
    }

    /**
     * Adds an entry for each of the first maxCount cached conversations with status 1, using its
     * first phone, type 1000 and time. -1 means all, and larger values are capped, e.g. maxCount 5
     * with 3 conversations checks 3.
     */
    public void fillCallLogItems(List<SimpleCallLogInfoItem> itemList, int maxCount) {
        List<Conversation> conversations = diskCache.getItems();
        if (conversations != null && conversations.size() > 0) {
            if (maxCount == -1) {
                maxCount = conversations.size();
            }

            if (maxCount > conversations.size()) {
                maxCount = conversations.size();
            }

            for (int i = 0; i < maxCount; i++) {
                Conversation conv = conversations.get(i);
                if (conv.getStatus() == 1) {
                    SimpleCallLogInfoItem item = new SimpleCallLogInfoItem();
                    item.mPhone = conv.getFirstPhone();
                    item.mType = 1000;
                    item.mDate = conv.getTime();
                    itemList.add(item);
                }
            }
        }
    }

    /**
     * Setting it true also dispatches event 100 on the message topic, which triggers a list
     * rebuild through onTPFEvent.
     */
    public void setFirstSync(boolean firstSync) {
        this.firstSync = firstSync;
        if (firstSync) {
            final EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
            eventCenter.dispatchEvent("msg_conv_evt_topic_caller",
                    100,
                    0,
                    0,
                    null);
        }
    }

    public boolean isFirstSync() {
        return firstSync;
    }

    @Override
    public void onSyncEnd() {
        List<Conversation> list = getConvListAlt();
        List<Long> systemList = new LinkedList<Long>();
        List<Long> privateList = new LinkedList<Long>();
        if (list != null) {
            for (Conversation conv : list) {
                if (InterceptDefine.isSystemPbType(conv.getPbType())) {
                    systemList.add(conv.getId());
                } else {
                    privateList.add(conv.getId());
                }
            }
        }
        Log.w("MsgEngineImpl", "deleteAllConversations");
        deleteConvs(systemList);
        ConversationControllerHolder.getInstance().deleteConvs(privateList);
    }

    @Override
    public void onSyncFailed(String text) {
        searchMsg(text, false);
    }

    public List<Conversation> getFilteredConvList() {
        return diskCache == null ? null : diskCache.getFilteredItems();
    }

    /**
     * Returns the blocked conversation found in the last rebuild. When there is none and force is
     * false, a placeholder with the junk pbType, a fixed number and a thread id from
     * SmsInterceptDao is created and kept; with force true the current value, possibly null, is
     * returned.
     */
    public Conversation getJunkConv(boolean force) {
        if (defaultConv == null && !force) {
            List<String> phones = new ArrayList<String>();
            phones.add("88888888888");

            defaultConv = new Conversation();
            defaultConv.setPbType(PbType.EJUnk.ordinal());
            defaultConv.setName(PhoneBookUtils.getString(2131428284));
            defaultConv.setPhones(phones);
            long threadId = SmsInterceptDao.getInstance()
                    .getFlaggedThreadId(phones, PbType.EJUnk.ordinal());
            defaultConv.setId(threadId);
        }
        return defaultConv;
    }

    /**
     * Fills a two-slot array: slot 0 the number formatted by PhoneNumberFormattingTextWatcher
     * through a TextView, slot 1 a secondary label. A cloud group name replaces slot 0 and moves
     * the number to slot 1. Otherwise extra info supplies slot 1 in the order default name,
     * contact name, tag, text, and a special type swaps the default name into slot 0. Location
     * text fills slot 1 when still empty. Other array sizes are ignored.
     */
    public static void resolveDisplayNames(Context context, String address, String[] displayNames) {
        if (displayNames != null && displayNames.length == 2) {
            TextView tv = new TextView(context);
            tv.addTextChangedListener(new android.telephony.PhoneNumberFormattingTextWatcher());
            tv.setText(address);
            displayNames[0] = tv.getText().toString();

            String displayName = CloudGroupManager.getInstance().getCallerName(address);
            if (!StringUtils.isEmpty(displayName)) {
                displayNames[0] = displayName;
                displayNames[1] = address;
            } else {
                PhoneExtraInfoDataItem extraInfo = PhoneExtraInfoEngine.getInstance()
                        .getPhoneExtraInfo(address);
                if (extraInfo != null) {
                    if (!TextUtils.isEmpty(extraInfo.getDefaultName())) {
                        if (extraInfo.isSpecialType()) {
                            displayNames[1] = displayNames[0];
                            displayNames[0] = extraInfo.getDefaultName();
                        } else {
                            displayNames[1] = extraInfo.getDefaultName();
                        }
                    } else if (!TextUtils.isEmpty(extraInfo.getContactName())) {
                        displayNames[1] = extraInfo.getContactName();
                    } else if (!TextUtils.isEmpty(extraInfo.getExtraTag())) {
                        displayNames[1] = extraInfo.getExtraTag();
                    } else if (!TextUtils.isEmpty(extraInfo.getExtraText())) {
                        displayNames[1] = extraInfo.getExtraText();
                    }
                }
                if (TextUtils.isEmpty(displayNames[1])) {
                    displayNames[1] = getInstance().resolveConvAddress(address);
                }
            }
        }
    }

    /**
     * Lets the cache fill the given map with its conversation times.
     */
    public void collectConvTimes(HashMap<String, Long> list) {
        if (diskCache != null) {
            diskCache.collectTimes(list);
        }
    }

    public void postConvRefresh() {
        postToMain(256, 0, null);
    }

    /**
     * Prefixes a configured signature with a newline so it can be appended to a body; returns an
     * empty string when none is set.
     */
    public static String getSignature() {
        String signature = ConfigFactory.getInstance().getMsgConfig().getString("SMS_SIGNATURE_TEXT", "");
        if (signature != null && signature.length() > 0) {
            signature = "\n" + signature;
        }
        return signature == null ? "" : signature;
    }

    public int getPendingCount() {
        return this.pendingCount;
    }

    /**
     * Clears the banner after a successful load: with isMms false it acts only while a text banner
     * is set, with isMms true only while the state is anything else. Example: state EText and a
     * text load succeeds, so state becomes -1 and the task posts the change after 500 ms.
     */
    public static void scheduleAuthBanner(int promptType, boolean isMms) {
        if ((promptType == 17 || promptType == 19)
                && (authBannerState != MsgType.EText.ordinal()) == isMms) {
            authBannerState = -1;
            mHandler.removeCallbacks(authBannerRunnable);
            mHandler.postDelayed(authBannerRunnable, 500);
        }
    }

    /*
     * 权限提示
     */
    public static void handleAuthPrompt(int promptType, boolean isMms) {
        if (promptType == 18) {
            if (!PhoneBookUtils.isSDKVersionMoreOrEqual4_4() || PhoneBookUtils.isDefaultSmsApp()) {
                postToMain(2048,
                        isMms ? MsgType.EMMS.ordinal()
                                : MsgType.EText.ordinal(),
                        null);
                StatReporter.reportStatInfo(571,
                        10,
                        1);
            }
        } else if (promptType == 17
                || promptType == 19) {
            if (authBannerState != MsgType.EText.ordinal()) {
                authBannerState = isMms ? MsgType.EMMS.ordinal() : MsgType.EText.ordinal();
                mHandler.removeCallbacks(authBannerRunnable);
                mHandler.postDelayed(authBannerRunnable, 500);
            }
            StatReporter.reportStatInfo(657, 10, 1);
        } else {
            List<Intent> intentList = new ArrayList<Intent>();

            Intent intent1 = new Intent();
            intent1.setClassName("com.android.settings",
                    "com.android.settings.Settings$AppOpsDetailsActivity");
            intentList.add(intent1);

            Intent permIntent = null;

            List<CallEvent> authConfigs = PhoneAuthEngine.getInstance().getRecordAuthConfigs();
            if (authConfigs != null && authConfigs.size() > 0) {
                permIntent = new Intent();
            }

            // The settings screen counts only when the package manager can resolve it on this
            // device.
            if (permIntent == null) {
                for (Intent intent2 : intentList) {
                    if (PhoneBookUtils.APPLICATION_CONTEXT.getPackageManager()
                            .resolveActivity(intent2, 1) != null) {
                        permIntent = intent2;
                        break;
                    }
                }
            }

            if (permIntent == null) {
                if (PhoneBookUtils.isPackageInstalled("com.qihoo360.mobilesafe")) {
                    permIntent = new Intent();
                } else if (SecurityAppDetector.hasLbeSecurity()) {
                    permIntent = new Intent();
                } else if (SecurityAppDetector.hasBelnoNorSecure()) {
                    permIntent = new Intent();
                }
            }

            if (permIntent != null) {
                if (promptType == 16) {
                    ToastUtil.showWithDuration(3000, 2131427832, new Object[0]);
                } else if (promptType == 15) {
                    if (!PhoneBookUtils.isSDKVersionMoreOrEqual4_4()
                            || PhoneBookUtils.isDefaultSmsApp()) {
                        postToMain(2048,
                                isMms ? MsgType.EMMS.ordinal()
                                        : MsgType.EText.ordinal(),
                                null);
                        StatReporter.reportStatInfo(571,
                                10,
                                1);
                    }
                }
            }
        }
    }

    /** Set while the photo viewer is paused (ViewPhotoActivity). */
    public static boolean isPhotoViewPaused = false;

    /** A conversation changed outside the engine: the list is refreshed. */
    public void notifyConversationChanged(long convId) {
        postToMain(256, 0, null);
    }

    /** A conversation opened before the list knew it joins the cache. */
    public void updateConversation(Conversation conv) {
        if (conv != null && diskCache.findById(conv.getId()) == null) {
            diskCache.addItem(conv);
            postToMain(256, 0, null);
        }
    }

    /** Stores the SMS authorization banner state and tells the list (event 2049) when it changed. */
    static final class AuthBannerTask implements Runnable {
        @Override
        public void run() {
            // Writes and announces the state only when it differs from the stored value, so
            // repeated schedules with the same state post nothing.
            if (ConfigFactory.getInstance().getMsgConfig().getInt("SMS_AUTH_BANNER", -1) != authBannerState) {
                ConfigFactory.getInstance().getMsgConfig().setInt("SMS_AUTH_BANNER", authBannerState);
                postToMain(2049, authBannerState, null);
            }
        }
    }

    /**
     * Runs refreshConvListCache on a pool thread.
     */
    static final class AsyncRefreshTask implements Runnable {
        final MsgEngineImpl engine;

        AsyncRefreshTask(MsgEngineImpl engine) {
            this.engine = engine;
        }

        @Override
        public void run() {
            engine.refreshConvListCache();
        }
    }

    /** First load: the disk copy shows at once, then the list is rebuilt from the stores. */
    static final class ReloadConvListTask implements Runnable {
        final MsgEngineImpl engine;

        ReloadConvListTask(MsgEngineImpl engine) {
            this.engine = engine;
        }

        @Override
        public void run() {
            // The disk copy shows first, unread state moves before the full rebuild reads it, and
            // image files are cleared last; any Throwable is logged so the pool thread is not
            // lost.
            try {
                engine.loadConvListCache();
                ConvUnreadCache.getInstance().transferAllUnread();
                engine.initConvListCache();
                engine.clearAllMmsImageCache();
            } catch (Throwable t) {
                Log.w("MsgEngineImpl", "ReloadConvListTask", t);
            }
        }
    }

    /** Reads the favorite dates again (canResend checks them) and refreshes the list. */
    static final class ReloadAllConvsTask implements Runnable {
        final MsgEngineImpl engine;

        ReloadAllConvsTask(MsgEngineImpl engine) {
            this.engine = engine;
        }

        @Override
        public void run() {
            if (engine.favoriteDao == null) {
                return;
            }
            // Favorites are read outside the lock; only the swap of dates holds it, so canResend
            // blocks just for the rebuild of the set.
            List<FavoriteMsg> favorites = engine.favoriteDao.getFavorites();
            synchronized (engine.favoriteDates) {
                engine.favoriteDates.clear();
                if (favorites != null) {
                    for (FavoriteMsg favorite : favorites) {
                        engine.favoriteDates.add(favorite.date / 1000L);
                    }
                }
            }
            postToMain(256, 0, null);
        }
    }

    /** Names of the cached conversations are resolved again (contacts or profile data changed). */
    static final class MergeRefreshTask implements Runnable {
        final MsgEngineImpl engine;

        MergeRefreshTask(MsgEngineImpl engine) {
            this.engine = engine;
        }

        @Override
        public void run() {
            engine.refreshContactNames();
        }
    }

    /** Shows the send error and marks the message failed (event 272). */
    static final class ShowSmsErrorTask implements Runnable {
        final MsgEngineImpl engine;
        final StringBuilder text;
        final int msgId;

        ShowSmsErrorTask(MsgEngineImpl engine, StringBuilder text, int msgId) {
            this.engine = engine;
            this.text = text;
            this.msgId = msgId;
        }

        @Override
        public void run() {
            // Runs on the main thread, then publishes status 272 with the message id and EFailed
            // on the message topic.
            ToastUtil.show(text.toString());
            ((EventCenter) ServiceLocator.getService("EventCenter")).publish("msg_topic", 272, msgId, 0, MsgStatus.EFailed);
        }
    }

    /**
     * Saves the draft through the store on a pool thread.
     */
    static final class DraftSaveTask implements Runnable {
        final MsgEngineImpl engine;
        final ConvMsgInfo draft;

        DraftSaveTask(MsgEngineImpl engine, ConvMsgInfo draft) {
            this.engine = engine;
            this.draft = draft;
        }

        @Override
        public void run() {
            engine.msgEngine.saveDraft(draft.getConvId(), draft.getSnippet(), draft.getAddresses(), draft.getDate());
        }
    }

    /**
     * Saves each message to the addresses (a forwarded MMS is sent again with its parts), then
     * registers them in the caches with the last thread id.
     */
    static final class SendMultiTask implements Runnable {
        final MsgEngineImpl engine;
        final ArrayList<MsgItem> items;
        final List<String> addresses;
        final int simSlot;
        final ResultCallback2 callback;

        SendMultiTask(MsgEngineImpl engine, ArrayList<MsgItem> items, List<String> addresses, int simSlot, ResultCallback2 callback) {
            this.engine = engine;
            this.items = items;
            this.addresses = addresses;
            this.simSlot = simSlot;
            this.callback = callback;
        }

        @Override
        public void run() {
            // Keeps the thread id of the last message that produced one; -1 means nothing was
            // saved and only the callback is fired.
            long threadId = -1;
            for (MsgItem item : items) {
                if (item == null) {
                    continue;
                }
                MmsComposer composer = new MmsComposer(PhoneBookUtils.APPLICATION_CONTEXT, engine);
                composer.setMsgItem(item);
                composer.setRecipients(addresses);
                composer.setDate(item.getDate());
                // A forwarded MMS is turned into a normal MMS, its thread looked up by recipients
                // in the matching store and sent again through onReceiptSent; other MMS attach
                // only their first part.
                if (item.getMsgType() == MsgType.EMMS_FORWARD) {
                    item.setMsgType(MsgType.EMMS);
                    threadId = InterceptDefine.isSystemPbType(item.getPbType())
                            ? MessageEngine.getInstance().getThreadId(addresses)
                            : SmsInterceptDao.getInstance().getThreadId(addresses, item.getPbType());
                    engine.onReceiptSent(item, addresses);
                } else if (item.getMmsPartList() != null && item.getMmsPartList().size() > 0) {
                    item.setMsgType(MsgType.EMMS);
                    composer.addAttachment(Uri.parse(item.getMmsPartList().get(0).getUri()));
                    composer.setContentType((byte) 1);
                    threadId = composer.save(simSlot, false);
                    StatReporter.reportStatInfo(46, 15, 1);
                } else if (item.getBody() != null && item.getBody().length() > 0) {
                    composer.setText(item.getBody());
                    composer.setContentType((byte) 0);
                    threadId = composer.save(simSlot, false);
                    StatReporter.reportStatInfo(47, 15, 1);
                }
            }
            // Successful saves are cached and announced, then event 1392 is posted; otherwise the
            // callback gets the non-positive id.
            if (threadId > 0) {
                engine.saveAndNotifyMsgs(addresses, items, simSlot, threadId, callback);
                postToMain(304, 1392, Long.valueOf(threadId));
            } else {
                postCallback(callback, threadId);
            }
        }
    }
}
