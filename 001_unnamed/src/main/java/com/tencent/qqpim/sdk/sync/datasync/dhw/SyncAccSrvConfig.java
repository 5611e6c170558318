/*
 * A serializable holder for a server list, a list of failed servers and connection times for 2G,
 * 3G and WiFi, which all start at 15. It keeps the AccServerConfig given to its constructor as
 * owner. Its getters return the live lists, so callers' edits change the stored state directly.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class SyncAccSrvConfig
  implements Serializable
{
  final AccServerConfig owner;
  private int connTime2G;
  private int connTime3G;
  private int connTimeWifi;
  private List serverFailList;
  private List serverList;
  
  SyncAccSrvConfig(AccServerConfig paramAccServerConfig)
  {
    this.owner = paramAccServerConfig;
    this.serverList = new ArrayList();
    this.serverFailList = new ArrayList();
    this.connTime2G = 15;
    this.connTime3G = 15;
    this.connTimeWifi = 15;
  }
  
  final void setConnTime_2G(int paramInt)
  {
    this.connTime2G = paramInt;
  }
  
  final void setConnTime_3G(int paramInt)
  {
    this.connTime3G = paramInt;
  }
  
  final void setConnTime_WIFI(int paramInt)
  {
    this.connTimeWifi = paramInt;
  }
  
  protected void addSrv(ServerAddr paramServerAddr)
  {
    this.serverList.add(paramServerAddr);
  }
  
  protected void addSrvFail(ServerAddr paramServerAddr)
  {
    this.serverFailList.add(paramServerAddr);
  }
  
  protected void clear()
  {
    // Both lists are emptied and all three times reset to 15, so a cleared object matches a new
    // one except for its owner.
    this.serverList.clear();
    this.serverFailList.clear();
    this.connTime2G = 15;
    this.connTime3G = 15;
    this.connTimeWifi = 15;
  }
  
  protected int getConnTime_2G()
  {
    return this.connTime2G;
  }
  
  protected int getConnTime_3G()
  {
    return this.connTime3G;
  }
  
  protected int getConnTime_WIFI()
  {
    return this.connTimeWifi;
  }
  
  protected List getServerFailList()
  {
    return this.serverFailList;
  }
  
  protected List getServerList()
  {
    return this.serverList;
  }
}
