/*
 * Wraps two native pinyin-matching libraries. The static methods match one source string against
 * one query. Each instance owns a native searcher handle that the constructor creates. Callers
 * hand it contacts through searchSetContactInfo, run searchPinyin, read results with
 * searchGetPinyinResult, and free it with release. The Java side enforces no call order: each
 * instance method only checks that the handle is nonzero and otherwise does nothing, returning
 * false or 0.
 */
package com.tencent.tccsync;

import android.os.Build;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.NativeLibLoader;

public class PinYinMatch {
   public static final int MaxPinyinPattrenLen = 127;
   public static final int MaxPinYinStrLen = 64;
   /**
    * This is the native searcher handle, and 0 means none exists. It is set by the constructor and
    * cleared by release, so every instance method turns into a no-op once the handle is 0.
    */
   private int mNativeSearcherPtr = 0;
   
  public static final int PINYIN_TYPE_PINYIN = 0;
  public static final int PINYIN_TYPE_PINYINT9 = 1;
  public static final int PINYIN_TYPE_PINYINHL = 2;
  public static final int PINYIN_TYPE_PINYINT9HL = 3;
  
  
  public static final int SEARCH_SUBTYPE_NAME = 1;
  public static final int SEARCH_SUBTYPE_FIRST_PHONE = 2;
  /**
   * MatchResult.isPhoneMatchedForDailSearch tests for this value, 4. The subtypes are separate
   * bits, so 1|4 = 5 means name plus phone.
   */
  public static final int SEARCH_SUBTYPE_PHONE = 4;
  public static final int SEARCH_SUBTYPE_COMPANY = 8;
  public static final int SEARCH_SUBTYPE_TITLE = 16;
  public static final int SEARCH_SUBTYPE_NOTE = 32;
  /**
   * These match the literal 0 and 1 that getTotalMemUsage and getContactsMemUsage pass to
   * nSearchGetMem.
   */
  private static final int GET_ARG_MEM_TOTAL = 0;
  private static final int GET_ARG_MEM_ONLY_CONTACTS = 1;
  
  public static boolean isShowSearchTime = false;
  public static long time = -1L;
  
  static {
	    // The loads happen in this order, and then signature runs with the app context. Any
	    // Throwable is only logged, so the class still loads when a library is missing. Later
	    // native calls then throw a link error.
	    try{
	    	
	        NativeLibLoader.loadLibrary("pbktcc",PhoneBookUtils.APPLICATION_CONTEXT);
	    	NativeLibLoader.loadLibrary("pbkpy", PhoneBookUtils.APPLICATION_CONTEXT);
	    	signature(PhoneBookUtils.APPLICATION_CONTEXT);
	    	}catch (Throwable e) {
	    	      Log.w("PinYinMatch", e);
   	}
 }
  
  private static native boolean pinyinMatch(String source, int sourceLength, String query, int queryLength, AtomicInteger firstResult, AtomicInteger secondResult);
  
  /**
   * Returns false for a null source or query without calling into native code. The lengths passed
   * in are the Java string lengths. Any Throwable, including a link error from a failed library
   * load, is logged and gives false. The three-result T9 and telephone-number wrappers below
   * follow the same pattern.
   */
  public static boolean pinyinMatch(String source, String query, AtomicInteger firstResult, AtomicInteger secondResult)
  {
    boolean matched = false;
    if ((source == null) || (query == null)) {
      return false;
    }
    try
    {
      matched = pinyinMatch(source, source.length(), query, query.length(), firstResult, secondResult);
    }
    catch (Throwable e)
    {
      Log.w("gray", "pinyinMatch", e);
    }
    return matched;
  }
  
  private static native boolean telNumStrMatch(String source, int sourceLength, String query, int queryLength, AtomicInteger firstResult, AtomicInteger secondResult);
  
  public static boolean telNumStrMatch(String source, String query, AtomicInteger firstResult, AtomicInteger secondResult)
  {
    boolean matched = false;
    if ((source == null) || (query == null)) {
      return false;
    }
    try
    {
      matched = telNumStrMatch(source, source.length(), query, query.length(), firstResult, secondResult);
    }
    catch (Throwable e)
    {
      Log.w("gray", "telNumStrMatch", e);
    }
    return matched;
  }
  
  private static native boolean pinyinT9Match(String source, int sourceLength, String query, int queryLength, AtomicInteger firstResult, AtomicInteger secondResult, AtomicInteger thirdResult);
  
  public static boolean pinyinT9Match(String source, String query, AtomicInteger firstResult, AtomicInteger secondResult, AtomicInteger thirdResult)
  {
    boolean matched = false;
    if ((source == null) || (query == null)) {
      return false;
    }
    try
    {
  
    	  matched = pinyinT9Match(source,source.length(), query,query.length(), firstResult, secondResult, thirdResult);
    
      
    }
    catch (Throwable e)
    {
      Log.w("gray", "pinyinT9Match", e);
    }
    return matched;
  }
  
  private static native boolean pinyinMatchHL(String source, int sourceLength, String query, int queryLength, AtomicInteger firstResult, AtomicInteger secondResult, AtomicInteger thirdResult, Object output, AtomicInteger fourthResult, AtomicBoolean flag);
  
