/*
 * Remembers the config in use when recording returned no usable data, and tests later configs
 * against it.
 */
package com.tencent.wecall.audio.adapter.impl;

import android.content.Context;
import android.media.AudioManager;

import com.tencent.wecall.audio.adapter.AudioAdapterConfig;

public class DataNullCfg {
	private static final String TAG = Config.TAG_PREFIX + "DataNullCfg";
	
	private static AudioAdapterConfig sDataNullCfg;
	
	public static void setDataNullCfg(AudioAdapterConfig cfg) {
		if (cfg == null) {
			return;
		}
		// A null cfg returns early and leaves any earlier entry in place.
		sDataNullCfg = cfg.clone();
		
		//这里重新设置为当前的实际的 mode
		AudioManager am = (AudioManager)Assistor.getAppContext().getSystemService(Context.AUDIO_SERVICE);
		// The stored mode is the one AudioManager reports at this moment, not the mode carried by
		// cfg.
		sDataNullCfg.mode = am.getMode();
		Assistor.Log.w(TAG,  sDataNullCfg.toSimpleString());
	}

	public static boolean match(AudioAdapterConfig cfg) {
		if (sDataNullCfg == null || cfg == null) {
			return false ;
		}
		return sDataNullCfg.equals(cfg);
	}
	
}
