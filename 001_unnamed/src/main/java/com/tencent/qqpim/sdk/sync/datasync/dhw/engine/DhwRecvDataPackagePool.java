/*
 * Buffers PMessages received from the network and turns them into DhwPackages for the sync engine.
 * Producers add messages with writeRecv or through the queue from getRecvQueue. Consumers call
 * poll, take or getLatestDataPackRecved, and each first drains the blocking queue into
 * waitingList. Messages with id 4099 are unpacked from their byte payload into data or command
 * packages; any other id becomes a procedure package. waitingList keeps command packages at the
 * front and data packages at the back in arrival order, while poll(long, TimeUnit) reads raw
 * messages and skips waitingList entirely.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.engine;

import PRILADOR.SessionData;

import com.tencent.belnonor.sdk.accesslayer.def.PMessage;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.SyncProtocolPackHelper;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.DhwPackage;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.DhwPackage.DhwPackageType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import unnamed.FileLogger;

public class DhwRecvDataPackagePool
{
  private SyncProtocolPackHelper packHelper = new SyncProtocolPackHelper();
  
  /**
   * Created without a capacity, so it is unbounded and offer in writeRecv always succeeds;
   * getRecvQueue exposes it to producers.
   */
  private LinkedBlockingQueue mRecvQueue = new LinkedBlockingQueue();
  
  /**
   * Converted packages wait here until a consumer method removes them; only the consumer methods
   * below touch it.
   */
  private List waitingList = new ArrayList();
  
  public DhwRecvDataPackagePool() {}
  
  // Data packages go to the end; other packages are inserted behind the leading command packages.
  private boolean addDhwPackageToWaittingQueue(List waitingProcessQueue, DhwPackage dhwPackage)
  {
    // Other packages scan from the front and are inserted at the first non-null, non-command
    // entry, which puts them after the leading commands but ahead of everything else. Example:
    // [CMD, CMD, DATA] plus PROC becomes [CMD, CMD, PROC, DATA]. A null package or list returns
    // false, which is how failed conversions are dropped.
    int index = 0;
    if ((waitingProcessQueue != null) && (dhwPackage != null))
    {
      if (DhwPackage.DhwPackageType.TYPE_PACKAGE_DATA == dhwPackage.packageType) {
        return waitingProcessQueue.add(dhwPackage);
      }
      int size = waitingProcessQueue.size();
      int insertIndex = 0;
      for (;;)
      {
        if (index >= size)
        {
          // The whole list held only commands or nulls, so the package goes after the last
          // command.
          index = insertIndex;
          break;
        }
        DhwPackage queuedPackage = (DhwPackage)waitingProcessQueue.get(index);
        if (queuedPackage == null)
        {
          insertIndex = index;
        }
        else
        {
          if (DhwPackage.DhwPackageType.TYPE_PACKAGE_COMMAND != queuedPackage.packageType) {
            break;
          }
          insertIndex = index + 1;
        }
        index += 1;
      }
      waitingProcessQueue.add(index, dhwPackage);
      return true;
    }
    return false;
  }
  
  private void blockingSchedule(LinkedBlockingQueue netRecvQueue, List waitingProcessQueue)
  {
    int waitingSize = waitingProcessQueue.size();
    int recvSize = netRecvQueue.size();
    PMessage message;
    // The 40-second wait happens only when both queues are empty; otherwise the poll returns at
    // once. On timeout or interruption nothing is drained, so take can return null.
    if ((waitingSize == 0) && (recvSize == 0)) {
      try
      {
        message = (PMessage)netRecvQueue.poll(40L, TimeUnit.SECONDS);
      }
      catch (InterruptedException e)
      {
        return;
      }
    } else {
      message = (PMessage)netRecvQueue.poll();
    }
    while (message != null)
    {
      DhwPackage dhwPackage;
      // Only id 4099 messages carry a packed payload; every other id is turned into a procedure
      // package.
      if (4099 == message.msgId) {
        dhwPackage = convertNetPackToDhwPackage(message);
      } else {
        dhwPackage = convertNetErrToDhwPackage(message);
      }
      addDhwPackageToWaittingQueue(waitingProcessQueue, dhwPackage);
      message = (PMessage)netRecvQueue.poll();
    }
  }
  
  private DhwPackage convertNetErrToDhwPackage(PMessage message)
  {
    if (message == null) {
      return null;
    }
    // Procedure packages carry the message id, arg1 and obj2 as text; an obj2 that is not a String
    // throws ClassCastException.
    return new DhwPackage(DhwPackage.DhwPackageType.TYPE_PACKAGE_PROCEDUE, null, message.msgId, message.arg1, (String)message.obj2);
  }
  
  /**
   * Returns null when the message, its payload or the unpacked SessionData is missing. isDataPack
   * decides between the data and command types.
   */
  private DhwPackage convertNetPackToDhwPackage(PMessage message)
  {
    if ((message != null) && (message.obj1 != null))
    {
      byte[] packData = (byte[])message.obj1;
      SessionData sessionData = this.packHelper.unPack(packData);
      if (sessionData != null)
      {
        DhwPackage.DhwPackageType packageType = DhwPackage.DhwPackageType.TYPE_PACKAGE_DATA;
        if (!this.packHelper.isDataPack(sessionData)) {
          packageType = DhwPackage.DhwPackageType.TYPE_PACKAGE_COMMAND;
        }
        return new DhwPackage(packageType, sessionData, message.msgId, message.arg1);
      }
      return null;
    }
    return null;
  }
  
  /**
   * Scans backward from the end for the last data package and leaves it in the list; it returns
   * null when the list is empty or holds no data package. Example: [CMD, DATA a, DATA b] gives b.
   */
  private DhwPackage getLastDataEle(List waitingProcessQueue)
  {
    DhwPackage dhwPackage = null;
    if ((waitingProcessQueue != null) && (!waitingProcessQueue.isEmpty()))
    {
      FileLogger.verbose("DhwRecvDataPackagePool", "getLastEle size:" + waitingProcessQueue.size());
      int i = waitingProcessQueue.size();
      do
      {
        i -= 1;
        if (i < 0) {
          dhwPackage = null;
          break;
        }
        dhwPackage = (DhwPackage)waitingProcessQueue.get(i);
      } while ((dhwPackage == null) || (dhwPackage.packageType != DhwPackage.DhwPackageType.TYPE_PACKAGE_DATA));
      return dhwPackage;
    }
    FileLogger.verbose("DhwRecvDataPackagePool", "getLastEle size 0");
    return null;
  }
  
  /**
   * Same draining as blockingSchedule but never waits, logging queue sizes before and after.
   */
  private void schedule(LinkedBlockingQueue netRecvQueue, List waitingProcessQueue)
  {
    FileLogger.verbose("DhwRecvDataPackagePool", "schedule pack begin. netRecvQueue size:" + netRecvQueue.size() + " waitingProcessQueue size:" + waitingProcessQueue.size());
    DhwPackage dhwPackage = null;
    PMessage message = (PMessage)netRecvQueue.poll();
    while (message != null)
    {
      int msgId = message.msgId;
      if (4099 == msgId) {
        dhwPackage = convertNetPackToDhwPackage(message);
      } else {
        dhwPackage = convertNetErrToDhwPackage(message);
      }
      addDhwPackageToWaittingQueue(waitingProcessQueue, dhwPackage);
      message = (PMessage)netRecvQueue.poll();
    }
    FileLogger.verbose("DhwRecvDataPackagePool", "schedule pack end. netRecvQueue size:" + netRecvQueue.size() + " waitingProcessQueue size:" + waitingProcessQueue.size());
  }
  
  private DhwPackage takeFirstEle(List waitingProcessQueue)
  {
    DhwPackage dhwPackage = null;
    // Removes the head, which is a command if any are waiting, or returns null when the list is
    // empty.
    if ((waitingProcessQueue != null) && (!waitingProcessQueue.isEmpty())) {
      dhwPackage = (DhwPackage)waitingProcessQueue.remove(0);
    }
    return dhwPackage;
  }
  
  public void clear()
  {
    // Only the raw queue is emptied; packages already moved into waitingList stay there.
    this.mRecvQueue.clear();
  }
  
  /**
   * Peeks at the newest data package without removing it, so a later poll or take still returns
   * it.
   */
  public DhwPackage getLatestDataPackRecved()
  {
    schedule(this.mRecvQueue, this.waitingList);
    return getLastDataEle(this.waitingList);
  }
  
  public LinkedBlockingQueue getRecvQueue()
  {
    return this.mRecvQueue;
  }
  
  /**
   * Raw access that bypasses conversion and waitingList. An interruption prints the stack trace
   * and returns null, the same as a timeout.
   */
  public PMessage poll(long timeout, TimeUnit unit)
  {
    try
    {
      PMessage message = (PMessage)this.mRecvQueue.poll(timeout, unit);
      return message;
    }
    catch (InterruptedException e)
    {
      e.printStackTrace();
    }
    return null;
  }
  
  public DhwPackage poll()
  {
    schedule(this.mRecvQueue, this.waitingList);
    return takeFirstEle(this.waitingList);
  }
  
  /**
   * May return null after the 40-second wait or an interruption when nothing was waiting.
   */
  public DhwPackage take()
  {
    blockingSchedule(this.mRecvQueue, this.waitingList);
    return takeFirstEle(this.waitingList);
  }
  
  public boolean writeRecv(PMessage message)
  {
    return this.mRecvQueue.offer(message);
  }
}
