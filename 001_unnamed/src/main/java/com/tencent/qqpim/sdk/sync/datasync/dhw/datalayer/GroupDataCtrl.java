/*
 * Synchronises the device's contact groups for one account with a server, in both directions. For
 * upload, getData builds a queue of GroupObject changes once and sends it in batches. A slow sync
 * queues each local group as an add; a fast sync queues a diff against the stored group map.
 * catchGroupMap keeps pending map entries that writeBackOpret later merges using the server's
 * results. For download, writeBack unpacks server records and applies adds, modifications and
 * deletes through the group DAO, queueing per-group op results for getOpretData and refreshing the
 * map. init must run before getData, and setMapDataCtrl before any fast-sync path, which uses
 * mapDataCtrl directly.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer;

import PRILADOR.RecordList;

import android.content.Context;

import com.tencent.belnonor.sdk.defines.ContactGroup;
import com.tencent.belnonor.sdk.interfaces.IGroupDao;
import com.tencent.belnonor.sdk.interfaces.IGroupDao.GroupAccountInfo;
import com.tencent.qqpim.sdk.object.GroupInfo;
import com.tencent.qqpim.sdk.sync.contact.GroupAccountManager;
import com.tencent.qqpim.sdk.sync.contact.GroupDaoProvider;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl.IDHW_ERROR_CODE;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl.IDHW_NEXT_CODE;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces.IMapDataCtrl;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.GroupObject;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.GroupObject.OPTYPE;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.LocalOpRetObj;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.LocalOperateDetail;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.MapGroupObject;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.util.PackageModel;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.OpRetObject;
import com.tencent.qqpim.sdk.utils.BelnoNorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Queue;
import java.util.Set;

import unnamed.FileLogger;
import unnamed.StringUtil2;

public class GroupDataCtrl extends DhwDataCtrl {

    /**
     * Map entries for groups queued for upload, keyed by local group id; catchGroupMap fills it
     * and handleOpRet merges it into the persisted map once the server has returned its ids.
     */
    private Map mapGroupObjects = null;
    private PackageModel packageModel = null;
    /**
     * OpRetObject results of local operations waiting to be sent; getOpretDataList drains it.
     */
    private List opretList = null;
    private IMapDataCtrl mapDataCtrl = null;
    /**
     * Upload queue of GroupObject changes; null means it has not been built this session, which
     * catchGroup relies on to build it only once until clear().
     */
    private Queue groupQueue = null;
    private final int syncIndex = 0;
    private IGroupDao groupDao = null;
    /**
     * Name-to-groups index used by removeDuplicatGroup; writeBackEnd and clear reset it.
     */
    private Map groupsByName = null;
    /**
     * Group counts before and after the sync; the before count is set when the upload queue is
     * built.
     */
    private LocalOperateDetail operateDetail;
    private String mAccount = null;
    /**
     * Value hasNext reports: init sets DATA_STATUS_POST, and it becomes DATA_STATUS_END once no
     * upload data or no op results remain.
     */
    private IDHW_NEXT_CODE nextCode;

    /**
     * The account is kept so a MapDataCtrl for it can be created when none is supplied.
     */
    public GroupDataCtrl(String account) {
        this.setDataCtrlType(2);
        // 处理多帐号账号逻辑
        mAccount = account;
    }

    /**
     * Builds the upload queue on the first call only, and later getData calls reuse it; fast or
     * slow is decided by the superclass flag ismIsFast.
     */
    private void catchGroup() {
        FileLogger.info("GroupDataCtrl", "catchGroup()");
        if (groupQueue != null) {
            return;
        }
        if (ismIsFast()) {
            handleFastSync();
        } else {
            handleSlowSync();
        }
    }

    /**
     * Records a pending map entry for a group being uploaded, keyed by local id so a later entry
     * for the same id replaces an earlier one. Only MDF and DEL store the known server id; for
     * ADD, serverId is not set here and generalGroupMap later copies in the id the server assigns.
     */
    private void catchGroupMap(String groupId, int serverId, String groupName, long checkSum, OPTYPE type) {
        MapGroupObject mpgObj = new MapGroupObject();
        mpgObj.groupId = groupId;
        mpgObj.checkSum = checkSum;
        mpgObj.groupName = groupName;
        if (type == OPTYPE.MDF || type == OPTYPE.DEL) {
            mpgObj.serverId = serverId;
        }
        if (mapGroupObjects == null) {
            mapGroupObjects = new HashMap();
        }
        mapGroupObjects.put(groupId, mpgObj);
    }

    /**
     * Splits two member-id lists into ids only in newList (uList) and ids only in oldList (dList);
     * ids in both land in neither. The set starts as the old ids, and each new id is added then
     * removed, so set.add returning true marks an id absent from old, and whatever survives the
     * loop existed only in old. Example: old [a, b], new [b, c] gives set {a, b}; b is found and
     * removed, leaving {a}; c is new, goes to uList and is removed; dList gets a.
     */
    private void compareGroup(List newList, List oldList, List uList, List dList) {
        Set set = null;
        set = new HashSet();
        if (oldList != null && oldList.size() != 0) {
            for (Iterator iterator = oldList.iterator(); iterator.hasNext();) {
                String id = (String) iterator.next();
                set.add(id);
            }

        }
        if (newList != null && newList.size() != 0) {
            for (Iterator iterator = newList.iterator(); iterator.hasNext();) {
                String id = (String) iterator.next();
                if (set.add(id)) {
                    uList.add(id);
                }
                set.remove(id);
            }

        }
        if (oldList != null && oldList.size() != 0) {
            String id;
            for (Iterator iterator1 = set.iterator(); iterator1.hasNext(); dList.add(id)) {
                id = (String) iterator1.next();
            }

        }
    }

    /**
     * Applies server-sent group additions to the local store, then records their op results and
     * map entries.
     */
    private void exeAdd(List mGroupAddList) {
        if (mGroupAddList != null && mGroupAddList.size() != 0) {
            FileLogger.info("GroupDataCtrl", "exeAdd() mGroupAddList size = " + mGroupAddList.size());
            // On a fast sync, an incoming group whose name and checksum match a map entry is
            // already present locally, so it is reported as a successful add without being
            // inserted again. The walk runs backwards so that removing index i does not shift
            // entries still to be visited.
            if (ismIsFast()) {
                Map oMap = mapDataCtrl.getGroupMap();
                if (oMap != null && oMap.size() > 0) {
                    FileLogger.info("GroupDataCtrl", "exeAdd() map size = " + oMap.size());
                    int size = mGroupAddList.size();
                    List contactList = new ArrayList();
                    for (int i = size - 1; i >= 0; i--) {
                        GroupObject group = (GroupObject) mGroupAddList.get(i);
                        // The map is keyed by local group id, so the entry is found by its name.
                        MapGroupObject obj = null;
                        // When several entries share the name, the last one found is used.
                        for (Object entry : oMap.values()) {
                            if (group.name != null && group.name.equals(((MapGroupObject) entry).groupName)) {
                                obj = (MapGroupObject) entry;
                            }
                        }
                        if (obj != null && obj.checkSum == group.getCheckSum()) {
                            contactList.add((GroupObject) mGroupAddList.get(i));
                            mGroupAddList.remove(i);
                        }
                    }

                    // Reported with op type 1, the code used for additions, and with no account
                    // list.
                    handleOpret(contactList, true, 1, null);
                }
            }

            if (mGroupAddList.size() > 0) {
                initDao();
                List groupNameList = new ArrayList();

                int insbatchSize = mGroupAddList.size();
                List insgroupNameList = new ArrayList();
                List<GroupAccountInfo> insBatchAccountList = new ArrayList<GroupAccountInfo>();
                // Names and account infos are prepended while walking backwards, so they stay
                // index-aligned with mGroupAddList after nameless entries are removed. Example:
                // [A, null, B] first gives names [B]; then null is removed; then names [A, B],
                // matching the list [A, B].
                for (int i = insbatchSize - 1; i >= 0; i--) {
                    GroupObject groupObj = (GroupObject) mGroupAddList.get(i);
                    if (groupObj != null && groupObj.name != null) {
                        insgroupNameList.add(0, groupObj.name);
                        // 匹配账号
                        insBatchAccountList.add(0, matchAccountFrom(groupObj));
                    } else {
                        // A group without a name is dropped here, so it gets no op result.
                        mGroupAddList.remove(i);
                    }
                }

                List newgroupIdList = new ArrayList();
                // The DAO fills newgroupIdList with one new id per name, in the same order as the
                // names.
                boolean isSucc = groupDao.addGroupNameBatch(insgroupNameList, newgroupIdList, insBatchAccountList);
                // On failure or a count mismatch the method returns without recording op results,
                // map changes or the notice below.
                if (isSucc == false) {
                    FileLogger.info("GroupDataCtrl", "exeAdd() false");
                    return;
                } else {
                    // 插入失败
                    if (insgroupNameList.size() != newgroupIdList.size()) {
                        return;
                    }
                }

                // 对联系人插入分组信息
                for (int i = 0, lsize = insgroupNameList.size(); i < lsize; i++) {
                    GroupObject groupObj = (GroupObject) mGroupAddList.get(i);
                    // A null new id leaves that group without members added, though it is still in
                    // the list reported below.
                    if (groupObj != null && groupObj.name != null && newgroupIdList.get(i) != null) {
                        groupObj.groupId = (String) (newgroupIdList.get(i));
                        ContactGroup groupEntity = new ContactGroup();
                        groupEntity.setGroupId(groupObj.groupId);
                        groupEntity.setGroupName(groupObj.name);
                        groupEntity.setMembers(groupObj.members);
                        groupNameList.add(groupEntity);
                    } // end if
                } // end for

                // 更新
                if (groupNameList.size() != 0) {
                    // Every remaining group's op result takes this single outcome, with account
                    // infos passed by index.
                    isSucc = groupDao.addContactsToGroup(groupNameList);
                    handleUpdateOpret(mGroupAddList, isSucc, 1, insBatchAccountList);
                }
            }
            // Reached after the fast-sync skip and after the insert path, but not after the early
            // returns above.
            notice(2, 4, 0, 1, null);
        }
    }

    /**
     * Applies server-sent deletions, reporting each one with op type 3.
     */
    private void exeDel(List mGroupDelList) {
        if (mGroupDelList == null || mGroupDelList.size() == 0) {
            return;
        }
        FileLogger.info("GroupDataCtrl", "exeDel size" + mGroupDelList.size());
        // On a fast sync, a group whose id is not in the map is counted as a successful delete and
        // left out of the store call.
        if (ismIsFast()) {
            Map opMap = mapDataCtrl.getGroupMap();
            if (opMap != null && opMap.size() > 0) {
                int size = mGroupDelList.size();
                List cList = new ArrayList();
                for (int i = size - 1; i >= 0; i--) {
                    GroupObject group = (GroupObject) mGroupDelList.get(i);

                    if (opMap.get(group.groupId) == null) {
                        cList.add((GroupObject) mGroupDelList.get(i));
                        mGroupDelList.remove(i);
                    }
                }

                handleOpret(cList, true, 3, null);
            }
        }
        if (mGroupDelList.size() != 0) {
            initDao();
            FileLogger.info("GroupDataCtrl", "exeDel() mGroupDelList size = " + mGroupDelList.size());
            List groupidList = new ArrayList();
            List groupEntityList = new ArrayList();
            // 获取组ID，还有联系人
            for (int i = mGroupDelList.size() - 1; i >= 0; i--) {
                GroupObject groupObj = (GroupObject) mGroupDelList.get(i);
                if (groupObj != null && !StringUtil2.isBlank(groupObj.groupId)) {
                    groupidList.add(groupObj.groupId);
                    ContactGroup groupEntity = new ContactGroup();
                    groupEntity.setGroupId(groupObj.groupId);
                    groupEntity.setMembers(groupObj.members);
                    groupEntityList.add(groupEntity);
                } else {
                    mGroupDelList.remove(i);
                }
            }

            // Nothing is left to delete, so no op results or map changes are recorded.
            if (groupEntityList.size() == 0) {
                return;
            }
            // 更新结果
            boolean isSucc = groupDao.removeGroup(groupidList);

            handleUpdateOpret(mGroupDelList, isSucc, 3, null);
        }

    }

    /**
     * Applies server-sent modifications: renames plus member additions and removals, each computed
     * against the current store.
     */
    private void exeMdf(List mGroupMdfList) {
        if (mGroupMdfList == null || mGroupMdfList.size() == 0)
            return;
        FileLogger.info("GroupDataCtrl", "exeMdf() mGroupMdfList size = " + mGroupMdfList.size());
        initDao();
        groupDao.readAllGroups();
        // Maps each group id to its current member list; with no local groups nothing is modified
        // and no result is reported.
        Map oldGroupMap = getLocalGroup();
        if (oldGroupMap == null || oldGroupMap.size() == 0)
            return;
        int mdfSize = mGroupMdfList.size();
        List accountInfoList = new ArrayList();
        List accountList = new ArrayList();
        List nameidList = null;
        List namenameList = null;
        List addGroupContactList = null;
        List deleteGroupContactList = null;
        // Walks backwards so that removals keep indexes valid; accountList is prepended so its
        // entries line up with mGroupMdfList, holding null for groups whose name is unchanged.
        for (int i = mdfSize - 1; i >= 0; i--) {
            GroupObject groupObj = (GroupObject) mGroupMdfList.get(i);
            if (groupObj == null || StringUtil2.isBlank(groupObj.groupId)) {
                mGroupMdfList.remove(i);
                continue;
            }
            // The id must parse as an integer, or NumberFormatException ends the call.
            String oldgroupName = groupDao.getGroupNameByGroupId(Integer.parseInt(groupObj.groupId));
            // A rename is queued only when the stored name is known and differs; nameidList,
            // namenameList and accountInfoList grow in the same order, so they stay aligned with
            // each other.
            if (oldgroupName == null || oldgroupName.equals(groupObj.name)) {
                accountList.add(0, null);
            } else {
                if (nameidList == null) {
                    nameidList = new ArrayList();
                }
                nameidList.add(groupObj.groupId);

                if (namenameList == null) {
                    namenameList = new ArrayList();
                }
                namenameList.add(groupObj.name);

                // 匹配账号
                GroupAccountInfo groupAccountInfo = matchAccountFrom(groupObj);
                accountInfoList.add(groupAccountInfo);
                accountList.add(0, groupAccountInfo);
            }

            List oldMemList = null;
            oldMemList = (List) oldGroupMap.get(groupObj.groupId);
            List addMem = new ArrayList();
            List deleteMem = new ArrayList();
            List newMemList = groupObj.members;
            // Diffs incoming members against stored ones; a group with no stored entry treats all
            // incoming members as additions.
            compareGroup(newMemList, oldMemList, addMem, deleteMem);
            if (addMem.size() != 0) {
                ContactGroup groupEntity = new ContactGroup();
                groupEntity.setGroupId(groupObj.groupId);
                groupEntity.setMembers(addMem);
                if (addGroupContactList == null) {
                    addGroupContactList = new ArrayList();
                }
                addGroupContactList.add(groupEntity);
            }
            if (deleteMem.size() != 0) {
                ContactGroup groupEntity = new ContactGroup();
                groupEntity.setGroupId(groupObj.groupId);
                groupEntity.setMembers(deleteMem);
                if (deleteGroupContactList == null) {
                    deleteGroupContactList = new ArrayList();
                }
                deleteGroupContactList.add(groupEntity);
            }

        }

        // Steps run in the order rename, add members, remove members. A failed rename or member
        // addition returns without any op result. Otherwise the status reported for all groups is
        // the outcome of the last step that ran, or true if none ran.
        boolean isSucc = true;

        if (nameidList != null && nameidList.size() != 0) {
            // updateGroupName
            isSucc = groupDao.mdfGroupNameBatch(nameidList, namenameList, accountInfoList);
            if (isSucc == false)
                return;
        }

        if (addGroupContactList != null && addGroupContactList.size() != 0) {
            isSucc = groupDao.addContactsToGroup(addGroupContactList);
            if (isSucc == false)
                return;
        }

        if (deleteGroupContactList != null && deleteGroupContactList.size() != 0) {
            isSucc = groupDao.deleteGroupMember(deleteGroupContactList);
        }
        handleUpdateOpret(mGroupMdfList, isSucc, 2, accountList);
    }

    // 包括插入，删除，新建的map数据
    private Map generalGroupMap(Map objectMap, Map opretMap) {
        // Merges the server's operation results into the persisted group map, looking each result
        // key up in objectMap (the pending entries from catchGroupMap). ADD copies the returned
        // group and server ids onto the pending entry and stores it; MDF updates only the checksum
        // and name of an entry already in the map; DEL removes the key. With no results it returns
        // null.
        if (opretMap == null || opretMap.size() == 0) {
            return null;
        }
        // Starts from the map as currently stored, so entries without a result are kept.
        Map resultMap = mapDataCtrl.getGroupMap();
        if (resultMap == null) {
            resultMap = new HashMap();
        }
        Iterator it = opretMap.entrySet().iterator();
        MapGroupObject mgroup = null;
        while (it.hasNext()) {
            Entry entry = (Entry) it.next();
            String key = (String) entry.getKey();
            LocalOpRetObj ret = (LocalOpRetObj) entry.getValue();

            if (ret.opType == LocalOpRetObj.LocalOpRetObjOpType.ADD) {
                if (objectMap != null) {
                    mgroup = null;
                    mgroup = (MapGroupObject) objectMap.get(key);
                    if (mgroup != null) {
                        mgroup.groupId = ret.groupId;
                        mgroup.serverId = ret.serverId;
                        resultMap.put(key, mgroup);
                    }
                }

            } else if (ret.opType == LocalOpRetObj.LocalOpRetObjOpType.MDF) {
                if (objectMap != null) {
                    mgroup = null;
                    mgroup = (MapGroupObject) objectMap.get(key);
                    if (mgroup != null) {
                        long checksum = mgroup.checkSum;
                        String groupName = mgroup.groupName;
                        MapGroupObject oldMap = (MapGroupObject) resultMap.get(key);
                        if (oldMap != null) {
                            oldMap.checkSum = checksum;
                            oldMap.groupName = groupName;
                        }
                    }
                }

            } else if (ret.opType == LocalOpRetObj.LocalOpRetObjOpType.DEL) {
                resultMap.remove(key);
            } // end else if
        } // end while
        return resultMap;
    }

    // 返回缓存对象
    private Map getGroupEntityMap(List data) {
        // Reads the stored name and members for each listed group with a non-blank id and returns
        // them keyed by group id, or null if the DAO returns none. Ids must parse as integers.
        List groupEntityList = new ArrayList();
        Iterator iterator = data.iterator();
        GroupObject groupObj = null;
        GroupInfo groupInfo = null;
        while (iterator.hasNext()) {
            groupObj = (GroupObject) iterator.next();
            if (StringUtil2.isBlank(groupObj.groupId)) {
                continue;
            }
            groupInfo = new GroupInfo();
            groupInfo.setId(Integer.parseInt(groupObj.groupId));
            groupInfo.setGroupName(groupObj.name);
            groupEntityList.add(groupInfo);
        }// end while
        initDao();
        List groupEntityRetList = groupDao.readGroupMemberBatch(groupEntityList);
        if (groupEntityRetList == null || groupEntityRetList.size() == 0)
            return null;
        Map map = new HashMap();
        iterator = groupEntityRetList.iterator();
        ContactGroup groupEntity = null;
        while (iterator.hasNext()) {
            groupEntity = null;
            groupEntity = (ContactGroup) iterator.next();
            map.put(groupEntity.getGroupId(), groupEntity);
        }
        return map;
    }

    /**
     * Returns group id to member list for every local group, or null when there are none. groupDao
     * must already be set, so callers run initDao first.
     */
    private Map getLocalGroup() {
        List groupInfoList = groupDao.getGroupDetails();
        List data = groupDao.readGroupMemberBatch(groupInfoList);
        if (data == null || data.size() == 0)
            return null;
        Map map = new HashMap();
        Iterator iterator = data.iterator();
        ContactGroup groupEntity = null;
        while (iterator.hasNext()) {
            groupEntity = null;
            groupEntity = (ContactGroup) iterator.next();
            map.put(groupEntity.getGroupId(), groupEntity.getMembers());
        }

        return map;
    }

    /**
     * Packages the queued op results and clears the queue, so each result is sent only once; with
     * nothing queued it marks the end and returns null.
     */
    private RecordList getOpretDataList() {
        if (opretList == null || opretList.size() == 0) {
            nextCode = IDHW_NEXT_CODE.DATA_STATUS_END;
            return null;
        }

        if (packageModel == null) {
            packageModel = new PackageModel();
        }
        RecordList recordList = packageModel.packageOpret(opretList);
        opretList.clear();

        return recordList;
    }

    /**
     * Packages one batch of upload groups; the package model is shared with the unpack steps.
     */
    private RecordList getUploadData(ArrayList data) {
        if (packageModel == null) {
            packageModel = new PackageModel();
        }
        return packageModel.packageGroup(data);
    }

    /**
     * Queues a DEL for each map entry whose id is not among the current local groups, carrying the
     * stored server id and name. An empty or null curGroupList marks every map entry for deletion.
     */
    private void handleDel(Map curGroupList, Map oldMap) {
        Iterator iterator = oldMap.entrySet().iterator();
        MapGroupObject groupObj = null;
        GroupObject obj = null;
        while (iterator.hasNext()) {
            Entry entry = (Entry) iterator.next();
            String id = (String) entry.getKey();
            groupObj = (MapGroupObject) entry.getValue();
            if (curGroupList == null || curGroupList.get(id) == null) {
                obj = new GroupObject();
                obj.opType = OPTYPE.DEL;
                obj.groupId = groupObj.groupId;
                obj.serverId = groupObj.serverId;
                obj.name = groupObj.groupName;
                groupQueue.offer(obj);
            }
        }

    }

    /**
     * Builds the upload queue as a diff between local groups and the stored map. Ids missing from
     * the map become ADD, ids whose checksum differs become MDF with the stored server id,
     * unchanged groups are skipped, and map ids no longer present become DEL. An empty map falls
     * back to a slow sync.
     */
    private void handleFastSync() {
        Map groupMap = mapDataCtrl.getGroupMap();
        if (groupMap == null || groupMap.size() == 0) {
            FileLogger.info("GroupDataCtrl", "handleFastSync() map size = null or 0");
            handleSlowSync();
            return;
        }
        FileLogger.info("GroupDataCtrl", "handleFastSync() map size = " + groupMap.size());
        initDao();
        if (groupQueue == null) {
            groupQueue = new LinkedList();
        }
        Map curGroupList = new HashMap();

        List groupInfoList = groupDao.getGroupDetails();
        List data = groupDao.readGroupMemberBatch(groupInfoList);
        if (operateDetail == null) {
            operateDetail = new LocalOperateDetail();
        }
        if (groupInfoList != null) {
            operateDetail.setTotalBeforeSync(groupInfoList.size());
        }
        // With no local groups, every map entry is queued for deletion.
        if (data == null || data.size() == 0) {
            handleDel(curGroupList, groupMap);
            return;
        }

        FileLogger.info("GroupDataCtrl", "handleFastSync() group size = " + data.size());
        Iterator iterator = data.iterator();
        ContactGroup groupEntity = null;
        while (iterator.hasNext()) {
            groupEntity = null;
            groupEntity = (ContactGroup) iterator.next();

            // 下面处理更新
            curGroupList.put(groupEntity.getGroupId(), true);

            String newGroupId = groupEntity.getGroupId();
            String newGroupName = groupEntity.getGroupName();
            List newMemberList = groupEntity.getMembers();
            if (newGroupId == null || newGroupName == null)
                continue;
            GroupObject groupDs = new GroupObject();
            groupDs.groupId = newGroupId;
            groupDs.name = newGroupName;
            // 获取这个组的账号类型和账号名
            String accountName = groupEntity.getAccountName();
            String accountType = groupEntity.getAccountType();
            groupDs.accountName = accountName;
            groupDs.accountType = accountType;
            if (newMemberList != null) {
                groupDs.members = (ArrayList) newMemberList;
            }
            MapGroupObject cgroup = null;
            cgroup = (MapGroupObject) groupMap.get(groupDs.groupId);
            if (cgroup == null) {
                groupDs.opType = OPTYPE.ADD;
                groupQueue.offer(groupDs);
                catchGroupMap(groupDs.groupId, 0, groupDs.name, groupDs.getCheckSum(), groupDs.opType);
            } else if (cgroup.checkSum != groupDs.getCheckSum()) {
                groupDs.serverId = cgroup.serverId;
                groupDs.opType = OPTYPE.MDF;
                groupQueue.offer(groupDs);
                catchGroupMap(groupDs.groupId, cgroup.serverId, groupDs.name, groupDs.getCheckSum(), groupDs.opType);
            }
        } // end while

        handleDel(curGroupList, groupMap);

    } // end fastsync

    /**
     * Unpacks the server's op results and writes the merged group map. An exception is logged, and
     * the code from unpackOpret is returned if it ran, otherwise UNPACKAGE_ERROR.
     */
    private int handleOpRet(RecordList dlist) {
        int pRet = IDHW_ERROR_CODE.UNPACKAGE_ERROR.toInt();
        try {
            pRet = packageModel.unpackOpret(dlist);

            Map opMap = packageModel.getLocalOpretCidSid();
            Map resultMap = generalGroupMap(mapGroupObjects, opMap);
            mapDataCtrl.updateGroupMap(resultMap);

        } catch (Exception e) {
            FileLogger.error("GroupDataCtrl", "handleOpRet(DataList dlist)" + e.toString());
        }
        return pRet;
    }

    /**
     * Queues one OpRetObject per group with its client and server ids, status 1 on success or 2 on
     * failure, and the op type (1 add, 2 modify, 3 delete, as passed by the exe methods). Account
     * info is taken by the group's index in accountList.
     */
    private void handleOpret(List mGroupAddList, boolean result, int opType, List accountList) {
        if (opretList == null) {
            opretList = new ArrayList();
        }
        for (int i = 0; i < mGroupAddList.size(); i++) {
            GroupObject groupObj = (GroupObject) mGroupAddList.get(i);
            OpRetObject opRetObj = new OpRetObject();
            opRetObj.setClentId(groupObj.groupId);
            opRetObj.setServerId(groupObj.serverId);
            GroupAccountInfo ac = GroupAccountManager.getAccountInfo(accountList, i);
            if (ac != null) {

                opRetObj.setAccountName(ac.accountName);

                opRetObj.setAccountType(ac.accountType);
            }

            if (result) {
                opRetObj.setStatus(1);
            } else {
                opRetObj.setStatus(2);
            }
            opRetObj.setOpType(opType);
            opretList.add(opRetObj);
        } // end for

    }

    /**
     * Queues each local group with a non-null id and name as an ADD and records its pending map
     * entry. With no groups it ends the upload and leaves groupQueue null.
     */
    private void handleSlowSync() {
        initDao();

        List groupInfoList = groupDao.getGroupDetails();
        List data = groupDao.readGroupMemberBatch(groupInfoList);
        if (operateDetail == null) {
            operateDetail = new LocalOperateDetail();
        }
        if (groupInfoList != null) {
            operateDetail.setTotalBeforeSync(groupInfoList.size());
        }
        if (data == null || data.size() == 0) {
            nextCode = IDHW_NEXT_CODE.DATA_STATUS_END;
            return;
        }
        if (groupQueue == null) {
            groupQueue = new LinkedList();
        }

        Iterator iterator = data.iterator();
        ContactGroup groupEntity = null;
        while (iterator.hasNext()) {
            groupEntity = null;
            groupEntity = (ContactGroup) iterator.next();
            String groupId = groupEntity.getGroupId();
            String groupName = groupEntity.getGroupName();
            ArrayList<String> groupMembers = (ArrayList) groupEntity.getMembers();
            if (groupId == null || groupName == null)
                continue;
            GroupObject groupDs = new GroupObject();
            groupDs.opType = OPTYPE.ADD;
            groupDs.groupId = groupId;
            groupDs.name = groupName;
            groupDs.members = groupMembers;
            // 获取这个组的账号类型和账号名
            String accountName = groupEntity.getAccountName();
            String accountType = groupEntity.getAccountType();

            groupDs.accountName = accountName;
            groupDs.accountType = accountType;

            groupQueue.offer(groupDs);

            catchGroupMap(groupDs.groupId, 0, groupDs.name, groupDs.getCheckSum(), groupDs.opType);
        } // while end

    }

    /**
     * Unpacks server records and applies them in the order add, modify, delete. An unpack failure
     * returns its code; after that SUCC is returned whatever the local outcome, which travels back
     * in the op results instead.
     */
    private int handleUpdateList(RecordList recordList) {
        if (packageModel == null) {
            packageModel = new PackageModel();
        }

        int pRet = IDHW_ERROR_CODE.UNPACKAGE_ERROR.toInt();

        try {
            pRet = packageModel.unpackGroup(recordList);
        } catch (Exception e) {
            FileLogger.info("GroupDataCtrl", "generateUpdateList() e = " + e.toString());
        }

        if (pRet != IDHW_ERROR_CODE.SUCC.toInt()) {
            return pRet;
        }
        List mGroupAddList = packageModel.getmGroupAddList();
        exeAdd(mGroupAddList);
        List mGroupMdfList = packageModel.getmGroupMdfList();
        exeMdf(mGroupMdfList);
        List mGroupDelList = packageModel.getmGroupDelList();
        exeDel(mGroupDelList);

        return IDHW_ERROR_CODE.SUCC.toInt();
    }

    /**
     * Brings the group map in line with the store after server changes. Deletes (op type 3) drop
     * the id. Other groups are re-read and stored with the server id, the stored name and a
     * checksum computed from the stored name and members, creating the entry if it is missing.
     * Groups the re-read did not return are left as they were.
     */
    private void handleUpdateMap(List result, boolean isSucc, int opType) {
        initDao();
        Map groupEntityMap = getGroupEntityMap(result);
        if (mapDataCtrl == null) {
            mapDataCtrl = new MapDataCtrl(mAccount);
        }
        Map curMap = mapDataCtrl.getGroupMap();
        if (curMap == null) {
            curMap = new HashMap();
        }

        Iterator iter = result.iterator();
        String groupId;
        int serverId;
        while (iter.hasNext()) {
            GroupObject group = (GroupObject) iter.next();
            groupId = group.groupId;
            serverId = group.serverId;
            if (opType == 3) {
                curMap.remove(groupId);
                continue;
            }
            if (groupEntityMap == null || groupEntityMap.size() == 0)
                continue;
            ContactGroup groupOb = (ContactGroup) groupEntityMap.get(group.groupId);
            if (groupOb == null) {
                continue;
            }
            long checksum = GroupObject.countCheckSum(groupOb.getGroupName(), groupOb.getMembers());
            MapGroupObject mgroup = (MapGroupObject) curMap.get(groupId);
            if (mgroup == null) {
                mgroup = new MapGroupObject();
                mgroup.groupId = groupId;
                mgroup.serverId = serverId;
                mgroup.groupName = groupOb.getGroupName();
                mgroup.checkSum = checksum;
                curMap.put(groupId, mgroup);
            } else {
                mgroup.groupId = groupId;
                mgroup.serverId = serverId;
                mgroup.groupName = groupOb.getGroupName();
                mgroup.checkSum = checksum;
            }
        }

        mapDataCtrl.updateGroupMap(curMap);

    }

    /**
     * Records op results before refreshing the map; an empty list records neither.
     */
    private void handleUpdateOpret(List result, boolean isSucc, int opType, List accontList) {
        if (result == null || result.size() == 0) {
            return;
        }
        handleOpret(result, isSucc, opType, accontList);
        handleUpdateMap(result, isSucc, opType);
    }

    /**
     * Gets the DAO lazily; clear() drops it, so the next use fetches it again.
     */
    private void initDao() {
        if (null == groupDao) {
            groupDao = GroupDaoProvider.getInstance(BelnoNorUtils.APPLICATION_CONTEXT);
        }
    }

    /**
     * Treats two groups as equal when both member lists are null, or both have the same size and
     * equal contents in the same order. Names are not compared, because the caller already groups
     * by name.
     */
    private boolean isSameGroup(GroupObject mGroup2, GroupObject mGroup) {
        if (mGroup2.members == null && mGroup.members == null) {
            return true;
        }
        if (mGroup2.members != null && mGroup.members != null && mGroup2.members.size() == mGroup.members.size()) {
            if (mGroup2.members.size() == 0) {
                return true;
            } else {
                if (mGroup2.members.equals(mGroup.members)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Drops incoming groups that repeat an already seen group with the same name and members,
     * walking from the end of the list. groupsByName keeps what was seen across calls until
     * writeBackEnd or clear. Nameless entries are removed, and an empty list returns null.
     */
    private List removeDuplicatGroup(List mGroupAddList) {
        if (mGroupAddList == null || mGroupAddList.size() == 0) {
            return null;
        }
        if (groupsByName == null) {
            groupsByName = new HashMap();
        }
        for (int i = mGroupAddList.size() - 1; i != 0; i--) {
            GroupObject mGroup = (GroupObject) mGroupAddList.get(i);
            if (mGroup == null || mGroup.name == null) {
                mGroupAddList.remove(i);
                continue;
            }
            List sameGroupList = (List) groupsByName.get(mGroup.name);
            if (sameGroupList == null) {
                List groups = new ArrayList();
                groups.add(mGroup);
                groupsByName.put(mGroup.name, groups);
                continue;
            }
            boolean found = false;
            for (Iterator iterator = sameGroupList.iterator(); iterator.hasNext();) {
                GroupObject mGroup2 = (GroupObject) iterator.next();
                if (!isSameGroup(mGroup2, mGroup))
                    continue;
                mGroupAddList.remove(i);
                found = true;
                break;
            }

            if (!found) {
                sameGroupList.add(mGroup);
            }
        }

        return mGroupAddList;
    }

    /**
     * Drops the per-session caches so the next getData rebuilds the queue; mapDataCtrl,
     * operateDetail and nextCode are kept.
     */
    @Override
    public void clear() {
        mapGroupObjects = null;
        packageModel = null;
        groupQueue = null;
        opretList = null;
        groupDao = null;
        groupsByName = null;
    }

    /**
     * True only when the DAO reports more than zero groups deleted.
     */
    @Override
    public boolean delAll() {
        initDao();
        int rtv = groupDao.delAll();
        return rtv > 0;
    }

    /**
     * Returns up to size queued groups, oldest first, as packed bytes. Example: with 5 queued and
     * size 3, three are sent and hasNext still reports the earlier code; the next call sends the
     * last two and sets DATA_STATUS_END.
     */
    @Override
    public byte[] getData(int size) {

        catchGroup();

        if (groupQueue == null || groupQueue.size() == 0) {
            nextCode = IDHW_NEXT_CODE.DATA_STATUS_END;
            return null;
        }
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < size; i++) {
            if (groupQueue.peek() != null) {
                arrayList.add((GroupObject) groupQueue.poll());
            } else {
                break;
            }
        }

        // Checked after the batch, so the end is flagged in the same call that empties the queue.
        if (groupQueue.peek() == null) {
            nextCode = IDHW_NEXT_CODE.DATA_STATUS_END;
        }
        RecordList recordList = getUploadData(arrayList);

        return dataList2Bytes(recordList);
    }

    @Override
    public int getLastError() {
        return 0;
    }

    /**
     * The after count is re-read on every call; the before count comes from whichever
     * queue-building path ran.
     */
    @Override
    public LocalOperateDetail getLocalOperateDetail() {
        if (operateDetail == null) {
            operateDetail = new LocalOperateDetail();
        }
        initDao();
        List groupInfoList = groupDao.getGroupDetails();
        if (groupInfoList != null) {
            operateDetail.setTotalAfterSync(groupInfoList.size());
        }
        return operateDetail;
    }

    @Override
    public byte[] getOpretData() {
        RecordList recordList = getOpretDataList();
        return dataList2Bytes(recordList);
    }

    @Override
    public IDHW_NEXT_CODE hasNext() {
        return nextCode;
    }

    /**
     * Resets nextCode to DATA_STATUS_POST; this must run before getData, since nextCode starts
     * null.
     */
    @Override
    public void init(int maxGuidSize, int maxObjectSize, byte[] maps, Context context) {
        super.init(maxGuidSize, maxObjectSize, maps, context);

        nextCode = IDHW_NEXT_CODE.DATA_STATUS_POST;
    }

    /**
     * Falls back to a MapDataCtrl for this account when given null.
     */
    @Override
    public void setMapDataCtrl(IMapDataCtrl mapDataCtrl) {
        if (mapDataCtrl == null) {
            mapDataCtrl = new MapDataCtrl(mAccount);
        }
        this.mapDataCtrl = mapDataCtrl;
    }

    /**
     * A null record list means there is nothing to apply and counts as success.
     */
    @Override
    public int writeBack(byte[] data) {

        FileLogger.info("GroupDataCtrl", "writeBack()");
        RecordList recordList = byte2DataList(data);
        if (recordList == null) {
            return IDHW_ERROR_CODE.SUCC.toInt();
        }
        return handleUpdateList(recordList);
    }

    /**
     * Ends a write-back pass by dropping the name index.
     */
    @Override
    public int writeBackEnd() {
        FileLogger.info("GroupDataCtrl", "writeBackEnd()");
        groupsByName = null;
        return 0;
    }

    /**
     * Null data is rejected as an unpack error before decoding.
     */
    @Override
    public int writeBackOpret(byte[] data) {
        if (data == null) {
            return IDHW_ERROR_CODE.UNPACKAGE_ERROR.toInt();
        }

        RecordList recordList = byte2DataList(data);
        return handleOpRet(recordList);
    }

    // 匹配联系人帐号
    private GroupAccountInfo matchAccountFrom(GroupObject groupObj) {
        // Looks up the account info matching the group's account name and type in the shared
        // GroupAccountManager.
        return GroupAccountManager.getInstance().findAccountInfo(groupObj.accountName, groupObj.accountType);

    }
}
