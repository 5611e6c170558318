/*
 * Native recognizer binding: call init, start, feed voice bytes to reco, read partial results with
 * getresult, then uninit.
 */
package com.tencent.trsr;

import com.tencent.pb.common.util.PhoneBookUtils;

import unnamed.NativeLibLoader;

public class SRJNI {
	static {
		if (PhoneBookUtils.isArmV7()) {
			NativeLibLoader.loadLibrary("trsr", PhoneBookUtils.APPLICATION_CONTEXT);
		}
	}
	// 初始化
	public native int init(byte[] configmodel, byte[] texttokey);

	public native int start();

	// 识别
	public native int reco(byte[] pbvoice);

	// 获取当前已识别部分的结果
	public native int getresult(SR_RESULT result);

	// 结束，释放资源
	public native int uninit();

	/**
	 * Inner, non-static class, so instances need an enclosing SRJNI object.
	 */
	public class SR_RESULT {
		public byte[] content;
	}
}
