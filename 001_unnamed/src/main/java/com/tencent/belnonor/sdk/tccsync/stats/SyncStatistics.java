/*
 * Gathers sync statistics for an account: local record counts read through DAOs, remote totals and
 * per-type change counts fetched from the sync server after a login check, and local adds and
 * deletes found by comparing current record ids with the id map saved for the user.
 * collectRemoteSyncCheck caches the remote totals in static fields, and the getRemote*Num getters
 * read them back, so those getters return -1 until one check succeeds. Each remote path runs
 * checkRemoteLogin on a fresh TccRemoteSyncCheckUtil before querying it. The remote collection and
 * local count methods catch and log exceptions, returning false, null or 0 instead.
 */
package com.tencent.belnonor.sdk.tccsync.stats;

import android.content.Context;

import com.tencent.common.base.util.DeviceInfo2;
import unnamed.FileLogger;
import com.tencent.qqpim.sdk.accesslayer.interfaces.basic.IDao;
import com.tencent.qqpim.sdk.core.config.ConfigDao;
import com.tencent.qqpim.sdk.dao.DataDaoFactory;
import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.qqpim.sdk.sync.contact.SYSContactDao;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.util.MapModel;
import com.tencent.belnonor.sdk.sync.datasync.dhw.engine.net.NetAdapter;
import com.tencent.belnonor.sdk.tccsync.object.DataChangeStruct;
import com.tencent.belnonor.sdk.tccsync.object.RemoteDataChange;
import com.tencent.belnonor.sdk.utils.ContactCheckUtil;
import com.tencent.belnonor.sdk.utils.ExceptionContactUtil;
import com.tencent.qqpim.sdk.utils.BelnoNorUtils;
import com.tencent.tccsync.ITccSyncDbAdapter;
import com.tencent.tccsync.TccRemoteSyncCheckUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

class SyncStatistics {

    private static final String TAG = "StatisticsUtil";

    private static boolean syncFlag = false;
    /**
     * Cached server totals; -1 means no successful collectRemoteSyncCheck has stored a value yet,
     * and a later failed check leaves the previous value in place.
     */
    private static int remoteContactTotal = -1;
    private static int remoteSmsTotal = -1;
    private static int remoteCalllogTotal = -1;
    /**
     * Contacts deleted on the server, stored by collectRemoteSyncCheck only when its delete-total
     * query returns 0.
     */
    private static int deletedContactTotal = 0;

    /**
     * Returns true only when building the check request returns 0, the server replies with a
     * non-null body, and parsing that reply returns 0; a null util returns false at once. The util
     * holds the URL and body it built, so getPostUrl and getPostBody must be called after
     * makeCheckWapDataPackage.
     */
    private static boolean checkRemoteLogin(TccRemoteSyncCheckUtil tccRemoteSyncCheckUtil, String qq, String qqToken) {
        if (tccRemoteSyncCheckUtil == null) {
            return false;
        }
        int retCreateLogReq = 0;
        boolean go = true;
        String serverHost = ConfigDao.getInstance().getStringValue("BELNONOR_SERVER_URL", "");
        FileLogger.i(TAG, "serverHost is " + serverHost);
        retCreateLogReq = tccRemoteSyncCheckUtil.makeCheckWapDataPackage(serverHost, qq, qqToken, BelnoNorUtils.getImei(), BelnoNorUtils.getLCString(), 16);

        if (retCreateLogReq != 0) {
            go = false;
        }

        if (go) {
            int retExe = 0;
            // Posts the request the util built above; a null reply counts as a failed login.
            byte[] recvBuf = NetAdapter.getResponse(tccRemoteSyncCheckUtil.getPostUrl(), tccRemoteSyncCheckUtil.getPostBody());
            if (recvBuf != null) {
                retExe = tccRemoteSyncCheckUtil.solveLoginResponsePackage(recvBuf, recvBuf.length);
                if (retExe != 0) {
                    go = false;
                }
            } else {
                go = false;
            }
        }

        return go;
    }

