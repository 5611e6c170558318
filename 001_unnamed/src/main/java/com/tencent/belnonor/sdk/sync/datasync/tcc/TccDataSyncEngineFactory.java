/*
 * Builds a new TccDataSyncEngine on each call and returns it typed as ITccDataSyncEngine.
 */
package com.tencent.belnonor.sdk.sync.datasync.tcc;

import android.content.Context;

public class TccDataSyncEngineFactory
{
  public static ITccDataSyncEngine getDataSyncEngine(Context paramContext, IDataSyncEngineObsrv paramIDataSyncEngineObsrv)
  {
    return new TccDataSyncEngine(paramContext, paramIDataSyncEngineObsrv);
  }
}
