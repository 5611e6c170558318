/*
 * Runs a queue of sync tasks one at a time through a TccSyncModel, which reports back to this
 * engine; the engine passes the model's state messages and data callbacks on to the observer given
 * at construction. Callers queue tasks, call initSyncSettings to clear the stop flag and set up
 * the model, then call syncData; stopSync sets the flag and stops the model. For each task, the
 * engine finds a DAO, may wipe local data first, registers an adapter on the model, runs doSync
 * and builds a DataSyncResult from the model's counters.
 */
package com.tencent.belnonor.sdk.sync.datasync.tcc;

import com.tencent.qqpim.sdk.sync.datasync.tcc.TccSyncModel;
import android.content.Context;

import com.tencent.belnonor.sdk.accesslayer.def.PMessage;
import com.tencent.qqpim.sdk.accesslayer.interfaces.basic.IDao;
import com.tencent.qqpim.sdk.dao.DataDaoFactory;
import com.tencent.belnonor.sdk.defines.DataQuery;
import com.tencent.qqpim.sdk.defines.DataSyncResult;
import com.tencent.belnonor.sdk.defines.SmsDataQuery;
import com.tencent.qqpim.sdk.defines.SyncTask;
import com.tencent.qqpim.sdk.sync.contact.GroupDaoProvider;
import com.tencent.tccsync.ITccSyncDbAdapter;
import com.tencent.tccsync.RemoteSync;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.FileLogger;

