/*
 * Picks the sync server host and port: when ConfigDao marks the debug server as set, it returns
 * one fixed host and port 14000 whatever the argument; otherwise argument 2 or 3 selects its own
 * host, any other value gets the default host, and the port is 8080.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw;

import com.tencent.qqpim.sdk.core.config.ConfigDao;

public class DhwAddrSelector
{
  public static String getAddr(int paramInt)
  {
    if (isDebugServer()) {
      return "203.0.113.1";
    }
    switch (paramInt)
    {
    default: 
      return "203.0.113.4";
    case 2: 
      return "203.0.113.2";
    case 3: 
      return "203.0.113.3";
    }
  }
  
  public static int getPort()
  {
    if (isDebugServer()) {
      return 14000;
    }
    return 8080;
  }
  
  private static boolean isDebugServer()
  {
    return ConfigDao.getInstance().isSetToSyncDebugServer();
  }
}
