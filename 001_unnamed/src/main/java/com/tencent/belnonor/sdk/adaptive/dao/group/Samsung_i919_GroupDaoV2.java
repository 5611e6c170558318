/*
 * Converts "System Group:"-prefixed titles to plain names: localized ones under zh, the bare
 * English word under en, and no change for other languages. No title is excluded, so the method
 * returns null only for a null input.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import com.tencent.qqpim.sdk.sync.contact.SysContactGroupDaoV2;

import android.content.Context;

import java.util.Locale;

/**
 * 分组接口实现，用于Samsung_i919 设备
 */
public class Samsung_i919_GroupDaoV2 extends SysContactGroupDaoV2 {

	/**
	 * 构造
	 * @param context
	 */
	public Samsung_i919_GroupDaoV2(Context context) {
		super(context);
	}
	   @Override
	    public String getDefaultGroupNames(String groupTitle) {
	    	// Defaults to the input, so unknown titles, and any title on a device whose language
	    	// is neither zh nor en, pass through.
	    	String groupnameResult=groupTitle;
	    	String language = Locale.getDefault().getLanguage(); 
	    	 if(language!=null){
	    	    if("zh".equals(language.toLowerCase())){
	    		   if("System Group: Friends".equals(groupTitle)){
	   	    		   groupnameResult="\u670b\u53cb";
	   	    	    }else if("System Group: Family".equals(groupTitle)){
	   	    		   groupnameResult="\u5bb6\u5ead";
	   	    	    }else if("System Group: Coworkers".equals(groupTitle)){
	   	    		   groupnameResult="\u540c\u4e8b";
	   	    	    }
	    	    }else if("en".equals(language.toLowerCase())){
	    		   // Under en the prefix is simply stripped; for example, "System Group:
	    		   // Coworkers" becomes Coworkers.
	    		   if("System Group: Friends".equals(groupTitle)){
	    			   groupnameResult="Friends";
	   	    		}else if("System Group: Family".equals(groupTitle)){
	   	    			groupnameResult="Family";
	   	    		}else if("System Group: Coworkers".equals(groupTitle)){
	   	    			groupnameResult="Coworkers";
	   	    		} 
	    	    }
	    	 }
	    	
	    	
			return groupnameResult;
	    }
}
