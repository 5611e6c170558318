/*
 * Wraps a DhwSyncEngine, which it creates with itself as the engine's observer, and passes
 * settings, data sources and start or stop calls on to that engine. The engine reports state
 * changes back through onSyncStateChanged, and this class forwards them to the model observer
 * given at construction. DhwSyncProcessor calls it in this order: initSyncSettings, then
 * addAdapter for each task, then beginSync.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw;

import android.content.Context;

import com.tencent.belnonor.sdk.accesslayer.def.PMessage;
import com.tencent.belnonor.sdk.accesslayer.netadapter.interfaces.INetAdapter;
import com.tencent.belnonor.sdk.defines.DataQuery;
import com.tencent.qqpim.sdk.sync.datasync.SyncSettings;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.DataCtrlFactory;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl;
import com.tencent.qqpim.sdk.sync.datasync.dhw.engine.DhwSyncEngine;
import com.tencent.qqpim.sdk.sync.datasync.dhw.engine.IDhwSyncEngine;
import com.tencent.qqpim.sdk.sync.datasync.dhw.engine.IDhwSyncEngineObsrv;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DhwSyncModel
  implements IDhwSyncModel, IDhwSyncEngineObsrv
{
  private IDhwSyncModelObsrv modelObserver = null;
  private IDhwSyncEngine syncEngine = null;
  
  public DhwSyncModel(IDhwSyncModelObsrv paramIDhwSyncModelObsrv, Context paramContext)
  {
    this.modelObserver = paramIDhwSyncModelObsrv;
    this.syncEngine = new DhwSyncEngine(this, paramContext);
  }
  
  /** Data type 1 is backed by three data controllers (types 1, 2 and 3). */
  private List getDataCtrl(int paramInt, String paramString)
  {
    // Only data type 1 yields controllers (types 1, 2 and 3, each built with the same string). Any
    // other type gives an empty list, so the string overload of addAdapter then sets the sync type
    // but adds no data source.
    ArrayList localArrayList = new ArrayList();
    if (paramInt == 1)
    {
      IDhwDataCtrl localIDhwDataCtrl1 = DataCtrlFactory.getDataCtrl(1, paramString);
      IDhwDataCtrl localIDhwDataCtrl2 = DataCtrlFactory.getDataCtrl(2, paramString);
      IDhwDataCtrl localIDhwDataCtrl3 = DataCtrlFactory.getDataCtrl(3, paramString);
      localArrayList.add(localIDhwDataCtrl1);
      localArrayList.add(localIDhwDataCtrl2);
      localArrayList.add(localIDhwDataCtrl3);
    }
    return localArrayList;
  }
  
  private void setSyncSetting(int paramInt1, int paramInt2, DataQuery paramDataQuery)
  {
    // A null query leaves the engine's filter as it was, so the string overload never changes a
    // filter set by an earlier call.
    if (paramDataQuery != null) {
      this.syncEngine.setFilter(paramDataQuery);
    }
    this.syncEngine.setSyncType(paramInt1, paramInt2);
  }
  
  @Override
  public void addAdapter(int paramInt1, int paramInt2, IDhwDataCtrl paramIDhwDataCtrl, DataQuery paramDataQuery)
  {
    setSyncSetting(paramInt1, paramInt2, paramDataQuery);
    this.syncEngine.addDataSource(paramIDhwDataCtrl);
  }
  
  @Override
  public void addAdapter(int paramInt1, int paramInt2, String paramString)
  {
    setSyncSetting(paramInt1, paramInt2, null);
    Iterator localIterator = getDataCtrl(paramInt1, paramString).iterator();
    while (localIterator.hasNext()) {
      this.syncEngine.addDataSource((IDhwDataCtrl)localIterator.next());
    }
  }
  
  @Override
  public int beginSync()
  {
    return this.syncEngine.start();
  }
  
  @Override
  public void initSyncSettings(SyncSettings paramSyncSettings)
  {
    this.syncEngine.setConfigure(paramSyncSettings);
  }
  
  @Override
  public void onSyncStateChanged(PMessage paramPMessage)
  {
    // Null messages are dropped, and so is every message when no observer was given.
    if ((paramPMessage != null) && (this.modelObserver != null)) {
      this.modelObserver.onSyncStateChanged(paramPMessage);
    }
  }
  
  @Override
  public void setNetAdapter(INetAdapter paramINetAdapter)
  {
    this.syncEngine.setNetAdapter(paramINetAdapter);
  }
  
  @Override
  public void stop()
  {
    this.syncEngine.stop();
  }
}
