package com.tencent.qqpim.sdk.sync.datasync.dhw;

import com.tencent.qqpim.sdk.utils.FileHelper;
import com.tencent.belnonor.sdk.utils.SerializeUtil;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.FileLogger;

/**
 * Holds the access-server list, the failed-server list and the per-network connect times, and
 * stores them by serialization in the file "acclist" under the base directory.
 */
public class AccServerConfig
  implements Serializable
{
  private SyncAccSrvConfig syncConfig;
  
  public AccServerConfig()
  {
    this.syncConfig = new SyncAccSrvConfig(this);
  }
  
  private String getSavePath()
  {
    return FileHelper.getBaseDir() + File.separator + "acclist";
  }
  
  public void addSrv(String paramString, int paramInt)
  {
    ServerAddr localServerAddr = new ServerAddr(paramString, paramInt);
    this.syncConfig.addSrv(localServerAddr);
  }
  
  public void clear()
  {
    SyncAccSrvConfig localSyncAccSrvConfig = this.syncConfig;
    if (localSyncAccSrvConfig != null) {
      localSyncAccSrvConfig.clear();
    }
  }
  
  public int getConnTime_2G()
  {
    return this.syncConfig.getConnTime_2G();
  }
  
  public int getConnTime_3G()
  {
    return this.syncConfig.getConnTime_3G();
  }
  
  public int getConnTime_WIFI()
  {
    return this.syncConfig.getConnTime_WIFI();
  }
  
  /** Failed servers keyed by "host:port". */
  public Map getFailList()
  {
    // Null entries are skipped, and failed entries with the same host and port collapse to one
    // key, with the last one winning. With no failures the map is empty, not null.
    List localList = this.syncConfig.getServerFailList();
    HashMap localHashMap = new HashMap();
    if ((localList != null) && (localList.size() > 0))
    {
      Iterator localIterator = localList.iterator();
      while (localIterator.hasNext())
      {
        ServerAddr localServerAddr = (ServerAddr)localIterator.next();
        if (localServerAddr != null) {
          localHashMap.put(localServerAddr.host + ":" + localServerAddr.port, localServerAddr);
        }
      }
    }
    return localHashMap;
  }
  
  public List getServerList()
  {
    return this.syncConfig.getServerList();
  }
  
  public void loadFromConfig()
  {
    try
    {
      // Clearing first means that when nothing is stored, or reading throws, the config is left
      // empty with default connect times rather than holding stale entries.
      this.syncConfig.clear();
      Object localObject = SerializeUtil.getObject(getSavePath());
      if (localObject != null) {
        // The stored object replaces the whole config, including the owner it was saved with.
        this.syncConfig = ((SyncAccSrvConfig)localObject);
      }
      return;
    }
    catch (Throwable localThrowable)
    {
      FileLogger.error("AccServerConfig", "readChosedChecked(), " + localThrowable.toString());
    }
  }
  
  public void saveFailList(ServerAddr paramServerAddr)
  {
    // The failure stays recorded in memory even if the write below fails. The whole config is
    // written, not just the fail list.
    this.syncConfig.addSrvFail(paramServerAddr);
    try
    {
      SerializeUtil.saveObject(getSavePath(), this.syncConfig);
      return;
    }
    catch (IOException localIOException)
    {
      FileLogger.error("AccServerConfig", "saveList(), " + localIOException.toString());
    }
  }
  
  public void saveList()
  {
    try
    {
      SerializeUtil.saveObject(getSavePath(), this.syncConfig);
      return;
    }
    catch (IOException localIOException)
    {
      FileLogger.error("AccServerConfig", "saveList(), " + localIOException.toString());
    }
  }
  
  public void setConnectTime(int paramInt1, int paramInt2, int paramInt3)
  {
    // Arguments are in the order 2G, 3G, WiFi.
    this.syncConfig.setConnTime_2G(paramInt1);
    this.syncConfig.setConnTime_3G(paramInt2);
    this.syncConfig.setConnTime_WIFI(paramInt3);
  }
}
