/*
 * Reads the Android API level and picks the default recording audio source from it, with API 11 as
 * the cut-off.
 */
package com.tencent.wecall.audio.adapter.impl;

import android.media.MediaRecorder.AudioSource;
import android.os.Build;

public class Utils {
	private static final int OS_3 = 11;
	
	public static final String NewLine = ";";
	public static final int OS_4_1 = 16;
	

	public static int getSDKVersion() {
		return Build.VERSION.SDK_INT;
	}
	
	public static boolean isGtEqSDK3_0() {
		return getSDKVersion() >= OS_3;
	}	
	

	/**
	 * Below API 11 the source is AudioSource.MIC.
	 */
	public static int getDefaultAudioSource() {
		if (isGtEqSDK3_0()) {
			return 7;
		} else {
			return AudioSource.MIC;
		}
	}
	
}
