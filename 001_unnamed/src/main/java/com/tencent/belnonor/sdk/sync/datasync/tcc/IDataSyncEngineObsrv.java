/*
 * Receives sync state messages and handles data posted during a sync, returning reply bytes for
 * it.
 */
package com.tencent.belnonor.sdk.sync.datasync.tcc;

import com.tencent.belnonor.sdk.accesslayer.def.PMessage;

import java.util.concurrent.atomic.AtomicInteger;

public interface IDataSyncEngineObsrv
{
  void onSyncStateChanged(PMessage paramPMessage);
  
  byte[] onPostSyncData(String paramString, byte[] paramArrayOfByte, AtomicInteger paramAtomicInteger);
}
