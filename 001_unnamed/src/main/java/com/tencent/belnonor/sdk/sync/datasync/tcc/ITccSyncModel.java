/*
 * Contract for a model that runs one sync pass: adapters are registered per data type and sync
 * type, settings applied, then doSync runs the pass and returns a code. After a pass, the getters
 * expose counts added, modified and deleted on client and server, backup and restore progress,
 * bytes moved and the last error; stop ends a pass early.
 */
package com.tencent.belnonor.sdk.sync.datasync.tcc;

import android.content.Context;

import com.tencent.qqpim.sdk.accesslayer.interfaces.basic.IDao;
import com.tencent.tccsync.ITccSyncDbAdapter;
import com.tencent.tccsync.RemoteSync;

import java.util.List;

public abstract interface ITccSyncModel
{
  public abstract void addAdapter(Context paramContext, ITccSyncDbAdapter.DbAdapterType paramDbAdapterType, RemoteSync.SyncType paramSyncType, IDao paramIDao);
  
  /**
   * This overload also takes a list of selection arguments and a flag, for filtered syncs.
   */
  public abstract void addAdapter(Context paramContext, ITccSyncDbAdapter.DbAdapterType paramDbAdapterType, RemoteSync.SyncType paramSyncType, IDao paramIDao, List paramList, boolean paramBoolean);
  
  public abstract int doSync();
  
  public abstract int getClientAddedNum();
  
  public abstract int getClientDeletedNum();
  
  public abstract int getClientModifiededNum();
  
  public abstract int getCurrentBackupIndex();
  
  public abstract int getCurrentRestoreIndex();
  
  public abstract long getDownloadBytes();
  
  public abstract int getLastSyncErr();
  
  public abstract int getServerAdddedNum();
  
  public abstract int getServerDeletedNum();
  
  public abstract int getServerModifiededNum();
  
  public abstract int getTotalBackupNum();
  
  public abstract int getTotalRestoreNum();
  
  public abstract long getUploadBytes();
  
  public abstract void initSyncSettings(int paramInt1, String paramString1, String paramString2, byte[] paramArrayOfByte, int paramInt2, boolean paramBoolean);
  
  public abstract void stop();
}
