/*
 * Base class for contact access on the device's contacts store, exposed as both IDao and
 * IPhoneLookup. Subclasses supply querying, batch loading, deletion and photo handling. The base
 * class adds a DAO lookup that falls back to SYSContactDaoV2, a name lookup delegated to
 * SYSContactDaoV2, and helpers for selection and group-name strings.
 */
package com.tencent.qqpim.sdk.sync.contact;

import android.content.ContentResolver;
import android.content.Context;

import com.tencent.qqpim.sdk.accesslayer.interfaces.basic.IDao;
import com.tencent.qqpim.sdk.adaptive.adaptive.AdaptiveDaoManager;
import com.tencent.qqpim.sdk.core.comm.ContextHolder;
import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.qqpim.sdk.interfaces.IPhoneLookup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.FileLogger;

/**
 * 手机通讯录操作
 * 
 * 联系人相关
 */
public abstract class SYSContactDao implements IDao, IPhoneLookup {
	private static final String TAG = "";

	protected SYSContactDao(Context context) {
		// contentResolver is static, so each construction replaces the resolver shared by every
		// instance.
		contentResolver = context.getContentResolver();
	}

	/**
	 * 获取联系人DAO，适配层未提供时创建SYSContactDaoV2并登记
	 * @return
	 */
    public static IDao getIDao(Context context) {
        // Once the fallback is registered, later calls return the same object instead of creating
        // another one.
        IDao contactDao = AdaptiveDaoManager.getInstance(context).getContactDao();
        
        if(contactDao == null) {
        	FileLogger.w(TAG, " IDao contact is null model is" + android.os.Build.MODEL);
        	contactDao = new SYSContactDaoV2(context);
        	AdaptiveDaoManager.getInstance(context).setContactDao(contactDao);
        }
        return contactDao;
    }

	protected static ContentResolver contentResolver = null;

	/**
	 * 获取所有带头像的联系人唯一标识
	 * @return
	 */
	public abstract List getAllEntityIdWithPhoto();

	protected abstract List query(List groupNameList, IEntity.ENUM_FILTER enum_filter);

	public abstract List queryBatch();
	
	public abstract LinkedList queryBatch(List loadPartInfoList, IEntity.ENUM_FILTER filter, AtomicInteger currentIndex);

	/**
	 * The passed context is used only for logging; the lookup itself goes through
	 * ContextHolder.appContext.
	 */
	public static void getPeopleNames(Context context, String[] ids,
			HashMap idNames) {

		try {
			// A null context throws here and is caught below, so the lookup is skipped.
			FileLogger.d(TAG, "getPeopleNames context = "
					+ context.getClass().toString());
			SYSContactDaoV2.getInstance(ContextHolder.appContext).getPeopleNames(
					ids, idNames);
		} catch (Exception e) {
			// Errors are only logged; callers get no failure signal, and idNames holds whatever
			// the call left in it.
			FileLogger.e(TAG, "getPeopleNames e=" + e.toString());
		}

	}

	/**
	 * 根据id列表获取人员详细信息
	 * @param id id列表
	 * @param resultFilter
	 */
	public abstract IEntity[] queryBatch(final String[] id, IEntity.ENUM_FILTER resultFilter);

	/**
	 * 根据id列表获取人员详细信息
	 * @param ids
	 * @param resultFilter
	 */
	public abstract List queryBatch(List ids, IEntity.ENUM_FILTER resultFilter);
	
	/**
	 * 把id列表拼接成查询条件字符串
	 * @param id id列表
	 * @return
	 */
	protected String getSelectionString (final String [] id) {
		// id must not be null, because its length is read before anything is checked.
		StringBuilder stringBuilder = new StringBuilder();
		if( id.length - 1 > 0 ) {
			stringBuilder.append("");
		}
		for(int j = 0; j <= id.length - 1 ; j++ ) {
			stringBuilder.append(id[j]);
			if( j != id.length - 1) {
				stringBuilder.append("");
			}	
		}
		stringBuilder.append("");
		return stringBuilder.toString();
	}
	
	/**
	 * 把分组字符串中的每个分组名对应的值取出来。
	 * @param groupNameString 分组字符串
	 * @param groupId id列表
	 */
	protected void interpretGroupNames(final String groupNameString, ArrayList groupId) {
		// Null input or a null list leaves groupId unchanged, and an empty string also adds
		// nothing.
		if(groupNameString == null || groupId == null) {
			return;
		}
		String strTemp = new String(groupNameString);
		String temp;

		int i = strTemp.length();
		if(0 >= i ) {
			return;//字符串为空时直接返回
		}
		i = strTemp.indexOf("");
		int length = strTemp.length();
		
		while(-1 != i) {
			temp = strTemp.substring(0, i); 
			if((i + 1) <= (length -1 )) {
				strTemp = strTemp.substring(i + 1);
			}
			groupId.add(temp);
			i = strTemp.indexOf("");
		}
		groupId.add(strTemp);
	}

	/**
	 * 删除所有的联系人
	 */
	public abstract IDao.ENUM_IDaoReturnValue delAllContactNotFilterAccountAndName();

	/**
	 * 获取手机库中空联系人个数
	 */
	public int getEmptyContactCount() {
		// The base implementation always reports zero.
		return 0;
	}	
	
	public abstract IEntity[] queryContactsOnlyPhoto(List idList);

	public abstract String addContactPhoto(String entityId, byte[] photo);

	public abstract boolean addContactPhotoBatch(List photoList);

	public abstract boolean delContactPhotoBatch(List idList);

	public abstract byte[] getContactPhoto(String entityId);

	public abstract boolean updateContactPhoto(String entityId, byte[] photo);

}
