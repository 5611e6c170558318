/*
 * Wraps the native map-info lookup for a corporate account, turning its status code and any thrown
 * error into a boolean result.
 */
package com.tencent.tccsync;

import com.tencent.qqpim.sdk.utils.BelnoNorUtils;
import unnamed.NativeLibLoader;
import com.tencent.belnonor.sdk.utils.log.Plog;

public class TccRemoteSyncMap {
	static{
		// Runs once when the class is initialized, so the library is loaded before getMapInfo is
		// first reached.
		NativeLibLoader.loadLibrary(SoTool.getLibName(), BelnoNorUtils.APPLICATION_CONTEXT);
	}
	public static boolean getLastMapInfo( String strCorpAccount, TccSyncMapInfo syncMapInfo )
	{
		try{
			// Returns false when the native call reports a nonzero code or throws.
			int iRet = getMapInfo(strCorpAccount, syncMapInfo);
			if ( 0 != iRet )
				return false;
		}catch(Throwable t){
			Plog.e("TccRemoteSyncMap", t.getMessage());
			return false;
		}

		return true;
	}

	private static native int getMapInfo( String strCorpAccount, TccSyncMapInfo syncMapInfo );
}