    /**
     * Does nothing and returns false unless isPimOn. After a successful login it asks for the
     * three totals and the deleted-contact total, and copies each group into the static fields
     * only if its own call returned 0, so one group can update while the other keeps its old
     * values. Returns true only when the totals call succeeded; any Throwable is logged and gives
     * false.
     */
    static public boolean collectRemoteSyncCheck(boolean isPimOn, String qq, String qqtoken) {
        boolean ret = false;
        if (isPimOn) {
            try {
                boolean isOk = true;

                // The holders start at -1, so a total the call leaves unset is stored as -1, the
                // same value the static fields use for unknown.
                AtomicInteger remoteContactTotalA = new AtomicInteger(-1);
                AtomicInteger remoteSmsTotalA = new AtomicInteger(-1);
                AtomicInteger remoteCalllogTotalA = new AtomicInteger(-1);
                AtomicInteger deletedContactTotalA = new AtomicInteger();
                TccRemoteSyncCheckUtil tccRemoteSyncCheckUtil = new TccRemoteSyncCheckUtil();
                FileLogger.i(TAG, "collectRemoteSyncCheck(), getRomteInfo");
                isOk = checkRemoteLogin(tccRemoteSyncCheckUtil, qq, qqtoken);
                FileLogger.i(TAG, "collectRemoteSyncCheck(), getRomteInfo=" + isOk);

                if (isOk) {
                    int resGetSyncCheck = 0;
                    resGetSyncCheck = tccRemoteSyncCheckUtil.getRemoteSyncCheck(remoteContactTotalA, remoteSmsTotalA, remoteCalllogTotalA, new AtomicInteger());
                    int resGetDelContact = tccRemoteSyncCheckUtil.getRemoteContactDelTotal(deletedContactTotalA);
                    FileLogger.i(TAG, "collectRemoteSyncCheck(), getRemoteSyncCheck=" + resGetSyncCheck + " resGetDelContact=" + resGetDelContact);
                    FileLogger.i(TAG, "collectRemoteSyncCheck(), remoteContactDelTotal=" + deletedContactTotal);
                    FileLogger.i(TAG, "collectRemoteSyncCheck(), remoteContactTotal=" + remoteContactTotal + " remoteSmsTotal=" + remoteSmsTotal + " remoteCalllogTotal=" + remoteCalllogTotal);
                    // The util is released before the results are copied; the values already sit
                    // in the Java holders, so reading them afterwards does not need the util.
                    tccRemoteSyncCheckUtil.release();
                    if (resGetDelContact == 0) {
                        deletedContactTotal = deletedContactTotalA.get();
                    }

                    if (resGetSyncCheck == 0) {
                        remoteContactTotal = remoteContactTotalA.get();
                        remoteSmsTotal = remoteSmsTotalA.get();
                        remoteCalllogTotal = remoteCalllogTotalA.get();
                        ret = true;
                    }
                }
            } catch (Throwable e) {
                FileLogger.e(TAG, "collectRemoteSyncCheck(), " + e.toString());
            }
        }
        return ret;
    }

    /**
     * Returns 0 both when no DAO is available and when the query throws, so callers cannot tell an
     * empty store from a failure; the SMS and call log counters below behave the same way.
     */
    public static int getLocalContactNum(Context context) {
        int totalLocalContactNum = 0;
        IDao dao = DataDaoFactory.getDataDao(1, context);
        if (dao == null) {
            FileLogger.e(TAG, "getTotalLocalContactNum dao==null");
        } else {
            try {
                totalLocalContactNum = dao.queryNumber();
            } catch (Exception e) {
                FileLogger.e(TAG, "getLocalContactNum():" + e.toString());
            }
        }
        return totalLocalContactNum;
    }

    public static int getLocalSmsNum(Context context) {
        int totalLocalSmsNum = 0;
        IDao dao = DataDaoFactory.getDataDao(4, context);
        if (dao == null) {
            FileLogger.e(TAG, "getTotalLocalSmsNum dao==null");
        } else {
            try {
                totalLocalSmsNum = dao.queryNumber();
            } catch (Exception e) {
                FileLogger.e(TAG, "getLocalSmsNum():" + e.toString());
            }
        }
        return totalLocalSmsNum;
    }

    public static int getLocalCalllogNum(Context context) {
        int totalLocalCalllogNum = 0;
        IDao dao = DataDaoFactory.getDataDao(16, context);
        if (dao == null) {
            FileLogger.e(TAG, "getTotalLocalCalllogNum dao==null");
        } else {
            try {
                totalLocalCalllogNum = dao.queryNumber();
            } catch (Exception e) {
                FileLogger.e(TAG, "getLocalCalllogNum():" + e.toString());
            }
        }
        return totalLocalCalllogNum;
    }

