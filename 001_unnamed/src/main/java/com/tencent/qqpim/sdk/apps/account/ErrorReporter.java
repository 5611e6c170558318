/*
 * Turns login modes and error codes into statistics events, each sent under event id 30271; modes
 * 1, 4, 6 and 8 use the 1x codes and mode 2 uses the 2x codes.
 */
package com.tencent.qqpim.sdk.apps.account;

import com.tencent.qqpim.sdk.stat.StatCodeUtil;
import com.tencent.qqpim.sdk.stat.report.EventStatistics;

/**
 * 记录登录过程中各环节的提示信息
 *
 */
public class ErrorReporter {
	
	public static void reportLoginError(int mode, int err) {
		switch (mode) {
		
			case 1:
			case 4:
			case 6:
			case 8: {
				// Errors 0, 1003 and 101 share code 12, -1000 gets 14, and any other error goes
				// out as 13 with its value, so err 5 sends getStatStringWithResult(13, 5).
				if (err == 0 ||
					err == 1003 || 
					err == 101) {
					EventStatistics.addEvent(30271, StatCodeUtil.getStatString(12));
				} else {
					if (err == -1000) {
						EventStatistics.addEvent(30271, StatCodeUtil.getStatString(14));
					} else {
						EventStatistics.addEvent(30271, StatCodeUtil.getStatStringWithResult(13, err));
					}
				}
				break;
			}
			
			case 2: {
				if (err == 0 ||
						err == 1003 || 
						err == 101) {
					EventStatistics.addEvent(30271, StatCodeUtil.getStatString(22));
				} else {
					if (err == -1000) {
						EventStatistics.addEvent(30271, StatCodeUtil.getStatString(24));
					} else {
						EventStatistics.addEvent(30271, StatCodeUtil.getStatStringWithResult(23, err));
					}
				}
				break;
				
			}
			
			default:
				break;
			
		}
		
	}
	
	public static void reportLoginStage(int mode) {
		int prompId = 0;
		
		switch (mode) {
		
			case 1:
			case 4:
			case 6:
			case 8: {
				prompId = 11;
				break;
			}
			
			case 2: {
				prompId = 21;
				break;
				
			}
			
			default:
				break;
			
		}
		
		// Unmatched modes leave prompId at 0, and that code is still sent.
		EventStatistics.addEvent(30271, StatCodeUtil.getStatString(prompId));
		
	}

}
