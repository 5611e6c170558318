/*
 * Sends the data field of a DhwPackage through the INetAdapter given at construction. It returns
 * false for a null package or adapter, and otherwise returns the adapter's result.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.engine;

import com.tencent.belnonor.sdk.accesslayer.netadapter.interfaces.INetAdapter;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.DhwPackage;

public class DhwSendDataPackagePool
{
  private INetAdapter netAdapter = null;
  
  public DhwSendDataPackagePool(INetAdapter netAdapter)
  {
    this.netAdapter = netAdapter;
  }
  
  public boolean sendPackage(DhwPackage dhwPackage)
  {
    if ((dhwPackage != null) && (this.netAdapter != null)) {
      return this.netAdapter.sendData(dhwPackage.data);
    }
    return false;
  }
}
