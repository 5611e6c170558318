/*
 * Loads the native library named by SoTool.getLibName() when the class is first used, and exposes
 * one native string-building routine.
 */
package com.tencent.tccsync;

import com.tencent.qqpim.sdk.core.comm.ContextHolder;

import unnamed.NativeLibLoader;

public class FeedbackCryptor
{
  static {
	  NativeLibLoader.loadLibrary(SoTool.getLibName(),ContextHolder.appContext);
	  
  }
  public static native String makeBelnoNorFeekBackUrl(String firstPart, String secondPart, String thirdPart, int firstArg, int secondArg, int thirdArg);
}
