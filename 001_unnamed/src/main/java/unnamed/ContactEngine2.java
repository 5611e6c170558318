/*
 * Keeps one in-memory copy of the address book, joined with wecall user records, local teams and
 * phone-number-change messages, and answers the app's lookups by contact id, number, team and
 * wecall user id. Reloads run on a private HandlerThread: DataHandler messages build fresh maps in
 * local variables, assign them to the fields, and then post refresh tasks to the main looper.
 * EventCenter topics and the edit methods start those reloads, while inserts, updates, deletes and
 * team changes first write to the contact store and then patch the cached maps in place. Number
 * lookups go through phoneToContacts under the country-prefix-stripped form of a number, and
 * wecall lookups go through wecallInfoById and wecallInfoByPhone. The rest of the class starts the
 * contact screens with intents and offers alias methods that forward to the main ones.
 */
package unnamed;

import android.util.LongSparseArray;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.config.ContactDefine;
import com.tencent.pb.contact.controller.ContactEditActivity;
import com.tencent.pb.contact.controller.ContactInsertActivity;
import com.tencent.pb.contact.controller.ContactSelectListActivity;
import com.tencent.pb.contact.controller.MobileChangeNotifyListActivity;
import com.tencent.pb.contact.controller.NewContactDetailActivity;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.contact.model.ContactDetail;
import com.tencent.pb.contact.model.ContactValueItem;
import com.tencent.pb.contact.model.LocalTeamAbstract;
import com.tencent.pb.wecall.dao.WecallContactInfo;
import com.tencent.secondw3d.scanface.model.AvatarFaceGenEngine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Implements EventListener2 so that EventCenter can deliver the topics listed in mEventTopics to
 * onTPFEvent. getInstance creates the single instance lazily, and the constructor registers it for
 * those topics.
 */
public class ContactEngine2 implements EventListener2{
    /**
     * Set once by getInstance; every later call returns this same engine.
     */
    private static ContactEngine2 instance;
    private static final Object sLock = new Object();

    /**
     * Name of the phone file that refreshContactWecallBinding writes after each binding pass. It
     * holds the number of contacts found callable in that pass, and readCachedContactCount reads
     * it back.
     */
    private static String FREE_CALL_SIZE_FILE = "free_call_size.bat" ;
    /**
     * Index from a number to every cached contact that has it. The key is the number after
     * CallNumberHelper.stripCountryPrefix, and addToPhoneIndex lists a contact at most once per
     * key. Reloads replace the whole map, while cacheContact, updateCachedContact and
     * removeContactCache patch it in place.
     */
    private HashMap<String, ArrayList<ContactAbstract>> phoneToContacts = new HashMap<String, ArrayList<ContactAbstract>>();
    /**
     * Team name to team. A reload fills it only from teams whose name is not blank, and when two
     * teams share a name the later one in key order wins. renameTeam, createTeam, deleteTeam and
     * deleteTeams keep it in step.
     */
    private HashMap<String, LocalTeamAbstract> teamNameMap = new HashMap<String, LocalTeamAbstract>();
    /**
     * Wecall record by number key. The key is the bare phone when the record's country code equals
     * the account's, and country code plus phone otherwise. reloadWecallContactCache2,
     * handleFriendNotify, cacheWecallInfo and addStrangerWecall write it, and the binding pass
     * matches its keys against phoneToContacts.
     */
    private HashMap<String, WecallContactInfo> wecallInfoByPhone = new HashMap<String, WecallContactInfo>();
    /**
     * Number to local picture, filled by ContactEngine.reloadPhone2LocalPic2. The binding pass and
     * bindWecallInfo copy the picture onto each contact that has the number.
     */
    private HashMap<String, String> phoneToPicCache = new HashMap<String, String>();
    /**
     * Loaded local teams keyed by team id, which is the team's mContactId field.
     */
    private SparseArray<LocalTeamAbstract> localTeams = new SparseArray<LocalTeamAbstract>();
    /**
     * Cached contacts keyed by mContactId. Ids above zero come from the system store. Negative ids
     * are handled as SIM-only entries: getContactDetailById builds their detail from the cached
     * object, and batchDeleteContactsInternal treats them as SIM rows.
     */
    private SparseArray<ContactAbstract> contacts = new SparseArray<ContactAbstract>();
    /**
     * Wecall records by user id. Only records with a user id above zero are put here, so a lookup
     * with 0 or less finds nothing.
     */
    private SparseArray<WecallContactInfo> wecallInfoById = new SparseArray<WecallContactInfo>();

    /**
     * Contacts that currently show a number-change message, sorted with mobileChangeComparator.
     * refreshMobileChangeMsgBindToContact2 rebuilds the list and assigns it whole.
     */
    private List<ContactAbstract> mobileChangeContacts = new ArrayList<ContactAbstract>();
    /**
     * Number-change contacts indexed under the old number that matched one of their phones, built
     * with addToPhoneIndex, so the key has its country prefix stripped.
     */
    private HashMap<String, ArrayList<ContactAbstract>> mobileChangePhoneMap = new HashMap<String, ArrayList<ContactAbstract>>();
    /**
     * Records of 3D friends whose cloud email changed between the previous and the latest wecall
     * load. notifyRefresh3D submits a friend-list refresh when this map is not empty, even without
     * force.
     */
    HashMap<Integer, WecallContactInfo> changedWecallInfos = new HashMap<Integer, WecallContactInfo>();
    /**
     * Number-change messages keyed by the entry's userId. MSG_SAVE_MOBILE_CHANGE writes them to
     * their cache file, and reloadMobileChangeMsgCache reads them back.
     */
    private SparseArray<MobileChangeModel.ContactEntry> mobileChangeMsgs = new SparseArray<MobileChangeModel.ContactEntry>();
    /**
     * Numbers already sent by a phone upload. It is passed to ContactPhoneUploadHelper, saved
     * through MSG_SAVE_UPLOAD_PHONES, and reloaded from its file on every contact reload.
     */
    private HashSet<String> uploadPhoneSet = new HashSet<String>();
    /**
     * Stranger wecall records by user id, filled only through cacheStrangers and read by
     * getStrangerInfo.
     */
    private HashMap<Integer, WecallContactInfo> strangerInfos = new HashMap<Integer, WecallContactInfo>();

    /**
     * Size of contacts, recomputed after each cache insert, update and removal.
     */
    private int contactCount = 0;
    private int teamCount = 0;
    /**
     * Contacts flagged as new friends in the last binding pass. resetWecallBindCount clears it
     * until the next pass.
     */
    private int wecallBindCount = 0;
    /**
     * Contacts with an id above zero. It starts at 10 until the first reload sets a real count.
     * getContactListFiltered also rewrites it, but only once cacheLoaded is true.
     */
    private int validContactCount = 10;
    private int simContactCount = 0;
    private int noPhoneContactCount = 0;
    /**
     * Active and unread number-change counts from the last refreshMobileChangeMsgBindToContact2. A
     * message with two saved contacts on its old number counts twice.
     */
    private int mobileChangeCount = 0;
    private int mobileChangeUnreadCount = 0;

    /**
     * Main-looper handler. Refresh tasks and unread-count tasks are posted here so that listeners
     * run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Handler on the contact_local_data thread, set in the constructor. Messages run one at a time
     * in the order received, so two reloads never overlap.
     */
    DataHandler dataHandler = null;

    /**
     * Sorts mobileChangeContacts after every rebinding.
     */
    private ContactPriorityComparator mobileChangeComparator = new ContactPriorityComparator();

    /**
     * Set after a successful insert, update or delete. Callers read and clear it through
     * isDataChanged and setDataChanged.
     */
    private boolean dataChanged = false;
    /**
     * False until reloadContactCache succeeds once. It gates the count write-back in
     * getContactListFiltered and the event 17 publish in the binding pass.
     */
    private boolean cacheLoaded = false;

    /**
     * Latched by a binding pass whose lastVer is 1. From then on, every pass made after the cache
     * has loaded publishes contact_event 17.
     */
    private boolean needNotify = false;

    /**
     * Message codes for DataHandler. Each request method removes pending messages with its code
     * before sending, so a burst of requests collapses into one run.
     */
    private final static int MSG_SAVE_CONTACTS = 0x0001;
    private final static int MSG_LOAD_ALL = 0x0002;
    private final static int MSG_LOAD_WECALL = 0x0003;
    private final static int MSG_RELOAD_CONTACT = 0x0004;
    private final static int MSG_SAVE_UPLOAD_PHONES = 0x0005;
    private final static int MSG_REFRESH_WECALL_BIND = 0x0006;
    private final static int MSG_RELOAD_PHOTO = 0x0007;

    private final static int MSG_SAVE_MOBILE_CHANGE = 0x0008;

    /**
     * ReloadTask, posted 500 ms late by postRefreshFlags with delay and by
     * onWecallRegisterSuccess. Removing it before each post means only the last request in a burst
     * fires.
     */
    private Runnable refreshRunnable = new ReloadTask(this);
    /**
     * UpdateTask for the picture-updated topic, debounced the same way as refreshRunnable.
     */
    private Runnable picRefreshRunnable = new UpdateTask(this);

    /**
     * Private so that getInstance is the only way to build the engine.
     */
    private ContactEngine2() {
        // The data thread and dataHandler must exist before the engine registers for events,
        // because onTPFEvent sends messages to dataHandler straight away. mEventTopics is already
        // filled at this point because field initializers run before the constructor body.
        HandlerThread thread = new HandlerThread("contact_local_data");
        thread.start();
        dataHandler = new DataHandler(thread.getLooper());

        ((EventCenter) ServiceLocator.getService("EventCenter")).register(this, mEventTopics);

        MobileChangeNotifyHelper.getInstance().registerEvents();
    }

    /**
     * 在3D通讯录中使用的。
     */
    final ArrayList<WecallContactInfo> get3DContactInfos() {
        // Builds the 3D friend list from the mass-send list (type 1) of getContactListByType. It
        // walks each contact's wecall records, skips the account's own user id, and keeps each
        // user once. Each user is read again by id and kept only when the record has a non-blank
        // cloud nickname. For example, two contacts that both carry user 42 yield one entry for
        // 42.
        ContactEngine2 engine = getInstance();
        ArrayList<ContactAbstract> cs = engine.getContactListByType(1);
        Log.w("ContactEngine",
              "contactlist get3DContactList count:",
              cs != null ? cs.size() : 0);
        ArrayList<WecallContactInfo> list = new ArrayList<WecallContactInfo>();
        // A user id is marked as seen before the nickname check, so a user dropped for a blank
        // nickname is not tried again through another contact.
        HashSet<Integer> exist = new HashSet<Integer>();
        for (ContactAbstract c : cs) {
            if (c == null || StringUtils.isTrimmedEmpty(c.getPhone())) {
                continue;
            }
            if (c.getWecallInfoMap() == null) {
                continue;
            }
            for (WecallContactInfo info : c.getWecallInfoMap().values()) {
                int id = info.getUserId();
                if (id == WxAccountManager.getUserId() || exist.contains(id)) {
                    continue;
                }
                exist.add(id);
                // Reads the current wecallInfoById record rather than the one attached to the
                // contact, which may date from an earlier load.
                WecallContactInfo info2 = engine.getWecallInfo(id);
                if (info2 == null || StringUtils.isTrimmedEmpty(info2.getCloudNickName())) {
                    // 获取不到，或者nick name为空的不算
                    continue;
                }
                list.add(info2);
            }
        }
        return list;
    }

    /**
     * Returns null for a null or empty array. Otherwise it returns the elements that
     * getFriend3DInfo builds, skipping ids it cannot resolve, so the list can be empty.
     */
    public ArrayList<CmdProtocol.Element> getContactInfosByIds(int[] ids) {
        if (ids == null || ids.length <= 0) {
            return null;
        }
        ArrayList<CmdProtocol.Element> ret = new ArrayList<CmdProtocol.Element>();
        for (int id : ids) {
            CmdProtocol.Element elm = getFriend3DInfo(id);
            if (elm != null) {
                ret.add(elm);
            }
        }
        return ret;
    }

    /**
     * Converts the 3D friend list to user ids and returns null when there are none, so callers
     * never receive an empty list from this method.
     */
    public ArrayList<CmdProtocol.Element> getAll3DContactInfos() {
        final ArrayList<WecallContactInfo> infos = get3DContactInfos();
        final int[] ids = new int[infos.size()];
        for (int i = 0; i < infos.size(); i++) {
            ids[i] = infos.get(i).getUserId();
        }
        // Checked after building the array so that an empty friend list returns null rather than
        // the empty list getContactInfosByIds would give.
        if (ids.length <= 0) {
            return null;
        }
        return getContactInfosByIds(ids);
    }

    /**
     * Marks the given users' 3D state as Read. Only records that exist and are not Read already
     * are changed. The write, the 3D refresh and the event are all skipped when nothing changed.
     */
    public void mark3DRead(final int[] ids) {
        if (ids == null || ids.length <= 0) {
            return;
        }
        ArrayList<WecallContactInfo> wrInfos = new ArrayList<WecallContactInfo>();
        for (int id : ids) {
            WecallContactInfo info = wecallInfoById.get(id);
            if (info != null
                && info.getFriend3DState() != WecallContactInfo.Friend3DState.Friend3DStateRead) {
                info.setFriend3DState(WecallContactInfo.Friend3DState.Friend3DStateRead);
                wrInfos.add(info);
            }
        }
        if (wrInfos.size() > 0) {
            // ListWriteTask stores the changed records on the thread pool. After that comes a
            // forced 3D refresh and contact_event 14 for listeners.
            ThreadPool.executor.execute(new ListWriteTask(this, wrInfos));
            notifyRefresh3D(true);
            ((EventCenter) ServiceLocator.getService("EventCenter")).publish("contact_event",
                                                                14,
                                                                0,
                                                                0,
                                                                null);
        }
    }

    /**
     * Counts only NotRead entries among get3DContactInfos. Records with a NotSet or null state do
     * not count.
     */
    public int get3DUnreadCount() {
        int count = 0;
        for (WecallContactInfo info : get3DContactInfos()) {
            if (info.getFriend3DState() == WecallContactInfo.Friend3DState.Friend3DStateNotRead) {
                ++count;
            }
        }
        return count;
    }

    /**
     * Runs the whole 3D lookup and discards the result.
     */
    final void prefetch3DContacts() {
        getAll3DContactInfos();
    }

    /**
     * 按照全局的refresh接口改写的。
     */
    public void notifyRefresh3D(boolean forceRefresh) {
        // While UnitySwitchManager has no parameters yet, it schedules RefreshTask and ignores
        // forceRefresh. Once the parameters are ready, FriendListRefreshTask is submitted only
        // when forced or when changedWecallInfos holds entries.
        if (UnitySwitchManager.getInstance().paramsReady == false) {
            Log.w("ContactEngine", "refresh3DContactNotify");
            ThreadPool.schedule(new RefreshTask(this));
        } else {
            if (forceRefresh || changedWecallInfos.size() > 0) {
                ThreadPool.submit(new FriendListRefreshTask(this, forceRefresh));
            }
        }
    }

    /**
     * Creates the engine on the first call. The second null check inside the lock stops two
     * threads that passed the first check together from building two engines.
     */
    public static ContactEngine2 getInstance() {
        if (instance == null) {
            synchronized (ContactEngine2.class) {
                if (instance == null) {
                    instance = new ContactEngine2();
                }
            }
        }

        return instance;
    }

    /**
     * Posts an immediate refresh with flags 0 and no delayed reload.
     */
    public void postRefreshContacts(){
        postRefresh(false, 0);
    }

    /**
     * Always posts ContactEventTask2 with flags and subFlag to the main thread. When delay is set,
     * it also re-arms refreshRunnable for 500 ms, so edits made within that window lead to a
     * single ReloadTask run.
     */
    private void postRefreshFlags(final boolean delay, final int flags, final int subFlag) {
        mHandler.post(new ContactEventTask2(this, flags, subFlag));
        if(delay){
            mHandler.removeCallbacks(refreshRunnable);
            mHandler.postDelayed(refreshRunnable, 500);
        }
    }

    /**
     * postRefreshFlags with subFlag 0.
     */
    private void postRefresh(final boolean delay, final int flags) {
        this.postRefreshFlags(delay, flags, 0);
    }

    /**
     * Hands the number-change unread and active counts to ContactEventWithArgsTask on the main
     * thread.
     */
    private void postUnreadCounts(final int unreadCount, final int totalCount) {
        mHandler.post(new ContactEventWithArgsTask(this, unreadCount, totalCount));
    }

    /**
     * Starts a permission check only after the privacy agreement has been accepted in common
     * config. The ContactChangeListener then receives the outcome.
     */
    public void checkPrivacyAndSync() {
        boolean isPrivacyAgree = ConfigFactory.getInstance().getCommonConfig()
                .getBoolean("privacy_checked_2020", false);
        if (!isPrivacyAgree) {
            return;
        }
        // Same call as refresh(), which skips the privacy check.
        PermissionHelper.checkPermission(PhoneBookUtils.APPLICATION_CONTEXT, new ContactChangeListener(this));
    }

    /**
     * Drops any pending MSG_RELOAD_CONTACT before sending one, so repeated store-change events
     * cause one reload.
     */
    private void requestReloadContactCache() {
        dataHandler.removeMessages(MSG_RELOAD_CONTACT);
        dataHandler.sendEmptyMessage(MSG_RELOAD_CONTACT);
    }

    /**
     * Queues a save of uploadPhoneSet on the data thread. A pending save is replaced, so several
     * uploads lead to one write.
     */
    public void requestSaveUploadPhones() {
        dataHandler.removeMessages(MSG_SAVE_UPLOAD_PHONES);
        dataHandler.sendEmptyMessage(MSG_SAVE_UPLOAD_PHONES);
    }

    /** A phone upload run ended (ContactPhoneUploadHelper): the uploaded set is saved. */
    public void onPhoneUploadFinished() {
        requestSaveUploadPhones();
    }

    /**
     * Queues MSG_REFRESH_WECALL_BIND. clearNewFriendTag2 uses it to redo the binding after flags
     * change.
     */
    private void requestRefreshBindings() {
        dataHandler.removeMessages(MSG_REFRESH_WECALL_BIND);
        dataHandler.sendEmptyMessage(MSG_REFRESH_WECALL_BIND);
    }

    /**
     * Queues MSG_RELOAD_PHOTO, which rebuilds the number index and the picture map and then
     * reapplies pictures.
     */
    final void requestReloadPhoto() {
        dataHandler.removeMessages(MSG_RELOAD_PHOTO);
        dataHandler.sendEmptyMessage(MSG_RELOAD_PHOTO);
    }

    /** UpdateTask's name for requestReloadPhoto (the debounced local-picture reload). */
    final void requestReloadPicCache() {
        requestReloadPhoto();
    }

    /**
     * Topics passed to EventCenter in the constructor. onTPFEvent branches on these same strings,
     * so a topic added here also needs a branch there.
     */
    private final String[] mEventTopics = new String[] {
        "contactdb_event",
        "TOPIC_WECALL_CONTACTS_SYNC_OVER",
        "ACCOUNT",
        "topic_wxacctount_account_success",
        "topic_longlink_notify_event",
        "topic_phone_2_local_pic_updated",
        "GLOBAL_TOPIC_NETWORK_CHANGE",
        "topic_cloud_grp_mem_change"
    };

    /**
     * Runs every cache reload and file save on the contact_local_data looper. Each case calls its
     * steps in the order later steps rely on.
     */
    class DataHandler extends Handler {
        public DataHandler(Looper l) {
            super(l);
        }

