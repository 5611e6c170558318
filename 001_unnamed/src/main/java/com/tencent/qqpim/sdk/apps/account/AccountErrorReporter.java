/*
 * Records login statistics as event 30271. Account types 1, 4, 6 and 8 share one set of stat codes
 * and type 2 has its own, so callers can report the type once and then each login outcome.
 */
package com.tencent.qqpim.sdk.apps.account;

import com.tencent.qqpim.sdk.stat.StatCodeUtil;
import com.tencent.qqpim.sdk.stat.report.EventStatistics;

public class AccountErrorReporter {
	public static void reportAccountType(int acctType) {
		// Types outside both groups keep ckey 0 and are still reported, unlike in
		// reportLoginResult.
		int ckey = 0;
		switch (acctType) {
		case 1:
		case 4:
		case 6:
		case 8:
			ckey = 11;
			break;
		case 2:
			ckey = 21;
			break;
		}
		String msg = StatCodeUtil.getStatString(ckey);
		EventStatistics.addEvent(30271,msg);
		
	}
    
    public static void reportLoginResult(int acctType, int result) {
        String msg;
        switch (acctType) {
            case 1:
            case 4:
            case 6:
            case 8:
                // 0, 1003 and 101 all map to code 12, -1000 to 14, and any other result, such as
                // -100, to 13 with the raw value attached; type 2 uses 22, 24 and 23 the same way.
                if (result == 0
                        || result == 1003
                        || result == 101) {
                    msg = StatCodeUtil.getStatString(12);
                } else if (result == -1000) {
                    msg = StatCodeUtil.getStatString(14);
                } else {
                    msg = StatCodeUtil.getStatStringWithResult(13, result);
                }
                break;
            case 2:
                if (result == 0
                        || result == 1003
                        || result == 101) {
                    msg = StatCodeUtil.getStatString(22);
                } else if (result == -1000) {
                    msg = StatCodeUtil.getStatString(24);
                } else {
                    msg = StatCodeUtil.getStatStringWithResult(23, result);
                }
                break;
            default:
                // unknown account types are not reported
                return;
        }
        
        EventStatistics.addEvent(30271, msg);
    }    
}
