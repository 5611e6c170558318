/*
 * Implements IStatisticsUtil by passing every call straight to the static methods of
 * SyncStatistics, except checkContactAggregationNeeded, which goes to ContactCheckUtil. Arguments
 * and results pass through unchanged. The class keeps no state of its own, so every instance
 * shares the remote totals cached in SyncStatistics, and the remote count getters return whatever
 * collectRemoteSyncCheck last stored.
 */
package com.tencent.belnonor.sdk.tccsync.stats;

import android.content.Context;

import com.tencent.belnonor.sdk.accesslayer.interfaces.statistics.IStatisticsUtil;
import com.tencent.belnonor.sdk.tccsync.object.DataChangeStruct;
import com.tencent.belnonor.sdk.tccsync.object.RemoteDataChange;
import com.tencent.belnonor.sdk.utils.ContactCheckUtil;

import java.util.concurrent.atomic.AtomicInteger;

public class StatisticsUtilImpl implements IStatisticsUtil {

    @Override
    public void checkContactAggregationNeeded() {
        ContactCheckUtil.checkContactAggregationNeeded();
    }

    @Override
    public int getLocalContactNum(Context context) {
        return SyncStatistics.getLocalContactNum(context);
    }

    /**
     * Returns -1 until a collectRemoteSyncCheck call has succeeded, so run that check first to get
     * a server figure.
     */
    @Override
    public int getRemoteContactNum() {
        return SyncStatistics.getRemoteContactNum();
    }

    @Override
    public int getRemoteSmsNum() {
        return SyncStatistics.getRemoteSmsNum();
    }

    @Override
    public int getLocalSmsNum(Context context) {
        return SyncStatistics.getLocalSmsNum(context);
    }

    @Override
    public int getLocalCalllogNum(Context context) {
        return SyncStatistics.getLocalCalllogNum(context);
    }

    @Override
    public int getRemoteCalllogNum() {
        return SyncStatistics.getRemoteCalllogNum();
    }

    /**
     * True only when the local contact count is 0 and ContactCheckUtil reports the permission as
     * denied.
     */
    @Override
    public boolean isContactPermissionDeny() {
        return SyncStatistics.isContactPermissionDeny();
    }

    @Override
    public RemoteDataChange collectRemoteSyncDataChange(String strAccount, boolean isPimOn, String qqToken) {
        return SyncStatistics.collectRemoteSyncDataChange(strAccount, isPimOn, qqToken);
    }

    /**
     * Refreshes the cached remote totals; when PIM is off or any step fails it returns false and
     * the three totals keep their old values.
     */
    @Override
    public boolean collectRemoteSyncCheck(boolean isPimOn, String qq, String qqtoken) {
        return SyncStatistics.collectRemoteSyncCheck(isPimOn, qq, qqtoken);
    }

    /**
     * The holders must be non-null; they receive the add and delete counts of the default local
     * diff.
     */
    @Override
    public boolean syncGetLocalAddAndDel(int dbType,String userName,AtomicInteger myAdds,AtomicInteger myDels){
        return SyncStatistics.syncGetLocalAddAndDel(dbType,userName, myAdds, myDels);
    }

    @Override
    public DataChangeStruct syncCollectLocalDataChange(int dataStoreType, String curUin) {
        return SyncStatistics.syncCollectLocalDataChange(dataStoreType, curUin);
    }

    /**
     * Passing true for isGetIdList also fills the add and delete id lists; the shorter overload
     * passes false and true.
     */
    @Override
    public DataChangeStruct syncCollectLocalDataChange(int dataStoreType, String curUin, boolean isGetIdList, boolean filterSomeExceptionContacts) {
        return SyncStatistics.syncCollectLocalDataChange(dataStoreType, curUin, isGetIdList, filterSomeExceptionContacts);
    }

}