  /**
   * Unlike the plain wrappers, this one and pinyinT9MatchHL only guard against null input.
   * Exceptions from the native call reach the caller.
   */
  public static boolean pinyinMatchHL(String source, String query, AtomicInteger firstResult, AtomicInteger secondResult, AtomicInteger thirdResult, Object output, AtomicInteger fourthResult, AtomicBoolean flag)
  {
    if ((source == null) || (query == null)) {
      return false;
    }
    return pinyinMatchHL(source, source.length(), query, query.length(), firstResult, secondResult, thirdResult, output, fourthResult, flag);
  }
  
  private static native boolean pinyinT9MatchHL(String source, int sourceLength, String query, int queryLength, AtomicInteger firstResult, AtomicInteger secondResult, AtomicInteger thirdResult, Object output, AtomicInteger fourthResult, AtomicBoolean flag);
  
  public static boolean pinyinT9MatchHL(String source, String query, AtomicInteger firstResult, AtomicInteger secondResult, AtomicInteger thirdResult, Object output, AtomicInteger fourthResult, AtomicBoolean flag)
  {
    if ((source == null) || (query == null)) {
      return false;
    }
    return pinyinT9MatchHL(source, source.length(), query, query.length(), firstResult, secondResult, thirdResult, output, fourthResult, flag);
  }

  private static native int getBh(String text, Object output);
  
  private static native int getBhMaxMatchLen(String text, Object output);
  
  private static native int getBhSize(String text);
  
  public static native int getPinyin(String text, AtomicReference<String> pinyin);
  
  public static native void signature(Object context);
  
  /**
   * Clearing the handle after deletion means a second release, or any later call, never reaches
   * the native code with a freed handle.
   */
  public void release()
  {
    if (mNativeSearcherPtr != 0)
    {
      nSearchDeleteObject(mNativeSearcherPtr);
      mNativeSearcherPtr = 0;
    }
  }
  
  /**
   * Passes argument 0 and getContactsMemUsage passes 1. Both report 0 when there is no handle.
   */
  public int getTotalMemUsage()
  {
    if (mNativeSearcherPtr != 0) {
      return nSearchGetMem(mNativeSearcherPtr, 0);
    }
    return 0;
  }
  
  public int getContactsMemUsage()
  {
    if (mNativeSearcherPtr != 0) {
      return nSearchGetMem(mNativeSearcherPtr, 1);
    }
    return 0;
  }
  
  private native int nSearchNewObject(int sdkVersion);
  
  private native void nSearchDeleteObject(int searcherPtr);
  
  private native int nSearchGetMem(int searcherPtr, int memArg);
  
  private native void nSearchSetContactInfo(int searcherPtr, ContactInfo[] infos);
  
  private native void nSearchReset(int searcherPtr, boolean flag);
  
  private native void nSearchStop(int searcherPtr);
  
  private native boolean nSearchPinyin(int searcherPtr, int pinyinType, String query);
  
  private native boolean nSearchGetPinyinResult(int searcherPtr, int firstArg, int secondArg, int thirdArg, AtomicInteger firstResult, MatchResult[] results, AtomicInteger secondResult);
  
  private native int nSearchGetTotalMemUsage(int searcherPtr);
  
  public PinYinMatch()
  {
    // Build.VERSION.SDK is the API level as a string, so "19" parses to 19. A nonnumeric value
    // would throw NumberFormatException. If the native side returns 0, the instance stays inert.
    mNativeSearcherPtr = nSearchNewObject(Integer.valueOf(Build.VERSION.SDK));
  }
  
  /**
   * Logs the count, or 0 for a null array, even when there is no handle. The native call happens
   * only for a live handle.
   */
  public void searchSetContactInfo(ContactInfo[] infos)
  {
    Log.d("PinYinMatch", new Object[] { "要搜索的联系人数：", infos != null ? Integer.valueOf(infos.length) : Integer.valueOf(0) });
    if (mNativeSearcherPtr != 0) {
      nSearchSetContactInfo(mNativeSearcherPtr, infos);
    }
  }
  
  public void searchReset(boolean flag)
  {
    if (mNativeSearcherPtr != 0) {
      nSearchReset(mNativeSearcherPtr, flag);
    }
  }
  
  public void searchStop()
  {
    if (mNativeSearcherPtr != 0) {
      nSearchStop(mNativeSearcherPtr);
    }
  }
  
  /**
   * Returns false without searching when there is no handle. So false does not always mean that
   * nothing matched.
   */
  public boolean searchPinyin(int pinyinType, String query)
  {
    if (mNativeSearcherPtr != 0) {
      return nSearchPinyin(mNativeSearcherPtr, pinyinType, query);
    }
    return false;
  }
  
  /**
   * The results array is passed straight to native code. PinYinMatchHelper.buildEmptyMatchResults
   * builds such an array filled with blank MatchResult objects.
   */
  public boolean searchGetPinyinResult(int firstArg, int secondArg, int thirdArg, AtomicInteger firstResult, MatchResult[] results, AtomicInteger secondResult)
  {
    if (mNativeSearcherPtr != 0) {
      return nSearchGetPinyinResult(mNativeSearcherPtr, firstArg, secondArg, thirdArg, firstResult, results, secondResult);
    }
    return false;
  }
}
