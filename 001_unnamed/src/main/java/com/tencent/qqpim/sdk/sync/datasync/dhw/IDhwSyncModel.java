package com.tencent.qqpim.sdk.sync.datasync.dhw;

import com.tencent.belnonor.sdk.accesslayer.netadapter.interfaces.INetAdapter;
import com.tencent.belnonor.sdk.defines.DataQuery;
import com.tencent.qqpim.sdk.sync.datasync.SyncSettings;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl;

/**
 * The contract between the sync processor and a model around the sync engine: initSyncSettings and
 * setNetAdapter configure it, the addAdapter overloads register data sources together with their
 * sync types, beginSync starts a run and stop halts it.
 */
public abstract interface IDhwSyncModel
{
  public abstract void addAdapter(int paramInt1, int paramInt2, IDhwDataCtrl paramIDhwDataCtrl, DataQuery paramDataQuery);
  
  public abstract void addAdapter(int paramInt1, int paramInt2, String paramString);
  
  public abstract int beginSync();
  
  public abstract void initSyncSettings(SyncSettings paramSyncSettings);
  
  public abstract void setNetAdapter(INetAdapter paramINetAdapter);
  
  public abstract void stop();
}
