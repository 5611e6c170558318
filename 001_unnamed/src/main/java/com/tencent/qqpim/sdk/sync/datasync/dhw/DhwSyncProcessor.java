/*
 * Runs one sync pass. syncData records the start time, hands the settings to the model, turns the
 * task list into adapters and starts the engine. Engine messages come in through
 * onSyncStateChanged. Progress messages feed a VirtualProcessThread, and start messages restart
 * it. A task-end message is cached, and the thread is stopped. The thread calls back
 * notifyVirtualProcessMessage, which replays progress under the saved msgId or releases the cached
 * end message into handleStateChanged. handleStateChanged counts task ends in mCurrentTaskIndex
 * and, when the count reaches the number of tasks, reports the collected results. The callbacks
 * share the task index, the result list, the cached message and MsgIdBackup.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw;

import android.content.Context;

import com.tencent.belnonor.sdk.accesslayer.def.PMessage;
import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.ISyncProcessorObsv;
import com.tencent.belnonor.sdk.accesslayer.netadapter.interfaces.INetAdapter;
import com.tencent.qqpim.sdk.stat.report.SyncMessageReporter;

import com.tencent.qqpim.sdk.core.config.ConfigDao;
import com.tencent.qqpim.sdk.defines.DataSyncResult;
import com.tencent.qqpim.sdk.defines.SyncTask;
import com.tencent.qqpim.sdk.sync.datasync.BaseSyncProcessor;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.DataCtrlFactory;
import com.tencent.qqpim.sdk.utils.BelnoNorUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.FileLogger;
import unnamed.MachineInfoUtil;

public class DhwSyncProcessor extends BaseSyncProcessor
  implements IDhwSyncModelObsrv, IVirtualProcessObserver
{
  private static final String TAG = "DhwSyncProcessor";
  /**
   * One PMessage instance, created lazily and refilled with setMsg for each task end, so it holds
   * only the latest end message.
   */
  private PMessage cacheFinishMsg = null;
  /**
   * Counts the task-end messages handled; isLastTaskEnd compares it with getTasks().size().
   */
  private int mCurrentTaskIndex = 0;
  /**
   * Holds one DataSyncResult per task end, in arrival order. initTasks clears it at the start of
   * each run.
   */
  private final List mSyncResults = new ArrayList();
  private IDhwSyncModel mSyncModel = null;
  /**
   * The progress msgId (8195 or 8210) given to virtual step messages. Once it holds 8210, a later
   * 8195 does not overwrite it.
   */
  private int MsgIdBackup = 0;
  private VirtualProcessThread virtualPercent = null;
  
  public DhwSyncProcessor(Context paramContext, ISyncProcessorObsv paramISyncProcessorObsv)
  {
    super(paramContext, paramISyncProcessorObsv);
    this.mSyncModel = new DhwSyncModel(this, paramContext);
  }
  
  private int adptiveSyncOpType(int paramInt)
  {
    int i;
    // Only data type 1 tasks pass through this mapping: 204 becomes 200, 205 becomes 201, and
    // other values pass through unchanged.
    switch (paramInt)
    {
    case 204: 
      i = 200;
      break;
    case 205: 
      i = 201;
      break;
    default: 
      i = paramInt;
    }
    FileLogger.info("DhwSyncProcessor", "adptiveSyncOpType request opSyncType:" + paramInt + " convertedOpType:" + i);
    return i;
  }
  
  private void cacheSingleFinishMsg(PMessage paramPMessage)
  {
    if (this.cacheFinishMsg == null) {
      this.cacheFinishMsg = new PMessage();
    }
    this.cacheFinishMsg.setMsg(paramPMessage);
  }
  
  private void doOnAllFinished()
  {
    FileLogger.info("DhwSyncProcessor", "doOnAllFinished()");
    // Steps run in order: store the time under "L_C_S_T", write the log, upload the core sync only
    // when isSdkBelow5 is false, report the results with the tasks, and finally send 8216 with the
    // result list.
    PMessage localPMessage = PMessage.obtainMsg(8216, this.mSyncResults);
    ConfigDao.getInstance().setLongValue("L_C_S_T", System.currentTimeMillis());
    writeSyncLog(this.mSyncResults);
    if (!MachineInfoUtil.isSdkBelow5()) {
      uploadCoreSync(this.mSyncResults, this.mAccount);
    }
    SyncMessageReporter.reportResults(this.mSyncResults, getTasks());
    notifyObsrv(localPMessage);
  }
  
  private int getCurrentTaskIndex()
  {
    return this.mCurrentTaskIndex;
  }
  
  private void handleStateChanged(PMessage paramPMessage)
  {
    handleStateChanged(paramPMessage, false);
  }
  
  private void handleStateChanged(PMessage paramPMessage, boolean paramBoolean)
  {
    if (paramPMessage == null) {
      return;
    }
    // Virtual replays are marked by setting arg3 to 9 on the message itself. This includes the
    // cached end message.
    if (paramBoolean) {
      paramPMessage.arg3 = 9;
    }
    FileLogger.info("DhwSyncProcessor", "msg id:" + paramPMessage.msgId + " arg1:" + paramPMessage.arg1 + " arg2:" + paramPMessage.arg2 + " isVirtual=" + paramBoolean);
    // Only an 8197 that arrives while the index is 0 also sends 8192 with the task list. Like any
    // message other than a task end, it is then forwarded at the end.
    if (isFirstTaskStart(paramPMessage))
    {
      FileLogger.info("DhwSyncProcessor", "progress all begin");
      notifyObsrv(PMessage.obtainMsg(8192, getTasks()));
    }
    else if (isSingleTaskEnd(paramPMessage))
    {
      // obj1 of a task-end message is cast to DataSyncResult and collected.
      DataSyncResult localDataSyncResult = (DataSyncResult)paramPMessage.obj1;
      this.mSyncResults.add(localDataSyncResult);
      notifyObsrv(paramPMessage);
      // The index is raised before the last-task check, so with three tasks the third end makes it
      // 3, which equals the task count and finishes the run.
      increaseCurrentTaskIndex();
      FileLogger.info("DhwSyncProcessor", "progress single end result:" + localDataSyncResult.getResult() + " errCode:" + localDataSyncResult.getErrCode());
      if (isLastTaskEnd(paramPMessage))
      {
        FileLogger.info("DhwSyncProcessor", "progress all finished");
        setEndSyncTime(System.currentTimeMillis());
        doOnAllFinished();
        FileLogger.info("DhwSyncProcessor", "Sync take " + (getEndSyncTime() - getStartSyncTime()));
      }
      return;
    }
    notifyObsrv(paramPMessage);
  }
  
  private void increaseCurrentTaskIndex()
  {
    this.mCurrentTaskIndex += 1;
  }
  
  private boolean initTasks(IDhwSyncModel paramIDhwSyncModel, List paramList, String paramString)
  {
    boolean bool = false;
    // The index and results are reset before the empty check, so every run starts from zero. A
    // null or empty list sends 8216 with zero arguments and returns false.
    resetCurrentTaskIndex();
    this.mSyncResults.clear();
    if ((paramList == null) || (paramList.size() == 0))
    {
      notifyObsrvStateChanged(8216, 0, 0, null, null);
      return false;
    }
    ArrayList localArrayList = new ArrayList(paramList);
    Iterator localIterator = localArrayList.iterator();
    while (localIterator.hasNext())
    {
      SyncTask localSyncTask = (SyncTask)localIterator.next();
      if (localSyncTask != null)
      {
        // Type 1 goes through the string overload with the adapted operation type. Type 4 gets one
        // factory controller and the task's filter. Null tasks and other types are skipped, and
        // true is returned if any task was added.
        if (localSyncTask.getDatatype() == 1)
        {
          this.mSyncModel.addAdapter(localSyncTask.getDatatype(), adptiveSyncOpType(localSyncTask.getOperationType()), paramString);
          bool = true;
        }
        else if (localSyncTask.getDatatype() == 4)
        {
          this.mSyncModel.addAdapter(localSyncTask.getDatatype(), localSyncTask.getOperationType(), DataCtrlFactory.getDataCtrl(4, paramString), localSyncTask.getFilter());
          bool = true;
        }
      }
    }
    localArrayList.clear();
    return bool;
  }
  
  private boolean isFirstTaskStart(PMessage paramPMessage)
  {
    return (8197 == paramPMessage.msgId) && (getCurrentTaskIndex() == 0);
  }
  
  private boolean isLastTaskEnd(PMessage paramPMessage)
  {
    return (8212 == paramPMessage.msgId) && (getTasks().size() == getCurrentTaskIndex());
  }
  
  private boolean isSingleTaskEnd(PMessage paramPMessage)
  {
    return 8212 == paramPMessage.msgId;
  }
  
  private void resetCurrentTaskIndex()
  {
    this.mCurrentTaskIndex = 0;
  }
  
  private void startVirtualPercent()
  {
    // Each call creates and starts a new thread with arguments 0, 100 and 25. onSyncStateChanged
    // stops the previous thread first.
    this.virtualPercent = new VirtualProcessThread(this, 0, 100, 25);
    this.virtualPercent.start();
  }
  
  private void stopVirtualPercent()
  {
    VirtualProcessThread localVirtualProcessThread = this.virtualPercent;
    if (localVirtualProcessThread != null)
    {
      // After the thread is told to finish and the reference is dropped, progress messages find
      // null and are ignored.
      localVirtualProcessThread.setIsFinish(true);
      this.virtualPercent = null;
    }
  }
  
  private void uploadCoreSync(List paramList, String paramString)
  {
    // Reports only when a first result exists and its getResult() is not 8.
    if ((paramList != null) && (paramList.size() != 0) && (paramList.get(0) != null) && (((DataSyncResult)paramList.get(0)).getResult() != 8))
    {
      SyncMessageReporter.setAccount(paramString);
      SyncMessageReporter.setEndTime(System.currentTimeMillis());
      SyncMessageReporter.reportResults(paramList);
    }
  }
  
  @Override
  public boolean initSyncSettings(int paramInt1, String paramString1, String paramString2, byte[] paramArrayOfByte, int paramInt2, int paramInt3, int paramInt4)
  {
    // The account is stored before delegating; the full overload receives device identifiers from
    // the helpers and three true flags.
    this.mAccount = paramString1;
    return initSyncSettings(paramInt1, paramString1, paramString2, paramArrayOfByte, BelnoNorUtils.getImei(), MachineInfoUtil.getImsi(), BelnoNorUtils.getLCString(), true, true, true, paramInt2, paramInt3, paramInt4);
  }
  
  /** msgId 1 is a virtual progress step, msgId 0 releases the cached task-end message. */
  @Override
  public void notifyVirtualProcessMessage(PMessage paramPMessage)
  {
    if (paramPMessage.msgId == 1)
    {
      // The step is relabelled with the saved real progress id, so observers see it as ordinary
      // progress. Ids other than 0 and 1 are ignored. If no end message was cached,
      // handleStateChanged returns on null.
      paramPMessage.msgId = this.MsgIdBackup;
    }
    else
    {
      if (paramPMessage.msgId != 0) {
        return;
      }
      FileLogger.info("DhwSyncProcessor", "finish arg1=" + paramPMessage.arg1 + (this.cacheFinishMsg == null ? " null" : " not null"));
      paramPMessage = this.cacheFinishMsg;
    }
    handleStateChanged(paramPMessage, true);
  }
  
  @Override
  public void onSyncStateChanged(PMessage paramPMessage)
  {
    FileLogger.info("DhwSyncProcessor", "onSyncStateChanged():id=" + paramPMessage.msgId + ",arg1 = " + paramPMessage.arg1);
    if (paramPMessage.msgId == 8195)
    {
      // Progress only updates the thread's real percent. It is not forwarded directly; the
      // thread's steps carry it.
      if (this.MsgIdBackup != 8210) {
        this.MsgIdBackup = paramPMessage.msgId;
      }
      VirtualProcessThread localVirtualProcessThread = this.virtualPercent;
      if (localVirtualProcessThread != null) {
        localVirtualProcessThread.setRealPercent(paramPMessage.arg1);
      }
      return;
    }
    if (paramPMessage.msgId == 8210)
    {
      this.MsgIdBackup = paramPMessage.msgId;
      VirtualProcessThread localVirtualProcessThread = this.virtualPercent;
      if (localVirtualProcessThread == null) {
        return;
      }
      // 8210 always sets the saved id and switches the thread to photo mode before passing the
      // percent.
      localVirtualProcessThread.setPhoto(true);
      this.virtualPercent.setRealPercent(paramPMessage.arg1);
      return;
    }
    if ((paramPMessage.msgId == 8197) || (paramPMessage.msgId == 8209))
    {
      if (paramPMessage.msgId == 8209) {
        FileLogger.warn("DhwSyncProcessor", "ISyncMsgDef.ESTATE_SYNC_THUMBNAIL_BEGIN");
      }
      // There is no return here, so the start message still reaches handleStateChanged after the
      // thread restarts.
      stopVirtualPercent();
      startVirtualPercent();
    }
    // A task end is held back until the virtual progress reports completion.
    if (paramPMessage.msgId == 8212)
    {
      cacheSingleFinishMsg(paramPMessage);
      stopVirtualPercent();
      return;
    }
    // Exceptions from handling are logged, not thrown back to the engine.
    try
    {
      handleStateChanged(paramPMessage);
    }
    catch (Throwable localThrowable)
    {
      FileLogger.error("DhwSyncProcessor", "onSyncStateChanged t:" + localThrowable.toString());
    }
  }
  
  @Override
  public void stopSync()
  {
    this.mSyncModel.stop();
  }
  
  @Override
  public void syncData()
  {
    // Settings go to the model before the tasks are added, and the sync begins only after all
    // adapters are registered.
    setStartSyncTime(System.currentTimeMillis());
    this.mSyncModel.initSyncSettings(this.mSyncSettings);
    initTasks(this.mSyncModel, getTasks(), this.mAccount);
    this.mSyncModel.beginSync();
  }
  
  @Override
  public void useExternalNetEngine(INetAdapter paramINetAdapter)
  {
    this.mSyncModel.setNetAdapter(paramINetAdapter);
  }
}
