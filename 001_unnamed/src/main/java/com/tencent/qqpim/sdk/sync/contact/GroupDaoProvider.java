/*
 * Returns the group DAO registered with the adaptive manager. When none is registered, it creates
 * a SysContactGroupDaoV2 and registers it, so later calls get that same object back.
 */
package com.tencent.qqpim.sdk.sync.contact;

import android.content.Context;

import com.tencent.qqpim.sdk.adaptive.adaptive.AdaptiveDaoManager;
import com.tencent.belnonor.sdk.interfaces.IGroupDao;

import unnamed.FileLogger;

public abstract class GroupDaoProvider implements IGroupDao{
	
	public static IGroupDao getInstance(Context context) {
		IGroupDao iGroupDao = AdaptiveDaoManager.getInstance(context).getGroupDao();
		if(iGroupDao ==null ) {
			FileLogger.w("", " IGroupDao is null model is" + android.os.Build.MODEL);
			iGroupDao = new SysContactGroupDaoV2(context);
			AdaptiveDaoManager.getInstance(context).setGroupDao(iGroupDao);			
		}
		
		return iGroupDao;
	}

}