    /**
     * Returns null when the account is null or empty, when PIM is off, or when the login check
     * fails. Otherwise it returns a RemoteDataChange carrying the account and one DataChangeStruct
     * for each type whose count query returned 0 and whose counts report a change. The result
     * object exists before the try, so a Throwable after that point returns the partly filled
     * object rather than null.
     */
    public static RemoteDataChange collectRemoteSyncDataChange(String strAccount, boolean isPimOn, String qqtoken) {
        RemoteDataChange remoteDataChangeRsp = null;
        if (strAccount == null || strAccount.length() <= 0 || !isPimOn) {
            return remoteDataChangeRsp;
        }
        remoteDataChangeRsp = new RemoteDataChange();
        try {
            TccRemoteSyncCheckUtil tccRemoteSyncCheckUtil = new TccRemoteSyncCheckUtil();
            boolean go = true;
            go = checkRemoteLogin(tccRemoteSyncCheckUtil, strAccount, qqtoken);
            if (go) {
                // The same five holders serve all three types and are read only right after a call
                // that returned 0.
                AtomicInteger atomicAdd = new AtomicInteger();
                AtomicInteger atomicModify = new AtomicInteger();
                AtomicInteger atomicDel = new AtomicInteger();
                AtomicInteger atomicFailed = new AtomicInteger();
                AtomicInteger atomicAll = new AtomicInteger();
                int res;
                ArrayList<ITccSyncDbAdapter.DbAdapterType> typeList = new ArrayList<ITccSyncDbAdapter.DbAdapterType>();
                typeList.add(ITccSyncDbAdapter.DbAdapterType.CONTACT);
                typeList.add(ITccSyncDbAdapter.DbAdapterType.SMS);
                typeList.add(ITccSyncDbAdapter.DbAdapterType.CALLLOG);
                remoteDataChangeRsp.setAccount(strAccount);
                for (ITccSyncDbAdapter.DbAdapterType type : typeList) {
                    if (type != null) {
                        res = tccRemoteSyncCheckUtil.getRemoteTccSyncCount(type.toInt(), atomicAdd, atomicModify, atomicDel, atomicFailed, atomicAll);
                        if (res == 0) {
                            DataChangeStruct syncRemoteChanged = new DataChangeStruct();
                            syncRemoteChanged.mType = type;
                            syncRemoteChanged.mAdd = atomicAdd.get();
                            syncRemoteChanged.mModify = atomicModify.get();
                            syncRemoteChanged.mDel = atomicDel.get();
                            syncRemoteChanged.mFailed = atomicFailed.get();
                            syncRemoteChanged.mAll = atomicAll.get();
                            syncRemoteChanged.setAccount(strAccount);
                            // Unchanged types are left out, and so are types whose query failed,
                            // so an empty result cannot tell a failed query from a type with
                            // nothing to sync.
                            if (syncRemoteChanged.isChanged()) {
                                remoteDataChangeRsp.addDataChange(syncRemoteChanged);
                            }
                        }
                    }
                }
                tccRemoteSyncCheckUtil.release();
            } else {
                remoteDataChangeRsp = null;
            }
        } catch (Throwable e) {
            FileLogger.e(TAG, "collectRemoteSyncDataChange(), " + e.toString());
        }
        return remoteDataChangeRsp;
    }

    /**
     * These getters only read the cache and do no network work; each returns -1 until
     * collectRemoteSyncCheck succeeds.
     */
    public static int getRemoteContactNum() {
        return remoteContactTotal;
    }

    public static int getRemoteSmsNum() {
        return remoteSmsTotal;
    }

    public static int getRemoteCalllogNum() {
        return remoteCalllogTotal;
    }

    /**
     * Reports denial only when the local contact count is 0 and the device is not exempt from the
     * check; any non-zero count returns false without asking ContactCheckUtil. Because
     * getLocalContactNum also returns 0 on failure, a failed count also leads to the permission
     * check.
     */
    protected static boolean isContactPermissionDeny() {
        boolean isDeny = false;
        boolean isPermissionDenyByHuawei = false;

        if (SyncStatistics.getLocalContactNum(BelnoNorUtils.APPLICATION_CONTEXT) == 0) {
            if (!DeviceInfo2.isPermissionCheckExempt()) {
                isPermissionDenyByHuawei = ContactCheckUtil.isContactPermissionDenied();
            }
        }

        if (isPermissionDenyByHuawei) {
            isDeny = true;
        }

        return isDeny;
    }

