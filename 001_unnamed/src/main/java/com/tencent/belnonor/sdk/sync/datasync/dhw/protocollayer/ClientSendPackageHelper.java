/*
 * Throttles sending: with fewer than 10 pooled packages it allows a send, otherwise it blocks
 * about 200 ms and returns false, so callers can poll it in a loop.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer;

import unnamed.FileLogger;

public class ClientSendPackageHelper {
	public boolean isNeedSend(final int sendPoolSize) {
		if (sendPoolSize < 10) {
			FileLogger.info("ClientSendPackageHelper", "sendPoolSize = " + sendPoolSize);
			return true;
		} else {
			try {
				Thread.sleep(200);// 休息200ms
				FileLogger.info("ClientSendPackageHelper", "sleep 200ms sendPoolSize = " + sendPoolSize);
			} catch (InterruptedException ex) {
				FileLogger.error("isNeedSend()", ex.toString());
			}
			return false;
		}
	}
}