        @Override
        public void handleMessage(Message message) {
            Log.d("ContactEngine",
                  "handleMessage()... DataHandler.what=",
                  message.what);
            switch (message.what) {
                // Writes the cached contacts and teams to the contact cache file.
                case MSG_SAVE_CONTACTS:
                    ContactEngine.saveContactCacheFile2(contacts, localTeams);
                    break;
                // Contacts come first so that phoneToContacts exists. Wecall records are next, the
                // binding joins the two, and number-change messages are read and bound last
                // because that binding looks contacts up by number.
                case MSG_LOAD_ALL:
                    reloadContactCache();
                    reloadWecallContactCache2();
                    refreshContactWecallBinding(true, 0);
                    reloadMobileChangeMsgCache();
                    refreshMobileChangeMsgBindToContact2();
                    break;
                // Rebuilds the index and the picture map and reapplies them. The plain flags-0
                // refresh follows.
                case MSG_RELOAD_PHOTO:
                    refreshPhoneToContact();
                    reloadPhone2LocalPicCache();
                    refreshContactWecallBinding(true, 0);
                    break;
                // arg1 carries p1 from the sync-over event. A value of 1 latches needNotify in the
                // binding.
                case MSG_LOAD_WECALL:
                    refreshPhoneToContact();
                    reloadWecallContactCache2();
                    refreshContactWecallBinding(false, message.arg1);
                    break;
                // Same chain as MSG_LOAD_ALL but keeps the wecall records already loaded.
                case MSG_RELOAD_CONTACT:
                    reloadContactCache();
                    refreshContactWecallBinding(true, 0);
                    reloadMobileChangeMsgCache();
                    refreshMobileChangeMsgBindToContact2();
                    break;
                // The wecall cache is rebuilt from the database first. The
                // binding that follows posts the flag 14 refresh rather than a plain one.
                case MSG_REFRESH_WECALL_BIND:
                    refreshPhoneToContact();
                    reloadWecallContactCache2();
                    refreshContactWecallBinding(false, 0);
                    break;
                // Persists the set of numbers already uploaded.
                case MSG_SAVE_UPLOAD_PHONES:
                    ContactEngine.saveUploadPhone2(uploadPhoneSet);
                    break;
                // Persists the number-change messages. requestMobileChangeReload sends this
                // message.
                case MSG_SAVE_MOBILE_CHANGE:
                    ContactEngine.saveMobileChangeCacheFile(mobileChangeMsgs);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Collects number and name pairs from three sources: every non-blank phone of each cached
     * contact, each NoTraceContactManager entry keyed by its key field, and the first phone of
     * each CloudGroupManager contact. It then sends the numbers to ContactPhoneUploadHelper and
     * builds probe contacts for FriendCheckHelper. Nothing is sent when all sources are empty, and
     * numbers appearing in more than one source are sent more than once.
     */
    public void uploadPhoneList() {
        List<ContactProto.NamedLabel> tmpList = new ArrayList<ContactProto.NamedLabel>(1000);
        if (this.contacts != null && this.contacts.size() > 0) {
            Log.d("ContactEngine", "asyncUploadPhone()... ");

            for (int i = 0; i < this.contacts.size(); i++) {
                ContactAbstract contact = this.contacts.valueAt(i);
                if (contact == null || contact.getPhones() == null
                    || contact.getPhones().length <= 0) {
                    continue;
                }
                // Every phone of a cached contact is listed separately, each with the same name.
                for (String phone : contact.getPhones()) {
                    if (StringUtils.isTrimmedEmpty(phone)) {
                        continue;
                    }
                    final ContactProto.NamedLabel np = new ContactProto.NamedLabel();
                    np.title = phone;
                    // A null name becomes an empty string here and for cloud group contacts, but
                    // NoTrace names are copied as they are.
                    np.name = contact.getName() == null ? "" : contact.getName();
                    tmpList.add(np);
                }
            }
        }

        List<NoTraceProtos.NoTraceContact> noTraceContactList = NoTraceContactManager.getInstance()
                .getAllContacts();
        if (noTraceContactList != null && noTraceContactList.size() > 0) {
            for (NoTraceProtos.NoTraceContact sa : noTraceContactList) {
                if (StringUtils.isTrimmedEmpty(sa.key)) {
                    continue;
                }
                ContactProto.NamedLabel np = new ContactProto.NamedLabel();
                np.title = sa.key;
                np.name = sa.name;
                tmpList.add(np);
            }
        }

        // Only the first phone of each cloud group contact is uploaded.
        List<ContactAbstract> privateContactList = CloudGroupManager.getInstance()
                .getAllContacts();
        if (privateContactList != null && privateContactList.size() > 0) {
            for (ContactAbstract privateContact : privateContactList) {
                if (privateContact == null) {
                    continue;
                }
                String phone = privateContact.getFirstPhone();
                if (StringUtils.isTrimmedEmpty(phone)) {
                    continue;
                } else {
                    ContactProto.NamedLabel np = new ContactProto.NamedLabel();
                    np.title = phone;
                    np.name = privateContact.getName() == null ? "" : privateContact.getName();
                    tmpList.add(np);
                }
            }
        }
        if (tmpList.size() > 0) {
            List<String> phones = new ArrayList<String>(tmpList.size());
            // each number with its name goes to the friend match too (the name is its match value)
            List<ContactAbstract> checkList = new ArrayList<ContactAbstract>(tmpList.size());
            for (ContactProto.NamedLabel np : tmpList) {
                phones.add(np.title);
                ContactAbstract check = new ContactAbstract();
                check.setPhone(np.title);
                check.setMatchValue(np.name);
                checkList.add(check);
            }
            // uploadPhoneSet goes along with the numbers, and requestSaveUploadPhones persists it
            // after the upload ends.
            ContactPhoneUploadHelper.getInstance().uploadPhones(phones, uploadPhoneSet);
            FriendCheckHelper.getInstance().checkFriends(checkList);
        }
    }

    /**
     * Loads pictures into a fresh map and assigns it only on success. Any throwable keeps the
     * previous map.
     */
    private void reloadPhone2LocalPicCache() {
        try {
            Log.w("ContactEngine", "init reloadPhone2LocalPicCache start");
            HashMap<String, String> phonePicMap = new HashMap<String, String>(10000);
            ContactEngine.reloadPhone2LocalPic2(phonePicMap);
            this.phoneToPicCache = phonePicMap;
        } catch (Throwable e) {
            Log.w("ContactEngine", "reloadPhone2LocalPicCache", e);
        }
    }

    /**
     * Rebuilds phoneToContacts from the current contacts. When contacts is empty the old index
     * stays, so an empty cache does not wipe the index.
     */
    private void refreshPhoneToContact() {
        Log.w("ContactEngine", "init refreshPhoneToContact start");
        if (this.contacts != null && this.contacts.size() > 0) {
            int size = this.contacts.size();
            final HashMap<String, ArrayList<ContactAbstract>> tempPhoneToMap = new HashMap<String, ArrayList<ContactAbstract>>(size);

            for (int i = 0; i < this.contacts.size(); i++) {
                final ContactAbstract contact = this.contacts.valueAt(i);
                if (contact == null || contact.phones == null) {
                    continue;
                }

                for (String phone : contact.phones) {
                    if (phone == null) {
                        continue;
                    }
                    ContactEngine2.addToPhoneIndex(phone, contact, tempPhoneToMap);
                }
            }
            // Assigned in one step, so readers see either the old index or the complete new one.
            this.phoneToContacts = tempPhoneToMap;
        }
    }

    /**
     * Loads contacts, teams, the uploaded set and the picture map into local objects, derives
     * counts, the team name map and the number index, and assigns them to the fields together at
     * the end. A failed load or a throwable leaves every field as it was.
     */
    private void reloadContactCache() {
        Log.w("ContactEngine", "init reloadContactCache start");

        try {
            // The capacities 700 and 20 are initial sizes only; both arrays grow as needed.
            final SparseArray<ContactAbstract> tempContacts = new SparseArray<ContactAbstract>(700);
            final SparseArray<LocalTeamAbstract> tempLocalTeams = new SparseArray<LocalTeamAbstract>(20);
            // The uploaded set and the picture map are read before the contact load, so a failed
            // contact load discards them as well.
            final HashSet<String> tempUploadPhoneSet = new HashSet<String>();
            ContactEngine.reloadUploadPhone2(tempUploadPhoneSet);
            final HashMap<String, String> tempPhoneToPicCache = new HashMap<String, String>(10000);
            ContactEngine.reloadPhone2LocalPic2(tempPhoneToPicCache);

            // A negative load result leaves every cached structure untouched and returns before
            // the refresh. An exception, by contrast, still falls
            // through to it.
            if (ContactEngine.distributeCachedContacts(tempContacts, tempLocalTeams) < 0) {
                Log.w("ContactEngine", "reloadContactCache failed! Don't rewrite cache!");
                return;
            }
            // Taken straight from the loaded sizes. They are written before the remaining steps
            // run.
            this.contactCount = tempContacts.size();
            this.teamCount = tempLocalTeams.size();
            Log.d("ContactEngine",
                  "reloadContactCache : ",
                  this.contactCount,
                  this.teamCount);

            // Teams with a blank name are left out of the name map.
            final HashMap<String, LocalTeamAbstract> tempTeamNameMap = new HashMap<String, LocalTeamAbstract>(this.teamCount);
            for (int i = 0; i < this.teamCount; i++) {
                final LocalTeamAbstract team = tempLocalTeams.valueAt(i);
                if (!StringUtils.isTrimmedEmpty(team.mName)) {
                    tempTeamNameMap.put(team.mName, team);
                }
            }

            final HashMap<String, ArrayList<ContactAbstract>> tempPhoneToMap = new HashMap<String, ArrayList<ContactAbstract>>(this.contactCount);

            int temValidCount = 0;
            int tempSimCount = 0;
            int noPhoneCount = 0;

            for (int i = 0; i < tempContacts.size(); i++) {
                final ContactAbstract contact = tempContacts.valueAt(i);
                // Only ids above zero count as valid, so SIM-only entries with negative ids are
                // excluded from validContactCount.
                if (contact.mContactId > 0) {
                    temValidCount++;
                }

                if (contact.isSim) {
                    tempSimCount++;
                }

                // A contact with a null or empty phone array counts once as having no phone.
                if (contact.phones == null || contact.phones.length <= 0) {
                    noPhoneCount++;
                }

                if (contact.phones != null) {
                    for (String phone : contact.phones) {
                        if (phone == null) {
                            continue;
                        }
                        ContactEngine2.addToPhoneIndex(phone, contact, tempPhoneToMap);
                    }
                }

                // 把联系人加入所属的team
                if (contact.groupIds != null && contact.groupIds.length > 0) {
                    // Group ids whose team did not load are skipped.
                    for (int teamId : contact.groupIds) {
                        LocalTeamAbstract team = tempLocalTeams.get(teamId);
                        if (team != null) {
                            team.addMember(contact.mContactId);
                        }
                    }
                }
            }

            // Every field is assigned here after the loop, so a throwable earlier in the try
            // leaves the old cache whole.
            this.contacts = tempContacts;
            this.localTeams = tempLocalTeams;
            this.phoneToContacts = tempPhoneToMap;
            this.teamNameMap = tempTeamNameMap;
            this.uploadPhoneSet = tempUploadPhoneSet;
            this.phoneToPicCache = tempPhoneToPicCache;
            this.validContactCount = temValidCount;
            this.simContactCount = tempSimCount;
            this.noPhoneContactCount = noPhoneCount;
            this.cacheLoaded = true;
        } catch (Throwable e) {
            Log.w("ContactEngine", "reloadContactCache", e);
        }
        // The delayed form re-arms refreshRunnable as well as posting the flags-0 refresh.
        postRefresh(true, 0);

        Log.w("ContactEngine",
              "reloadContactCache end. ",
              this.contactCount,
              this.teamCount,
              this.simContactCount,
              this.noPhoneContactCount);
    }

    /**
     * Reads the saved number-change messages.
     */
    private void reloadMobileChangeMsgCache() {
        Log.v("ContactEngine", "reloadMobileChangeMsgCache start");

        SparseArray<MobileChangeModel.ContactEntry> tempMobileChangeMsgs = new SparseArray<MobileChangeModel.ContactEntry>();
        int size = ContactEngine.reloadMobileChangeCacheFile2(tempMobileChangeMsgs);
        // Only a positive count replaces the map, so an empty or failed read keeps the messages
        // already in memory.
        if (size > 0) {
            mobileChangeMsgs = tempMobileChangeMsgs;
        }
    }

    /**
     * Clears every cached contact's change marks, then binds each number-change message. If
     * contacts are saved under the old number and the new number differs, each of them is marked
     * and indexed. Otherwise a contact for the new number is found or made and marked. Counts, the
     * sorted list and the map are assigned at the end. For example, one unread message whose old
     * number has one saved contact gives active 1 and unread 1.
     */
    private void refreshMobileChangeMsgBindToContact2() {
        Log.v("ContactEngine", "refreshMobileChangeMsgBindToContact()... ");
        if (this.contacts != null) {
            // The marks are cleared on every contact first, so contacts whose message went away
            // lose their marks.
            for (int i = 0; i < this.contacts.size(); i++) {
                final ContactAbstract contact = this.contacts.valueAt(i);
                if (contact == null) {
                    continue;
                }
                // 联系人重新加载后，数据已经没用了，这里就不重新设置了
                contact.setChangedPhone(null);
                contact.setMobileChangeItem((MobileChangeModel.ContactEntry) null);
            }
        }

        // Capacity is only an initial size; the map fills under old numbers.
        int size = mobileChangeMsgs.size();
        final HashMap<String, ArrayList<ContactAbstract>> tempPhoneToMap = new HashMap<String, ArrayList<ContactAbstract>>(size);
        List<ContactAbstract> activeContacts = new ArrayList<ContactAbstract>();
        int tempActiveCount = 0;
        int tempUnreadCount = 0;
        // mobileChangeMsgs is read directly. The methods that replace it assign a whole new
        // SparseArray rather than changing it while this loop runs.
        for (int i = 0; i < mobileChangeMsgs.size(); i++) {
            final MobileChangeModel.ContactEntry item = mobileChangeMsgs.valueAt(i);
            final String toPhoneNumber = CallNumberHelper.composeNumber(item.oldCountryCode,
                                                                item.oldPhone,
                                                                " ");

            final String newPhoneNumber = CallNumberHelper.composeNumber(item.countryCode,
                                                                 item.phone,
                                                                 " ");

            // Looked up with the same composeNumber form that addMobileChangeMsgs and
            // clearNewMobileChangeTag use.
            final List<ContactAbstract> contactListBinded = getContactsByPhone(toPhoneNumber);
            // The normalized old number is compared with each stored phone after normalizing that
            // phone too, because stored phones may be written in another format.
            final String fixedPhone = CallNumberHelper.normalizeNumber(toPhoneNumber);
            // When old and new numbers compose to the same string, the message takes the else
            // branch even if contacts are saved under that number.
            if (contactListBinded != null && contactListBinded.size() > 0 && !newPhoneNumber.equals(toPhoneNumber)) {
                for (ContactAbstract contact : contactListBinded) {
                    if (contact.phones != null && contact.phones.length > 0) {
                        for (String p : contact.phones) {
                            // Only the first stored phone that matches is recorded and indexed,
                            // because of the break.
                            if (fixedPhone.equals(CallNumberHelper.normalizeNumber(p))) {
                                // 能找到，设置；否则就用默认的，不设置
                                contact.setChangedPhone(p);
                                addToPhoneIndex(fixedPhone,
                                                contact,
                                                tempPhoneToMap);
                                break;
                            }
                        }
                    }
                    // Each saved contact on the old number counts as one active entry, so a
                    // message shared by two contacts adds 2 to both counts.
                    contact.setMobileChangeItem(item);
                    tempActiveCount++;
                    if (!item.isRead) {
                        tempUnreadCount++;
                    }
                    activeContacts.add(contact);
                }
            } else {
                // 备注名逻辑
                ContactAbstract contact = findOrCreateContactNamed(item.countryCode,
                                                                   item.phone,
                                                                   item.nickName);
                if (contact == null) {
                    continue;
                }
                // The old number is shown only when no contact is saved under the new number. The
                // contact here can be a transient one made just for display.
                List<ContactAbstract> contactList = getContactsByPhone(newPhoneNumber);
                if (contactList == null || contactList.size() <= 0) {
                    contact.setChangedPhone(toPhoneNumber);
                }
                contact.setMobileChangeItem(item);
                tempActiveCount++;
                if (!item.isRead) {
                    tempUnreadCount++;
                }
                activeContacts.add(contact);
            }
        }
        // The comparator decides the display order.
        Collections.sort(activeContacts, mobileChangeComparator);
        this.mobileChangeCount = tempActiveCount;
        this.mobileChangeUnreadCount = tempUnreadCount;
        this.mobileChangeContacts = activeContacts;
        this.mobileChangePhoneMap = tempPhoneToMap;
        Log.d("ContactEngine",
              "refreshMobileChangeMsgBindToContact()... ",
              tempActiveCount,
              tempUnreadCount,
              this.mobileChangeContacts.size());
        // The counts reach the UI through the main handler.
        postUnreadCounts(tempUnreadCount, tempActiveCount);
    }

    /**
     * Normalizes the number and returns the contacts indexed under it, or null for an empty
     * number.
     */
    public List<ContactAbstract> getMobileChangeContacts(String phone) {
    	phone = CallNumberHelper.normalizeNumber(phone);
    	if(StringUtils.isNullOrEmpty(phone)) {
            return null;
    	}
        return mobileChangePhoneMap.get(phone);
    }

    /**
     * Returns the first contact saved under the number, or a transient one built for it. A nick
     * name fills only a blank name, and for a cached contact that writes into the shared cached
     * object.
     */
    private ContactAbstract findOrCreateContactNamed(String phonePrefix, String phoneNumber, String nick) {
        ContactAbstract contact = getOrCreateContactByPhone(phonePrefix,
                                                                           phoneNumber);
        if (StringUtils.isTrimmedEmpty(contact.getName()) && !StringUtils.isTrimmedEmpty(nick)) {
            contact.mName = nick;
        }

        return contact;
    }

    public int getMobileChangeCount() {
        return mobileChangeCount;
    }

    public int getMobileChangeUnreadCount() {
        return mobileChangeUnreadCount;
    }

    /**
     * Pass one resets each contact's registered, 3D and picture state and reapplies pictures. Pass
     * two joins wecallInfoByPhone to phoneToContacts by identical key strings, so both must use
     * the same number form. Each contact becomes callable at most once per contact id.
     * freeCallCount and bindCount come from that step, the count is written to
     * FREE_CALL_SIZE_FILE, and a refresh is posted.
     */
    private void refreshContactWecallBinding(boolean postChangeNotify,
                                             int lastVer) {
        Log.d("ContactEngine",
              "refreshContactAndWecallBinding()... ",
              postChangeNotify,
              this.contacts != null,
              this.wecallInfoByPhone != null);

        // Records which contact ids have already been made callable in this pass.
        SparseArray<ContactAbstract> tempCallableContacts  = new SparseArray<ContactAbstract>(300);
        HashMap<String, Integer> filterMap = new HashMap<String, Integer>();

        if (this.contacts != null) {
            for (int i = 0; i < this.contacts.size(); i++) {
                final ContactAbstract contact = this.contacts.valueAt(i);
                if (contact == null) {
                    continue;
                }

                // Reset so that flags from the previous pass do not stay on contacts that no
                // longer match.
                contact.setWecallRegistered(false);
                contact.set3DFriend(false);
                contact.setLocalPic("");

                if (contact.phones != null) {
                    for (String q : contact.phones) {
                        if (q == null) {
                            continue;
                        }

                        // With several pictured phones, the picture of the last one in phone order
                        // wins.
                        String p = phoneToPicCache.get(q);
                        if (!StringUtils.isTrimmedEmpty(p)) {
                            // 绑定头像与联系人
                            contact.setLocalPic(p);
                        }
                    }
                }

            }
        }
        int bindCount = 0;
        int freeCallCount = 0;
        // Iterates over the wecall keys and looks each one up in the contact index.
        if (wecallInfoByPhone != null && phoneToContacts != null) {
            try {
                Iterator<String> iter = wecallInfoByPhone.keySet().iterator();
                while (iter.hasNext()) {
                    final String k = iter.next();
                    final WecallContactInfo wc = wecallInfoByPhone.get(k);
                    if (wc == null) {
                        continue;
                    }
                    // This local list from the number index hides the contacts field inside the
                    // loop.
                    final ArrayList<ContactAbstract> contacts = phoneToContacts.get(k);
                    if (contacts == null || contacts.size() <= 0) {
                        continue;
                    }

                    for (ContactAbstract contact : contacts) {
                        if (contact == null) {
                            continue;
                        }

                        // Every matching record is attached, even for contacts already counted
                        // below.
                        contact.addWecallInfo(wc);

                        // WeCall注册了，并且没有被标记为删除的 。
                        if (wc.isValidRegistered()) {
                            int contactId = contact.getContactId();

                            // A contact already made callable through another number is skipped.
                            // For example, a contact with two registered numbers adds 1 to
                            // freeCallCount, not 2.
                            final ContactAbstract tmpContact = tempCallableContacts.get(contactId);
                            if (tmpContact != null)
                                continue;

                            contact.setWecallRegistered(true);

                            if (wc.is3DFriend()) {
                                contact.set3DFriend(true);
                            }
                            // Counts each newly callable contact once.
                            freeCallCount++;

                            if (wc.isNewFriend()) {
                                contact.setNewFriend(wc.isNewFriend());
                                // bindCount counts only callable contacts whose record is a new
                                // friend.
                                bindCount++;
                            }

                            tempCallableContacts.put(contact.getContactId(), contact);
                        }
                    }
                }
            } catch (Exception e) {
                // The flags already set stay in place, and the counts cover only the entries
                // handled before the exception.
                Log.w("ContactEngine", "tempPhoneToWecallMap iter", e.getMessage());
            }
        }

        this.wecallBindCount = bindCount;
        // Once latched, needNotify stays true for all later passes.
        if (lastVer == 1) {
            needNotify = true;
        }

        Log.d("ContactEngine",
              "refreshContactAndWecallBinding()... ",
              postChangeNotify,
              bindCount,
              needNotify,
              cacheLoaded);

        // Written even when the count is zero.
        FileUtil.writePhoneFile(FREE_CALL_SIZE_FILE, freeCallCount);
        // A plain refresh when postChangeNotify is set. Otherwise flag 14 and a non-forced 3D
        // refresh, which runs only when changedWecallInfos has entries or the 3D parameters are
        // not ready.
        if (postChangeNotify) {
            postRefresh(false, 0);
        } else {
            postRefresh(false, 14);
            notifyRefresh3D(false);
        }

        // Published only after the contact cache has loaded once, and only after some sync event
        // has latched needNotify.
        if (needNotify && cacheLoaded) {
            ((EventCenter) ServiceLocator.getService("EventCenter")).publish("contact_event",
                                                                17,
                                                                0,
                                                                0,
                                                                null);
        }
    }

    /**
     * Reads all wecall records and rebuilds both lookup maps. Records with a blank phone are
     * skipped, and only user ids above zero go into the by-id map. The by-phone key is the bare
     * phone for the account's own country code, country code plus phone for other codes, and no
     * entry at all for a blank code. It also finds 3D friends whose cloud email changed against
     * the previous load.
     */
    private void reloadWecallContactCache2() {
        SparseArray<WecallContactInfo> wecallTemp = new SparseArray<WecallContactInfo>(20);
        SparseArray<WecallContactInfo> tmpWecallInfoById = new SparseArray<WecallContactInfo>(20);
        HashMap<String, WecallContactInfo> tmpWecallInfoByPhone = new HashMap<String, WecallContactInfo>();
        HashMap<Integer, WecallContactInfo> cWecallInfos = new HashMap<Integer, WecallContactInfo>();
        ContactEngine.loadWecallContactInfo2(wecallTemp);
        final int size = wecallTemp.size();
        Log.d("ContactEngine",
              "reloadWecallContactCache()... size=",
              size);
        for (int i = 0; i < size; ++i) {
            WecallContactInfo wc = wecallTemp.valueAt(i);
            String uuid = wc.getPhoneCountryCode();
            String phone = wc.getPhone();
            int id = wc.getUserId();
            if (StringUtils.isTrimmedEmpty(phone)) {
                continue;
            }

            // Records without a server user id are kept only in the by-phone map.
            if (id> 0) {
                tmpWecallInfoById.put(id, wc);
            }

            if (!StringUtils.isTrimmedEmpty(uuid)
                && uuid.equals(WxAccountManager.getCountryCode())) {
                // Once a record with an id takes a key, a later record without one cannot replace
                // it. For example, rows (id 0, P) then (id 7, P) end with 7, and (id 7, P) then
                // (id 0, P) also end with 7.
                if (!tmpWecallInfoByPhone.containsKey(phone) || id > 0) {
                    tmpWecallInfoByPhone.put(phone, wc);
                }
            } else if (!StringUtils.isTrimmedEmpty(uuid)) {
                // Other countries' numbers are keyed by the country code written directly in front
                // of the phone, with no separator.
                if (!tmpWecallInfoByPhone.containsKey(uuid + phone)
                    || id > 0) {
                    tmpWecallInfoByPhone.put(uuid + phone, wc);
                }
            }

            // Compared against the map from the previous load, before it is replaced. On the first
            // load that map is empty, so nothing counts as changed.
            WecallContactInfo info1 = this.wecallInfoById.get(id);
            if (info1 != null && info1.is3DFriend()) {
                if (!StringUtils.equals(info1.getCloudEmail(), wc.getCloudEmail())) {
                    cWecallInfos.put(id, wc);
                }
            }
        }
        // The three maps are assigned only after the loop, so readers keep the old maps while the
        // new ones are built.
        this.changedWecallInfos = cWecallInfos;
        this.wecallInfoById = tmpWecallInfoById;
        this.wecallInfoByPhone = tmpWecallInfoByPhone;
    }

    public int getWecallBindCount() {
        return wecallBindCount;
    }

    /**
     * Zeroes the new-friend count until the next binding pass recomputes it.
     */
    public void resetWecallBindCount() {
        wecallBindCount = 0;
    }

    public int getValidContactCount() {
        return validContactCount;
    }

    /**
     * True before the first successful reload, and also when no contact has an id above zero.
     */
    public boolean isContactsNotReady() {
        return cacheLoaded == false || validContactCount <= 0;
    }

    public int getSimContactCount() {
        return simContactCount;
    }

    public int getNoPhoneContactCount() {
        return noPhoneContactCount;
    }

    /**
     * Returns the user id of a validly registered wecall record for the number, or 0 when the
     * number is blank, unknown or not validly registered.
     */
    public int getWecallUidByPhone(String e164Phone) {
        if (!StringUtils.isTrimmedEmpty(e164Phone)) {
            int uid = 0;
            String ephone = CallNumberHelper.normalizeNumber(e164Phone);
            String uphone = CallNumberHelper.normalizeNumber(ephone);
            // Keyed by the normalized number, with no prefix stripping, so the match depends on
            // the number taking the form reloadWecallContactCache2 used as its key.
            final WecallContactInfo wc = this.wecallInfoByPhone.get(uphone);
            if (wc != null && wc.isValidRegistered()) {
                uid = wc.getUserId();
            }
            return uid;
        }
        return 0;
    }

    /**
     * Returns a new list so callers can change it without touching the cache. The contact objects
     * in it are still the cached ones.
     */
    public ArrayList<ContactAbstract> getMobileChangeMsgList() {
        ArrayList<ContactAbstract> logList = new ArrayList<ContactAbstract>();

        if (this.mobileChangeContacts != null
            && this.mobileChangeContacts.size() > 0) {
            for (ContactAbstract contact : this.mobileChangeContacts) {
                logList.add(contact);
            }
        }
        Log.d("ContactEngine",
              "getXMobileMsgList()... ",
              logList.size());
        return logList;
    }

    public ArrayList<ContactAbstract> getContactListByType(int type) {
        return getContactListFiltered(type, false);
    }

    /**
     * Filters the cache in order: type rules, no-number contacts, SIM contacts, account types,
     * then de-duplication by base contact id. The counts at the top cover every contact before
     * filtering and are written back only once the cache has loaded.
     */
    public ArrayList<ContactAbstract> getContactListFiltered(int type, boolean includeSim) {
        ArrayList<ContactAbstract> clist = new ArrayList<ContactAbstract>();
        SparseArray<ContactAbstract> cPhoneMap = new SparseArray<ContactAbstract>(100);
        // SIM contacts are shown by default, and contacts without a number are hidden by default.
        boolean showSimContact = ConfigFactory.getInstance().getContactConfig().getBoolean("show_sim_contact",
                                                                                               true);
        boolean showNoPhoneNumber = ConfigFactory.getInstance().getContactConfig().getBoolean("show_contact_without_number",
                                                                                                  false);
        int tempSimCount = 0;
        int tempNoPhoneCount = 0;
        int tempNoNumCount = 0;
        int tempValidCount = 0;
        int hiddenSimCount = 0;
        // On an empty cache only the counts and the log run, and an empty list comes back.
        if (this.contacts != null && this.contacts.size() > 0) {
            HashSet<String> hiddenAccount = new HashSet<String>();
            // Fills hiddenAccount with account types and returns how the set is to be read, as
            // described at the account filter below.
            boolean isWhiteList = HiddenAccountUtil.collectHiddenAccountTypes(hiddenAccount);
            // Mass-send filtering needs a logged-in account with a bound mobile number.
            boolean shouldFilterHidden = WxAccountManager.isLoggedIn()
                    && WxAccountManager.isBindMobile();
            for (int i = 0; i < this.contacts.size(); i++) {
                final ContactAbstract contact = this.contacts.valueAt(i);
                if (contact == null) {
                    continue;
                }
                // Counting happens before any filter, so these totals include contacts the list
                // then leaves out.
                if (contact.mContactId > 0) {
                    tempValidCount++;
                }
                if (contact.isFromSim()) {
                    tempSimCount++;
                }
                if (contact.phones == null || contact.phones.length < 1) {
                    tempNoPhoneCount++;
                }
                // 群发助手联系人过滤
                if (1 == type && !(shouldFilterHidden && contact.canMassSend)) {
                    continue;
                }
                // 选择分享的联系人
                if (2 == type && null == contact.getShareData()) {
                    continue;
                }

                // 无号码的联系人过滤
                if ((contact.phones == null || contact.phones.length < 1)
                    && !showNoPhoneNumber) {
                    tempNoNumCount++;
                    continue;
                }

                // SIM卡联系人过滤
                if (contact.isFromSim()
                    && (!showSimContact || includeSim)) {
                    hiddenSimCount++;
                    continue;
                }

                // SIM contacts skip the account-type filter.
                if (!contact.isFromSim()) {
                    // The flag returned by collectHiddenAccountTypes sets how the set is read. When
                    // true, non-SIM contacts whose account type is in the set are dropped, and an
                    // empty set drops none. When false, only those whose type is in the set are
                    // kept.
                    if (isWhiteList) {
                        if(!hiddenAccount.isEmpty()
                            && hiddenAccount.contains(contact.getAccountType())){
                            continue;
                        } 
                    }else if(!hiddenAccount.contains(contact.getAccountType())){
                        continue;
                    }
                }

                // 进行base contactId去重
                int contactId = contact.getBaseContactId();

                if (contactId != 0) {
                    if (cPhoneMap.get(contactId) == null) {
                        clist.add(contact);
                        cPhoneMap.put(contactId, contact);
                    }
                } else {
                    clist.add(contact);
                }
            }
        }

        // Before the first load the initial counts stay as they are.
        if(cacheLoaded){
            validContactCount = tempValidCount;
            simContactCount = tempSimCount;
            noPhoneContactCount = tempNoPhoneCount;
        }
        Log.d("ContactEngine",
              "getContactList()... ",
              showSimContact,
              hiddenSimCount,
              0,
              showNoPhoneNumber,
              type,
              validContactCount,
              clist.size(),
              tempNoNumCount,
              simContactCount,
              tempNoPhoneCount);

        return clist;
    }

    /**
     * True only when the id equals the special contact id in config and that id is above zero, so
     * an unset config value of 0 never matches.
     */
    public boolean isPstnSpecialContact(int contactId) {
        int contactIdDefault = ConfigFactory.getInstance()
            .getContactConfig()
            .getInt("PSTN_SPECAIL_CONTACTID", 0);

        if (contactId == contactIdDefault && contactIdDefault > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the free-call count that refreshContactWecallBinding last wrote to
     * FREE_CALL_SIZE_FILE.
     */
    public int readCachedContactCount(){
        return FileUtil.readIntPhoneFile(FREE_CALL_SIZE_FILE);
    }

    /**
     * Returns favorite contacts and contacts ranked A, B or C, each once, in contacts key order.
     */
    public ArrayList<ContactAbstract> getFavoriteContacts() {
        ArrayList<ContactAbstract> flist = new ArrayList<ContactAbstract>();

        if (this.contacts != null) {
            for (int i = 0; i < this.contacts.size(); i++) {
                final ContactAbstract contact = this.contacts.valueAt(i);
                if (contact == null) {
                    continue;
                }
                if (contact.isFavorite()) {
                    flist.add(contact);
                }

              // Contacts ranked A, B or C are added too, unless already added as favorites.
              char labelA = contact.getRankLabel();
              // The isFavorite check keeps a favorite that is also ranked from being added twice.
              if(!contact.isFavorite() && (labelA == 'A' || labelA == 'B' || labelA == 'C')){
                flist.add(contact);
              }
                
            }
        }
        return flist;
    }

    public static long getContactIdByRowId(long rowId) {
        return ContactLocalEdit.getContactIdByRawId(rowId);
    }

    /**
     * Returns the first non-null mName among the contacts saved under the number, or null when
     * there is none.
     */
    public String getNameByPhone(String phone) {
        String name = null;

        if (phone == null) {
            return name;
        }

        ContactEngine2 engine = ContactEngine2.getInstance();
        List<ContactAbstract> contactList = engine.getContactsByPhone(phone);

        if (contactList == null || contactList.size() < 1) {
            return name;
        }

        // Contacts with a null name are passed over, so a later contact on the same number can
        // supply the name.
        for (int i = 0; i < contactList.size(); i++) {
            ContactAbstract contact = contactList.get(i);
            if (contact == null) {
                continue;
            }
            name = contact.mName;
            if (name != null) {
                break;
            }
        }
        return name;
    }

    /**
     * Returns the live index list, not a copy, or null for an empty number or an unknown key.
     * Changing the returned list changes the index.
     */
    public List<ContactAbstract> getContactsByPhone(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.length() < 1) {
            return null;
        }

        if (this.phoneToContacts == null) {
            return null;
        }

        // Normalizing and then stripping the prefix gives the key form addToPhoneIndex stores
        // under.
        String p = CallNumberHelper.normalizeNumber(phoneNumber);
        p = CallNumberHelper.stripCountryPrefix(p);

        return this.phoneToContacts.get(p);
    }

    /**
     * SparseArray.get gives null for an id that is not cached.
     */
    public ContactAbstract getContactById(int id) {
        if (this.contacts == null) {
            return null;
        }
        return this.contacts.get(id);
    }

    /**
     * @return 该号码原来已有联系人时返回true
     */
    private static boolean addToPhoneIndex(String phone,
                                       ContactAbstract contact,
                                       HashMap<String, ArrayList<ContactAbstract>> map) {
        // Every entry goes under CallNumberHelper.stripCountryPrefix(phone), the same key
        // getContactsByPhone computes for lookups. Returns true when the key already had a list,
        // even if its only entry was this same contact. A contact is never listed twice under one
        // key.
        if (phone == null || phone.length() < 1) {
            return false;
        }

        phone = CallNumberHelper.stripCountryPrefix(phone);

        boolean hasPhone = false;
        ArrayList<ContactAbstract> contacts = map.get(phone);
        if (contacts == null) {
            contacts = new ArrayList<ContactAbstract>(1);
            map.put(phone, contacts);
        } else {
            hasPhone = true;
        }

        if (contacts.indexOf(contact) < 0) {
            contacts.add(contact);
        }
        return hasPhone;
    }

    /**
     * False for ids of 0 or less, for unknown users, or when the flag is not set.
     */
    public boolean checkWecallFlagById(int wecallId, int flag) {
        if (this.wecallInfoById == null || wecallId <= 0) {
            return false;
        }

        final WecallContactInfo wc = this.wecallInfoById.get(wecallId);
        if (wc != null)
            return wc.hasFlag(flag);

        return false;
    }

    /**
     * Puts "+" and the country code in front of the phone when a code is given, resolves the user
     * id by number, then checks the flag on that user's record.
     */
    public boolean checkWecallFlagByPhone(String countryCode,
                                          String phoneNumber,
                                          int flag) {
        if (this.wecallInfoById == null
            || StringUtils.isTrimmedEmpty(phoneNumber)) {
            return false;
        }

        String e164Phone = phoneNumber;

        // For example, code 44 and phone 7000 give +447000 to look up.
        if (!StringUtils.isTrimmedEmpty(countryCode)) {
            e164Phone = "+" + countryCode + phoneNumber;
        }

        // A number that is not validly registered resolves to 0, and no record has id 0, so the
        // result is false.
        int uid = this.getWecallUidByPhone(e164Phone);

        final WecallContactInfo wc = this.wecallInfoById.get(uid);
        if (wc != null)
            return wc.hasFlag(flag);

        return false;
    }

    /**
     * Whether a one-to-one call with the user wecallId can become a multi-party talk: the user
     * must be a registered WeChat-call user the engine knows.
     */
    public boolean canChangeMulti(int wecallId) {
        return isWecallRegisteredId(wecallId);
    }

    /**
     * Uses the record's isRegistered, not the isValidRegistered check of the binding pass.
     */
    public boolean isWecallRegisteredId(int wecallId) {
        if (this.wecallInfoById == null || wecallId <= 0) {
            return false;
        }

        final WecallContactInfo wc = this.wecallInfoById.get(wecallId);
        if (wc != null)
            return wc.isRegistered();

        return false;
    }

    /** A number's WeChat-call identity as the message screens show it (getCloudItem). */
    public static class CloudItem {
        private final String uid;

        CloudItem(String uid) {
            this.uid = uid;
        }

        /** The user's id as text; the number itself when the number has no WeChat-call user. */
        public String getUid() {
            return uid;
        }
    }

    /** Never null: the WeChat-call user of the number (countryCode is not needed for the lookup). */
    public CloudItem getCloudItem(String countryCode, String phone) {
        // The key is the normalized number with no prefix stripping, and countryCode plays no
        // part.
        String key = CallNumberHelper.normalizeNumber(phone);
        WecallContactInfo wc = this.wecallInfoByPhone == null ? null : this.wecallInfoByPhone.get(key);
        // getUid is used here, not getUserId.
        if (wc != null && wc.getUid() > 0) {
            return new CloudItem(String.valueOf(wc.getUid()));
        }
        return new CloudItem(phone == null ? "" : phone);
    }

    /**
     * True only when a record is stored under the normalized number and reports isRegistered.
     */
    public boolean isWecallRegisteredPhone(String phone) {
        phone = CallNumberHelper.normalizeNumber(phone);
        if (this.wecallInfoByPhone == null) {
            return false;
        }

        final WecallContactInfo wc = this.wecallInfoByPhone.get(phone);
        if (wc != null) {
            return wc.isRegistered();
        }

        return false;
    }

    /**
     * Same lookup as getWecallUidByPhone, but it checks a flag instead of registration.
     */
    public boolean checkWecallFlagByNumber(String phoneNumber, int flag) {
        phoneNumber = CallNumberHelper.normalizeNumber(phoneNumber);
        phoneNumber = CallNumberHelper.normalizeNumber(phoneNumber);
        if (this.wecallInfoByPhone == null) {
            return false;
        }
        final WecallContactInfo wc = this.wecallInfoByPhone.get(phoneNumber);
        if (wc != null) {
            return wc.hasFlag(flag);
        }
        return false;
    }

    /**
     * Returns null for ids of 0 or less. For the account's own id it returns a record freshly
     * built by getSelfWecallInfo in place of any cached entry.
     */
    public WecallContactInfo getWecallInfoById(int wecallId) {
        WecallContactInfo wc = null;

        if (this.wecallInfoById == null || wecallId <= 0) {
            return wc;
        }

        // Read first, then replaced below when the id is the account's own.
        wc = this.wecallInfoById.get(wecallId);
        // this is me!
        if (wecallId == WxAccountManager.getUserId()) {
            wc = getSelfWecallInfo();
        }

        return wc;
    }

    /**
     * Resolves the user's record, then finds or builds a contact for its number with the country
     * code applied. The result can be a transient contact that is not in contacts when no saved
     * contact has the number.
     */
    public ContactAbstract getContactByWecallId(int wecallId) {
        if (this.wecallInfoById == null || wecallId <= 0) {
            return null;
        }
        WecallContactInfo wecall = this.wecallInfoById.get(wecallId);
        if (wecall != null) {
            return findOrCreateContactFlagged(wecall.getPhoneCountryCode(),
                                            wecall.getPhone(), true);
        }
        return null;
    }

    /**
     * countryCode is ignored here because the prefix flag is false.
     */
    public ContactAbstract getOrCreateContactByPhone(String countryCode,
                                                   String phoneNumber) {
        return findOrCreateContactFlagged(countryCode, phoneNumber, false);
    }

    /**
     * Returns null for an empty number. Otherwise it returns the first contact saved under the
     * normalized number. Failing that, it builds a contact holding only that number and fills in
     * the picture, wecall state, name and sort key. The built contact is never added to contacts.
     */
    public ContactAbstract findOrCreateContactFlagged(String countryCode,
                                                    String phoneNumber,
                                                    boolean hasCountryCode) {
        if (phoneNumber == null || phoneNumber.length() < 1) {
            return null;
        }

        // The second call works on an already normalized number.
        phoneNumber = CallNumberHelper.normalizeNumber(phoneNumber);
        phoneNumber = CallNumberHelper.normalizeNumber(phoneNumber);

        // The code is put in front only when the flag is set, the code is not blank, and the
        // number does not already start with it.
        if (hasCountryCode
            && !StringUtils.isTrimmedEmpty(countryCode)
            && !phoneNumber.startsWith(countryCode)) {
            phoneNumber = buildPhoneWithPrefix(countryCode, phoneNumber);
        }

        // A saved contact always wins over building a new one.
        List<ContactAbstract> contactList = getContactsByPhone(phoneNumber);
        if (contactList != null && contactList.size() > 0) {
            return contactList.get(0);
        }

        // Transient contact: it keeps the default id and is not put into the cache or the index.
        ContactAbstract contact = new ContactAbstract();
        contact.addPhone(phoneNumber);

        final String p = phoneToPicCache.get(phoneNumber);
        if (!StringUtils.isTrimmedEmpty(p)) {
            contact.setLocalPic(p);
        }

        // Attaches wecall records and pictures found under the number's prefix-stripped form.
        bindWecallInfo(contact);

        // A new contact's blank name takes the wecall nickname, and the record's sort key replaces
        // its own when present.
        WecallContactInfo wc = wecallInfoByPhone.get(phoneNumber);
        if (wc != null) {
            contact.mName = (contact == null
                             || StringUtils.isTrimmedEmpty(contact.getName()) ? wc.getNickName()
                    : contact.getTitle());

            if (wc.sortKey != null) {
                contact.sortKey = wc.sortKey;
            }
        }

        return contact;
    }

    /**
     * Normalizes "+" + code + number. If normalizing dropped the plus but the result still starts
     * with the code, the plus is put back. For example, code 44 and number 7000 give +447000
     * either way.
     */
    private String buildPhoneWithPrefix(String countryCode, String phoneNumber) {
        String cPhone = "+" + countryCode + phoneNumber;
        cPhone = CallNumberHelper.normalizeNumber(cPhone);
        // A blank result or one that kept its plus is returned as it is.
        if (StringUtils.isTrimmedEmpty(cPhone)
            || cPhone.startsWith("+")) {
            return cPhone;
        } else if (cPhone.startsWith(countryCode)) {
            cPhone = "+" + cPhone;
        }
        return cPhone;
    }

    /**
     * Returns the titles of the loaded teams among the contact's group ids, skipping unknown teams
     * and empty titles. It returns null when nothing is left, never an empty array.
     */
    public String[] getTeamNamesByContact(ContactAbstract contact) {

        if (contact == null) {
            Log.w("ContactEngine", "getTeamNamesByContact null contact");
            return null;
        }

        if (this.contacts == null) {
            Log.w("ContactEngine", "getTeamNamesByContact null cache mContactList");
            return null;
        }

        // A contact with no group ids returns null.
        if (contact.groupIds != null && contact.groupIds.length > 0) {
            ArrayList<String> teamNames = new ArrayList<String>();

            for (int j = 0; j < contact.groupIds.length; j++) {
                LocalTeamAbstract team = this.localTeams.get(contact.groupIds[j]);

                if (team != null && !TextUtils.isEmpty(team.getTitle())) {
                    teamNames.add(team.getTitle());
                }
            }
            if (!teamNames.isEmpty()) {
                return teamNames.toArray(new String[teamNames.size()]);
            }

        }
        return null;
    }

    /**
     * Id 0 gives null. Negative ids, which have no system store row, are built from the cached
     * contact. Positive ids are loaded from the store and then overlaid with cached fields such as
     * the row id, favorite mask, SIM slot, account and teams.
     */
    public ContactDetail getContactDetailById(int contactId) {
        Log.d("ContactEngine", "getContactDetailByContactId()... ", contactId);
        // 0 is not a valid contact id here.
        if (contactId == 0) {
            return null;
        }

        ContactDetail detail = null;

        // Built from the cache with buildDetailFromAbstract. An uncached negative id gives null.
        if (contactId < 0) {
            final ContactAbstract contact = this.contacts.get(contactId);
            detail = buildDetailFromAbstract(contact);
            if (detail != null
                && !StringUtils.isTrimmedEmpty(contact.getRoamHeadUrl())) {
                // Roam is added first, then http, each merged into the head url JSON already
                // present.
                detail.mHeadUrl = HeadImageLoader.addToHeadJson("roam",
                                                                contact.getRoamHeadUrl(),
                                                                detail.mHeadUrl);
            }
            if (detail != null
                && !StringUtils.isTrimmedEmpty(contact.getHttpHeadUrl())) {
                detail.mHeadUrl = HeadImageLoader.addToHeadJson("http",
                                                                contact.getHttpHeadUrl(),
                                                                detail.mHeadUrl);
            }
        } else {
            // Stored contacts come from ContactEngine, and cached state is overlaid only when the
            // contact is also cached.
            detail = ContactEngine.loadContactDetailById(contactId);

            if (detail != null && this.contacts != null) {
                ContactAbstract contact = this.contacts.get(contactId);
                if (contact != null) {
                    detail.mContactRowid = contact.rowId;
                    // mServerMask is 1 for a favorite and 0 otherwise.
                    detail.mServerMask = contact.isFavorite() ? 1 : 0;
                    detail.setFromSim(contact.isFromSim());
                    detail.setSimSlot(contact.getSimSlot());
                    detail.setAccountName(contact.getAccountName());
                    detail.setAccountType(contact.getAccountType());
                    if (contact.groupIds != null && contact.groupIds.length > 0) {
                        for (int i = 0; i < contact.groupIds.length; i++) {
                            LocalTeamAbstract team = this.localTeams.get(contact.groupIds[i]);
                            if (team != null) {
                                detail.addTeam(team);
                            }
                        }
                    }
                    if (!StringUtils.isTrimmedEmpty(contact.getRoamHeadUrl())) {
                        detail.mHeadUrl = HeadImageLoader.addToHeadJson("roam",
                                                                        contact.getRoamHeadUrl(),
                                                                        detail.mHeadUrl);
                    }
                    if (!StringUtils.isTrimmedEmpty(contact.getHttpHeadUrl())) {
                        detail.mHeadUrl = HeadImageLoader.addToHeadJson("http",
                                                                        contact.getHttpHeadUrl(),
                                                                        detail.mHeadUrl);
                    }
                }
            }
        }
        return detail;
    }

    /**
     * Loads the details, then fills their ringtones, matching them by row id.
     */
    @SuppressLint("NewApi")
    public List<ContactDetail> getContactDetailListSynced(int[] contactIds) {
        List<ContactDetail> ret = getContactDetailsByIds(contactIds);
        if (ret != null) {
            // Row ids come from the cache, so ids that are not cached get no ringtone.
            HashSet<Long> gRowIds = new HashSet<Long>();
            for (int id : contactIds) {
                ContactAbstract ca = contacts.get(id);
                if (ca != null) {
                    gRowIds.add(ca.rowId);
                }
            }
            // Details are keyed by mContactRowid, which getContactDetailsByIds copied from the
            // cache.
            android.support.v4.util.LongSparseArray<ContactDetail> tmp = new android.support.v4.util.LongSparseArray<ContactDetail>();
            for (ContactDetail d : ret) {
                tmp.put(d.mContactRowid, d);
            }
            // Fills the ringtones into the details held in tmp.
            ContactLocalEdit.fillRingtones(gRowIds, tmp);
        }
        return ret;
    }

    /**
     * Loads details for the ids and overlays each cached contact's row id, head urls and teams.
     * Returns null when the load gives null.
     */
    @SuppressLint("NewApi")
    public List<ContactDetail> getContactDetailsByIds(int[] contactIds) {
        // The loader's result list is changed in place and then returned.
        List<ContactDetail> ret = ContactEngine.loadContactDetailsByRawIds(contactIds);
        if (ret == null) {
            return null;
        }

        for (ContactDetail d : ret) {
            if (d == null || this.contacts == null) {
                continue;
            }

            // Details whose contact is not cached are returned without the overlay.
            final ContactAbstract contact = this.contacts.get(d.mContactId);
            if (contact == null) {
                continue;
            }

            d.mContactRowid = contact.rowId;

            if (!StringUtils.isTrimmedEmpty(contact.getRoamHeadUrl())) {
                d.mHeadUrl = HeadImageLoader.addToHeadJson("roam",
                                                                contact.getRoamHeadUrl(),
                                                                d.mHeadUrl);
            }
            if (!StringUtils.isTrimmedEmpty(contact.getHttpHeadUrl())) {
                d.mHeadUrl = HeadImageLoader.addToHeadJson("http",
                                                               contact.getHttpHeadUrl(),
                                                                d.mHeadUrl);
            }

            if (contact.groupIds != null && contact.groupIds.length > 0) {
                for (int i = 0; i < contact.groupIds.length; i++) {
                    LocalTeamAbstract team = this.localTeams.get(contact.groupIds[i]);
                    if (team != null) {
                        d.addTeam(team);
                    }
                }
            }
        }

        return ret;
    }

    /**
     * Moves details whose id is in firstIds to the front, in firstIds order, and changes the list
     * in place. It walks firstIds from last to first, so the first id ends up first. For example,
     * ids [3, 7] on [7, 5, 3] give [3, 7, 5].
     */
    public List<ContactDetail> sortContactsFirst(int[] firstIds,
                                                List<ContactDetail> contacts) {
        if (firstIds == null || contacts == null || firstIds.length == 0
            || contacts.size() == 0) {
            return contacts;
        }
        // Working backwards means each later move goes in front of earlier ones.
        for (int i = firstIds.length - 1; i >= 0; i--) {
            int firstId = firstIds[i];
            for (int j = 0; j < contacts.size(); j++) {
                ContactDetail cd = contacts.get(j);
                // After remove(j) and add(0, cd), the items before j shift by one, so the scan at
                // j + 1 still sees each remaining item once.
                if (cd.getId() == firstId) {
                    contacts.remove(j);
                    contacts.add(0, cd);
                }
            }
        }
        return contacts;
    }

    /**
     * Writes the favorite flag to the store. On success it updates the cached contact, queues a
     * cache save and posts an immediate refresh. Returns false when the write fails or the cache
     * is missing.
     */
    public boolean setContactFavorite2(ContactDetail detail) {
        Log.d("ContactEngine", "setContactFavorite()... ", detail.isFavorite());
        boolean rst = false;

        // The store write sits between ForeStageProxy.setFlagFour(true) and (false), as the
        // insert, update, delete and ringtone writes here do.
        ForeStageProxy.setFlagFour(true);
        rst = ContactLocalEdit.setFavorite(detail);
        ForeStageProxy.setFlagFour(false);

        if (!rst) {
            return false;
        }
        if (this.contacts == null) {
            return false;
        }
        // A contact that is not cached only gets the store write, the save and the refresh.
        ContactAbstract contact = this.contacts.get(detail.mContactId);
        if (contact != null) {
            contact.setFavorite(detail.isFavorite());
        }
        // Saves the cache file so the changed flag is kept across restarts.
        requestReloadContactDb();
        postRefresh(false, 0);
        return true;
    }

    /**
     * Builds a minimal detail for contacts without a store row: the id, each non-blank phone with
     * label 0, and the name when it is not blank. It returns null for a null contact.
     */
    public static ContactDetail buildDetailFromAbstract(ContactAbstract contact) {
        if (contact == null) {
            return null;
        }
        ContactDetail detail = new ContactDetail();
        // Always marked as from SIM, whatever the contact's own SIM flag says.
        detail.setFromSim(true);
        detail.mContactId = contact.mContactId;
        if (contact.getPhones() != null && contact.getPhones().length > 0) {
            for (String p : contact.getPhones()) {
                if (StringUtils.isTrimmedEmpty(p)) {
                    continue;
                }
                ContactEngine.addPhoneInfo(0, p, null, detail);
            }
        }
        if (!StringUtils.isTrimmedEmpty(contact.mName)) {
            ContactEngine.setNameInfo(1, contact.mName, null, detail);
        }
        return detail;
    }

    /**
     * Builds a cache entry from a detail: ids, SIM state, row id, name, ringtone, account,
     * favorite flag, local head url, phones with wecall binding, a content hash, the first
     * organization and note, a sort key and team ids. Returns null for null.
     */
    public ContactAbstract buildAbstractFromDetail(ContactDetail detail) {
        if (detail == null) {
            return null;
        }
        // A TreeSet keeps the name and phones sorted, so the same values always give the same
        // hash. For example, name Ann with phone 123 hashes the string "[123, Ann]".
        Set<String> nameIndexes = new TreeSet<String>();
        ContactAbstract contact = new ContactAbstract();
        contact.mContactId = detail.mContactId;
        contact.setFromSim(detail.isFromSim());
        contact.setSimSlot(detail.getSimSlot());
        contact.rowId = detail.mContactRowid;
        contact.mName = detail.mName.mValue;
        if (!StringUtils.isTrimmedEmpty(contact.mName)) {
            nameIndexes.add(contact.mName);
        }
        if (detail.getRingtone() != null
            && detail.getRingtone().getmIsRingTone()) {
            contact.setRingtone(detail.getRingtone().getmUri());
        }
        contact.setAccountName(detail.getAccountName());
        contact.setAccountType(detail.getAccountType());

        contact.setFavorite(detail.isFavorite());

        // Only the local head url is copied. Roam and http parts are not taken from the detail.
        if (HeadImageLoader.hasLocalUrl(detail.mHeadUrl)) {
            String localUrl = HeadImageLoader.extractUrl("local",
                                                         detail.mHeadUrl,
                                                         false);
            if (!StringUtils.isTrimmedEmpty(localUrl)) {
                contact.setHeadUrl(HeadImageLoader.addToHeadJson("local",
                                                         localUrl,
                                                         contact.mHeadUrl));
            }
        }

        if (detail.mPhones != null) {
            for (ContactValueItem v : detail.mPhones) {
                if (v.mValue != null && v.mValue.length() > 0) {
                    contact.addPhone(v.mValue);
                    nameIndexes.add(v.mValue);
                }
            }
            // Wecall binding runs only when the detail has a phone list.
            bindWecallInfo(contact);
        }
        // A contact with no name and no phones gets hash 0.
        if (nameIndexes.size() > 0) {
            contact.setContentHash(nameIndexes.toString().hashCode());
        } else {
            contact.setContentHash(0);
        }
        // 只看第一个组织和第一个备注
        if (detail.mOrgs != null) {
            Iterator<ContactValueItem> orgIter = detail.mOrgs.iterator();
            if (orgIter.hasNext()) {
                ContactValueItem v = orgIter.next();
                if (v.mValue != null || v.mValue2 != null) {
                    contact.setOrganization(v.mValue, v.mValue2);
                }
            }
        }
        if (detail.mNotes != null) {
            Iterator<ContactValueItem> noteIter = detail.mNotes.iterator();
            if (noteIter.hasNext()) {
                ContactValueItem v = noteIter.next();
                if (v.mValue != null) {
                    contact.mNotes = v.mValue;
                }
            }
        }
        // Sort key from the name's pinyin, the same way renameTeam and createTeam key teams.
        contact.sortKey = ContactEngine.getPinyinToBytes(ContactEngine.getSortKey(contact.mName,
                                                                             null));
        Set<Integer> teamIds = detail.getTeamIdSet();
        if (teamIds != null) {
            for (int id : teamIds) {
                // Team ids of 0 or less are dropped.
                if (id <= 0) {
                    continue;
                }
                contact.addTeamId(id);
            }
        }
        return contact;
    }

    /**
     * For each non-blank phone it looks up the wecall record under the prefix-stripped number. It
     * attaches the record and sets registered, new-friend and 3D marks for validly registered
     * users. A phone with a picture overrides pictures from earlier phones.
     */
    private void bindWecallInfo(ContactAbstract contact) {

        if (contact == null) {
            return;
        }

        if (contact.getPhones() != null && contact.getPhones().length > 0) {
            for (String p : contact.getPhones()) {
                if (p == null || StringUtils.isTrimmedEmpty(p)) {
                    continue;
                }
                // Prefix-stripped without normalizing, while the binding pass keys by whatever the
                // contact index holds.
                String uphone = CallNumberHelper.stripCountryPrefix(p);
                final WecallContactInfo wc = wecallInfoByPhone.get(uphone);
                if (wc != null) {
                    contact.addWecallInfo(wc);

                    // WeCall注册了，并且没有被标记为删除的。
                    if (wc.isValidRegistered()) {
                        contact.setWecallRegistered(true);
                        if (wc.isNewFriend()) {
                            contact.setNewFriend(wc.isNewFriend());
                        }
                        if (wc.is3DFriend()) {
                            contact.set3DFriend(true);
                            // A 3D friend with no read state is moved to NotRead, which changes
                            // the shared cached record so get3DUnreadCount counts it.
                            if (wc.getFriend3DState() == null
                                || wc.getFriend3DState() == WecallContactInfo.Friend3DState.Friend3DStateNotSet) {
                                wc.setFriend3DState(WecallContactInfo.Friend3DState.Friend3DStateNotRead);
                            }
                        }
                    }
                }

                // The last phone with a picture wins.
                if (uphone != null
                    && !StringUtils.isTrimmedEmpty(phoneToPicCache.get(uphone))) {
                    contact.setLocalPic(phoneToPicCache.get(uphone));
                }
            }
        }
    }

    /**
     * Returns null for ids of 0 or less. For the account's own id it returns a freshly built self
     * record; otherwise it returns the cached record or null.
     */
    public WecallContactInfo getWecallInfo(int wecallId) {
        WecallContactInfo wecallInfo = null;

        if (wecallId > 0 && this.wecallInfoById != null) {
            // The cache is skipped for the account itself.
            if (wecallId == WxAccountManager.getUserId()) {
                return getSelfWecallInfo();
            }
            wecallInfo = this.wecallInfoById.get(wecallId);
        }
        return wecallInfo;
    }

    /**
     * Adds the contact id to each loaded team among its group ids that are above zero; unknown
     * teams are skipped.
     */
    private void addContactToTeams(ContactAbstract contact) {
        if (contact == null) {
            return;
        }
        if (contact.groupIds != null && contact.groupIds.length > 0) {
            for (int i = 0; i < contact.groupIds.length; i++) {
                int id = contact.groupIds[i];
                if (id > 0) {
                    LocalTeamAbstract team = this.localTeams.get(id);
                    if (team != null) {
                        team.addMember(contact.mContactId);
                    }
                }
            }
        }
    }

    /**
     * Adds a newly inserted contact to its teams, the phone index and the id map without waiting
     * for a reload. A contact without phones is not indexed.
     */
    private boolean cacheContact(ContactAbstract contact) {
        if (contact == null) {
            return false;
        }
        // Team membership is added before the index, so the contact is already a member when the
        // refresh arrives.
        addContactToTeams(contact);

        for (String phone : contact.phones != null ? contact.phones : new String[0]) {
            if (phone != null && phone.length() > 0) {
                // Normalized here, and addToPhoneIndex then strips the country prefix to form the
                // key.
                phone = CallNumberHelper.normalizeNumber(phone);
                ContactEngine2.addToPhoneIndex(phone, contact, this.phoneToContacts);
            }
        }
        // An existing entry with the same id is replaced, but its old phone keys are left as they
        // are.
        this.contacts.put(contact.mContactId, contact);
        this.contactCount = this.contacts.size();

        return true;
    }

    /**
     * Moves team membership, removes the old cached object from its numbers' lists, indexes the
     * new phones and replaces the entry. Returns the result of the last addToPhoneIndex call,
     * which is true when the last phone's key already had contacts.
     */
    private boolean updateCachedContact(ContactAbstract contact) {
        if (contact == null) {
            return false;
        }
        // Runs before the put so that updateContactTeams still finds the old cached object and can
        // take it out of its old teams.
        updateContactTeams(contact.groupIds, contact.mContactId);

        // Compared by object, so only the old instance is removed from each list.
        ContactAbstract oldContact = this.contacts.get(contact.mContactId);
        if (oldContact != null && oldContact.phones != null) {
            for (String phone : oldContact.phones) {
                if (phone == null || phone.length() <= 0) {
                    continue;
                }
                phone = CallNumberHelper.normalizeNumber(phone);
                phone = CallNumberHelper.stripCountryPrefix(phone);
                List<ContactAbstract> list = phoneToContacts.get(phone);
                if (list != null) {
                    list.remove(oldContact);
                    if (list.size() <= 0) {
                        phoneToContacts.remove(phone);
                    }
                }
            }
        }

        // Only the last phone decides the result. For example, phones [A, B] where A is shared and
        // B is new give false.
        boolean result = false;
        for (String phone : contact.phones != null ? contact.phones : new String[0]) {
            if (phone != null && phone.length() > 0) {
                phone = CallNumberHelper.normalizeNumber(phone);
                result = ContactEngine2.addToPhoneIndex(phone, contact, this.phoneToContacts);
            }
        }
        // The new object replaces the old one under the same id.
        this.contacts.put(contact.mContactId, contact);
        this.contactCount = this.contacts.size();
        return result;
    }

    /**
     * Returns 0 when all three arguments are blank. Otherwise it returns the first saved contact's
     * id for the composed number, or the id of a contact created by createContactWithPhones.
     */
    public int findContactId(String countryCode,
                             String e164Phone,
                             String contactName) {
        if (StringUtils.isTrimmedEmpty(countryCode)
            && StringUtils.isTrimmedEmpty(e164Phone)
            && StringUtils.isTrimmedEmpty(contactName)) {
            return 0;
        }
        String phone = CallNumberHelper.stripCountryPrefix(CallNumberHelper.composeNumber(e164Phone,
                                                                           contactName,
                                                                           ""));
        // Lookup uses getContactsByPhone, which normalizes the number again.
        List<ContactAbstract> list = getContactsByPhone(phone);
        if (list != null && list.size() > 0) {
            return list.get(0).getContactId();
        }

        ArrayList<String> names = new ArrayList<String>();
        names.add(contactName);
        return createContactWithPhones(countryCode, e164Phone, names);
    }

    /**
     * 检测电话号码对应的联系人是否存在，不存在则创建和更新联系人
     * 
     * @param message 短信内容
     */
    public int addPstnContactFromMessage(ContactProto.PstnMessage message) {
        // Returns 0 for a missing message or an empty phone list, before any store work.
        if (null == message) {
            return 0;
        }

        if (message.phones == null || message.phones.length == 0) {
            return 0;
        }

        String name = message.senderName;
        // A missing sender name is replaced by a string from the app's resources.
        if (TextUtils.isEmpty(name)){
            name = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131625277);
        }
        return addOrModifyPstnContact(name, message.phones, 0);
    }

    /**
     * @param name 联系人名字
     * @param phoneArray 电话号码列表
     * @return 返回该联系人的contactId
     */
    public int addOrModifyPstnContact(String name,
                                      String[] phoneArray,
                                      int contactIdDefault) {
        // The passed contactIdDefault is replaced by the configured special contact id at once, so
        // the caller's value is never used.
        contactIdDefault = ConfigFactory.getInstance()
            .getContactConfig()
            .getInt("PSTN_SPECAIL_CONTACTID",
                    0);
        // With no phones, the configured id comes back unchanged.
        if (phoneArray == null || phoneArray.length == 0) {
            return contactIdDefault;
        }

        Log.i("ContactEngine",
              "addOrModifyPstnContact contactIdDefault: ",
              contactIdDefault,
              " name: ",
              name,
              " phoneArray: ",
              Arrays.toString(phoneArray));

        boolean isPstnSpecialInfoUpdated = false;
        // With a configured id whose contact is cached, the stored name and phones are compared
        // and the method returns early when nothing differs.
        if (contactIdDefault != 0) {
            final ContactAbstract specialContact = getContactById(contactIdDefault);
            if (specialContact != null) {
                // A different display name counts as a change without checking phones.
                if (name != null && !name.equals(specialContact.getDisplayName())) {
                    isPstnSpecialInfoUpdated = true;
                } else {
                    // Unchanged means the same number of phones and every new phone found in the
                    // stored list, in any order. For example, [A, B] against [B, A] is unchanged,
                    // while [A, C] against [A, B] is a change.
                    String[] myPhoneList = specialContact.getPhones();
                    if (myPhoneList != null && myPhoneList.length != 0
                        && phoneArray.length == myPhoneList.length) {
                        int myPhoneListLength = myPhoneList.length;
                        // Linear search for each new phone; running off the end means that phone
                        // is new.
                        for (int phoneIndex = 0; phoneIndex != phoneArray.length; phoneIndex++) {
                            int myPhoneIndex = 0;
                            while (myPhoneIndex != myPhoneListLength
                                   && !phoneArray[phoneIndex].equals(myPhoneList[myPhoneIndex])) {
                                myPhoneIndex++;
                            }

                            if (myPhoneListLength == myPhoneIndex) {
                                // My phone number list is not match with new
                                // phone number list
                                isPstnSpecialInfoUpdated = true;
                                break;
                            }
                        }
                    } else {
                        // Differing counts or no stored phones count as a change.
                        isPstnSpecialInfoUpdated = true;
                    }
                }
                // 信息没有变化则跳过
                if (!isPstnSpecialInfoUpdated) {
                    return contactIdDefault;
                }
            }
        }

        // Fixed-size list view over the array, used read-only below.
        List<String> phoneList = Arrays.asList(phoneArray);

        // Runs only when no special contact is cached, because a cached one has either returned
        // above or already been marked changed.
        if (isPstnSpecialInfoUpdated == false) {
            for (String item : phoneList) {
                List<ContactAbstract> contacts = getContactsByPhone(item);
                if (contacts != null && contacts.size() >= 1) {
                    // With no id configured, the first contact with an id above zero and a display
                    // name equal to the sender name becomes the special contact and is saved to
                    // config. For example, sender N on number A with contact 12 named N stores 12.
                    if (contactIdDefault == 0) {
                        for (ContactAbstract contact : contacts) {
                            if (contact.getContactId() > 0
                                && name.equals(contact.getDisplayName())) {
                                contactIdDefault = contact.getContactId();
                                ConfigFactory.getInstance()
                                    .getContactConfig()
                                    .setInt("PSTN_SPECAIL_CONTACTID",
                                            contactIdDefault);
                                isPstnSpecialInfoUpdated = true;
                                break;
                            }
                        }
                    }
                    // A number with saved contacts leaves the change mark as it is when an id is
                    // already known.
                    continue;
                }

                // 有号码找不到联系人
                isPstnSpecialInfoUpdated = true;
                // A number with no contact marks a change. With a known id the scan stops; with id
                // 0 it continues in case a later number's contact can be adopted.
                if (contactIdDefault != 0) {
                    break;
                }
            }
        }

        // Reads again because the loop above may have stored a new id.
        int tempId = ConfigFactory.getInstance()
            .getContactConfig()
            .getInt("PSTN_SPECAIL_CONTACTID",
                    contactIdDefault);

        // With a positive id the store contact is updated by raw id. If that fails, or the id is
        // 0, a new contact is created and its id saved.
        if (isPstnSpecialInfoUpdated && phoneList.size() > 0) {
            boolean isDone = false;
            // Ids of 0 or less are never passed to the update.
            if (tempId > 0) {
                isDone = ContactLocalEdit.updateSysContactByRawId(name,
                                                    phoneList,
                                                    tempId);
            }
            // A new contact is also created when updating an existing id fails.
            if (!isDone) {
                tempId = createContactWithPhones(name, null, phoneList);
                if (tempId > 0) {
                    ConfigFactory.getInstance()
                        .getContactConfig()
                        .setInt("PSTN_SPECAIL_CONTACTID",
                                tempId);
                }
            }

            Log.i("ContactEngine", "addOrModifyPstnContact did update, contactId: ", tempId);
        }

        return tempId;
    }

    /**
     * Returns 0 when name and country code are both blank. Otherwise it builds a detail with the
     * name and each phone and inserts it with notification and number-change matching on. Returns
     * the new contact id, 0 or less on failure.
     */
    private int createContactWithPhones(String name,
                                        String countryCode,
                                        List<String> phoneList) {
        int id = 0;
        // A null phoneList with a non-blank name or code throws at size().
        if (StringUtils.isTrimmedEmpty(name)
            && StringUtils.isTrimmedEmpty(countryCode)) {
            return id;
        }

        ContactDetail detail = new ContactDetail();
        ContactValueItem cvit = new ContactValueItem();
        cvit.mValue = name;
        detail.mName = cvit;

        for (int i = 0; i < phoneList.size(); i++) {
            String phone = phoneList.get(i);
            // A non-blank code is put in front of every phone as "+" + code.
            if (!StringUtils.isTrimmedEmpty(countryCode)) {
                phone = "+" + countryCode + phone;
            }
            cvit = new ContactValueItem();
            cvit.mLabelId = 0;
            cvit.mValue = phone;
            cvit.mLabelValue = ContactLabelHelper.getPhoneLabel(2);
            cvit.mItemType = 1;
            detail.addPhones(cvit);
        }

        // The inner post-change flag is off here.
        id = insertContact(detail, false, true, true);
        return id;
    }

    /**
     * Public insert with every follow-up on: inner post-change flag, cache save, refresh and
     * number-change rebinding.
     */
    public int addContact2(ContactDetail detail) {
        return insertContact(detail, true, true, true);
    }

    /**
     * Returns -1 for a null detail. Otherwise it inserts into the store, and on success caches a
     * contact built from the detail, queues a save and refresh, and rebinds number-change
     * messages. Returns the new id, or the failed row id, 0 when the store call threw.
     */
    private int insertContact(ContactDetail detail,
                              boolean doPostChangeInner,
                              boolean postNotify,
                              boolean matchMobileChange) {
        if (detail == null) {
            return -1;
        }
        Log.d("ContactEngine", "addContact start");
        long rowId = 0;
        // The flag is cleared in finally, so a throwing store call does not leave it set.
        ForeStageProxy.setFlagFour(true);
        try {
            rowId = ContactLocalEdit.addContact(detail);
        } catch (Exception e) {
            Log.e("ContactEngine", "addContact Exception. ", e);
        } finally {
            ForeStageProxy.setFlagFour(false);
        }
        Log.d("ContactEngine", "addContact()... rowId=", rowId);

        // The row id is cast to int and also written into the caller's detail, even when it marks
        // a failure.
        detail.mContactId = (int) rowId;
        if (rowId <= 0) {
            return detail.mContactId;
        }

        // The caller's detail object is held until takePendingDetail copies and clears it.
        pendingDetail = detail;

        // Built from the detail and then given the new row id as its contact id.
        final ContactAbstract contact = buildAbstractFromDetail(detail);
        contact.mContactId = (int) rowId;

        if (this.contacts != null) {
            // 立即搜索关联的Wecall对象。
            bindWecallInfo(contact);
            cacheContact(contact);
        }
        Log.d("ContactEngine", "addContact end");
        // When the device check in IssueSettings is set, ForeStageProxy flag three is raised too,
        // as updateContact does.
        if (IssueSettings.isMeizu) {
            ForeStageProxy.setFlagThree(true);
        }
        // The delayed refresh also re-arms the 500 ms ReloadTask. Sub flag 2048 marks an inner
        // post-change.
        if (postNotify) {
            requestReloadContactDb();
            this.postRefreshFlags(true,
                                  0,
                                  doPostChangeInner ? 2048 : 0);
        }

        // Rebinding lets a new contact pick up a waiting number-change message at once.
        if (matchMobileChange) {
            refreshMobileChangeMsgBindToContact2();
        }

        dataChanged = true;
        return contact.mContactId;
    }

    /**
     * Queues MSG_SAVE_CONTACTS, which writes contacts and teams to the cache file on the data
     * thread. A pending save is dropped first, so several edits lead to one write.
     */
    private void requestReloadContactDb() {
        dataHandler.removeMessages(MSG_SAVE_CONTACTS);
        dataHandler.sendEmptyMessage(MSG_SAVE_CONTACTS);
    }

    /**
     * The detail from the last successful insert, or the last detail passed to updateContact.
     */
    private ContactDetail pendingDetail = null;
    /**
     * One-shot: it returns a copy of the held detail and clears it, so a second call gives null
     * until the next insert or update.
     */
    public ContactDetail takePendingDetail() {
        ContactDetail tmpHolder = null;
        if (pendingDetail != null) {
            tmpHolder = pendingDetail.copyDetail();
            pendingDetail = null;
        }
        return tmpHolder;
    }

    /**
     * Updates the store and the cache. On success it queues a save, posts a delayed refresh and
     * optionally rebinds number-change messages. Returns false as soon as the update fails.
     */
    public boolean updateContact(ContactDetail originDetail,
                                 ContactDetail newDetail,
                                 boolean needPostChange,
                                 boolean postSelectActivity,
                                 boolean matchMobileChange) {
        // Held before the update runs, so it is set even when the update fails.
        pendingDetail = newDetail;
        boolean rst = updateContactInternal(originDetail,
                                            newDetail,
                                            needPostChange,
                                            postSelectActivity);

        if (!rst) {
            return false;
        }

        // Only a successful update reaches the save.
        requestReloadContactDb();

        if (IssueSettings.isMeizu) {
            ForeStageProxy.setFlagThree(true);
        }
        postRefresh(true, 0);
        if (matchMobileChange) {
            refreshMobileChangeMsgBindToContact2();
        }

        return rst;
    }

    /**
     * Inserts the merged target, then deletes the listed details only if the insert produced an id
     * above zero. It saves, refreshes and rebinds whatever the outcome. Returns true when the
     * insert succeeded, even if the deletes did not.
     */
    public boolean mergeContacts(ContactDetail sourceDetail,
                                 ContactDetail targetDetail,
                                 boolean postSelectActivity,
                                 List<ContactDetail> deleteDetails) {
        // A null delete list returns false before anything is written.
        if (deleteDetails == null) {
            return false;
        }
        List<Integer> deleteContactIds = new ArrayList<Integer>(deleteDetails.size());
        // 先执行增，在执行删
        if (deleteDetails != null && deleteDetails.size() > 0) {
            for (ContactDetail d : deleteDetails) {
                deleteContactIds.add(d.getId());
            }
        }

        int result = 0;
        boolean delResult = false;
        try {
            // Notification is off here because this method posts its own save and refresh below.
            result = insertContact(targetDetail, true, false, true);
            // Delete is internal so it does not post a second save and refresh.
            if (result > 0 && deleteContactIds.size() > 0) {
                delResult = batchDeleteContactsInternal(deleteContactIds, false);
            }
            Log.d("ContactMerge",
                  "mergeContact result: ",
                  result,
                  delResult,
                  deleteContactIds.size());
        } catch (Exception e) {
            Log.e("ContactEngine", "mergeContact Exception. ", e);
        }
        // Runs even after an exception, so the cache file and the UI follow whatever part
        // finished.
        requestReloadContactDb();

        postRefresh(true, 0);
        refreshMobileChangeMsgBindToContact2();

        // Only the insert result decides the return value.
        return result > 0 ? true : false;
    }

    /**
     * Writes the change to the SIM and system stores. On success it replaces the cached contact
     * with one built from newDetail and rewrites newDetail's head url JSON.
     */
    private boolean updateContactInternal(ContactDetail originDetail,
                                          ContactDetail newDetail,
                                          boolean isFromSim,
                                          boolean postSelectActivity) {
        Log.d("ContactEngine", "updateContact");
        if (originDetail == null || newDetail == null) {
            return false;
        }

        Log.d("ContactEngine", "originContact id=", originDetail.mContactId);
        boolean rst = false;

        // The flag is reset in finally, even if the store call throws.
        ForeStageProxy.setFlagFour(true);
        try {
            rst = updateSimAndSysContact(originDetail, newDetail);
        } catch (Exception e) {
            Log.e("ContactEngine", "updateContact Exception. ", e);
        } finally {
            ForeStageProxy.setFlagFour(false);
        }

        // The cache is touched only after a successful store write.
        if (rst) {
            final ContactAbstract contact = buildAbstractFromDetail(newDetail);
            // Replaces the cached contact and its index entries, as updateCachedContact does.
            updateCachedContact(contact);

            String localUrl = HeadImageLoader.extractUrl("local",
                                                         newDetail.mHeadUrl,
                                                         false);
            // The local part is taken from newDetail's own JSON and added back, with roam and http
            // parts from the rebuilt contact added after it.
            if (!StringUtils.isTrimmedEmpty(localUrl)) {
                newDetail.mHeadUrl = HeadImageLoader.addToHeadJson("local",
                                                                   localUrl,
                                                                   newDetail.mHeadUrl);
            }
            if (!StringUtils.isTrimmedEmpty(contact.getRoamHeadUrl())) {
                newDetail.mHeadUrl = HeadImageLoader.addToHeadJson("roam",
                                                                   contact.getRoamHeadUrl(),
                                                                   newDetail.mHeadUrl);
            }
            if (!StringUtils.isTrimmedEmpty(contact.getHttpHeadUrl())) {
                newDetail.mHeadUrl = HeadImageLoader.addToHeadJson("http",
                                                                   contact.getHttpHeadUrl(),
                                                                   newDetail.mHeadUrl);
            }

            dataChanged = true;
        }
        return rst;
    }

    /**
     * A SIM contact is updated on the SIM first and, only if that works, in the system store too.
     * Any other contact is updated in the system store only. The result is the SIM result for SIM
     * contacts; the system result only goes to the log.
     */
    private boolean updateSimAndSysContact(ContactDetail originDetail,
                                           ContactDetail newDetail) {
        if (originDetail == null || newDetail == null) {
            return false;
        }

        boolean rst = false;

        boolean rstSys = false;
        if (originDetail.isFromSim()) {
            final ContactAbstract origSim = this.contacts.get(originDetail.mContactId);
            // The slot comes from the cached contact, or -1 when it is not cached.
            final int simId = origSim != null ? origSim.getSimSlot() : -1;
            rst = ContactLocalEdit.updateSimContactFromDetail(simId,
                                                          originDetail,
                                                          newDetail);

            // 覆盖SysContact。
            if (rst) {
                // The system copy is updated only after the SIM update succeeds.
                rstSys = ContactLocalEdit.updateSysContact(originDetail,
                                                            newDetail,
                                                            false);
            }
        } else {
            rst = ContactLocalEdit.updateSysContact(originDetail,
                                                          newDetail,
                                                          false);
        }
        Log.d("ContactEngine",
              "updateSimcardAndSysContact()... ",
              originDetail.isFromSim(),
              rst,
              rstSys);
        // For SIM contacts a failed system update still returns true.
        return rst;
    }

    /**
     * Takes the contact out of each of its numbers' lists, dropping lists that become empty, and
     * removes it from contacts. Returns the removed object, or null when it was not cached.
     */
    private ContactAbstract removeContactCache(int contactId) {
        if (this.contacts == null) {
            return null;
        }

        ContactAbstract contact = this.contacts.get(contactId);
        if (contact == null) {
            return null;
        }
        // 检查是否要去除索引表中该联系人
        if (phoneToContacts != null && contact.phones != null
            && contact.phones.length > 0) {
            for (String phone : contact.phones) {
                if (phone == null) {
                    continue;
                }
                // Keys are stripped of the country prefix without normalizing, the way
                // reloadContactCache indexed them.
                phone = CallNumberHelper.stripCountryPrefix(phone);
                ArrayList<ContactAbstract> list = phoneToContacts.get(phone);
                if (list != null) {
                    list.remove(contact);
                    if (list.size() <= 0) {
                        phoneToContacts.remove(phone);
                    }
                }
            }
        }
        // The count follows the removal.
        this.contacts.remove(contactId);
        this.contactCount = this.contacts.size();

        return contact;
    }

    /**
     * Deletes system rows for contacts with ids above zero and SIM entries for contacts marked
     * from SIM; a SIM contact with a positive id goes to both. Returns a bit mask: 1 when system
     * rows were deleted, 2 when SIM entries were, 3 for both, 0 for neither.
     */
    private int deleteSysAndSimContacts(List<ContactAbstract> contacts) {
        int result = 0;

        if (contacts == null || contacts.size() < 1) {
            return result;
        }

        List<String> rowIds = new ArrayList<String>();
        List<ContactAbstract> simList = new ArrayList<ContactAbstract>();
        for (ContactAbstract contact : contacts) {
            if (contact == null) {
                continue;
            }
            // A SIM contact is not excluded from the system delete list.
            if (contact.isFromSim()) {
                simList.add(contact);
            }
            // Ids of 0 or less never reach the system delete.
            if (contact.mContactId > 0) {
                rowIds.add(String.valueOf(contact.mContactId));
            }
        }

        String[] delIds = rowIds.toArray(new String[rowIds.size()]);
        Log.d("ContactEngine",
              "deleteSysContact... prepare: ",
              delIds.length,
              simList.size());
        int sysRst = 0;
        int simRst = 0;
        ForeStageProxy.setFlagFour(true);
        // Both deletes share one try, so a throwing system delete also skips the SIM delete and
        // the mask stays 0.
        try {
            sysRst = ContactLocalEdit.deleteSysContacts(delIds);
            simRst = ContactLocalEdit.deleteSimContacts(simList);
        } catch (Exception e) {
            Log.e("ContactEngine", "deleteSysAndSimContact Exception. ", e);
        } finally {
            ForeStageProxy.setFlagFour(false);
        }
        Log.d("ContactEngine", "deleteSysContact... result: ", sysRst, simRst);
        // Any positive count sets the bit, so a partial delete still reports success for that
        // side.
        if (sysRst > 0) {
            result = result | 1;
        }
        if (simRst > 0) {
            result = result | 2;
        }
        return result;
    }

    /**
     * Resolves ids through the cache; ids that are not cached are dropped before the store delete.
     */
    private int deleteSysAndSimByIds(List<Integer> contactIds) {
        if (contactIds == null || contactIds.size() < 1) {
            return 0;
        }
        List<ContactAbstract> contacts = new ArrayList<ContactAbstract>();
        if (this.contacts != null) {
            for (int id : contactIds) {
                ContactAbstract contact = this.contacts.get(id);
                if (contact == null) {
                    continue;
                }
                contacts.add(contact);
            }
        }
        return deleteSysAndSimContacts(contacts);
    }

    /**
     * Deletes one contact with the outside follow-ups of save, refresh and rebinding.
     */
    public boolean deleteContact(ContactDetail contactDetail) {
        List<Integer> contactIds = new ArrayList<Integer>();
        contactIds.add(contactDetail.mContactId);
        return this.batchDeleteContactsInternal(contactIds, true);
    }

    /**
     * Batch delete with the outside follow-ups.
     */
    public boolean batchDeleteContacts2(List<Integer> contactIds) {
        return batchDeleteContactsInternal(contactIds, true);
    }

    /**
     * Deletes cached contacts from the stores and then drops from the cache only those whose store
     * side succeeded. With isOutside it also saves, refreshes and rebinds number-change messages.
     * Returns true when any side deleted something.
     */
    private boolean batchDeleteContactsInternal(List<Integer> contactIds,
                                                boolean isOutside) {
        boolean rst = false;
        if (contactIds == null) {
            return rst;
        }
        List<Integer> delIds = new ArrayList<Integer>();
        // Ids that are not cached are dropped before the delete.
        for (int i = 0; i < contactIds.size(); i++) {
            int id = contactIds.get(i);
            final ContactAbstract contact = this.contacts.get(id);
            if (contact == null) {
                continue;
            }

            delIds.add(id);
        }
        int total = delIds.size();
        Log.d("ContactEngine",
              "batchDeleteContacts()... ",
              contactIds.size(),
              total);

        // The mask from deleteSysAndSimContacts decides which contacts leave the cache.
        int result = deleteSysAndSimByIds(delIds);

        // from cache and matched local team to delete
        List<ContactAbstract> deleteList = new ArrayList<ContactAbstract>();
        List<String> sysRawIds = new ArrayList<String>();
        if (this.contacts != null && result > 0) {
            for (int id : delIds) {
                // A positive id needs bit 1 and a negative id needs bit 2 to be removed; id 0 is
                // removed whenever any bit is set. For example, mask 1 removes contact 12 but
                // keeps SIM contact -3.
                final ContactAbstract contact = this.contacts.get(id);
                // 没删成功的系统联系人和SIM卡联系人不从缓存去除
                if (contact == null
                    || (result & 1) == 0 && contact.mContactId > 0
                    || (result & 2) == 0 && contact.mContactId < 0) {
                    continue;
                }
                if (contact != null) {
                    deleteList.add(contact);
                    // Taken out of every team before the cache entry goes.
                    removeContactFromTeams(contact);
                    if (contact.mContactId != 0) {
                        sysRawIds.add(String.valueOf(contact.mContactId));
                    }
                }
                // Also clears the contact's number index entries.
                removeContactCache(id);
            }
        }

        Log.d("ContactEngine", "batchDeleteContacts result:", result, total);
        // The internal caller, mergeContacts, skips this because it posts its own follow-ups.
        if (isOutside) {
            requestReloadContactDb();

            postRefresh(false, 0);
            refreshMobileChangeMsgBindToContact2();
        }
        // dataChanged is set only when the store actually deleted something.
        if (result > 0) {
            dataChanged = true;
        }
        rst = result > 0 ? true : false;
        return rst;
    }

    /**
     * 转换Contact相关的uri
     */
    public static Uri convertContactUri(Uri uri) {
        return ContactEngine.getLookupUri(uri);
    }

    /**
     * Re-arms the 500 ms ReloadTask, dropping any pending one.
     */
    private void onWecallRegisterSuccess() {
        Log.d("ContactEngine",
              "onRegisterSuccess()... ",
              WxAccountManager.getUserId(),
              WxAccountManager.getCountryCode(),
              WxAccountManager.getPhone());
        mHandler.removeCallbacks(refreshRunnable);
        mHandler.postDelayed(refreshRunnable, 500);
    }

    /**
     * Branches on topic and event id. Reloads go to the data thread, while the long-link friend
     * notify and the phone uploads run on the thread that delivers the event.
     */
    @Override
    public void onTPFEvent(String topic, int eventid, int p1, int p2,
                           Object obj) {
        Log.d("ContactEngine", "ContactEngine", "onTPFEvent()... ", topic, eventid);

        // Event 1 on the contact store topic requests a contact cache reload.
        if ("contactdb_event".equals(topic)) {
            if (eventid == 1) {
                requestReloadContactCache();
            }
        } else if ("TOPIC_WECALL_CONTACTS_SYNC_OVER".equals(topic)) {
            // Sync-over events are debounced by 500 ms, and the last event's p1 reaches the
            // binding as lastVer.
            dataHandler.removeMessages(MSG_LOAD_WECALL);

            final Message message = dataHandler.obtainMessage(MSG_LOAD_WECALL);
            message.arg1 = p1;
            dataHandler.sendMessageDelayed(message, 500);

        } else if ("ACCOUNT".equals(topic)) {
            // Event 10006 on ACCOUNT and event 0 on the account-success topic both lead to the
            // same delayed reload.
            if (eventid == 10006) {
                onWecallRegisterSuccess();
            }
        } else if ("topic_wxacctount_account_success".equals(topic)) {
            if (eventid == 0) {
                onWecallRegisterSuccess();
            }
        } else if ("topic_longlink_notify_event".equals(topic)) {
            // The notify is merged into the wecall maps, and then the binding runs directly on
            // this thread.
            if (eventid == 12) {
                handleFriendNotify(obj);
                refreshContactWecallBinding(false, 0);
            }
        } else if ("topic_phone_2_local_pic_updated".equals(topic)) {
            // Picture updates are debounced through picRefreshRunnable.
            mHandler.removeCallbacks(picRefreshRunnable);
            mHandler.postDelayed(picRefreshRunnable, 500);
        } else if ("GLOBAL_TOPIC_NETWORK_CHANGE".equals(topic)) {
            // Event 21 on network change and event 37 on cloud group member change both re-run the
            // phone upload.
            if (eventid == 21) {
                uploadPhoneList();
            }
        } else if ("topic_cloud_grp_mem_change".equals(topic)) {
            if (eventid == 37) {
                uploadPhoneList();
            }
        }
    }

    /**
     * Parses a byte array as EntryList3 and merges the entries whose sequence has bit 0 set into
     * the wecall maps. A null value does nothing, and a value that fails the cast or the parse is
     * logged and ignored.
     */
    private void handleFriendNotify(Object value) {
        if (value == null) {
            return;
        }

        ContactProto.EntryList3 el = null;
        // The cast is inside the try, so a value that is not a byte array is caught with the parse
        // errors.
        try {
            el = ContactProto.EntryList3.parseFrom((byte[]) value);
        } catch (Exception e) {
            Log.w("ContactEngine", "Exception: doNotifyFriendAbi()... ", e);
        }
        if (el != null) {
            ContactProto.EntryItem[] items = el.items;

            Log.d("ContactEngine",
                  "doNotifyFriendAbi()... ",
                  items != null ? items.length : 0);
            if (items != null && items.length > 0) {
                for (int i = 0; i < items.length; ++i) {
                    ContactProto.EntryItem item = items[i];
                    if (item == null) {
                        continue;
                    }
                    // Entries without bit 0 in sequence are skipped.
                    if ((item.sequence & 1L) > 0L) {
                        ContactProto.EventRecord rec = item.detail;

                        // The record's fields map as stated: retryCount gives the user id, detail
                        // gives the nick name, id gives the phone.
                        int userId = rec.retryCount;
                        String nickName = rec.detail;
                        String phone = rec.id;
                        // An already cached record is kept without changes. Only a new user gets a
                        // fresh record whose flags are the item's sequence.
                        WecallContactInfo wc = wecallInfoById.get(userId);
                        if (wc == null) {
                            wc = new WecallContactInfo(userId, nickName, phone);
                            wc.setFlags(item.sequence);

                        }
                        // The record is put back under its id, which also stores a newly built
                        // one.
                        wecallInfoById.put(userId, wc);
                        if (!StringUtils.isTrimmedEmpty(nickName)
                            && nickName.equals(WxAccountManager.getCountryCode())) {
                            wecallInfoByPhone.put(phone, wc);
                        } else if (!StringUtils.isTrimmedEmpty(nickName)) {
                            wecallInfoByPhone.put(nickName + phone, wc);
                        }
                    }

                }
            }
        }
    }

    public void onWecallChanged(int uuid) {
    }

    /**
     * The number list extra is added only when phoneSet is not null.
     */
    public static void startSelectContactsForResult(Activity activity,
                                                    int requestCode,
                                                    ArrayList<String> phoneSet) {
        final Intent intent = new Intent();
        intent.setClass(activity, ContactSelectListActivity.class);
        intent.putExtra("contact_select_type", 2);
        // Without the extra the picker gets no preselected numbers.
        if (phoneSet != null) {
            intent.putExtra("contact_select_number",
                            phoneSet);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Picks contacts to invite into cloud group groupId (the picker's group-invite mode); the
     * result comes back under requestCode.
     */
    public static void startInvite(Activity activity, int requestCode, long groupId) {
        // Also sends the sub-group select type and the group id.
        final Intent intent = new Intent();
        intent.setClass(activity, ContactSelectListActivity.class);
        intent.putExtra("contact_select_type", 6);
        intent.putExtra("sub_grp_select_type", 1);
        intent.putExtra("sub_grp_select_id", groupId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Select type 5 with the contact_select_extral flag off.
     */
    public static void startSelectContactsWithExtral(Activity activity, int requestCode) {
        final Intent intent = new Intent();
        intent.setClass(activity, ContactSelectListActivity.class);
        intent.putExtra("contact_select_type", 5);
        intent.putExtra("contact_select_extral", false);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same picker as startSelectContactsWithExtral, plus wecall type 2 and the list of numbers to
     * leave out.
     */
    public static void startSelectExcludingWecall(Activity activity,
                                                  ArrayList<String> exceptPhones,
                                                  int requestCode) {
        // A null activity returns without starting anything.
        if (activity == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setClass(activity, ContactSelectListActivity.class);
        intent.putExtra("contact_select_type", 5);
        intent.putExtra("contact_select_wecall_type", 2);
        intent.putExtra("contact_select_extral", false);
        intent.putExtra("contact_select_except_number",
                        exceptPhones);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Select type 8 with the numbers to leave out; a null activity does nothing.
     */
    public static void startSelectExcluding(Activity activity,
                                                  ArrayList<String> exceptPhones,
                                                  int requestCode) {
        if (activity == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setClass(activity, ContactSelectListActivity.class);
        intent.putExtra("contact_select_type", 8);
        intent.putExtra("contact_select_extral", false);
        intent.putExtra("contact_select_except_number",
                        exceptPhones);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts ContactInsertActivity in single-select type 3 for a result.
     */
    public static void startInsertContactSelect3(Activity activity,
                                                 int requestCode) {
        final Intent intent = new Intent();
        intent.setClass(activity, ContactInsertActivity.class);
        intent.putExtra("contact_single_select_type", 3);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as startInsertContactSelect3 with type 4, but the caller must be a SuperActivity.
     */
    public static void startInsertContactSelect4(SuperActivity activity,
                                                 int requestCode) {
        final Intent intent = new Intent();
        intent.setClass(activity, ContactInsertActivity.class);
        intent.putExtra("contact_single_select_type", 4);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startInsertContactSelect1(Activity activity,
                                                 int requestCode) {
        final Intent intent = new Intent();
        intent.setClass(activity, ContactInsertActivity.class);
        intent.putExtra("contact_single_select_type", 1);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts the picker to pull members into a call room, passing room id, current members, share
     * title and description and an optional thumbnail.
     */
    public static void startVoipInvite(Activity activity,
                                       int requestCode,
                                       int[] memberIds,
                                       boolean shouldShowInviteEntry,
                                       int roomId,
                                       String title,
                                       String desc,
                                       String uri) {
        final Intent intent = new Intent();
        intent.setClass(activity, ContactSelectListActivity.class);
        intent.putExtra("contact_select_type", 6);
        // A null member list becomes an empty array, so the extra is always present.
        if (memberIds == null) {
            memberIds = new int[0];
        }
        intent.putExtra("extra_voip_single_to_multi", roomId);
        intent.putExtra("extra_voip_members", memberIds);
        intent.putExtra("extra_should_above_voip", true);
        intent.putExtra("extra_should_show_invite_entry", shouldShowInviteEntry);
        intent.putExtra("share_title", title);
        intent.putExtra("share_desc", desc);
        // The thumbnail is loaded only for a non-blank uri; otherwise the share_thumbnail extra is
        // absent.
        if (!StringUtils.isTrimmedEmpty(uri)) {
            Bitmap bmp = loadShareThumbnail(uri);
            intent.putExtra("share_thumbnail", bmp);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts the share picker with members, share text, thumbnail, share type and play id, and
     * asks it to show recent entries.
     */
    public static void startShareSelect(Activity activity,
                                        int requestCode,
                                        int[] memberIds,
                                        String title,
                                        String desc,
                                        String uri,
                                        int shareMultiType,
                                        int playId) {
        final Intent intent = new Intent();
        intent.setClass(activity, ContactSelectListActivity.class);
        if (memberIds == null) {
            memberIds = new int[0];
        }
        intent.putExtra("extra_voip_members", memberIds);
        intent.putExtra("contact_select_type", 6);
        intent.putExtra("extra_should_above_voip", true);
        intent.putExtra("extra_should_show_invite_entry", true);
        // Always loaded, and loadShareThumbnail substitutes the launcher icon for a blank uri.
        Bitmap bmp = loadShareThumbnail(uri);
        intent.putExtra("share_title", title);
        intent.putExtra("share_desc", desc);
        intent.putExtra("share_thumbnail", bmp);
        // 分享的类型
        intent.putExtra("contact_share_multi_type",
                        shareMultiType);
        intent.putExtra("contact_share_playid", playId);
        intent.putExtra("need_recent", true);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Resolves a share thumbnail. A blank uri becomes the launcher drawable name,
     * "R.drawable.NAME" is looked up by name in the app package, and anything else goes through
     * HeadImageLoader. Any throwable falls back to a fixed drawable.
     */
    public static Bitmap loadShareThumbnail(String thumbnailUri) {
        // isNullOrEmpty is used here, so a uri made only of spaces is not replaced.
        if (StringUtils.isNullOrEmpty(thumbnailUri)) {
            thumbnailUri = "R.drawable.ic_launcher";
        }

        Bitmap bmp = null;
        try {
            // For example, "R.drawable.ic_launcher" is looked up by the name ic_launcher in the
            // drawable folder.
            if (thumbnailUri.startsWith("R.drawable.")) {
                String rid = thumbnailUri.replace("R.drawable.", "");
                int rId = PhoneBookUtils.APPLICATION_CONTEXT.getResources()
                        .getIdentifier(rid, "drawable", PhoneBookUtils.APPLICATION_CONTEXT.getPackageName());
                bmp = ((BitmapDrawable) PhoneBookUtils.APPLICATION_CONTEXT.getResources().getDrawable(rId)).getBitmap();
            } else {
                bmp = HeadImageLoader.getInstance()
                        .loadImage(thumbnailUri, false, false, null)
                        .getBitmap();
            }
        } catch (Throwable e) {
        }
        // Covers both a thrown error and a null bitmap.
        if (bmp == null) {
            bmp = ((BitmapDrawable) PhoneBookUtils.APPLICATION_CONTEXT.getResources().getDrawable(2131165870)).getBitmap();
        }
        return bmp;
    }

    /**
     * Starts the picker to share a talk clip, passing urls, text, thumbnail, play id and voice
     * type.
     */
    public static void startShareTalk(Activity activity,
                                      int requestCode,
                                      int[] memberIds,
                                      String talkingUrl,
                                      String talkingQqUrl,
                                      String title,
                                      String desc,
                                      String imgUrl,
                                      String textContent,
                                      boolean isMulti,
                                      int playId,
                                      int talkingVoiceType) {
        final Intent intent = new Intent();
        intent.setClass(activity, ContactSelectListActivity.class);
        // Select type 6 for a multi-party share, 7 otherwise.
        intent.putExtra("contact_select_type",
                        isMulti ? 6 : 7);
        if (memberIds == null) {
            memberIds = new int[0];
        }
        intent.putExtra("extra_voip_members", memberIds);
        intent.putExtra("extra_should_above_voip", true);
        intent.putExtra("extra_should_show_invite_entry", true);
        Bitmap bmp = loadShareThumbnail(imgUrl);
        intent.putExtra("share_title", title);
        intent.putExtra("share_desc", desc);
        intent.putExtra("share_thumbnail", bmp);
        intent.putExtra("share_sms_content", textContent);
        intent.putExtra("share_talk_url", talkingUrl);
        intent.putExtra("share_talk_url_qq", talkingQqUrl);
        intent.putExtra("contact_share_playid", playId);
        intent.putExtra("talking_voice_type",
                        talkingVoiceType);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts ContactInsertActivity in single-select type 5 for a result.
     */
    public static void startInsertContactSelect5(Activity activity,
                                                 int requestCode) {
        final Intent intent = new Intent();
        intent.setClass(activity, ContactInsertActivity.class);
        intent.putExtra("contact_single_select_type", 5);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Single-select type 2 for a result.
     */
    public static void startInsertContactWithGroups(Activity activity,
                                                    int requestCode) {
        final Intent intent = new Intent();
        intent.setClass(activity, ContactInsertActivity.class);
        intent.putExtra("contact_single_select_type", 2);
        // Asks for the group list only when CloudGroupManager reports at least one group.
        intent.putExtra("extra_need_grp_list", CloudGroupManager.getInstance().getGroupSize(true) > 0);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts ContactInsertActivity with a number to add; a null number leaves the extra out.
     */
    public static void startInsertContactWithNumber(Context context,
                                                    String number) {
        final Intent intent = new Intent();
        intent.setClass(context, ContactInsertActivity.class);
        if (number != null) {
            intent.putExtra("contact_select_number",
                            number);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the insert screen with the notify-number-change flag set to true.
     */
    public static void openContactInsert(Context context, ContactDetail detail) {
        openContactInsertDetail(context, detail, true);
    }

    /**
     * Starts ContactInsertActivity with a prepared detail.
     */
    public static void openContactInsertDetail(Context context,
                                               ContactDetail detail,
                                               boolean isAddedFromCloud) {
        final Intent intent = new Intent();
        intent.setClass(context, ContactInsertActivity.class);
        // The notify flag is sent only together with a detail.
        if (detail != null) {
            intent.putExtra("contact_select_contact_detail",
                            detail);
            intent.putExtra("contact_update_contact_need_change_mobile_notify",
                            isAddedFromCloud);
        }
        context.startActivity(intent);
    }
    
    
    /**
     * Opens the editor to create a contact with an empty preset number, for a result.
     */
    public static void startCreateContact(Activity activity, int requestCode){
        final Intent intent = new Intent();
        intent.setClass(activity, ContactEditActivity.class);
        // An empty string is sent, not a missing extra.
        intent.putExtra("contact_create_contact_with_phone", "");
        intent.putExtra("popupAnimation", true);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * Opens the editor to create a contact with the number. A negative requestCode starts it
     * plainly; any other value needs an Activity context, because the context is cast to Activity.
     */
    public static void startCreateContactForResult(Context context,
                                                   String phone,
                                                   int requestCode) {
        // A null context or number does nothing.
        if (context == null || phone == null) {
            return;
        }
        final Intent intent = new Intent();
        intent.setClass(context, ContactEditActivity.class);
        intent.putExtra("contact_create_contact_with_phone",
                        phone);
        intent.putExtra("showNewTitle",
                        true);
        intent.putExtra("popupAnimation", true);

        // requestCode -1 from startCreateContactWithPhone takes this branch.
        if (requestCode < 0) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Passes -1 so no result is requested and any context works.
     */
    public static void startCreateContactWithPhone(Context context,
                                                   String phone) {
        startCreateContactForResult(context, phone, -1);
    }

    /**
     * Opens the editor on an existing raw contact with a number to add.
     */
    public static void startUpdateContactWithPhone(Context context,
                                                   Integer rawContactId,
                                                   String phone) {
        if (context == null) {
            return;
        }

        final Intent intent = new Intent();
        // The raw id and phone travel together in one holder extra.
        ContactDefine.ContactDataHolder holder = new ContactDefine.ContactDataHolder();
        holder.mRawID = rawContactId;
        holder.mPhone = phone;
        intent.setClass(context, ContactEditActivity.class);
        intent.putExtra("contact_update_contact_with_phone",
                        holder);
        intent.putExtra("popupAnimation", true);
        context.startActivity(intent);
    }

    /**
     * Opens the editor on a detail; a null context or detail does nothing.
     */
    public static void startUpdateContactWithDetail(Context context,
                                                    ContactDetail detail) {
        if (context == null || detail == null) {
            return;
        }
        final Intent intent = new Intent();
        intent.setClass(context, ContactEditActivity.class);
        intent.putExtra("contact_update_contact_with_detail",
                        detail);
        intent.putExtra("popupAnimation", true);
        context.startActivity(intent);
    }

    /**
     * Same as startUpdateContactForResultNotify with notify on.
     */
    public static void startUpdateContactForResult(Context context,
                                                   ContactDetail detail,
                                                   int requestCode) {
        startUpdateContactForResultNotify(context, detail, requestCode, true);
    }

    /**
     * Opens the editor for a result, with the number-change notify flag and the new-title flag.
     */
    public static void startUpdateContactForResultNotify(Context context,
                                                   ContactDetail detail,
                                                   int requestCode, boolean needNotify) {
        if (context == null || detail == null) {
            return;
        }
        // A context that is not an Activity cannot receive a result, so nothing starts.
        if (!(context instanceof Activity)) {
            return;
        }

        final Intent intent = new Intent();
        intent.setClass(context, ContactEditActivity.class);
        intent.putExtra("contact_update_contact_with_detail",
                        detail);
        intent.putExtra("contact_update_contact_need_change_mobile_notify",
                        needNotify);
        intent.putExtra("showNewTitle", true);
        intent.putExtra("popupAnimation", true);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the editor on a detail with a toast text to show after saving.
     */
    public static void startUpdateContactWithToast(Context context,
                                                   ContactDetail detail,
                                                   String saveToast) {
        if (context == null || detail == null) {
            return;
        }
        final Intent intent = new Intent();
        intent.setClass(context, ContactEditActivity.class);
        intent.putExtra("contact_update_contact_with_detail",
                        detail);
        intent.putExtra("popupAnimation", true);
        intent.putExtra("contact_update_contact_saved_toast",
                        saveToast);
        context.startActivity(intent);
    }

    /**
     * Opens the detail screen for a number. With a saved contact it passes the marked number and
     * the first contact's id as a long. Otherwise it passes a call log item for the bare number.
     * Always returns true.
     */
    public static boolean openContactDetailByPhone(final Context context, String phone, int customFlag,
                                                   boolean isShowPopMenu) {
        ContactEngine2 engine = ContactEngine2.getInstance();
        List<ContactAbstract> contactList = engine.getContactsByPhone(phone);

        Intent intent = new Intent();
        intent.setClass(context, NewContactDetailActivity.class);
        // The first indexed contact is chosen when several share the number.
        if (contactList != null && contactList.size() > 0) {
            intent.putExtra("extra_marked_phone_number", phone);
            intent.putExtra("action_contact_id", (long) contactList.get(0).mContactId);
        } else {
            CallLogItem icItem = new CallLogItem();
            icItem.setPhone(phone);
            icItem.setName(phone);
            icItem.setContactId(-1);
            intent.putExtra("extra_call_log_item", icItem.toByteArray());

        }
        intent.putExtra("extra_is_show_pop_menu", isShowPopMenu);
        intent.putExtra("extra_middle_title_customed", customFlag);
        context.startActivity(intent);
        return true;
    }

    /**
     * Opens the detail screen only for a number with a saved contact. Returns false for a null
     * context, an empty number or no contact.
     */
    public static boolean openContactDetailForResult(Context context,
                                                     String phone,
                                                     Integer requestCode) {
        if (context == null || TextUtils.isEmpty(phone)) {
            return false;
        }
        ContactEngine2 engine = ContactEngine2.getInstance();
        List<ContactAbstract> contactList = engine.getContactsByPhone(phone);
        // Unlike openContactDetailByPhone, an unknown number opens nothing.
        if (contactList == null || contactList.size() <= 0) {
            return false;
        }

        final Intent intent = new Intent();
        intent.setClass(context, NewContactDetailActivity.class);
        intent.putExtra("extra_marked_phone_number", phone);
        intent.putExtra("action_contact_id",
                        (long) contactList.get(0).mContactId);
        // A result is requested only with a request code and an Activity context; otherwise the
        // screen starts plainly.
        if (requestCode != null && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent,
                                                        requestCode.intValue());
        } else {
            context.startActivity(intent);
        }
        return true;
    }

    /**
     * Opens with no result request.
     */
    public static boolean openContactDetail(Context context, String phone) {
        return openContactDetailForResult(context, phone, null);
    }

    /**
     * Sends the sync requests through ForeStageProxy. When logged in it sends 97/50002, 5/3,
     * possibly 5/1, and 5/8; when logged out only 97/0.
     */
    public void syncContactsNow() {
        Log.d("ContactEngine", "doSyncContact()... ");
        if (WxAccountManager.isLoggedIn()) {
            ForeStageProxy.sendRequest(97,
                                        50002,
                                        null,
                                        null);
            ForeStageProxy.sendRequest(5,
                                        3,
                                        null,
                                        null);
            // 5/1 is added only for login types other than 2 whose cached contact size file holds
            // 0 or less.
            if (WxAccountManager.getLoginType() != 2) {
                int cacheSize = FileUtil.readIntFromFile(CacheFilePaths.getContactSizeCachePath(WxAccountManager.getUserId()));
                if (cacheSize <= 0) {
                    ForeStageProxy.sendRequest(5,
                                                1,
                                                null,
                                                null);
                }
            }
            ForeStageProxy.sendRequest(5,
                                        8,
                                        "ContactEngine-->doSyncContact()",
                                        null);
        } else {
            // The logged-out branch sends a single request.
            ForeStageProxy.sendRequest(97,
                                        0,
                                        null,
                                        null);
        }
    }

    /**
     * 获取当前账号的微信profile info
     */
    public WxProfileInfo getWxProfileInfo() {
        // Parses the stored profile bytes and copies fields into a WxProfileInfo. Returns null
        // when no data is stored or parsing fails.
        byte[] data = ConfigFactory.getInstance().getDataConfig().getWxProfileData();
        if (data == null) {
            return null;
        }
        ContactProto.AppInfo profileInfo = null;
        try {
            profileInfo = ContactProto.AppInfo.parseFrom(data);
        } catch (Exception e) {
            Log.w("profilelog", "getWXProfileInfo parse wxInfo error :" + e.getMessage());
        }
        if (profileInfo == null) {
            return null;
        }
        WxProfileInfo userInfo = new WxProfileInfo();
        userInfo.language = profileInfo.language;
        userInfo.packageName = profileInfo.packageName;
        // The nick name comes from the parsed message's versionName field.
        userInfo.nickName = profileInfo.versionName;
        userInfo.locale = profileInfo.locale;
        userInfo.signature = profileInfo.signature;
        userInfo.versionCode = profileInfo.versionCode;
        // The mobile number always comes from the account, not from the stored bytes.
        userInfo.mobileNo = WxAccountManager.getPhone();
        return userInfo;
    }

    /**
     * 获取当前账号的WecallContactInfo
     */
    public WecallContactInfo getSelfWecallInfo() {
        // Built from the account first, so missing or unreadable cloud data still gives a record.
        WecallContactInfo info = new WecallContactInfo(WxAccountManager.getUserId(),
                                                       WxAccountManager.getCountryCode(),
                                                       WxAccountManager.getPhone());
        // Stored cloud user bytes, also read by getSelfCloudDetail and getCloudUserInfoList.
        byte[] data = ConfigFactory.getInstance().getDataConfig().getCloudUserData();
        if (data == null) {
            return info;
        }
        ContactProto.Operation operation = null;
        try {
            operation = ContactProto.Operation.parseFrom(data);
        } catch (Exception e) {
            Log.w("ContactEngine", " Exception getCloudSyncedUserInfo" + e.getMessage());
        }
        if (operation == null) {
            return info;
        }
        // With parsed data, the converted record is returned instead of the account-built one.
        return ContactEngine.toWecallContactInfo(operation);
    }

    /**
     * The account's own cloud contact info as stored (none, or one entry).
     */
    public List<ContactProto.Operation> getCloudUserInfoList() {
        List<ContactProto.Operation> list = new ArrayList<ContactProto.Operation>();
        byte[] data = ConfigFactory.getInstance().getDataConfig().getCloudUserData();
        if (data != null) {
            try {
                // A parse failure leaves the list empty.
                list.add(ContactProto.Operation.parseFrom(data));
            } catch (Exception e) {
                Log.w("ContactEngine", " Exception getCloudUserInfoList" + e.getMessage());
            }
        }
        return list;
    }

    /**
     * 获取当前账号的ContactDetail
     */
    public ContactDetail getSelfCloudDetail() {
        // Never null: missing or unreadable data gives an empty detail.
        ContactDetail detail = new ContactDetail();
        byte[] data = ConfigFactory.getInstance().getDataConfig().getCloudUserData();
        if (data == null) {
            return detail;

        }
        ContactProto.Operation operation = null;
        try {
            operation = ContactProto.Operation.parseFrom(data);
        } catch (Exception e) {
            Log.w("ContactEngine", " Exception getCloudSyncedUserInfo" + e.getMessage());
        }
        if (operation == null) {
            return detail;
        }
        ContactEngine.fillDetailFromInfo(operation, detail);

        // 删除与当前手机号相同的号码
        if (detail.mPhones.size() > 0) {
            // Phones equal to the account's own number, compared as exact strings, are removed.
            // For example, with own number 7000, the phones [7000, 7001] become [7001].
            String myPhone = WxAccountManager.getPhone();
            List<ContactValueItem> removeList = new ArrayList<ContactValueItem>();
            for (ContactValueItem cvi : detail.mPhones) {
                // Items are collected first and removed after the loop, so the list is not changed
                // while it is iterated.
                if (cvi.mValue.equals(myPhone)) {
                    removeList.add(cvi);
                }
            }
            detail.mPhones.removeAll(removeList);
        }

        return detail;
    }

    /**
     * 重置自己的云端信息
     */
    public void resetSelfCloudInfo(ContactDetail mdetail) {
        // Builds blank values for the five item types saveSelfCloudInfo uses for nick name (46),
        // email (47), age (48), phone (35) and sex (38).
        ContactValueItem rst = new ContactValueItem();
        rst.setItemType(46);
        rst.setValue("");
        ContactValueItem rst2 = new ContactValueItem();
        rst2.setItemType(47);
        rst2.setValue("");
        ContactValueItem rst3 = new ContactValueItem();
        rst3.setItemType(48);
        // Age is reset to "0" rather than an empty string.
        int age = 0;
        rst3.setValue(String.valueOf(age));
        ContactValueItem rst4 = new ContactValueItem();
        rst4.setItemType(35);
        rst4.setValue("");
        ContactValueItem rst5 = new ContactValueItem();
        rst5.setItemType(38);
        rst5.setValue("");
        // The built bytes are stored and request 5/3 is sent. When building gives null, nothing is
        // stored or sent.
        byte[] buff = ContactEngine.buildContactBytes(mdetail,
                                              rst,
                                              rst2,
                                              rst3,
                                              rst4,
                                              rst5);
        if (buff != null) {
            ConfigFactory.getInstance().getDataConfig().setCloudUserData(buff);
            ForeStageProxy.sendRequest(5,
                                        3,
                                        null,
                                        null);
        }
    }

    /**
     * 保存自己的云端信息，值为空的项不设置
     */
    public void saveSelfCloudInfo(ContactDetail mdetail,
                                  String nickName,
                                  String email,
                                  int age,
                                  String phone,
                                  int sex) {
        // A null item is passed for each blank value, so only the given values are written.
        ContactValueItem rst = null;
        if (!StringUtils.isTrimmedEmpty(nickName)) {
            rst = new ContactValueItem();
            rst.setItemType(46);
            rst.setValue(nickName);
        }
        ContactValueItem rst2 = null;
        if (!StringUtils.isTrimmedEmpty(email)) {
            rst2 = new ContactValueItem();
            rst2.setItemType(47);
            rst2.setValue(email);
        }
        ContactValueItem rst3 = null;
        // Age and sex are written only when above zero.
        if (age > 0) {
            rst3 = new ContactValueItem();
            rst3.setItemType(48);
            rst3.setValue(String.valueOf(age));
        }
        ContactValueItem rst4 = null;
        if (!StringUtils.isTrimmedEmpty(phone)) {
            rst4 = new ContactValueItem();
            rst4.setItemType(35);
            rst4.setValue(phone);
        }
        ContactValueItem rst5 = null;
        if (sex > 0) {
            rst5 = new ContactValueItem();
            rst5.setItemType(38);
            rst5.setValue(String.valueOf(sex));
        }
        // Same store and send steps as resetSelfCloudInfo.
        byte[] buff = ContactEngine.buildContactBytes(mdetail,
                                              rst,
                                              rst2,
                                              rst3,
                                              rst4,
                                              rst5);
        if (buff != null) {
            ConfigFactory.getInstance().getDataConfig().setCloudUserData(buff);
            ForeStageProxy.sendRequest(5,
                                        3,
                                        null,
                                        null);
        }
    }

    /**
     * 从wecall来更新自己的cloud信息
     */
    public void saveSelfCloudFromWecall(ContactDetail mdetail,
                                        WecallContactInfo info) {
        // A null record does nothing. Otherwise its cloud nick, email, age, phone and sex are
        // saved through saveSelfCloudInfo.
        if (info == null)
            return;
        saveSelfCloudInfo(mdetail,
                          info.getCloudNickName(),
                          info.getCloudEmail(),
                          info.getCloudAge(),
                          info.getCloudPhone(),
                          info.getCloudSex());
    }

    /**
     * 持久化所有的自己的cloud的信息
     */
    public void persistCloudDetail(ContactDetail detail) {
        // Stores the whole detail as the account's cloud card and sends request 5/3; null bytes
        // skip both steps.
        byte[] field = ContactEngine.toContactBytes(detail);
        if (field != null) {
            ConfigFactory.getInstance().getDataConfig().setCloudUserData(field);
            ForeStageProxy.sendRequest(5,
                                        3,
                                        null,
                                        null);
        }
    }

    /** The editor's name for persistCloudDetail (saving "my card", the account's own cloud card). */
    public void saveContactToWxCache(ContactDetail detail) {
        // Same as persistCloudDetail.
        persistCloudDetail(detail);
    }

    /**
     * Returns "" for a null detail or an uncached contact; otherwise the ringtone read from the
     * store by the contact's row id.
     */
    public String getContactRingtone(ContactDetail dresult) {
        if (dresult == null) {
            return "";
        }

        final ContactAbstract contact = this.contacts.get(dresult.mContactId);
        if (contact == null) {
            return "";
        }

        HashSet<Long> ids = new HashSet<Long>();
        ids.add(contact.rowId);
        return ContactLocalEdit.getRingtoneByIds(ids);
    }

    /**
     * Writes a new ringtone for the contact's row and updates the cached contact when the store
     * returns a uri.
     */
    public boolean setContactRingtone(ContactDetail dresult,
                                      long oldRingRowId,
                                      String oldRingTitle,
                                      String oldRingUri,
                                      String newRingTitle,
                                      boolean useBatch) {
        // A missing detail or old title or uri returns true without writing.
        if (dresult == null || oldRingTitle == null || oldRingUri == null) {
            return true;
        }

        // Ids below 1 (SIM-only entries) cannot take a ringtone and return false.
        if (dresult.mContactId < 1) {
            return false;
        }

        ForeStageProxy.setFlagFour(true);
        try {
            final ContactAbstract contact = this.contacts.get(dresult.mContactId);

            if (contact != null) {
                HashSet<Long> ids = new HashSet<Long>();
                ids.add(contact.rowId);
                final String realUri = ContactLocalEdit.setRingtoneByIds(ids,
                                                                           oldRingRowId,
                                                                           oldRingTitle,
                                                                           oldRingUri,
                                                                           newRingTitle,
                                                                           useBatch);
                // The cached ringtone changes only when the store returns a uri.
                if (contact != null && realUri != null) {
                    contact.setRingtone(realUri);
                }
                return true;
            }
        } catch (Exception e) {
            Log.e("ContactEngine", "setRingtone Exception. ", e);
            // An exception is logged and still returns true.
            return true;
        } finally {
            ForeStageProxy.setFlagFour(false);
        }

        return false;
    }

    /**
     * Returns -1 when no team has that name.
     */
    public int getTeamIdByName(String teamName) {
        LocalTeamAbstract team = getTeamByName(teamName);
        if (team != null) {
            return team.mContactId;
        } else {
            return -1;
        }
    }

    /**
     * Replaces the detail's teams with the known teams among ids. It clears them even for an empty
     * list, skips unknown ids and always returns true. Only the detail changes, not the cache or
     * the store.
     */
    public boolean setContactTeams(List<Integer> ids, ContactDetail dresult) {
        dresult.clearTeam();
        if (ids == null || ids.size() < 1) {
            return true;
        }

        for (int id : ids) {
            LocalTeamAbstract team = getTeamById(id);
            if (team != null) {
                dresult.addTeam(team);
            }
        }

        return true;
    }

    /**
     * Null for a null name or an unknown one.
     */
    public LocalTeamAbstract getTeamByName(String name) {
        if (this.teamNameMap != null && name != null) {
            return this.teamNameMap.get(name);
        } else {
            return null;
        }
    }

    public LocalTeamAbstract getTeamById(int id) {
        if (this.localTeams == null) {
            return null;
        }
        return this.localTeams.get(id);
    }

    /**
     * Sorts the first size entries with ContactAbstractComparator2. A comparator exception is
     * logged and the array is left as the sort left it.
     */
    private void sortContacts(int size, ContactAbstract[] contacts) {
        if (contacts == null) {
            return;
        }

        ContactAbstractComparator2 sCmp = new ContactAbstractComparator2();
        try {
            // Only the range 0 to size is sorted.
            Arrays.sort(contacts, 0, size, sCmp);
        } catch (Exception e) {
            Log.w("gray", e);
        }
    }

    /**
     * Counts every loaded team, including teams with empty names.
     */
    public int getTeamCount() {
        if (this.localTeams == null) {
            return 0;
        } else {
            return this.localTeams.size();
        }
    }

    /**
     * Returns the loaded teams as a new array sorted with ContactAbstractComparator2, or null when
     * none are loaded.
     */
    public LocalTeamAbstract[] getAllTeams() {
        if (this.localTeams == null || this.localTeams.size() <= 0) {
            return null;
        }
        int length = this.localTeams.size();
        if (length < 1)
            return null;

        // A new array each call, so callers can reorder it freely.
        LocalTeamAbstract[] localteams = new LocalTeamAbstract[length];


        for (int i = 0; i < this.localTeams.size() || i < length; i++) {
            localteams[i] = this.localTeams.valueAt(i);
        }

        // Teams are sorted with ContactAbstractComparator2.
        sortContacts(length, localteams);

	      int len = localteams.length;

        return localteams;
    }

    /**
     * Resolves the team's member ids against the cache, skipping ids no longer cached. Order
     * follows the member set's iteration. An unknown team gives an empty list.
     */
    public ArrayList<ContactAbstract> getTeamContacts(int teamId) {
        ArrayList<ContactAbstract> contacts = new ArrayList<ContactAbstract>();
        LocalTeamAbstract team = this.localTeams.get(teamId);
        if (team == null) {
            return contacts;
        }
        // Membership is kept by id, so deleted contacts drop out here without further cleanup.
        HashSet<Integer> ids = team.getMemberIds();
        if (ids != null && ids.size() > 0) {
            for (int id : ids) {
                ContactAbstract abs = getContactById(id);
                if (abs != null) {
                    contacts.add(abs);
                }
            }
        }
        return contacts;
    }

    /**
     * Sets the same ringtone on every member's row and updates each cached member. Returns false
     * only for a team with no cached members.
     */
    public boolean setTeamRingtone(int teamId,
                                   long oldRingRowId,
                                   String oldRingTitle,
                                   String oldRingUri,
                                   String newRingTitle,
                                   boolean useBatch) {
        boolean rst = true;
        ArrayList<ContactAbstract> contacts = getTeamContacts(teamId);
        // The assignment inside return has no other effect.
        if (contacts.size() < 1) {
            return rst = false;
        }
        ForeStageProxy.setFlagFour(true);
        try {
            HashSet<Long> ids = new HashSet<Long>();
            for (ContactAbstract contact : contacts) {
                ids.add(contact.rowId);
            }
            // Starts as the old title, and the store result replaces it whenever there are row
            // ids.
            String tempUri        = oldRingTitle;
            if (ids.size() > 0) {
                tempUri = ContactLocalEdit.setRingtoneByIds(ids,
                                                          oldRingRowId,
                                                          oldRingTitle,
                                                          oldRingUri,
                                                          newRingTitle,
                                                          useBatch);
            }
            // Every cached member gets the value the store returned.
            for (ContactAbstract contact : contacts) {
                contact.setRingtone(tempUri);
            }
        } catch (Exception e) {
            Log.e("ContactEngine", "setTeamRing Exception. ", e);
        } finally {
            ForeStageProxy.setFlagFour(false);
        }

        // True even when the store write threw.
        return true;
    }

    /**
     * Renames a team in the cache and the store, then saves and refreshes with flag 5. oldTeamName
     * must not be null, since equals is called on it.
     */
    public void renameTeam(int teamId, String oldTeamName, String newTeamName) {
        // An unchanged name does nothing.
        if (oldTeamName.equals(newTeamName)) {
            return;
        }

        LocalTeamAbstract team = this.localTeams.get(teamId);
        if (team == null) {
            return;
        }
        team.mName = newTeamName;
        team.sortKey = ContactEngine.getPinyinToBytes(ContactEngine.getSortKey(newTeamName,
                                                                                null));
        // The old name is removed before the new one is added, so a lookup by the old name finds
        // nothing afterwards.
        this.teamNameMap.remove(oldTeamName);
        this.teamNameMap.put(team.mName, team);

        HashSet<ContactAbstract> teamContacts = new HashSet<ContactAbstract>(20);
        teamContacts.addAll(getTeamContacts(teamId));

        // The store rename uses the team's own id.
        ContactGroupDao.reGroupName(team.mContactId, newTeamName);

        requestReloadContactDb();

        postRefresh(false, 5);
    }

    /**
     * Creates the group in the store, caches it under the returned id and refreshes with flag 5.
     * Returns that id.
     */
    public int createTeam(String teamName) {
        final LocalTeamAbstract team = new LocalTeamAbstract();
        team.mName = teamName;
        // The store's long id is cast to int for the cache key.
        final long teamId = ContactGroupDao.addGroup2(teamName);
        team.mContactId = (int) teamId;
        team.sortKey = ContactEngine.getPinyinToBytes(ContactEngine.getSortKey(teamName, null));
        localTeams.put(team.mContactId, team);
        this.teamNameMap.put(team.mName, team);
        postRefresh(false, 5);
        return team.mContactId;
    }

    /**
     * Removes the team from both maps, takes its id off each member, deletes the group in the
     * store, saves and refreshes with flag 5. An unknown team does nothing.
     */
    public void deleteTeam(int teamId) {
        HashSet<String> jTeamNames = new HashSet<String>(5);
        HashSet<ContactAbstract> teamContacts = new HashSet<ContactAbstract>(20);
        LocalTeamAbstract jLocalTeam = this.localTeams.get(teamId);
        if (jLocalTeam == null) {
            return;
        }
        teamContacts.addAll(getTeamContacts(teamId));
        jTeamNames.add(jLocalTeam.mName);
        // Members are gathered before the team is removed, since getTeamContacts needs the team.
        this.localTeams.remove(teamId);
        this.teamNameMap.remove(jLocalTeam.mName);
        // Each cached member forgets the team id.
        for (ContactAbstract jKeyId : teamContacts) {
            jKeyId.removeTeamId(teamId);
        }
        // The store delete runs after the cache is cleaned.
        ContactGroupDao.deleteGroup(teamId);
        requestReloadContactDb();
        postRefresh(false, 5);
    }

    /**
     * Removes every known team in the list from the cache and strips all their ids from affected
     * contacts in one pass. The store gets the full list, unknown ids included.
     */
    public void deleteTeams(List<Integer> teamIds) {
        HashSet<Integer> jTeamNames = new HashSet<Integer>(5);
        HashSet<ContactAbstract> teamContacts = new HashSet<ContactAbstract>(20);
        for (Integer jId : teamIds) {
            LocalTeamAbstract j = this.localTeams.get(jId.intValue());
            if (j == null) {
                continue;
            }
            teamContacts.addAll(getTeamContacts(jId.intValue()));
            // Collects the ids of the teams that were found.
            jTeamNames.add(j.mContactId);
            this.localTeams.remove(jId.intValue());
            this.teamNameMap.remove(j.mName);
        }

        // A contact in several of the teams is visited once, because the contacts are collected in
        // a set.
        for (ContactAbstract jContactId : teamContacts) {
            jContactId.removeTeamIds(jTeamNames);
        }

        // Passes the original list, so ids not in the cache still reach the store.
        ContactGroupDao.deleteGroups(teamIds);
        requestReloadContactDb();
        postRefresh(false, 5);
    }

    /**
     * Walks localTeams in key order, removing the contact id from each team, and stops early at a
     * null entry.
     */
    private void removeContactFromTeams(ContactAbstract j_contact) {
        final int teamSize = this.localTeams.size();
        for (int t = 0; t < teamSize; t++) {
            LocalTeamAbstract j = this.localTeams.valueAt(t);
            // A null entry ends the walk for the remaining teams.
            if (j == null) {
                return;
            }
            j.removeMember(j_contact.mContactId);
        }
    }

    /**
     * Takes each given contact out of the team, in the cache and then in the store. Refreshes with
     * flag 6 without a cache-file save.
     */
    public void setTeamMembers(int teamId, HashSet<ContactAbstract> newmembers) {
        LocalTeamAbstract localTeam = this.localTeams.get(teamId);
        if (localTeam == null) {
            return;
        }

        List<Integer> memberId = new ArrayList<Integer>();
        for (ContactAbstract contact : newmembers) {
            localTeam.removeMember(contact.mContactId);
            contact.removeTeamId(teamId);
            memberId.add(contact.mContactId);
        }

        // One store call for all the removed ids.
        ContactGroupDao.removeContactsFromGroup(memberId, teamId);

        postRefresh(false, 6);
    }

    /**
     * Replaces the contact's cached team membership with the known teams among newTeamIds. The
     * whole list is also written to the store, then the cache is saved and a refresh with flag 6
     * is posted. A null list clears all teams.
     */
    public void updateContactTeamIds(List<Integer> newTeamIds, int contactId) {
        ContactAbstract contact = this.contacts.get(contactId);
        if (contact == null) {
            return;
        }
        // remove group team
        if (contact.groupIds != null && contact.groupIds.length > 0) {
            for (int i = 0; i < contact.groupIds.length; i++) {
                int teamId = contact.groupIds[i];
                LocalTeamAbstract localTeam = this.localTeams.get(teamId);
                if (localTeam != null) {
                    localTeam.removeMember(contact.mContactId);
                }
            }
        }
        // Cleared before adding, so the contact ends with exactly the new known teams.
        contact.clearTeamIds();
        // add new team
        if (newTeamIds != null) {
            // Unknown team ids are skipped in the cache.
            for (Integer teamId : newTeamIds) {
                LocalTeamAbstract localTeam = this.localTeams.get(teamId);
                if (localTeam != null) {
                    localTeam.addMember(contact.mContactId);
                    contact.addTeamId(teamId);
                }
            }
        }
        // The store gets newTeamIds as given, unknown ids included.
        ContactLocalEdit.setGroupsById(contactId, newTeamIds);
        requestReloadContactDb();
        postRefresh(false, 6);
    }

    /**
     * Cache-only version of updateContactTeamIds used by updateCachedContact. It ignores ids of 0
     * or less and neither writes to the store nor refreshes.
     */
    private void updateContactTeams(int[] newTeamIds, int contactId) {
        ContactAbstract contact = this.contacts.get(contactId);
        if (contact == null) {
            return;
        }

        if (contact.groupIds != null && contact.groupIds.length > 0) {
            for (int i = 0; i < contact.groupIds.length; i++) {
                int teamId = contact.groupIds[i];
                LocalTeamAbstract localTeam = this.localTeams.get(teamId);
                if (localTeam != null) {
                    localTeam.removeMember(contact.mContactId);
                }
            }
        }
        contact.clearTeamIds();
        if (newTeamIds != null && newTeamIds.length > 0) {
            for (int i = 0; i < newTeamIds.length; i++) {
                int teamId = newTeamIds[i];
                // Ids of 0 or less are skipped, as in addContactToTeams.
                if (teamId > 0) {
                    LocalTeamAbstract localTeam = this.localTeams.get(teamId);
                    if (localTeam != null) {
                        localTeam.addMember(contact.mContactId);
                        contact.addTeamId(teamId);
                    }
                }
            }
        }
    }

    /**
     * Adds the contacts to the team in the cache and the store, saves, and posts a delayed refresh
     * with flag 6.
     */
    public void addTeamMembers(int teamId, HashSet<ContactAbstract> newmembers) {
        LocalTeamAbstract localTeam = this.localTeams.get(teamId);
        if (localTeam == null) {
            return;
        }

        for (ContactAbstract contact : newmembers) {
            contact.addTeamId(teamId);
            localTeam.addMember(contact.mContactId);
        }
        // The store write covers the whole given set.
        ContactLocalEdit.addContactsToTeam(teamId, newmembers);
        requestReloadContactDb();

        // The delayed form also re-arms the 500 ms ReloadTask.
        postRefresh(true, 6);
    }

    /**
     * Makes newmembers the team's exact membership in the cache, then writes only the difference
     * to the store.
     */
    public void replaceTeamMembers(int teamId,
                                   HashSet<ContactAbstract> newmembers) {
        LocalTeamAbstract localTeam = this.localTeams.get(teamId);
        if (localTeam == null) {
            return;
        }

        // The old members are read before the cache changes.
        ArrayList<ContactAbstract> oldList = getTeamContacts(teamId);
        for (ContactAbstract contact : oldList) {
            localTeam.removeMember(contact.mContactId);
            contact.removeTeamId(teamId);
        }

        for (ContactAbstract contact : newmembers) {
            contact.addTeamId(teamId);
            localTeam.addMember(contact.mContactId);
        }

        // Differences use equals on ContactAbstract. For example, old {A, B} and new {B, C} remove
        // [A] and add [C].
        ArrayList<ContactAbstract> addlist = new ArrayList<ContactAbstract>();
        ArrayList<ContactAbstract> removelist = new ArrayList<ContactAbstract>();
        for (ContactAbstract contact : oldList) {
            if (!newmembers.contains(contact)) {
                removelist.add(contact);
            }
        }

        for (ContactAbstract contact : newmembers) {
            if (contact != null) {
                // Null entries in newmembers are skipped for the add list.
                if (!oldList.contains(contact)) {
                    addlist.add(contact);
                }
            }
        }
        // One store call with both lists.
        ContactLocalEdit.updateContactsTeam(teamId, removelist, addlist);
        requestReloadContactDb();

        postRefresh(false, 6);
    }

    /**
     * A new list of the team's member ids, empty for an unknown or empty team.
     */
    public ArrayList<Integer> getTeamContactIds(int teamId) {
        ArrayList<Integer> ids = new ArrayList<Integer>(10);
        LocalTeamAbstract localTeam = this.localTeams.get(teamId);
        if (localTeam == null) {
            return ids;
        }

        HashSet<Integer> list = localTeam.getMemberIds();
        if (list == null || list.size() < 1) {
            return ids;
        }

        for (Integer id : list) {
            ids.add(id);
        }
        return ids;
    }

    /**
     * Every phone of every cached member, in member order, with no de-duplication.
     */
    public ArrayList<String> getTeamPhones(int teamId) {
        ArrayList<String> results = new ArrayList<String>(10);
        ArrayList<ContactAbstract> contacts = getTeamContacts(teamId);
        if (contacts == null || contacts.size() < 1) {
            return results;
        }

        for (ContactAbstract contact : contacts) {
            // A member with no phone array adds nothing.
            for (String phone : contact.getPhones() != null ? contact.getPhones() : new String[0]) {
                results.add(phone);
            }
        }

        return results;
    }

    /**
     * One set of phones per team id. Teams without cached members or phones are left out.
     */
    public SparseArray<HashSet<String>> getTeamPhoneSets() {
        SparseArray<HashSet<String>> result = new SparseArray<HashSet<String>>();
        final int teamSize = this.localTeams.size();
        for (int t = 0; t < teamSize; t++) {
            LocalTeamAbstract j = this.localTeams.valueAt(t);
            if (j != null) {
                ArrayList<ContactAbstract> contacts = getTeamContacts(j.mContactId);
                if (contacts == null || contacts.size() < 1) {
                    continue;
                }

                HashSet<String> phoneSet = new HashSet<String>(100);

                for (ContactAbstract contact : contacts) {
                    for (String phone : contact.getPhones() != null ? contact.getPhones() : new String[0]) {
                        phoneSet.add(phone);
                    }
                }
                // Empty sets are not stored.
                if (phoneSet.size() > 0) {
                    result.put(j.mContactId, phoneSet);
                }
            }
        }
        return result;
    }

    /**
     * True when the name map is missing, otherwise true only for a known name.
     */
    public boolean hasTeam(String name) {
        if (this.teamNameMap == null) {
            return true;
        }

        LocalTeamAbstract team = this.teamNameMap.get(name);
        return team != null;
    }

    /**
     * Returns the first contact saved under the number, or null.
     */
    public ContactAbstract getFirstContactByPhone(String p,
                                                int locPhone) {
        ContactAbstract ret = null;
        List<ContactAbstract> cons = getContactsByPhone(p);
        if (cons != null && cons.size() > 0) {
            ret = cons.get(0);
        }
        return ret;
    }

    /**
     * Composes the prefix and phone with an empty separator and returns the first contact saved
     * under the result, or null.
     */
    public ContactAbstract getContactByPhonePrefix(String prefix,
                                                           String phone) {
        ContactAbstract calc = null;
        List<ContactAbstract> contacts = getContactsByPhone(CallNumberHelper.composeNumber(prefix,
                                                                                                   phone,
                                                                                                   ""));

        if (contacts != null && contacts.size() > 0) {
            calc = contacts.get(0);
        }
        return calc;
    }

    /**
     * Stores a wecall record under its number key, with the country code in front only when it
     * differs from the account's. Returns false for a user id of 0 or less, or when that key
     * already holds the same user.
     */
    public boolean cacheWecallInfo(WecallContactInfo wecallInfo) {
        if (wecallInfo == null || wecallInfo.getUserId() <= 0
            || this.wecallInfoByPhone == null) {
            return false;
        }

        // For example, with account code 44, a record with code 44 and phone 7000 keys as 7000,
        // and one with code 1 keys as 17000.
        StringBuilder builder = new StringBuilder();

        if (!StringUtils.isTrimmedEmpty(wecallInfo.getPhoneCountryCode())
            && !wecallInfo.getPhoneCountryCode().equals(WxAccountManager.getCountryCode())) {
            builder.append(wecallInfo.getPhoneCountryCode());
        }
        builder.append(wecallInfo.getPhone());

        WecallContactInfo cached = this.wecallInfoByPhone.get(builder.toString());
        // An unchanged user under the key needs no update.
        if (cached != null && cached.getUserId() == wecallInfo.getUserId()) {
            return false;
        }

        // The replacing record takes over the cached record's id.
        if (cached != null) {
            wecallInfo.setId(cached.getId());
        }

        this.wecallInfoByPhone.put(builder.toString(), wecallInfo);

        return true;
    }

    /**
     * Adds or reuses a wecall record for an unknown user under the number key (the same key rule
     * as cacheWecallInfo). It stores the record in the wecall database and sends request 5/8. A
     * user id of 0 or less, or the same user already under the key, does nothing.
     */
    public void addStrangerWecall(int userId,
                                  String uuid,
                                  String phone,
                                  String nickName,
                                  String realName) {
        Log.d("ContactEngine", "addStranger(): ", uuid, phone, userId);
        if (userId <= 0 || this.wecallInfoByPhone == null) {
            return;
        }

        // Same key rule: the country code is put in front only when it is not the account's own.
        StringBuilder builder = new StringBuilder();

        if (!StringUtils.isTrimmedEmpty(uuid)
            && !uuid.equals(WxAccountManager.getCountryCode())) {
            builder.append(uuid);
        }
        builder.append(phone);

        WecallContactInfo cached = this.wecallInfoByPhone.get(builder.toString());
        // The same user already under the key needs no update.
        if (cached != null && cached.getUserId() == userId) {
            return;
        }

        WecallContactInfo wecallInfo = null;
        // A new record starts inactive with flags 1, and a nick name is set only when given.
        if (cached == null) {
            wecallInfo = new WecallContactInfo();
            wecallInfo.setPhoneCountryCode(uuid);
            wecallInfo.setPhone(phone);
            wecallInfo.setUserId(userId);
            wecallInfo.setActive(false);

            wecallInfo.setFlags(1L);
            wecallInfo.setRealName(realName);
            if (!TextUtils.isEmpty(nickName)) {
            	wecallInfo.setNickName(nickName);
            }
        } else {
            // set as stranger
            Log.w("ContactEngine", "addStranger(): invalid UUID. ", cached.getUserId(), uuid, phone, userId);
            // A record under the key for another user is reused and given this user's id, nick
            // name and flags 1.
            wecallInfo = cached;
            wecallInfo.setUserId(userId);
            wecallInfo.setNickName(nickName);
            wecallInfo.setFlags(1L);
        }

        this.wecallInfoByPhone.put(builder.toString(),
                                   wecallInfo);

        // Only wecallInfoByPhone and the database get the record; wecallInfoById does not.
        ContactEngine.updateWecallContactDb2(wecallInfo);
        ForeStageProxy.sendRequest(5,
                                    8,
                                    "ContactEngine-->addStranger()",
                                    null);
    }

    /**
     * Returns the record's phone country code, or null for an unknown user.
     */
    public String getWecallUuid(int wecallId) {
        String rst = null;

        if (this.wecallInfoById != null) {
            final WecallContactInfo wc = this.wecallInfoById.get(wecallId);
            if (wc != null) {
                rst = wc.getPhoneCountryCode();
            }
        }

        return rst;
    }

    /**
     * Returns the wecall nick only when the record's nick version is above zero; null otherwise or
     * for a blank number.
     */
    public String getWecallNickByPhone(String phoneNumber) {
        if (StringUtils.isTrimmedEmpty(phoneNumber)) {
            return null;
        }
        String rst = null;

        phoneNumber = CallNumberHelper.normalizeNumber(phoneNumber);
        phoneNumber = CallNumberHelper.normalizeNumber(phoneNumber);

        WecallContactInfo wc = wecallInfoByPhone.get(phoneNumber);
        // A version of 0 means no nick is returned even if one is stored.
        if (wc != null && wc.getNickVersion() > 0) {
            rst = wc.getWecallNick();
        }
        return rst;
    }

    /**
     * Returns 1 when the number has a validly registered record with a user id, and 0 otherwise.
     * When no saved contact has the number, it also queues a friend check for it.
     */
    public int checkRegisterWecallByPhone2(String phone) {
        if (phone == null || phone.length() < 1) {
            return 0;
        }

        boolean isRegistered = false;
        String eNumber = CallNumberHelper.normalizeNumber(phone);
        String uNumber = CallNumberHelper.normalizeNumber(eNumber);

        // Keyed by the normalized number, as in getWecallUidByPhone.
        if (this.wecallInfoByPhone != null) {
            WecallContactInfo wc = this.wecallInfoByPhone.get(uNumber);
            if (wc != null && wc.getUserId() > 0 && wc.isValidRegistered()) {
                isRegistered = true;
            }
        }

        // A transient contact built for an unknown number has no id above zero, so the check goes
        // ahead.
        ContactAbstract contact = ContactEngine2.getInstance()
                .getOrCreateContactByPhone("", uNumber);
        if (contact != null && contact.getContactId() > 0) {
            return isRegistered ? 1 : 0;
        }

        Log.d("ContactEngine",
              "checkRegisterWecallByPhone()... ",
              eNumber);

        // A single probe contact holds the normalized number.
        ArrayList<ContactAbstract> checkList = new ArrayList<ContactAbstract>();
        contact = new ContactAbstract();
        contact.addPhone(eNumber);
        checkList.add(contact);
        FriendCheckHelper.getInstance().checkFriends(checkList);

        return isRegistered ? 1 : 0;
    }

    /**
     * Clears the new-friend mark on every contact reachable through a wecall number key. When any
     * mark changed, it queues a wecall rebinding on the data thread.
     */
    public void clearNewFriendTag2() {
        boolean isModified = false;

        if (this.wecallInfoByPhone != null && phoneToContacts != null) {
            // Only contacts whose index key equals a wecall key are visited.
            for (final String phone : this.wecallInfoByPhone.keySet()) {
                ArrayList<ContactAbstract> contacts = phoneToContacts.get(phone);
                if (contacts == null || contacts.size() <= 0) {
                    continue;
                }

                for (ContactAbstract contact : contacts) {
                    if (contact != null && contact.isNewFriend()) {
                        contact.setNewFriend(false);
                        isModified = true;
                    }
                }
            }
        }

        Log.d("ContactEngine", "clearNewFriendTag()... hasNew=", isModified);
        // No rebinding is queued when nothing changed.
        if (isModified) {
            this.requestRefreshBindings();
        }
    }

    /**
     * Runs ClearCacheTask on the thread pool.
     */
    public void refreshFriendsRemote() {
        ThreadPool.executor.execute(new ClearCacheTask(this));
    }

    /**
     * Hands a non-empty change list to ContactSyncTask on the pool; an empty or null list is only
     * logged.
     */
    public void matchFriendChanged2(ContactProto.RecordGroup[] friendInfoList) {
        Log.d("ContactEngine", "matchFriendChanged()...");

        if (friendInfoList != null && friendInfoList.length > 0) {
            Log.w("ContactEngine",
                  "matchFriendChanged(): friendInfoList.size=",
                  friendInfoList.length);
            ThreadPool.executor.execute(new ContactSyncTask(this, friendInfoList));
        } else {
            Log.w("ContactEngine",
                  "matchFriendChanged(): no friend changed!");
        }
    }

    /**
     * Calls the listener once per cached contact in key order; a null listener is skipped.
     */
    public void forEachContact(ContactEngine.ContactAbstractListener listener) {
        if (this.contacts == null || this.contacts.size() <= 0) {
            return;
        }
        for (int i = 0; i < this.contacts.size(); i++) {
            if (listener != null) {
                listener.onContactAbstract(this.contacts.valueAt(i));
            }
        }
    }

    /**
     * Returns null for ids of 0 or less, an empty team map, or an unknown team.
     */
    public String getTeamNameById(int gId) {
        if (gId <= 0 || this.localTeams == null || this.localTeams.size() <= 0) {
            return null;
        }
        LocalTeamAbstract team = this.localTeams.get(gId);
        if (team != null) {
            return team.getName();
        }

        return null;
    }

    /**
     * Builds a new message map: old messages whose old number still has saved contacts, plus the
     * incoming changes. A change whose old number is not saved adds a stranger record. When
     * anything was added, the map is swapped in, saved, rebound and announced.
     */
    public void addMobileChangeMsgs(SparseArray<MobileChangeModel.ContactEntry> changes) {
        Log.d("ContactEngine",
              "addMobileChangeMsg()... ");
        if (changes == null || changes.size() <= 0) {
            return;
        }

        // Old messages whose old number no longer matches a saved contact are dropped from the new
        // map.
        SparseArray<MobileChangeModel.ContactEntry> mctemp = new SparseArray<MobileChangeModel.ContactEntry>();

        // 旧数据
        for (int i = 0; i < mobileChangeMsgs.size(); i++) {
            MobileChangeModel.ContactEntry token = mobileChangeMsgs.valueAt(i);
            String phonenumber = CallNumberHelper.composeNumber(token.oldCountryCode,
                                                         token.oldPhone,
                                                         " ");
            List<ContactAbstract> contacts = getContactsByPhone(phonenumber);
            if (contacts == null || contacts.size() <= 0) {
                continue;
            }

            mctemp.put(token.userId, token);
        }

        boolean tempRefresh = false;
        String notifyName = "";
        // For each change the new number is checked first, then the old one.
        for (int i = 0; i < changes.size(); i++) {
            MobileChangeModel.ContactEntry token = changes.valueAt(i);
            String newPhoneNumber = CallNumberHelper.composeNumber(token.countryCode,
                                                             token.phone,
                                                             " ");
            // 新号码已有联系人时不再处理
            List<ContactAbstract> newContacts = getContactsByPhone(newPhoneNumber);
            if (newContacts != null && newContacts.size() > 0) {
                return;
            }

            String phonenumber = CallNumberHelper.composeNumber(token.oldCountryCode,
                                                         token.oldPhone,
                                                         " ");

            Log.d("ContactEngine",
                  "addMobileChangeMsg()... ",
                  phonenumber,
                  newPhoneNumber);
            // A saved contact under the old number keeps the message under the entry's userId.
            List<ContactAbstract> list = getContactsByPhone(phonenumber);
            if (list != null && list.size() > 0) {
                mctemp.put(token.userId, token);
                for (ContactAbstract contact : list) {
                    if (contact == null) {
                        continue;
                    }
                    // The first non-blank contact name becomes the notification name, overwriting
                    // any earlier one.
                    if (!StringUtils.isTrimmedEmpty(contact.mName)) {
                        notifyName = contact.mName;
                        break;
                    }
                }
            } else {
                // A nick name fills the notification name only while it is still blank. For
                // example, changes for stranger Bo then contact Ann announce Ann, and Ann then Bo
                // also announce Ann.
                if (StringUtils.isTrimmedEmpty(notifyName)) {
                    notifyName = token.nickName;
                }
                // The unknown new number gets a stranger wecall record.
                addStrangerWecall(token.userId,
                                  token.countryCode,
                                  token.phone,
                                  token.nickName,
                                  null);
                mctemp.put(token.userId, token);
            }
            tempRefresh = true;
        }

        // Swaps in the map, queues its save, rebinds at once and posts the notification.
        if (tempRefresh) {
            mobileChangeMsgs = mctemp;
            requestMobileChangeReload();
            // 这里先同步一次
            refreshMobileChangeMsgBindToContact2();
            showMobileChangeNotify(notifyName);
        }
    }

    /**
     * Posts the number-change notification whose tap opens MobileChangeNotifyListActivity marked
     * as coming from the notification.
     */
    private void showMobileChangeNotify(String name) {
        //点击跳转到换号ID页面
        Intent mIntent = new Intent(PhoneBookUtils.APPLICATION_CONTEXT,
                MobileChangeNotifyListActivity.class);
        mIntent.putExtra("from_notification", true);
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing matching PendingIntent instead
        // of creating another.
        PendingIntent pIntent = PendingIntent.getActivity(PhoneBookUtils.APPLICATION_CONTEXT, 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        final Context context = PhoneBookUtils.APPLICATION_CONTEXT;
        final String contentTitle = context.getString(2131625208);
        final String contentText = context.getString(2131625211, name);
        final String ticker = context.getString(2131625208);

        Bitmap largeIcon = null;

        // A failed icon decode leaves largeIcon null.
        try {
            largeIcon = BitmapFactory.decodeResource(context.getResources(),
                    2131165870);

        } catch (Throwable e) {
        }
        // Title, ticker and text come from string resources, and the text includes the name.
        NotificationHelper.show(272, 2131165870,
                largeIcon, contentTitle, ticker, contentText, mIntent,
                pIntent, true, false);
    }

    /**
     * Marks every message read and keeps a message only when its new number has no saved contact,
     * or its old number still has contacts and differs from the new one. Then it saves and
     * rebinds.
     */
    public void clearNewMobileChangeTag() {
        Log.d("ContactEngine", "clearNewXMobileTag()... ");

        SparseArray<MobileChangeModel.ContactEntry> mctemp = new SparseArray<MobileChangeModel.ContactEntry>();
        for (int i = 0; i < mobileChangeMsgs.size(); i++) {
            MobileChangeModel.ContactEntry token = mobileChangeMsgs.valueAt(i);
            // The entry objects are changed in place, so the read mark sticks even on entries that
            // are dropped.
            token.isRead = true;
            String newPhoneNumber = CallNumberHelper.composeNumber(token.countryCode, token.phone, " ");
            String phonenumber = CallNumberHelper.composeNumber(token.oldCountryCode, token.oldPhone, " ");
            List<ContactAbstract> list1 = getContactsByPhone(phonenumber);
            List<ContactAbstract> list2 = getContactsByPhone(newPhoneNumber);
            int tempSize1 = 0;
            int tempSize2 = 0;
            if (list1 != null && list1.size() > 0 && !newPhoneNumber.equals(phonenumber)) {
                tempSize1 = list1.size();
            }

            if (list2 != null && list2.size() > 0) {
                tempSize2 = list2.size();
            }

            // For example, a message whose new number is now saved and whose old number has no
            // contact is dropped.
            if (tempSize2 <= 0 || tempSize1 > 0) {
                mctemp.put(token.userId, token);
            }
        }

        // Assigned as a new map.
        mobileChangeMsgs = mctemp;
        requestMobileChangeReload();
        // 这里只需要先同步一次
        refreshMobileChangeMsgBindToContact2();
    }

    /**
     * Removes messages by user id, then saves and rebinds; a null or empty list does nothing.
     */
    public void deleteMobileChangeNotifies(List<Integer> list) {
        Log.d("ContactEngine",
              "deleteMobileChangeNotify()... ",
              list);
        if (list == null || list.size() <= 0) {
            return;
        }

        // Ids that are not present are ignored by SparseArray.remove.
        for (Integer info : list) {
            int userId = info;
            mobileChangeMsgs.remove(userId);
        }

        requestMobileChangeReload();
        // 这里只需要先同步一次
        refreshMobileChangeMsgBindToContact2();
    }

    /** The number-change list's select bar name for deleteMobileChangeNotifies (user ids). */
    public void deleteByIds(List<Integer> userIds) {
        deleteMobileChangeNotifies(userIds);
    }

    /**
     * Queues MSG_SAVE_MOBILE_CHANGE, which writes the messages to their file. A pending save is
     * replaced first.
     */
    public void requestMobileChangeReload() {
        dataHandler.removeMessages(MSG_SAVE_MOBILE_CHANGE);
        dataHandler.sendEmptyMessage(MSG_SAVE_MOBILE_CHANGE);
    }

    /**
     * Read together with setDataChanged to consume the flag.
     */
    public boolean isDataChanged() {
        return dataChanged;
    }

    public void setDataChanged(boolean isdata) {
        dataChanged = isdata;
    }

    /**
     * True for a saved contact with an id above zero or a SIM contact. A transient contact built
     * for an unknown number gives false.
     */
    public boolean hasContactByPhone(String countryCode,
                                     String phone,
                                     boolean hasCountryCode) {
        ContactAbstract contact = this.findOrCreateContactFlagged(countryCode,
                                                                                     phone,
                                                                                     hasCountryCode);
        if (contact == null) {
            return false;
        }
        // A positive id means a store contact.
        if (contact.mContactId > 0) {
            return true;
        } else if (contact.isFromSim()) {
            return true;
        }
        return false;
    }

    /**
     * True only when the number's wecall record has both flag 1 and flag 256.
     */
    public boolean isContactFlagged(String phoneNumber) {
        boolean flag = false;
        if (checkWecallFlagByNumber(phoneNumber,
                                    1)) {
            flag = checkWecallFlagByNumber(phoneNumber,
                                           256);
        }
        return flag;
    }

    /**
     * True when the user's record has a non-blank cloud nickname.
     */
    public boolean hasWecallNameById(int wecallId) {
        WecallContactInfo wecallInfo = getWecallInfo(wecallId);
        if (wecallInfo != null) {
            return !StringUtils.isTrimmedEmpty(wecallInfo.getCloudNickName());
        }
        return false;
    }

    /**
     * Valid when the element is not null and has a non-empty title.
     */
    public static boolean isValidFriendInfo(CmdProtocol.Element friendInfo) {
        return friendInfo != null && !TextUtils.isEmpty(friendInfo.title);
    }

    public CmdProtocol.Element getFriend3DInfo(int wecallId) {
        return getFriend3DInfoDetail(wecallId, false);
    }

    /**
     * Builds a 3D friend element. For the account itself it uses the profile and self record; for
     * others it uses the contact and record, with a read rank and a name chosen by fallback.
     * Returns null when the user has no contact.
     */
    public CmdProtocol.Element getFriend3DInfoDetail(int wecallId,
                                                     boolean isInternal) {
        // The account's own element uses profile data and no read rank.
        if (wecallId == WxAccountManager.getUserId()) {

            // getWecallInfoById builds a self record for this id, so the fallback below is for an
            // id of 0 or less.
            WecallContactInfo info = getWecallInfoById(wecallId);
            if (info == null) {
                info = new WecallContactInfo(wecallId,
                                             WxAccountManager.getCountryCode(),
                                             WxAccountManager.getPhone());
            }
            CmdProtocol.Element jfriend = new CmdProtocol.Element();
            jfriend.id = wecallId;

            WxProfileInfo jhead = getInstance().getWxProfileInfo();

            // An age of 0 leaves flags at its default.
            if (info.getCloudAge() != 0)
                jfriend.flags = info.getCloudAge();
            // The profile nickname when present, the account phone otherwise.
            jfriend.name = (jhead == null
                            || StringUtils.isTrimmedEmpty(jhead.nickName) ? WxAccountManager.getPhone()
                    : jhead.nickName);

            // The face envelope's title fills the element title.
            AvatarProto.Envelope7 env = info.getFaceEnvelope();
            if (env != null) {
                jfriend.title = env.payload.title;
            }

            CmdProtocol.Card mFaceInfo = AvatarFaceGenEngine.getInstance().buildAvatarSummary(info.getUserId(), info.getFaceEnvelope());

            if (mFaceInfo != null) {
                jfriend.video = mFaceInfo;
            }

            CmdProtocol.Credits cLink = getWecallCloudInfo(info);
            if (cLink != null) {
                jfriend.link = cLink;
            }
            return jfriend;
        } else {
            // Null when the user has no record or no number; otherwise a saved or transient
            // contact.
            ContactAbstract contact = getContactByWecallId(wecallId);
            if (contact != null) {
                WecallContactInfo info = getWecallInfoById(wecallId);

                CmdProtocol.Element jfriend = new CmdProtocol.Element();
                CmdProtocol.Rank jrank = new CmdProtocol.Rank();
                // Rank 0 for NotRead, 1 for every other state, including NotSet.
                jrank.rank = (info.getFriend3DState() == WecallContactInfo.Friend3DState.Friend3DStateNotRead ? 0
                        : 1);
                jfriend.image = jrank;
                jfriend.id = info.getUserId();
                jfriend.flags = info.getCloudAge();
                if (info.getFaceEnvelope() != null && info.getFaceEnvelope().payload != null) {
                    jfriend.title = info.getFaceEnvelope().payload.title;
                }

                // The contact name comes first, then the remark name, then a fallback.
                jfriend.name = contact.getName();
                if (TextUtils.isEmpty(jfriend.name)) {
                    // 好友资料库改名
                    jfriend.name = info.getRemarkName();
                    if (TextUtils.isEmpty(jfriend.name)) {
                        // Internal calls get a fixed string resource, and others get the contact's
                        // display name.
                        jfriend.name = (isInternal ? PhoneBookUtils.APPLICATION_CONTEXT.getResources()
                                .getString(2131625698)
                                : contact.getDisplayName());
                    }
                }

                // A failure here keeps the name as it stood and leaves summary unset.
                try {
                    jfriend.name = TextFilter.getInstance().filter(jfriend.name,
                                                                          "");
                    jfriend.summary = ContactEngine.getSortKey(jfriend.name,
                                                                            null);
                } catch (Throwable e) {}

                // The avatar summary comes from the user's face envelope.
                CmdProtocol.Card aufInfo = AvatarFaceGenEngine.getInstance().buildAvatarSummary(info.getUserId(), info.getFaceEnvelope());
                if (aufInfo != null) {
                    jfriend.video = aufInfo;
                }
                CmdProtocol.Credits creditLink = getWecallCloudInfo(info);

                if (creditLink != null) {
                    jfriend.link = creditLink;
                }

                return jfriend;
            }
        }
        return null;
    }

    /**
     * Returns the record's credits; null stays null.
     */
    private CmdProtocol.Credits getWecallCloudInfo(WecallContactInfo info) {
        CmdProtocol.Credits rst = info.getCredits();
        if (rst == null) {
            return null;
        } else {
            return rst;
        }
    }

    /**
     * Caches strangers by user id; a later entry with the same id replaces an earlier one.
     */
    public void cacheStrangers(ArrayList<WecallContactInfo> list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            strangerInfos.put(list.get(i).getUserId(),
                              list.get(i));
        }
    }

    /**
     * Returns null for an unknown id.
     */
    public WecallContactInfo getStrangerInfo(int wecallId) {
        if (this.strangerInfos == null) {
            return null;
        }

        return this.strangerInfos.get(wecallId);
    }

    /**
     * The user's own name and note, from the synced cloud card. Never null; an empty card gives
     * empty texts.
     */
    public ProfileInfo getProfileInfo() {
        // Reads the account's cloud card, so it reflects the last stored cloud data.
        ContactDetail detail = getSelfCloudDetail();
        ProfileInfo info = new ProfileInfo();
        info.subtitle = detail.mName != null && detail.mName.mValue != null ? detail.mName.mValue : "";
        // The first nickname fills in when the card name is empty.
        if (info.subtitle.length() == 0 && detail.mNickName != null && detail.mNickName.size() > 0) {
            info.subtitle = detail.mNickName.get(0).mValue;
        }
        // Only the first note is used.
        info.remark = detail.mNotes != null && detail.mNotes.size() > 0 ? detail.mNotes.get(0).mValue : "";
        return info;
    }

    /**
     * Same result as getProfileInfo.
     */
    public ProfileInfo getMyProfile() {
        return getProfileInfo();
    }

    public ProfileInfo getSelfProfile() {
        return getProfileInfo();
    }

    public ProfileInfo getSelfContact() {
        return getProfileInfo();
    }

    // Other names the callers use for the members above.

    public ContactAbstract getContactByPhone(String countryCode, String phone) {
        // Same as getContactByPhonePrefix.
        return getContactByPhonePrefix(countryCode, phone);
    }

    public ContactAbstract findContact(String countryCode, String phone) {
        return getContactByPhonePrefix(countryCode, phone);
    }

    /**
     * By wecall id first when one is given, else by number.
     */
    public ContactAbstract findContact(String countryCode, String phone, int wecallId) {
        // A wecall id above zero is tried first. A miss falls back to the number lookup.
        ContactAbstract contact = wecallId > 0 ? getContactByWecallId(wecallId) : null;
        return contact != null ? contact : getContactByPhonePrefix(countryCode, phone);
    }

    /**
     * Same test as isContactOrSim, so SIM contacts count here too.
     */
    public boolean isContact(String countryCode, String phone, boolean hasCountryCode) {
        return hasContactByPhone(countryCode, phone, hasCountryCode);
    }

    /**
     * Identical to isContact.
     */
    public boolean isContactOrSim(String countryCode, String phone, boolean hasCountryCode) {
        return hasContactByPhone(countryCode, phone, hasCountryCode);
    }

    /**
     * Returns 0 unless the number is validly registered.
     */
    public int getWecallIdByPhone(String phone) {
        return getWecallUidByPhone(phone);
    }

    public int getUuidByAddress(String phone) {
        return getWecallUidByPhone(phone);
    }

    public boolean hasWecallFlag(int wecallId, int flag) {
        return checkWecallFlagById(wecallId, flag);
    }

    public boolean hasWecallFlagForPhone(String phone, int flag) {
        return checkWecallFlagByNumber(phone, flag);
    }

    /**
     * Same result as checkRegisterWecallByPhone2, including the friend check for unsaved numbers.
     */
    public int checkRegisterWecall(String phone) {
        return checkRegisterWecallByPhone2(phone);
    }

    public int getRegisterState(String phone) {
        return checkRegisterWecallByPhone2(phone);
    }

    public WecallContactInfo getWecallUser(int wecallId) {
        return getWecallInfo(wecallId);
    }

    public boolean updateWecallUser(WecallContactInfo info) {
        return cacheWecallInfo(info);
    }

    public List<ContactAbstract> getContactsByNumber(String phone) {
        return getContactsByPhone(phone);
    }

    public List<ContactAbstract> findContactsByNumber(String phone) {
        return getContactsByPhone(phone);
    }

    public List<ContactAbstract> findContactsByPhone(String phone) {
        return getContactsByPhone(phone);
    }

    /**
     * Returns 0 when no contact is saved under the number.
     */
    public int countByNumber(String phone) {
        List<ContactAbstract> list = getContactsByPhone(phone);
        return list == null ? 0 : list.size();
    }

    public int getCountByNumber(String phone) {
        return countByNumber(phone);
    }

    /**
     * The id of the first contact with the number, or 0 when there is none.
     */
    public int getContactIdByNumber(String phone) {
        List<ContactAbstract> list = getContactsByPhone(phone);
        return list == null || list.isEmpty() ? 0 : list.get(0).mContactId;
    }

    /** (Re)loads the contact cache from the address book on the data thread (the start's load). */
    public void refresh() {
        // The same permission check as checkPrivacyAndSync without the privacy flag test.
        PermissionHelper.checkPermission(PhoneBookUtils.APPLICATION_CONTEXT, new ContactChangeListener(this));
    }

    /**
     * Posts an immediate flags-0 refresh; no delayed reload is scheduled.
     */
    public void scheduleRefresh() {
        postRefreshContacts();
    }

    public ArrayList<ContactAbstract> getMobileChangeList() {
        return getMobileChangeMsgList();
    }

    public void clearMobileChangeList() {
        clearNewMobileChangeTag();
    }

    public ContactDetail getContactDetail(int contactId) {
        return getContactDetailById(contactId);
    }

    public ContactAbstract getContact(int contactId) {
        return getContactById(contactId);
    }

    public ArrayList<ContactAbstract> getContacts(int type) {
        return getContactListByType(type);
    }

    public ArrayList<ContactAbstract> getContactList2(int type) {
        return getContactListByType(type);
    }

    public ArrayList<ContactAbstract> getFilteredContactList(int type, boolean includeSim) {
        return getContactListFiltered(type, includeSim);
    }

    public int getContactCount() {
        return getValidContactCount();
    }

    public int getNoNumberContactCount() {
        return getNoPhoneContactCount();
    }

    /**
     * Tests validContactCount, which is 10 before the first load, so this is false until a load
     * finds no valid contact.
     */
    public boolean isContactListEmpty() {
        return getValidContactCount() == 0;
    }

    public ArrayList<ContactAbstract> getStarredContacts() {
        return getFavoriteContacts();
    }

    public LocalTeamAbstract[] getLocalTeams() {
        return getAllTeams();
    }

    public ArrayList<String> getTeamMemberPhones(int teamId) {
        return getTeamPhones(teamId);
    }

    public ContactAbstract toContactAbstract(ContactDetail detail) {
        return buildAbstractFromDetail(detail);
    }

    public static long convertContactId(long rowId) {
        return getContactIdByRowId(rowId);
    }

    public static void startEditContact(Context context, ContactDetail detail) {
        startUpdateContactWithDetail(context, detail);
    }

    public static void startEditContactWithToast(Context context, ContactDetail detail, String saveToast) {
        startUpdateContactWithToast(context, detail, saveToast);
    }

    public static void startInsertContact(Context context, ContactDetail detail) {
        openContactInsert(context, detail);
    }

    public static void startSaveContact(Context context, ContactDetail detail, boolean isAddedFromCloud) {
        openContactInsertDetail(context, detail, isAddedFromCloud);
    }

    public static void startSaveContactForResult(Context context, ContactDetail detail, int requestCode) {
        startUpdateContactForResult(context, detail, requestCode);
    }

    public static void startSelectContactExcept(Activity activity, ArrayList<String> exceptPhones, int requestCode) {
        startSelectExcluding(activity, exceptPhones, requestCode);
    }

    public static void startSelectContactsWithNumbers(Activity activity, int requestCode, ArrayList<String> phones) {
        startSelectContactsForResult(activity, requestCode, phones);
    }

    public static void startSingleContactInsert(Activity activity, int requestCode) {
        startInsertContactSelect1(activity, requestCode);
    }

    public static void openContactPicker(Activity activity, int requestCode) {
        startInsertContactSelect1(activity, requestCode);
    }

    public static boolean startContactDetailByPhone(Context context, String phone, int customFlag, boolean isShowPopMenu) {
        return openContactDetailByPhone(context, phone, customFlag, isShowPopMenu);
    }

    public static void addNumberToNewContact(Context context, String phone) {
        startCreateContactWithPhone(context, phone);
    }

    public static void addNumberToExistingContact(Context context, String phone) {
        startInsertContactWithNumber(context, phone);
    }

    public static void editContact(Context context, ContactDetail detail) {
        startUpdateContactWithDetail(context, detail);
    }

    // The names that the screens knew this cache by (as ContactCacheManager).

    public ContactDetail loadContactDetail(int contactId) {
        return getContactDetailById(contactId);
    }

    public ContactDetail getCloudSyncedUserInfo() {
        return getSelfCloudDetail();
    }

    /**
     * The lookup form (contacts/lookup/KEY/ID) of a contacts-store uri, null when the contact is
     * not there.
     */
    public static android.net.Uri toLocalUri(android.net.Uri uri) {
        try {
            return android.provider.ContactsContract.Contacts.getLookupUri(
                    PhoneBookUtils.APPLICATION_CONTEXT.getContentResolver(), uri);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The cache keeps contacts under the store's contact id; an id the cache does not hold
     * yields -1.
     */
    public static long toContactId(long storeId) {
        // The id is narrowed to int before the cache lookup.
        if (storeId > 0 && getInstance().getContactById((int) storeId) != null) {
            return storeId;
        }
        return -1;
    }

    public static void startContactEdit(Context context, String phone) {
        startCreateContactWithPhone(context, phone);
    }

    public static void startContactEditForResult(Activity activity, int requestCode) {
        startCreateContact(activity, requestCode);
    }

    /**
     * Same extras as startUpdateContactWithDetail, built with the two-argument Intent constructor.
     */
    public static void startContactEditWithDetail(Context context, ContactDetail detail) {
        final Intent intent = new Intent(context, ContactEditActivity.class);
        intent.putExtra("contact_update_contact_with_detail", detail);
        intent.putExtra("popupAnimation", true);
        context.startActivity(intent);
    }

    public static void startContactInsertWithDetail(Context context, ContactDetail detail) {
        openContactInsert(context, detail);
    }

    /**
     * Opens the editor in my-card mode with the account's detail.
     */
    public static void startMyCardEdit(Context context, ContactDetail detail) {
        final Intent intent = new Intent(context, ContactEditActivity.class);
        intent.putExtra("extra_edit_my_card", true);
        intent.putExtra("extra_my_contact_detail", detail);
        intent.putExtra("popupAnimation", true);
        context.startActivity(intent);
    }

    /**
     * Opens the detail screen in my-card mode with the given detail.
     */
    public static void openMyCard(Context context, ContactDetail detail) {
        final Intent intent = new Intent(context, com.tencent.pb.contact.controller.ContactDetailActivity.class);
        intent.putExtra("extra_is_my_card", true);
        intent.putExtra("extra_my_contact_detail", detail);
        context.startActivity(intent);
    }

    /**
     * Sends the contact as a card: the recipients are picked first (select type 3).
     */
    public static void startContactSelect(Context context, ContactDetail detail) {
        final Intent intent = new Intent(context, com.tencent.pb.contact.controller.ContactSelectListActivity.class);
        intent.putExtra("contact_select_type", 3);
        intent.putExtra("contact_select_contact_detail", detail);
        context.startActivity(intent);
    }

    /**
     * Notes written by HTC phones end in an "<HTCData>...</HTCData>" block of their own settings;
     * the text before it is the note.
     */
    public static String stripHtcData(String note) {
        if (note == null) {
            return null;
        }
        // Everything from the first marker on is dropped and the rest trimmed, while a note
        // without the marker comes back untrimmed. For example, "Hi " followed by a marker block
        // gives "Hi".
        int start = note.indexOf("<HTCData>");
        return start >= 0 ? note.substring(0, start).trim() : note;
    }
}
