/*
 * Holds the log-tag prefix and a version constant.
 */
package com.tencent.wecall.audio.adapter.impl;

public class Config {
	public static final String TAG_PREFIX = "PbAudio.";
	
	
	public static final int VERSION = 1;
}
