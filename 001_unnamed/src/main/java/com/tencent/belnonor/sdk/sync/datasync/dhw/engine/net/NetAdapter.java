/*
 * Forwards HTTP requests to one static observer that reg installs or replaces; both request
 * methods return null while no observer is registered, and otherwise return whatever the observer
 * returns.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.engine.net;

import java.util.concurrent.atomic.AtomicInteger;

public class NetAdapter {
	private static IHttpSendObserver httpObserver = null;

	public static byte[] getResponse(final String url, final byte[] buffer) {
		// The field is read once so the null check and the call use the same observer even if reg
		// swaps it in between.
		IHttpSendObserver observer = httpObserver;
		if (observer != null) {
			return observer.getResponse(url, buffer);
		} else {
			return null;
		}
	}

	public static void reg(IHttpSendObserver simpleHttpObserver) {
		httpObserver = simpleHttpObserver;
	}

	public static byte[] sendHttpData(final byte[] buffer, final String url, final AtomicInteger netError) {
		IHttpSendObserver observer = httpObserver;
		if (observer != null) {
			return observer.sendHttpData(buffer, url, netError);
		} else {
			return null;
		}
	}
}
