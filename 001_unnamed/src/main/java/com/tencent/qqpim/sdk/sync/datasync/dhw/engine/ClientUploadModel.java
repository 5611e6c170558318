/*
 * Builds one ClientStatusReport describing a sync run. Callers record the start time, status and
 * error code, operation type and per-sync counts through the setters. getClientStatusReport then
 * fills in the device manufacturer and model, the recorded exception text and the elapsed seconds,
 * and returns the report. The report is created once per instance and changed in place, so values
 * from earlier calls stay until they are overwritten; getSingleInstance gives a shared instance.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.engine;

import com.tencent.qqpim.sdk.common.exception.ExceptionRecorder;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.ClientStatusReport;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.SyncOperateDetail;

import unnamed.MachineInfoUtil;

public class ClientUploadModel
{
  public static enum SYNC_OPERATE_TYPE
  {
    FIRST_SYNC,
    MAIN_SYNC,
    TIME_MACHINE,
    RECYCLE;
    
    private SYNC_OPERATE_TYPE() {}
  }
  
  /**
   * Created on the first call to getSingleInstance; the public constructor still allows separate
   * instances with their own reports.
   */
  private static ClientUploadModel singleInstance = null;
  private ClientStatusReport statusReport = null;
  /**
   * Epoch milliseconds from setStartTime; if it is never set it stays 0 and the elapsed time is
   * measured from the epoch.
   */
  private long startTime = 0L;
  
  public ClientUploadModel()
  {
    this.statusReport = new ClientStatusReport();
  }
  
  public static ClientUploadModel getSingleInstance()
  {
    if (singleInstance == null) {
      singleInstance = new ClientUploadModel();
    }
    return singleInstance;
  }
  
  private void setExceptionInfo()
  {
    String exceptionStr = ExceptionRecorder.getExceptionInfo();
    this.statusReport.setExceptionstr(exceptionStr);
  }
  
  private void setMachineInfo()
  {
    this.statusReport.setManufactor(MachineInfoUtil.getManufacturer());
    this.statusReport.setModel(MachineInfoUtil.getModel());
  }
  
  private void setSyncTime()
  {
    long l = System.currentTimeMillis();
    // Integer division truncates to whole seconds, e.g. 125400 ms gives 125.
    l = (l - this.startTime) / 1000L;
    // Narrowing to short keeps only the low 16 bits, so durations above 32767 seconds wrap around.
    this.statusReport.setTotalTime((short)(int)l);
  }
  
  /**
   * The three setters run at call time, so the elapsed time reflects the moment of this call; the
   * returned object is the internal report itself.
   */
  public ClientStatusReport getClientStatusReport()
  {
    setMachineInfo();
    setExceptionInfo();
    setSyncTime();
    return this.statusReport;
  }
  
  public void setCStat(int cstat, int errCode)
  {
    this.statusReport.setCstat(cstat);
    this.statusReport.setErrCode(errCode);
  }
  
  public void setDataOpDetail(SyncOperateDetail detail)
  {
    // A null detail leaves all counts from earlier calls unchanged; each count is narrowed to
    // short, so values above 32767 wrap.
    if (detail != null)
    {
      this.statusReport.setAddCount((short)detail.getLocalAddNum());
      this.statusReport.setMdfCount((short)detail.getLocalMdfNum());
      this.statusReport.setDelCount((short)detail.getLocalDelNum());
      this.statusReport.setTotalCountBefore((short)detail.getLocalTotalNumBeforeSync());
      this.statusReport.setTotalCountAfter((short)detail.getLocalTotalNumAfterSync());
      this.statusReport.setTotalReadCount((short)detail.getLocalUploadNum());
      this.statusReport.setClientGroupNumBefore((short)detail.getGroupNumBefore());
      this.statusReport.setClientGroupNumafter((short)detail.getGroupNumAfter());
      this.statusReport.setClientPhotoNumafter((short)detail.getPhotoNumAfter());
    }
  }
  
  /**
   * Maps the enum to numeric codes: FIRST_SYNC 2, MAIN_SYNC 1, TIME_MACHINE 3, RECYCLE 5; null
   * leaves the previous code in place.
   */
  public void setOptype(ClientUploadModel.SYNC_OPERATE_TYPE type)
  {
    if (type == ClientUploadModel.SYNC_OPERATE_TYPE.FIRST_SYNC) {
      this.statusReport.setClientOperateType(2);
    } else if (type == ClientUploadModel.SYNC_OPERATE_TYPE.MAIN_SYNC) {
      this.statusReport.setClientOperateType(1);
    } else if (type == ClientUploadModel.SYNC_OPERATE_TYPE.TIME_MACHINE) {
      this.statusReport.setClientOperateType(3);
    } else if (type == ClientUploadModel.SYNC_OPERATE_TYPE.RECYCLE) {
      this.statusReport.setClientOperateType(5);
    }
  }
  
  public void setStartTime(long startTime)
  {
    this.startTime = startTime;
  }
}
