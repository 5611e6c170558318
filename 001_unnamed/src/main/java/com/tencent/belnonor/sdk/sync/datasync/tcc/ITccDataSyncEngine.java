/*
 * Contract for a data sync engine: queue SyncTask objects, set up sync settings, run all queued
 * tasks to get a result list, or stop.
 */
package com.tencent.belnonor.sdk.sync.datasync.tcc;

import com.tencent.qqpim.sdk.defines.SyncTask;

import java.util.List;

public interface ITccDataSyncEngine
{
  boolean addSyncTask(SyncTask paramSyncTask);
  
  boolean addSyncTasks(List paramList);
  
  List getAllSyncTask();
  
  boolean initSyncSettings(int paramInt1, String paramString1, String paramString2, byte[] paramArrayOfByte, int paramInt2, boolean paramBoolean);
  
  void stopSync();
  
  List syncData();
}