public class TccDataSyncEngine
  implements ITccDataSyncEngine, ITccSyncModelObsrv
{
  private IDataSyncEngineObsrv observer = null;
  private ITccSyncModel syncModel = null;
  private Context mContext = null;
  /**
   * Set by stopSync and cleared by initSyncSettings; doSyncData reads it only after a task
   * finishes, so the running task goes on until the model stops it.
   */
  private boolean isNeedStop = false;
  /**
   * Tasks stay queued after syncData, so a second call runs them again; getAllSyncTask hands out
   * this same list.
   */
  private final List mSyncTasks = new ArrayList();
  
  public TccDataSyncEngine(Context paramContext, IDataSyncEngineObsrv paramIDataSyncEngineObsrv)
  {
    mContext = paramContext;
    observer = paramIDataSyncEngineObsrv;
    // The model gets this engine as its observer, so its callbacks come back through
    // onSyncStateChanged and onPostSyncData.
    syncModel = new TccSyncModel(paramContext, this);
    mSyncTasks.clear();
  }
  
  // Deletes the given ids in batches of paramInt, reporting progress after each successful batch
  private void deleteAllContact(IDao paramIDao, List paramList, int paramInt)
  {
    if ((paramList == null) || (paramIDao == null)) {
      return;
    }
    // The first batch is the smaller of the list size and paramInt; if paramInt is zero or less,
    // the loop never runs.
    int k = paramList.size();
    int i;
    if (k > paramInt) {
      i = paramInt;
    } else {
      i = k;
    }
    int j = 0;
    int m = k;
    int n = i;
    while (n > 0)
    {
      // With 120 ids and batches of 50, the ranges are [0,50), [50,100) and [100,120).
      int end = j + n;
      IDao.ENUM_IDaoReturnValue localENUM_IDaoReturnValue = paramIDao.delete((String[])paramList.subList(j, end).toArray(new String[0]));
      FileLogger.v("TccDataSyncEngine", "delete num=" + n);
      m -= n;
      if (m > paramInt) {
        n = paramInt;
      } else {
        n = m;
      }
      // Progress is ids tried so far out of the total, e.g. 50 of 120, sent only when the batch
      // succeeded; a failed batch sends no message, but the next batch still runs.
      if (localENUM_IDaoReturnValue == IDao.ENUM_IDaoReturnValue.ACTION_SUCCEED) {
        notifyObsrvStateChanged(8199, k - m, k, null);
      }
      j = end;
    }
  }
  
  private List doSyncData(List paramList)
  {
    ArrayList localArrayList = new ArrayList();
    // An empty list returns an empty result list and sends no messages.
    if (paramList.size() <= 0) {
      return localArrayList;
    }
    // If doSync throws, i is set to -1 for that task.
    int i = -1;
    Iterator localIterator = paramList.iterator();
    while (localIterator.hasNext())
    {
      SyncTask localSyncTask = (SyncTask)localIterator.next();
      notifyObsrvStateChanged(8197, localSyncTask.getDatatype(), localSyncTask.getOperationType(), null);
      // preSyncProcess must run first: it may change the operation type from -213 to 213, which
      // setEngineTask then reads.
      setEngineTask(localSyncTask, preSyncProcess(localSyncTask));
      try
      {
        i = syncModel.doSync();
        FileLogger.i("TccDataSyncEngine", "syncData singleResult=" + i);
      }
      catch (Throwable localThrowable)
      {
        i = -1;
        FileLogger.e("TccDataSyncEngine", "syncData Throwable=" + localThrowable.toString());
      }
      // Counters are read from the model right after doSync, so they belong to this task.
      DataSyncResult localDataSyncResult = generateTaskReult(i, syncModel, localSyncTask);
      localArrayList.add(localDataSyncResult);
      notifyObsrvStateChanged(8212, 0, 0, localDataSyncResult);
      // A stop request or a doSync result of 4 ends the run; the results gathered so far, this
      // task's included, are returned.
      if (isNeedStop()) {
        break;
      }
      if (i == 4) {
        break;
      }
    }
    return localArrayList;
  }
  
  private DataSyncResult generateTaskReult(int paramInt, ITccSyncModel paramITccSyncModel, SyncTask paramSyncTask)
  {
    DataSyncResult localDataSyncResult = new DataSyncResult(paramInt);
    // With a null argument, the result holds only what the constructor sets from the code.
    if ((paramITccSyncModel == null) || (paramSyncTask == null)) {
      return localDataSyncResult;
    }
    paramInt = paramSyncTask.getOperationType();
    localDataSyncResult.setDataType(paramSyncTask.getDatatype());
    localDataSyncResult.setSyncType(paramInt);
    localDataSyncResult.setErrCode(paramITccSyncModel.getLastSyncErr());
    localDataSyncResult.setServerAdd(paramITccSyncModel.getServerAdddedNum());
    localDataSyncResult.setServerModify(paramITccSyncModel.getServerModifiededNum());
    localDataSyncResult.setServerDel(paramITccSyncModel.getServerDeletedNum());
    localDataSyncResult.setClientAdd(paramITccSyncModel.getClientAddedNum());
    localDataSyncResult.setClientModify(paramITccSyncModel.getClientModifiededNum());
    localDataSyncResult.setClientDel(paramITccSyncModel.getClientDeletedNum());
    return localDataSyncResult;
  }
  
  private IDao getDaoByDataType(int paramInt, Context paramContext)
  {
    return DataDaoFactory.getDataDao(paramInt, paramContext);
  }
  
  private boolean isNeedStop()
  {
    return isNeedStop;
  }
  
  private void notifyObsrv(PMessage paramPMessage)
  {
    observer.onSyncStateChanged(paramPMessage);
  }
  
  private void notifyObsrvStateChanged(int paramInt1, int paramInt2, int paramInt3, Object paramObject)
  {
    PMessage localPMessage = new PMessage();
    localPMessage.msgId = paramInt1;
    localPMessage.arg1 = paramInt2;
    localPMessage.arg2 = paramInt3;
    localPMessage.obj1 = paramObject;
    notifyObsrv(localPMessage);
  }
  
  private IDao preSyncProcess(SyncTask paramSyncTask)
  {
    if (paramSyncTask == null) {
      return null;
    }
    int k = paramSyncTask.getDatatype();
    int j = paramSyncTask.getOperationType();
    // A DAO set on the task is used first; otherwise one is looked up by data type.
    IDao localIDao2 = paramSyncTask.getDao();
    IDao localIDao1 = localIDao2;
    if (localIDao2 == null) {
      localIDao1 = getDaoByDataType(k, mContext);
    }
    // -213: clear all local entries and groups first, then run the task as 213
    if (j == -213)
    {
      // Without a DAO nothing is deleted, but the operation type is still changed to 213 below.
      if (localIDao1 != null)
      {
        notifyObsrvStateChanged(8198, 0, 0, null);
        // Message 8198 before and 8200 after bracket the wipe, with 8199 progress sent for each
        // successful batch of 50.
        deleteAllContact(localIDao1, localIDao1.getAllEntityId(null, false), 50);
        GroupDaoProvider.getInstance(mContext).delAll();
        notifyObsrvStateChanged(8200, 0, 0, null);
      }
      paramSyncTask.setOperationType(213);
    }
    return localIDao1;
  }
  
  private boolean setEngineTask(SyncTask paramSyncTask, IDao paramIDao)
  {
    boolean bool = false;
    if (paramSyncTask == null) {
      return false;
    }
    int i = paramSyncTask.getDatatype();
    int j = paramSyncTask.getOperationType();
    DataQuery localDataQuery = paramSyncTask.getFilter();
    // With no filter, or a disabled one, the adapter is added through the plain overload.
    if (localDataQuery != null) {
      bool = localDataQuery.isEnableFilter();
    }
    if (!bool)
    {
      syncModel.addAdapter(mContext, ITccSyncDbAdapter.DbAdapterType.convertDataTypeFromInt(i), RemoteSync.SyncType.convertSyncTypeFromInt(j), paramIDao);
      return true;
    }
    ArrayList localArrayList = localDataQuery.getSelectionArguments();
    bool = false;
    // Only data type 4 casts the filter to SmsDataQuery to read its query-by-numbers flag; other
    // types pass false.
    if (4 == i) {
      bool = ((SmsDataQuery)localDataQuery).isQueryByNums();
    }
    syncModel.addAdapter(mContext, ITccSyncDbAdapter.DbAdapterType.convertDataTypeFromInt(i), RemoteSync.SyncType.convertSyncTypeFromInt(j), paramIDao, localArrayList, bool);
    return true;
  }
  
  private void setNeedStop(boolean paramBoolean)
  {
    isNeedStop = paramBoolean;
  }
  
  @Override
  public boolean addSyncTask(SyncTask paramSyncTask)
  {
    if (paramSyncTask == null) {
      return false;
    }
    return mSyncTasks.add(paramSyncTask);
  }
  
  @Override
  public boolean addSyncTasks(List paramList)
  {
    if (paramList == null) {
      return false;
    }
    return mSyncTasks.addAll(paramList);
  }
  
  @Override
  public List getAllSyncTask()
  {
    return mSyncTasks;
  }
  
  @Override
  public boolean initSyncSettings(int paramInt1, String paramString1, String paramString2, byte[] paramArrayOfByte, int paramInt2, boolean paramBoolean)
  {
    setNeedStop(false);
    syncModel.initSyncSettings(paramInt1, paramString1, paramString2, paramArrayOfByte, paramInt2, paramBoolean);
    return true;
  }
  
  @Override
  public byte[] onPostSyncData(String paramString, byte[] paramArrayOfByte, AtomicInteger paramAtomicInteger)
  {
    return observer.onPostSyncData(paramString, paramArrayOfByte, paramAtomicInteger);
  }
  
  @Override
  public void onSyncStateChanged(PMessage paramPMessage)
  {
    notifyObsrv(paramPMessage);
  }
  
  @Override
  public void stopSync()
  {
    setNeedStop(true);
    if (syncModel != null) {
      syncModel.stop();
    }
  }
  
  @Override
  public List syncData()
  {
    return doSyncData(mSyncTasks);
  }
}