    /**
     * Runs the default local diff (no id lists, exception contacts filtered), copies its add and
     * delete counts into the caller's holders, and returns true when either is non-zero. Example:
     * two new ids and one missing id set myAdds to 2 and myDels to 1 and return true.
     */
    public static boolean syncGetLocalAddAndDel(int dbType, String userName, AtomicInteger myAdds, AtomicInteger myDels) {
        DataChangeStruct syncLocalChanged = syncCollectLocalDataChange(dbType, userName);
        myAdds.set(syncLocalChanged.mAdd);
        myDels.set(syncLocalChanged.mDel);
        return (myAdds.get() != 0 || myDels.get() != 0);
    }

    /**
     * 获取变化的id
     */
    public static DataChangeStruct syncCollectLocalDataChange(int dbType, String userName) {

        // Defaults: no id lists are built, and exception contacts are filtered out.
        return syncCollectLocalDataChange(dbType, userName, false, true);

    }

    /**
     * 获取变化的id
     */
    public static DataChangeStruct syncCollectLocalDataChange(int dbType, String userName, boolean isGetIdList, boolean filterSomeExceptionContacts) {
        FileLogger.i(TAG, "syncCollectLocalDataChange() begin");
        DataChangeStruct mSyncLocalChanged = new DataChangeStruct();
        IDao dao = DataDaoFactory.getDataDao(dbType, BelnoNorUtils.APPLICATION_CONTEXT);
        if (dao != null) {
            List<String> idList = dao.getAllEntityId(null, false);
            FileLogger.i(TAG, (idList == null ? "idList is null" : ("idList size " + idList.size())));

            Map<String, IEntity> iEntityMap = new HashMap<String, IEntity>();
            // The cast and the batch query sit inside a Throwable catch, which covers
            // OutOfMemoryError. If the DAO is not a SYSContactDao or the query fails, the entity
            // map is cleared, and the exception checks below then run against an empty map.
            try {
                // 如果需要过滤异常联系人
                if (filterSomeExceptionContacts) {
                    if (idList != null) {
                        if (idList.size() > 0) {
                            // Loads entities without photos, photo hashes or groups and keys them
                            // by id for the exception checks below.
                            List<IEntity> list_need_notify = ((SYSContactDao)dao).queryBatch(idList, IEntity.ENUM_FILTER.FILTER_CONTACT_NO_PHOTO_NO_PHOTOMD5_NO_GROUP);
                            if (null != list_need_notify) {
                                for (IEntity iEntity : list_need_notify) {
                                    if (iEntity != null) {
                                        FileLogger.i(TAG, "entity.getId() = " + iEntity.getId());
                                        iEntityMap.put(iEntity.getId(), iEntity);
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                FileLogger.e(TAG, "捕获OOM异常");
                e.printStackTrace();
                if (null != iEntityMap) {
                    iEntityMap.clear();
                }
            }

            List<String> needDelRidList = new ArrayList<String>();

            MapModel mapModel = new MapModel(userName);
            // The saved map holds the ids known at the last sync; a null map means none was read,
            // so every current id is treated as new.
            Map<String, Integer> map = mapModel.readContactMapFromFile();
            if (map == null) {
                FileLogger.i(TAG, "map is null");
                if (idList != null) {
                    // Here mAdd counts every id, exception contacts included, while addIds leaves
                    // them out; they show up only in the exception contact count. The add list is
                    // set even when isGetIdList is false.
                    mSyncLocalChanged.mAdd = idList.size();

                    List<String> addList = new ArrayList<String>();

                    for (String id : idList) {
                        if (filterSomeExceptionContacts) {
                            if (ExceptionContactUtil.isExceptionContact(id, iEntityMap)) {
                                needDelRidList.add(id);
                                continue;
                            }
                            addList.add(id);
                        } else {
                            addList.add(id);
                        }
                    }
                    mSyncLocalChanged.setExceptionContactCount(needDelRidList.size());
                    mSyncLocalChanged.setAddIds(addList);
                }

            } else {
                FileLogger.i(TAG, "contact map size is " + map.size());
                if (idList != null) {

                    List<String> addIdList = null;
                    List<String> delIdList = null;
                    // Id lists are created and attached only when requested; otherwise only the
                    // counters are filled.
                    if (isGetIdList) {
                        addIdList = new ArrayList<String>();
                        delIdList = new ArrayList<String>();

                        mSyncLocalChanged.setAddIds(addIdList);
                        mSyncLocalChanged.setDelIds(delIdList);
                    }

                    for (String id : idList) {
                        // An id found in the map already existed at the last sync, and removing it
                        // leaves the map holding only ids that have since disappeared locally. An
                        // id repeated in idList finds no entry the second time and counts as an
                        // add. Example: map {a,b,c} and ids [b,c,d,e] with no exception contacts
                        // give mAdd 2 (d and e) and, after the loop, mDel 1 (a).
                        if (map.containsKey(id)) {
                            if (filterSomeExceptionContacts) {
                                if (ExceptionContactUtil.isExceptionContact(id, iEntityMap)) {
                                    needDelRidList.add(id);
                                }
                            }
                            map.remove(id);
                        } else {
                            if (isGetIdList) {
                                if (filterSomeExceptionContacts) {
                                    if (ExceptionContactUtil.isExceptionContact(id, iEntityMap)) {
                                        needDelRidList.add(id);
                                        continue;
                                    }
                                    mSyncLocalChanged.mAdd++;
                                    addIdList.add(id);
                                } else {
                                    mSyncLocalChanged.mAdd++;
                                    addIdList.add(id);
                                }
                            } else {
                                if (filterSomeExceptionContacts) {
                                    if (ExceptionContactUtil.isExceptionContact(id, iEntityMap)) {
                                        needDelRidList.add(id);
                                        continue;
                                    }
                                    mSyncLocalChanged.mAdd++;
                                } else {
                                    mSyncLocalChanged.mAdd++;
                                }
                            }
                        }
                    }
                    // Deletes are the map entries left after the loop; exception contacts among
                    // them are subtracted again below and kept out of delIdList.
                    mSyncLocalChanged.mDel = map.size();
                    if (isGetIdList) {
                        Set<String> keySet = map.keySet();
                        for (String string : keySet) {
                            if (filterSomeExceptionContacts) {
                                if (ExceptionContactUtil.isExceptionContact(string, iEntityMap)) {
                                    mSyncLocalChanged.mDel--;
                                } else {
                                    delIdList.add(string);
                                }
                            } else {
                                delIdList.add(string);
                            }
                        }
                    } else {
                        if (filterSomeExceptionContacts) {
                            Set<String> keySet = map.keySet();
                            for (String string : keySet) {
                                if (ExceptionContactUtil.isExceptionContact(string, iEntityMap)) {
                                    mSyncLocalChanged.mDel--;
                                }
                            }
                        }
                    }
                    // The exception count here covers known and new ids only; exceptional ids
                    // among the leftover deletes only lower mDel and are not added to
                    // needDelRidList.
                    mSyncLocalChanged.setExceptionContactCount(needDelRidList.size());
                    FileLogger.i(TAG, "needDelRidList.size() = " + needDelRidList.size());
                    FileLogger.i(TAG, "syncCollectLocalDataChange() end");
                    return mSyncLocalChanged;
                } else {
                    // With no current ids, every mapped id counts as deleted, and mDel keeps the
                    // full map size even when exception contacts are filtered out of delIdList.
                    // The exception count and the delete list are set only when isGetIdList is
                    // true.
                    mSyncLocalChanged.mDel = map.size();
                    if (isGetIdList) {
                        List<String> delIdList = new ArrayList<String>();
                        Set<String> keySet = map.keySet();
                        for (String string : keySet) {
                            if (filterSomeExceptionContacts) {
                                if (ExceptionContactUtil.isExceptionContact(string, iEntityMap)) {
                                    needDelRidList.add(string);
                                } else {
                                    delIdList.add(string);
                                }
                            } else {
                                delIdList.add(string);
                            }
                        }
                        mSyncLocalChanged.setExceptionContactCount(needDelRidList.size());
                        mSyncLocalChanged.setDelIds(delIdList);
                    }
                }

            }

        }

        // Reached with an empty struct when no DAO exists, and with filled fields from the
        // null-map and null-idList paths; the non-null-idList path returns earlier.
        return mSyncLocalChanged;
    }
}
