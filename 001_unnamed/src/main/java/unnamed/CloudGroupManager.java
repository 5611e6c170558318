package unnamed;

import android.support.v4.util.LongSparseArray;
import android.os.Handler;

import com.tencent.pb.cloudgrp.dao.GrpContactAbstract;
import com.tencent.pb.cloudgrp.dao.GrpMemContactAbstract;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.contact.model.ContactDetail;
import com.tencent.pb.contact.model.ContactValueItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Singleton cache of cloud groups and their members, filled from the DAO layer and reloaded on
 * network events. Reloads build new caches outside mLock and swap them in under it.
 */
public class CloudGroupManager implements EventListener2 {
    final private String TAG = "CloudGroup";
    private static CloudGroupManager sInstance;
    LongSparseArray<GrpContactAbstract> mGrpList;
    private HashMap<String, GrpMemContactAbstract> mGrpMemByPhone;
    private LongSparseArray<ArrayList<GrpMemContactAbstract>> mGrpMemListMap;
    private long mCurrentGrpId = -1;
    Object mLock = new Object();
    private boolean mNeedReload = true;
    private int mNewMemberCount = 0;
    public static boolean sOverrideEnabled = false;
    public static int sOverrideValue = 0;

    /**
     * Creates the single instance on first use. The constructor subscribes it to network events,
     * so only one instance may ever be built.
     */
    public static CloudGroupManager getInstance() {
        if (sInstance == null) {
            synchronized (CloudGroupManager.class) {
                if (sInstance == null) {
                    sInstance = new CloudGroupManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Caches start empty and mNeedReload stays true until the first load is requested.
     */
    CloudGroupManager() {
        ((EventCenter) ServiceLocator.getService("EventCenter")).subscribe(this, new String[]{"topic_network_event"});
        mGrpList = new LongSparseArray<>();
        mGrpMemByPhone = new HashMap<>();
        mGrpMemListMap = new LongSparseArray<>();
    }

    public int getGrpCount() {
        if (mGrpList == null) {
            return 0;
        }
        return mGrpList.size();
    }

    public long getCurrentGrpId() {
        return mCurrentGrpId;
    }

    /** The group's screen has closed: it is no longer the current group. */
    public void releaseGrp(long grpId) {
        if (mCurrentGrpId == grpId) {
            mCurrentGrpId = -1;
        }
    }

    public void setCurrentGrpId(long grpId) {
        mCurrentGrpId = grpId;
    }

    /**
     * item.timestamp serves as the group id. A group is added and written through the DAO only
     * when no group with that id is cached. Returns the DAO result for a new group, or true when
     * the id already exists, leaving that group unchanged.
     */
    public boolean addGrpFromInfo(CloudGrpProto.Detail2 item) {
        synchronized (mLock) {
            GrpContactAbstract onGrp = mGrpList.get(item.timestamp);
            if (onGrp == null) {
                GrpContactAbstract grpContactAbstract = new GrpContactAbstract();
                grpContactAbstract.setGrpId(item.timestamp);
                grpContactAbstract.setAgent(item.agent);
                grpContactAbstract.setPath(item.path);
                grpContactAbstract.setMethod(item.method);
                grpContactAbstract.mName = item.groupName;
                grpContactAbstract.mHeadUrl = item.host;
                grpContactAbstract.setStatusCode(item.statusCode);
                grpContactAbstract.setBytesSent(item.bytesSent);
                grpContactAbstract.setEndTime(item.endTime);
                // The sort key comes from the parsed name, the same way as for members in
                // getAllGrpMemContacts and copyDetailToAbstract.
                grpContactAbstract.sortKey = ContactEngine.getPinyinToBytes(ContactEngine.getSortKey(grpContactAbstract.mName, null));
                mGrpList.put(grpContactAbstract.getGrpId(), grpContactAbstract);
                postNotify(5, null);
                return CloudGroupDao.updateGroupInfo(item);
            }
        }
        return true;
    }

    /**
     * Returns false without sending anything when the own open id is empty. The request always
     * carries the own open id from WxAccountManager, and the adminOpenid argument goes in a later
     * position.
     */
    public boolean createGroup(String groupName, String groupChatroom, String adminUin, String adminOpenid, String selfNickname, int fromWhere) {
        Log.d(TAG, "createGrp", groupName, groupChatroom, adminUin, adminOpenid, selfNickname);
        String adminOpenId = WxAccountManager.getSelfOpenId();
        if (StringUtils.isEmpty(adminOpenId)) {
            Log.w(TAG, "createGrp error, adminOpenId is null or empty");
            return false;
        }
        return ForeStageProxy.doCloudGroup(0, groupName, adminOpenId, adminUin, selfNickname, groupChatroom, adminOpenid, fromWhere);
    }

    /**
     * Does nothing for a negative group id or a null name or account id. With fromAccount set,
     * industry must be non-null, though it is not stored. The account id is stored as a phone item
     * (type 0), phone as a nickname item (type 17), and nickName as the industry item (type 43).
     */
    public void addGrpMember(long grpId, String name, String phone, String accountId, String nickName, String industry, boolean fromAccount, String remark) {
        if (grpId >= 0 && name != null && accountId != null) {
            if (fromAccount && industry == null) {
                return;
            }
            ContactDetail detail = new ContactDetail();
            ContactValueItem item = new ContactValueItem();
            item.mItemType = 0;
            item.mValue = accountId;
            detail.mPhones.add(item);

            item = new ContactValueItem();
            item.mItemType = 1;
            item.mValue = name;
            detail.mName = item;
            // Null or empty optional values are left out rather than stored as empty items.
            if (!StringUtils.isEmpty(phone)) {
                item = new ContactValueItem();
                item.mItemType = 17;
                item.mValue = phone;
                detail.mNickName.add(item);
            }
            if (!StringUtils.isEmpty(nickName)) {
                item = new ContactValueItem();
                item.mItemType = 43;
                item.mValue = nickName;
                detail.mGrpMemberIndustry = item;
            }
            if (!StringUtils.isEmpty(remark)) {
                item = new ContactValueItem();
                item.mItemType = 45;
                item.mValue = remark;
                detail.mGrpMemberRemark = item;
            }
            saveMemberDetail(grpId, detail, fromAccount);
        }
    }

    /**
     * Batch form of addGrpMember: one detail per account id, all with the same name and no phone,
     * nickname or remark. Does nothing for a null or empty list.
     */
    public void addGrpMembers(long grpId, String name, ArrayList<String> accountIds, String industry, boolean fromAccount) {
        if (grpId >= 0 && name != null && accountIds != null && accountIds.size() > 0) {
            if (fromAccount && industry == null) {
                return;
            }
            List<ContactDetail> detailList = new ArrayList<ContactDetail>();
            for (String accountId : accountIds) {
                ContactDetail detail = new ContactDetail();
                ContactValueItem item = new ContactValueItem();
                item.mItemType = 0;
                item.mValue = accountId;
                detail.mPhones.add(item);

                item = new ContactValueItem();
                item.mItemType = 1;
                item.mValue = name;
                detail.mName = item;

                detailList.add(detail);
            }
            saveMemberDetails(grpId, detailList, fromAccount);
        }
    }

    /**
     * Every member write follows the same order: reload the member caches, notify 3 and 5 on the
     * main thread, then send request (5, 5). The reload runs on this thread before the posts, so
     * listeners read fresh data.
     */
    public void saveMemberDetail(long grpId, ContactDetail detail, boolean fromAccount) {
        if (detail == null) {
            return;
        }
        CloudGrpMemListDao.addGroupMember(grpId, detail, fromAccount);
        reloadGrpMembers(true);
        postNotify(3, null);
        postNotify(5, null);
        ForeStageProxy.sendRequest(5, 5, null, null);
    }

    private void saveMemberDetails(long grpId, List<ContactDetail> detailList, boolean fromAccount) {
        if (detailList == null) {
            return;
        }
        CloudGrpMemListDao.addGroupMembers(grpId, detailList, fromAccount);
        reloadGrpMembers(true);
        postNotify(3, null);
        postNotify(5, null);
        ForeStageProxy.sendRequest(5, 5, null, null);
    }

    /**
     * Ids of 0 or below are ignored. Reloads only when clearNewFlag2 reports a change.
     */
    public void reloadGrpIfChanged(long grpId) {
        if (grpId <= 0) {
            return;
        }
        if (CloudGrpMemListDao.clearNewFlag2(grpId)) {
            reloadGrpMembers(true);
            postNotify(5, null);
        }
    }

    /**
     * Nothing is reloaded or sent when the DAO reports no change. Unlike the add paths, only
     * notification 3 is posted.
     */
    public void updateMemberDetail(long grpId, String oldName, ContactDetail detail, boolean fromAccount) {
        if (grpId <= 0 || oldName == null) {
            return;
        }
        if (CloudGrpMemListDao.updateGrpMemInfo(grpId, oldName, detail, fromAccount)) {
            reloadGrpMembers(true);
            postNotify(3, null);
            ForeStageProxy.sendRequest(5, 5, null, null);
        }
    }

    public boolean deleteGrpMemByWxGrpId(long grpId, String wechatGrpId) {
        boolean ret = CloudGrpMemListDao.deleteGrpMember(grpId, wechatGrpId);
        Log.d(TAG, "deleteGrpMemListByWxGrpId()... ", grpId, ret);
        if (!ret) {
            return false;
        }
        reloadGrpMembers(true);
        postNotify(3, null);
        postNotify(5, null);
        ForeStageProxy.sendRequest(5, 5, null, null);
        return true;
    }

    /**
     * A null rowId still yields a one-element list.
     */
    public boolean deleteGrpMember(long grpId, Integer rowId) {
        List<Integer> rowIds = new ArrayList<Integer>();
        rowIds.add(rowId);
        return deleteGrpMembers(grpId, rowIds);
    }

    /**
     * Returns false for a null or empty list or a failed DAO delete. Caches and listeners are
     * touched only on success.
     */
    public boolean deleteGrpMembers(long grpId, List<Integer> rowIds) {
        if (rowIds == null || rowIds.size() <= 0) {
            return false;
        }
        boolean ret = CloudGrpMemListDao.deleteGrpMembers(grpId, rowIds);
        Log.d(TAG, "deleteGrpMemList()... ", grpId, ret);
        if (!ret) {
            return false;
        }
        reloadGrpMembers(true);
        postNotify(3, null);
        postNotify(5, null);
        ForeStageProxy.sendRequest(5, 5, null, null);
        return ret;
    }

    /**
     * Only negative row ids are passed on. For 0 or above the list stays empty and deleteGrps does
     * nothing.
     */
    public void deleteGrpById(int rowId) {
        List<Integer> rowIds = new ArrayList<Integer>();
        if (rowId < 0) {
            rowIds.add(rowId);
        }
        deleteGrps(rowIds);
    }

    /**
     * Row ids here are negated group ids: -42 stands for group 42. Each group leaves the cache at
     * once. The database then gets updateGroupAttrs with bit 1 set instead of a row delete.
     */
    public void deleteGrps(List<Integer> rowIds) {
        ArrayList<Long> grpIds = new ArrayList<Long>();
        for (Integer rowId : rowIds) {
            // only non-positive ids denote groups; negating gives the group id
            if (rowId > 0) {
                continue;
            }
            long grpId = -rowId;
            long attrSet = 1L;
            GrpContactAbstract grpContact = getGrp(grpId);
            if (grpContact != null) {
                // The group's existing attribute bits are kept and bit 1 is added. With no cached
                // group the value is just 1.
                attrSet = grpContact.getAttrs() | 1L;
            }
            grpIds.add(grpId);
            removeGrpFromCache(grpId);
            CloudGroupDao.updateGroupAttrs(new ArrayList<Long>(Arrays.asList(grpId)), attrSet);
        }
        if (grpIds.size() > 0) {
            reloadGrpMembers(true);
            postNotify(5, null);
            ForeStageProxy.sendRequest(5, 4, null, null);
        }
    }


    /**
     * Ignored for ids of 0 or below, an empty name, or a group not in the cache. Both the cached
     * abstract and its grpInfo are updated before the DAO write; grpDesc may be null here.
     */
    public void updateGrpName(long grpId, String grpDesc, String grpName) {
        if (grpId <= 0 || StringUtils.isEmpty(grpName)) {
            return;
        }
        GrpContactAbstract grpContactAbstract = getGrp(grpId);
        if (grpContactAbstract == null) {
            return;
        }
        grpContactAbstract.setGrpDesc(grpDesc);
        grpContactAbstract.setName(grpName);
        grpContactAbstract.grpInfo.groupName = grpName;
        grpContactAbstract.grpInfo.groupDesc = grpDesc;
        CloudGroupDao.updateGroupContact(grpId, grpContactAbstract);
        reloadGrpMembers(true);
        postNotify(5, null);
        ForeStageProxy.sendRequest(5, 4, null, null);
    }

    /**
     * Same flow as updateGrpName. An empty description is ignored, so this cannot clear it.
     */
    public void updateGrpDesc(long grpId, String grpDesc) {
        if (grpId <= 0 || StringUtils.isEmpty(grpDesc)) {
            return;
        }
        GrpContactAbstract grpContactAbstract = getGrp(grpId);
        if (grpContactAbstract == null) {
            return;
        }
        grpContactAbstract.setGrpDesc(grpDesc);
        grpContactAbstract.grpInfo.groupDesc = grpDesc;
        CloudGroupDao.updateGroupContact(grpId, grpContactAbstract);
        reloadGrpMembers(true);
        postNotify(5, null);
        ForeStageProxy.sendRequest(5, 4, null, null);
    }

    /**
     * Publishes "cloud_grp_notify_event" with what as the event id through the main looper, so
     * listeners run on the UI thread whatever thread calls this.
     */
    void postNotify(int what, Object arg) {
        new Handler(PhoneBookUtils.APPLICATION_CONTEXT.getMainLooper()).post(new GrpNotifyTask(this, what, arg));
    }

    /**
     * Runs the reload on the thread pool. what is posted as an extra notification afterwards
     * unless it is 5 or -1.
     */
    private void asyncReload(int what) {
        ThreadPool.EXECUTOR.execute(new GrpReloadTask(this, what));
    }

    private void asyncRefreshMembers() {
        ThreadPool.EXECUTOR.execute(new GrpBdRefreshTask(this));
    }

    public int getGroupSize(boolean directFromDb) {
        if (directFromDb) {
            return mGrpList.size();
        } else {
            return mGrpList.size();
        }
    }

    /**
     * Starts at most one background load until clearAll sets mNeedReload again.
     */
    public void ensureLoaded() {
        if (mNeedReload) {
            mNeedReload = false;
            asyncReload(-1);
        }
    }

    /**
     * Returns a new list sorted with ContactAbstractComparator2. An empty cache starts the first
     * background load and returns an empty list; data comes on a later call after notification 5.
     */
    public List<GrpContactAbstract> getGrpList2() {
        ArrayList<GrpContactAbstract> outlist = new ArrayList<GrpContactAbstract>();
        synchronized (mLock) {
            try {
                Log.d(TAG, "getGrpList()...", mGrpList != null ? mGrpList.size() : 0, mNeedReload);
                if (mGrpList != null && mGrpList.size() > 0) {
                    int count = mGrpList.size();
                    GrpContactAbstract array[] = new GrpContactAbstract[count];
                    for (int i = 0; i < count; ++i) {
                        array[i] = mGrpList.valueAt(i);
                    }
                    Arrays.sort(array, 0, count, new ContactAbstractComparator2());
                    for (GrpContactAbstract v : array) {
                        outlist.add(v);
                    }
                    return outlist;
                } else {
                    if (mNeedReload) {
                        mNeedReload = false;
                        asyncReload(-1);
                    }
                    return outlist;
                }
            } catch (Exception e) {
                // Any exception while copying or sorting yields an empty list instead of
                // propagating.
                return outlist;
            }
        }
    }

    /**
     * Nothing happens when outIndex is null. With selfExclude the entry matching the own open id
     * is skipped. With filterForWecall only members whose phone isWecallRegisteredPhone accepts
     * are added.
     */
    public void fillGrpMembers(long grpId, ArrayList<GrpMemContactAbstract> out, List<GrpMemContactAbstract> outIndex, boolean filterForWecall, boolean selfExclude) {
        if (outIndex == null) {
            return;
        }
        synchronized (mLock) {
            List<GrpMemContactAbstract> grpMembers = mGrpMemListMap.get(grpId);
            final String selfOpenId = WxAccountManager.getSelfOpenId();
            if (grpMembers != null) {
                for (GrpMemContactAbstract grpMember : grpMembers) {
                    if (selfExclude && StringUtils.equals(grpMember.getOpenId(), selfOpenId)) {
                        continue;
                    }
                    if (filterForWecall) {
                        if (ContactEngine2.getInstance().isWecallRegisteredPhone(grpMember.getPhone())) {
                            outIndex.add(grpMember);
                        }
                    } else {
                        outIndex.add(grpMember);
                    }
                }
            }
        }
    }


    /**
     * Members without a main phone are left out.
     */
    public List<String> getGrpMemPhones(long grpId) {
        List<String> phones = new ArrayList<String>(5);
        List<GrpMemContactAbstract> grpMembers = mGrpMemListMap.get(grpId);
        if (grpMembers != null) {
            for (GrpMemContactAbstract grpMember : grpMembers) {
                String phone = grpMember.getMainPhone();
                if (phone != null)
                    phones.add(phone);
            }
        }
        return phones;
    }

    /**
     * Each member from getAllContacts gets a sort key from its name and the group's name as
     * organization before it is returned.
     */
    public List<ContactAbstract> getAllGrpMemContacts() {
        List<ContactAbstract> contacts = getAllContacts();
        ArrayList<ContactAbstract> grpMemList = new ArrayList<ContactAbstract>();
        for (ContactAbstract memContact : contacts) {
            if (memContact != null && memContact instanceof GrpMemContactAbstract) {
                GrpMemContactAbstract memAbstract = ((GrpMemContactAbstract) memContact).copy();
                memAbstract.sortKey = ContactEngine.getPinyinToBytes(ContactEngine.getSortKey(memAbstract.mName, null));
                memAbstract.setOrg(CloudGroupManager.getInstance().getGrpName(memAbstract.getGrpId()), "");
                grpMemList.add(memAbstract);
            }
        }
        return grpMemList;
    }

    /**
     * Flattens all groups' member lists under the lock. The returned list holds the same member
     * objects as the cache.
     */
    public List<ContactAbstract> getAllContacts() {
        List<ContactAbstract> allGrpMemlist = new ArrayList<ContactAbstract>(10);
        synchronized (mLock) {
            List<GrpMemContactAbstract> memSubList;
            int count = mGrpMemListMap.size();
            for (int i = 0; i < count; ++i) {
                memSubList = mGrpMemListMap.valueAt(i);
                if (memSubList != null) {
                    allGrpMemlist.addAll(memSubList);
                }
            }
        }
        return allGrpMemlist;
    }

    /**
     * Linear search by row id. Returns null when the group or the row is unknown.
     */
    public GrpMemContactAbstract getGrpMemById(long grpId, long rowid) {
        List<GrpMemContactAbstract> memlist = mGrpMemListMap.get(grpId);
        if (memlist != null) {
            for (GrpMemContactAbstract memContact : memlist) {
                if (memContact != null && memContact.getRowId() == rowid) {
                    return memContact;
                }
            }
        }
        return null;
    }

    /**
     * Loads into a new cache outside the lock and swaps only the reference under it, so readers
     * never see a half-filled list.
     */
    final void reloadGrpList2() {
        final LongSparseArray<GrpContactAbstract> groupList = new LongSparseArray<GrpContactAbstract>(5);
        CloudGroupDao.loadAllGroups(groupList);
        synchronized (mLock) {
            mGrpList = groupList;
        }
        Log.d(TAG, "reloadGrpList()...", mGrpList != null ? mGrpList.size() : 0);
    }

    /**
     * With no groups cached, both member indexes are cleared and no counts or event follow.
     */
    final void reloadGrpMembers(boolean includeAllMems) {
        final LongSparseArray<GrpContactAbstract> grpList;
        synchronized (mLock) {
            if (mGrpList == null || mGrpList.size() == 0) {
                mGrpMemByPhone.clear();
                mGrpMemListMap.clear();
                return;
            }
            grpList = mGrpList.clone();
        }
        // Both maps are filled outside the lock and swapped in together, so lookups by phone and
        // by group come from the same load.
        final HashMap<String, GrpMemContactAbstract> memByPhone = new HashMap<String, GrpMemContactAbstract>();
        final LongSparseArray<ArrayList<GrpMemContactAbstract>> memListCache2 = new LongSparseArray<ArrayList<GrpMemContactAbstract>>();
        CloudGrpMemListDao.getCloudGrpMemItemByPhoneList(grpList, memByPhone, memListCache2);
        synchronized (mLock) {
            mGrpMemByPhone = memByPhone;
            mGrpMemListMap = memListCache2;
        }
        // Recomputes member and new-member counts per group. Groups without a member list get 0
        // for both. The total goes to mNewMemberCount.
        int totalNewMemebrs = 0;
        int count = grpList.size();
        for (int i = 0; i < count; ++i) {
            GrpContactAbstract grpContact = grpList.valueAt(i);
            List<GrpMemContactAbstract> grpMemList = memListCache2.get(grpContact.getGrpId());
            if (grpMemList != null) {
                grpContact.memberCount = grpMemList.size();
                int newMemberCount = 0;
                for (GrpMemContactAbstract memContact : grpMemList) {
                    if (memContact != null && memContact.isNewMember()) {
                        ++newMemberCount;
                    }
                }
                grpContact.setNewMemberCount(newMemberCount);
                totalNewMemebrs += newMemberCount;
                Log.d(TAG, "reloadGrpMemmber()...", grpContact.getGrpId(), grpContact.memberCount, newMemberCount);
            } else {
                grpContact.memberCount = 0;
                grpContact.setNewMemberCount(0);
            }
        }
        mNewMemberCount = totalNewMemebrs;
        Log.d(TAG, "reloadGrpMemmber()... mTotalNewMemberCount = ", mNewMemberCount);
        // The change event is published only when at least one new member exists.
        if (mNewMemberCount > 0) {
            ((EventCenter) ServiceLocator.getService("EventCenter")).publish("topic_cloud_grp_mem_change", 37, 0, 0, 0);
        }
    }

    public int getNewMemberCount() {
        return mNewMemberCount;
    }

    private void removeGrpFromCache(long grpId) {
        synchronized (mLock) {
            if (mGrpList != null) {
                mGrpList.remove(grpId);
            }
        }
    }

    /**
     * Returns null for an empty phone or when not logged in. The lookup uses the phone with its
     * country code stripped.
     */
    public GrpMemContactAbstract getGrpMemByPhone(String phone) {
        if (phone == null || phone.length() <= 0) {
            return null;
        }
        if (!WxAccountManager.isLoggedIn()) {
            return null;
        }
        phone = PhoneBookUtils.stripCountryCode(phone);
        return mGrpMemByPhone != null ? mGrpMemByPhone.get(phone) : null;
    }

    /**
     * Returns an empty string, not null, when no member matches.
     */
    public String getGrpMemNameByPhone(String phone) {
        GrpMemContactAbstract grpMemContact = getGrpMemByPhone(phone);
        if (grpMemContact != null) {
            return grpMemContact.getMemName();
        }
        return "";
    }

    /**
     * Returns null when the cache is empty or holds no such id.
     */
    public GrpContactAbstract getGrp(long grpId) {
        synchronized (mLock) {
            GrpContactAbstract ga = null;
            if (mGrpList != null && mGrpList.size() > 0) {
                ga = mGrpList.get(grpId);
                if (ga != null) {
                    return ga;
                }
            }
            return ga;
        }
    }

    /**
     * Copies ids, name, favorite flag, head URL, non-empty nicknames and phones, then rebuilds the
     * sort key. sourceDetail.mName must be non-null.
     */
    public static void copyDetailToAbstract(ContactDetail sourceDetail, ContactAbstract destContact) {
        if (sourceDetail == null || destContact == null) {
            return;
        }
        destContact.mContactId = sourceDetail.mContactId;
        destContact.mName = sourceDetail.mName.mValue;
        destContact.rowId = sourceDetail.mContactRowid;
        destContact.setFavorite(sourceDetail.isFavorite());
        destContact.setHeadUrl(sourceDetail.mHeadUrl);
        final List<ContactValueItem> nickList = sourceDetail.mNickName;
        if (nickList != null) {
            for (ContactValueItem item : nickList) {
                if (item.mValue != null && item.mValue.length() > 0) {
                    destContact.addNickName(item.mValue);
                }
            }
        }
        final List<ContactValueItem> phones = sourceDetail.mPhones;
        if (phones != null) {
            for (ContactValueItem item : phones) {
                if (item.mValue != null && item.mValue.length() > 0) {
                    destContact.addPhone(item.mValue);
                }
            }
        }
        // only the first organization and the first note are taken
        final List<ContactValueItem> orgs = sourceDetail.mOrgs;
        if (orgs != null) {
            Iterator<ContactValueItem> orgIterator = orgs.iterator();
            if (orgIterator.hasNext()) {
                ContactValueItem item = orgIterator.next();
                // The organization is set when either of its two values is non-null.
                if (item.mValue != null || item.mValue2 != null) {
                    destContact.setOrg(item.mValue, item.mValue2);
                }
            }
        }
        final List<ContactValueItem> notes = sourceDetail.mNotes;
        if (notes != null) {
            Iterator<ContactValueItem> noteIterator = notes.iterator();
            if (noteIterator.hasNext()) {
                ContactValueItem item = noteIterator.next();
                if (item.mValue != null) {
                    destContact.mNotes = item.mValue;
                }
            }
        }
        destContact.sortKey = ContactEngine.getPinyinToBytes(ContactEngine.getSortKey(destContact.mName, null));
    }

    /**
     * Returns an empty string when the group is not cached.
     */
    public String getGrpName(long grpId) {
        synchronized (mLock) {
            String name = "";
            if (mGrpList != null && mGrpList.size() > 0) {
                GrpContactAbstract ci = mGrpList.get(grpId);
                if (ci != null) {
                    name = ci.getDisplayName();
                }
            }
            return name;
        }
    }

    public static void onBooleanFlagChanged(boolean isAllowed) {
    }

    public static void onIntFlagChanged(int value) {
    }

    /**
     * An enabled override wins over config key "43", whose default is 1.
     */
    public static int getMaxMemberLimit() {
        if (sOverrideEnabled) {
            return sOverrideValue;
        }
        return ConfigFactory.getInstance().getConfig().getInt("43", 1);
    }

    /**
     * Whether the member card of wxGrpId (the member's WeChat id in the group) is the account's
     * own card: it matches the account's own WeChat id ignoring case. grpId is not needed for that
     * and is not read.
     */
    public boolean isSelfMember(long grpId, String wxGrpId) {
        String selfId = WxAccountManager.getSelfOpenId();
        return !StringUtils.isEmpty(wxGrpId) && !StringUtils.isEmpty(selfId) && wxGrpId.equalsIgnoreCase(selfId);
    }

    /**
     * Open ids are compared ignoring case. Returns false for an uncached group or an empty open
     * id.
     */
    public boolean isAdmin(long grpId, String openId) {
        GrpContactAbstract grpContact = getGrp(grpId);
        if (grpContact == null) {
            return false;
        }
        if (StringUtils.isEmpty(openId)) {
            Log.w(TAG, "isAdmin error, selfOpenId is null or empty");
            return false;
        }
        return openId.equalsIgnoreCase(grpContact.getAdminOpenId());
    }

    /**
     * 100002 and 100000 reload everything, and a positive arg1 makes the reload post notification
     * 8 afterwards. 100002 also forwards data with notification 1 at once, before the reload ends.
     * 100001 refreshes members only, and only when groups are cached.
     */
    @Override
    public void onTPFEvent(String eventName, int eventId, int arg1, int arg2, Object data) {
        if (eventName.equals("topic_network_event")) {
            if (eventId == 100002) {
                asyncReload(arg1 > 0 ? 8 : -1);
                postNotify(1, data);
            } else if (eventId == 100000) {
                asyncReload(arg1 > 0 ? 8 : -1);
            } else if (eventId == 100001) {
                if (mGrpList.size() <= 0) {
                    return;
                }
                asyncRefreshMembers();
                postNotify(3, null);
            }
        }
    }

    /**
     * Reads the database, not the cache. Returns null unless both ids are positive.
     */
    public ContactDetail getContactDetail(long grpId, int rowId) {
        if (grpId > 0 && rowId > 0) {
            return CloudGrpMemListDao.queryGrpMemDetail(grpId, rowId);
        }
        return null;
    }

    /**
     * Tries the raw account id first, then the same id with the country code stripped.
     */
    public GrpMemContactAbstract getGrpMemByPhoneInGrp(long grpId, String accountId) {
        GrpMemContactAbstract grpMemContact = mGrpMemByPhone.get(accountId);
        if (grpMemContact == null) {
            accountId = PhoneBookUtils.stripCountryCode(accountId);
            grpMemContact = mGrpMemByPhone.get(accountId);
        }
        return grpMemContact;
    }

    /**
     * Empties all caches and re-arms the first-load check. Does nothing when mGrpList is null.
     */
    public void clearAll() {
        synchronized (mLock) {
            if (mGrpList != null) {
                mGrpList.clear();
                mGrpMemByPhone.clear();
                mGrpMemListMap.clear();
                mNeedReload = true;
            }
        }
    }

    public void deleteGrpInBackground(long chartGrpId) {
        ThreadPool.EXECUTOR.execute(new GrpDeleteTask(this, chartGrpId));
    }

    /**
     * Sends request type 1 with the own open id. Unlike createGroup, it goes out even when that id
     * is empty.
     */
    public void deleteCreateFailedGrp() {
        String adminOpenId = WxAccountManager.getSelfOpenId();
        Log.d(TAG, "deleteCreateFailedCloudGrp", adminOpenId);
        ForeStageProxy.doCloudGroup(1, adminOpenId, null, null, null, null, null, 0);
    }

    /**
     * Sends the same two requests as after group changes (5, 4) and member changes (5, 5), only
     * when logged in.
     */
    public void syncGrpsIfLoggedIn() {
        if (WxAccountManager.isLoggedIn()) {
            ForeStageProxy.sendRequest(5, 4, null, null);
            ForeStageProxy.sendRequest(5, 5, null, null);
        }
    }

    public void requestGrpMemberRefresh(long grpId) {
        Log.d(TAG, "requestGroupMemberRefreshed", grpId);
        // Ids below 1 are ignored. The id is sent as a decimal string.
        if (grpId < 1) {
            return;
        }
        ForeStageProxy.sendRequest(239, 0, String.valueOf(grpId), null);
    }

    // Other names the callers use for the members above.

    public GrpContactAbstract getGrpById(long grpId) {
        return getGrp(grpId);
    }

    public GrpContactAbstract getGroupById(long grpId) {
        return getGrp(grpId);
    }

    public GrpContactAbstract getGrpContact(long grpId) {
        return getGrp(grpId);
    }

    public GrpContactAbstract findGroup(long grpId) {
        return getGrp(grpId);
    }

    public GrpMemContactAbstract getGrpMemContact(long grpId, long rowId) {
        return getGrpMemById(grpId, rowId);
    }

    public void updateMemberCard(long grpId, String oldName, ContactDetail detail, boolean fromAccount) {
        updateMemberDetail(grpId, oldName, detail, fromAccount);
    }

    /**
     * The user's own card in a group (found by its old name): name, nickname and phone replace the
     * stored ones, in the items addGrpMember uses.
     */
    public void updateSelfCard(long grpId, String name, String nickName, String phone, String oldName, boolean fromAccount) {
        ContactDetail detail = new ContactDetail();
        ContactValueItem item = new ContactValueItem();
        item.mItemType = 1;
        item.mValue = name;
        detail.mName = item;
        if (!StringUtils.isEmpty(nickName)) {
            item = new ContactValueItem();
            item.mItemType = 17;
            item.mValue = nickName;
            detail.mNickName.add(item);
        }
        item = new ContactValueItem();
        item.mItemType = 0;
        item.mValue = phone;
        detail.mPhones.add(item);
        updateMemberDetail(grpId, oldName, detail, fromAccount);
    }

    public void createCard(long grpId, ContactDetail detail, boolean fromAccount) {
        saveMemberDetail(grpId, detail, fromAccount);
    }

    public String getName(String phone) {
        return getGrpMemNameByPhone(phone);
    }

    public String getCallerName(String phone) {
        return getGrpMemNameByPhone(phone);
    }

    public String getCachedName(String phone) {
        return getGrpMemNameByPhone(phone);
    }

    public String getGroupName(String phone) {
        return getGrpMemNameByPhone(phone);
    }

    public GrpMemContactAbstract getMemberByPhone(String phone) {
        return getGrpMemByPhone(phone);
    }

    public GrpMemContactAbstract getGroupMember(String phone) {
        return getGrpMemByPhone(phone);
    }

    public GrpMemContactAbstract getGroupContact(String phone) {
        return getGrpMemByPhone(phone);
    }

    public GrpMemContactAbstract findMember(String phone) {
        return getGrpMemByPhone(phone);
    }

    public List<String> getGroupMemberPhones(long grpId) {
        return getGrpMemPhones(grpId);
    }

    public List<GrpContactAbstract> getCloudGroups() {
        return getGrpList2();
    }

    public List<ContactAbstract> getMembers() {
        return getAllGrpMemContacts();
    }

    public List<ContactAbstract> getExtraContacts() {
        return getAllGrpMemContacts();
    }

    public void refresh() {
        ensureLoaded();
    }

    public void prepareCache() {
        ensureLoaded();
    }

    public void preload() {
        ensureLoaded();
    }

    public void clear() {
        clearAll();
    }

    /**
     * Marks the cache stale so that the next ensureLoaded reads the groups again.
     */
    public static void setDataChanged(boolean changed) {
        if (changed) {
            getInstance().mNeedReload = true;
        }
    }

    public static void setChangeFlag(int flag) {
        setDataChanged(flag != 0);
    }

    // Group mode (0 private, else public), switched by a secret code and kept in the config.
    public static int groupMode = 1;
    public static boolean groupModeInitialized = false;

    public static int loadGroupMode() {
        return ConfigFactory.getInstance().getConfig().getInt("group_mode", 1);
    }

    public static int getGroupMode() {
        if (!groupModeInitialized) {
            groupMode = loadGroupMode();
            groupModeInitialized = true;
        }
        return groupMode;
    }

    // The group a screen asks to scroll to once the list shows it; -1 when none.
    private long mPendingScrollId = -1L;

    public long getPendingScrollId() {
        return mPendingScrollId;
    }

    public void setPendingScrollId(long grpId) {
        mPendingScrollId = grpId;
    }

    public void setLocateGroupId(long grpId) {
        mPendingScrollId = grpId;
    }

    /** Stores a group handed over by a callcollect:// link (SaveCardActivity); see notifyGroupChanged. */
    public boolean addGroup(CloudGrpProto.Detail2 grpInfo) {
        return addGrpFromInfo(grpInfo);
    }

    /** Reloads the groups from the database; the reload notifies the list screens. */
    public void notifyGroupChanged() {
        asyncReload(-1);
    }
}
