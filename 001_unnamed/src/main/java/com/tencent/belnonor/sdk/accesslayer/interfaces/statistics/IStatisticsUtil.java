package com.tencent.belnonor.sdk.accesslayer.interfaces.statistics;

import android.content.Context;

import com.tencent.belnonor.sdk.tccsync.object.DataChangeStruct;
import com.tencent.belnonor.sdk.tccsync.object.RemoteDataChange;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Every count method returns -1 on failure, while 0 is a valid empty result. Test for a negative
 * value before summing or showing counts. The two-argument syncCollectLocalDataChange gives the
 * summary and the four-argument one gives the detail. syncGetLocalAddAndDel hands back its counts
 * through the two AtomicInteger arguments, not through its return value.
 */
public interface IStatisticsUtil {

	/**
	 * 返回本地通信录联系人条数, 获取通信录联系人失败时, 返回-1
	 * @param cxt
	 * @return int
	 */
	public int getLocalContactNum(Context cxt);

	/**
	 * 返回本地短信条数, 获取短信条数失败时, 返回-1
	 * @param cxt
	 * @return int
	 */
	public int getLocalSmsNum(Context cxt);

	/**
	 * 返回本地通话记录条数, 获取通话记录失败时, 返回-1
	 * @param cxt
	 * @return int
	 */
	public int getLocalCalllogNum(Context cxt);

	/**
	 * 返回云备份联系人条数, 获取联系人列表失败时, 返回-1
	 * @return int
	 */
	public int getRemoteContactNum();

	/**
	 * 返回云备份短信条数, 获取短信列表失败时, 返回-1
	 * @return int
	 */
	public int getRemoteSmsNum();

	/**
	 * 返回云备份通话记录条数, 获取通话记录列表失败时, 返回-1
	 * @return int
	 */
	public int getRemoteCalllogNum();

	/**
	 * 返回联系人权限是否被拒绝
	 * 
	 * @return boolean 是否被拒绝
	 */
	public boolean isContactPermissionDeny();

	/**
	 * SDK同步->概要[上传版本], 联系人部分默认没有动过.
	 * 
	 * @param pathName
	 * @param postCollect
	 * @param seqId
	 * @return
	 */
	public RemoteDataChange collectRemoteSyncDataChange(String pathName, boolean postCollect, String seqId);

	/**
	 * SDK同步->详情[上传版本]
	 * 
	 * @param postCollect
	 * @param pathName
	 * @param seqId
	 * @return
	 */
	public boolean collectRemoteSyncCheck(boolean postCollect, String pathName, String seqId);

	/**
	 * SDK同步->概要[上传本地]
	 * 
	 * @param businessId
	 * @param pathName
	 * @return
	 */
	public DataChangeStruct syncCollectLocalDataChange(int businessId, String pathName);

	/**
	 * SDK同步->详情[上传本地]
	 * 
	 * @param businessId
	 * @param pathName
	 * @param postCollect
	 * @param removeAllItem
	 * @return
	 */
	public DataChangeStruct syncCollectLocalDataChange(int businessId, String pathName, boolean postCollect, boolean removeAllItem);

	/**
	 * SDK同步->计算[上传本地]
	 * 
	 * @param businessId
	 * @param pathName
	 * @param addCount
	 * @param delCount
	 * @return
	 */
	public boolean syncGetLocalAddAndDel(int businessId, String pathName, AtomicInteger addCount, AtomicInteger delCount);

	/**
	 * 通讯录聚合
	 */
	public void checkContactAggregationNeeded();
}
