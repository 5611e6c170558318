/*
 * Keeps a list of account servers, a list of servers that failed, and connection times for 2G, 3G
 * and WiFi, and saves them by serializing the inner config object to the file "acclist" under
 * FileHelper's base directory. Callers add servers and set times in memory, then call saveList to
 * write them. saveFailList records a failed server and writes the file in one step. loadFromConfig
 * clears the current state first, then swaps in the stored object if the read returns one, so a
 * missing file or a failed read leaves empty lists and the default time of 15 for each network.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw;

import java.util.ArrayList;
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

public class AccServerConfig
  implements Serializable
{
  /**
   * Every public method delegates to this object. loadFromConfig may replace it with a
   * deserialized instance, so a list obtained before loading no longer belongs to the active
   * config.
   */
  private SyncAccSrvConfig syncConfig;
  
  public AccServerConfig()
  {
    this.syncConfig = new SyncAccSrvConfig(this);
  }
  
  private String getSavePath()
  {
    // The path is rebuilt from FileHelper.getBaseDir() on each call, so loading and saving always
    // use the same location.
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
    // Returns the inner list itself, not a copy, so a caller's edits change what saveList writes.
    return this.syncConfig.getServerList();
  }
  
  public void loadFromConfig()
  {
    try
    {
      this.syncConfig.clear();
      Object localObject = SerializeUtil.getObject(getSavePath());
      if (localObject != null) {
        // The cast fails if the file holds another type; the catch below then only logs it, and
        // the state cleared above stays.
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
    // The failure is added in memory before the write, so it stays recorded even if saving throws.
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
  
  /**
   * The arguments are read in the order 2G, 3G, WiFi.
   */
  public void setConnectTime(int paramInt1, int paramInt2, int paramInt3)
  {
    this.syncConfig.setConnTime_2G(paramInt1);
    this.syncConfig.setConnTime_3G(paramInt2);
    this.syncConfig.setConnTime_WIFI(paramInt3);
  }

    /**
     * 所有服务器配置
     * 
     */
    static class SyncAccSrvConfig implements Serializable {

    	/** 该类所属
    	 *  */
    	final AccServerConfig owner;

    	//服务器IP、端口地址表
    	private List serverList;
    	//服务器IP、端口失败列表
    	private List serverFailList;
    	//联接时间 2g
    	private int connTime2G;
    	//联接时间 3g
    	private int connTime3G;
    	//联接时间 wifi
    	private int connTimeWifi;


    	/**
    	 * 初始化
    	 * @param accServerConfig 外层类对象
    	 */
    	SyncAccSrvConfig(AccServerConfig accServerConfig) {
    		owner = accServerConfig;
    		this.serverList = new ArrayList();
    		this.serverFailList = new ArrayList();
    		// All three times start at 15, and clear() resets them to 15, so a cleared config
    		// matches a new one except for the owner.
    		this.connTime2G = 15;
    		this.connTime3G = 15;
    		this.connTimeWifi = 15;
    	}

    	/**
    	 * 设置2g联接时间
    	 * @param connTime2g 联接时间
    	 */
    	final void setConnTime_2G(int connTime2g) {
    		connTime2G = connTime2g;
    	}

    	/**
    	 * 设置3g联接时间
    	 * @param connTime3g 联接时间
    	 */
    	final void setConnTime_3G(int connTime3g) {
    		connTime3G = connTime3g;
    	}

    	/**
    	 * 设置wifi联接时间
    	 * @param connTimewifi 联接时间
    	 */
    	final void setConnTime_WIFI(int connTimewifi) {
    		connTimeWifi = connTimewifi;
    	}

        /**
         * 添加服务器
         * @param serveraddr 服务器地址
         */
    	protected void addSrv(ServerAddr serveraddr) {
    		serverList.add(serveraddr);		
    	}

    	/**
    	 * 添加失败服务器
    	 * @param serveraddr 服务器地址
    	 */
    	protected void addSrvFail(ServerAddr serveraddr) {
    		serverFailList.add(serveraddr);		
    	}

    	/**
    	 * 删除所有服务器
    	 */
    	protected void clear() {
            serverList.clear();
            serverFailList.clear();
            this.connTime2G = 15;
    		this.connTime3G = 15;
    		this.connTimeWifi = 15;
    	}

    	protected int getConnTime_2G() {
    		return connTime2G;
    	}

    	protected int getConnTime_3G() {
    		return connTime3G;
    	}

    	protected int getConnTime_WIFI() {
    		return connTimeWifi;
    	}

    	/**
    	 * 获取失败列表
    	 * @return
    	 */
    	protected List getServerFailList() {

    		return this.serverFailList;
    	}

    	/**
    	 * 获取服务器列表
    	 * @return
    	 */
    	protected List getServerList() {

    		return this.serverList;
    	}


    }
}
