/*
 * Callbacks a sync model makes to its owner: posted sync data answered with reply bytes, plus
 * state change messages.
 */
package com.tencent.belnonor.sdk.sync.datasync.tcc;

import com.tencent.belnonor.sdk.accesslayer.def.PMessage;

import java.util.concurrent.atomic.AtomicInteger;

public abstract interface ITccSyncModelObsrv
{
  public abstract byte[] onPostSyncData(String paramString, byte[] paramArrayOfByte, AtomicInteger paramAtomicInteger);
  
  public abstract void onSyncStateChanged(PMessage paramPMessage);
}
