/*
 * Turns sync-engine progress callbacks into PMessage progress messages with id 8195 for a single
 * kind of data. Init steps report 2 and 3, steps 3 to 13 map into a band from 4 to 96, and the end
 * steps report 99 and then 100. The dataType argument is only logged. The class keeps no instance
 * state, so the result depends only on the arguments of each call.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.engine;

import com.tencent.belnonor.sdk.accesslayer.def.PMessage;

import unnamed.FileLogger;

public class DhwEngineDataProgressStrategy
{
  public DhwEngineDataProgressStrategy() {}
  
  /**
   * Band mapping: begin 4, step 4 climbs from 4 to 45, steps 5 and 6 hold 45, step 7 climbs from
   * 45 to 95, steps 8 and 9 hold 95, and end is 96. Steps 1, 2, 10 and any others leave the zero
   * arguments of the obtained message.
   */
  private static final PMessage HandleDataProgress(PMessage message, int step, int total, int currentIndex, Object data)
  {
    switch (step)
    {
    case 1: 
    case 2: 
    case 10: 
    default: 
      break;
    case 12: 
      FileLogger.verbose("DhwEngineDataProgressStrategy", "data begin--------------------");
      setProgress(message, 4, total, currentIndex);
      break;
    case 11: 
      setProgress(message, 96, total, currentIndex);
      FileLogger.verbose("DhwEngineDataProgressStrategy", "data end progress:" + message.arg1 + " total:" + message.arg3 + " currentIndex:" + message.arg2);
      break;
    case 13: 
      FileLogger.verbose("DhwEngineDataProgressStrategy", "data end--------------------");
      setProgress(message, 96, total, currentIndex);
      break;
    case 3: 
      setProgress(message, 4, total, currentIndex);
      FileLogger.verbose("DhwEngineDataProgressStrategy", "data begin progress:" + message.arg1 + " total:" + message.arg3 + " currentIndex:" + message.arg2);
      break;
    case 4: 
      // Example: total 50, index 50 gives 100 percent, 0.41*100 = 41, and 4 + 41 = 45.
      setProgress(message, caculateProgress(total, currentIndex, 4, 45, 0.41000000000000003D), total, currentIndex);
      break;
    case 5: 
    case 6: 
      setProgress(message, 45, total, currentIndex);
      break;
    case 7: 
      // Example: total 4, index 1 gives 25 percent, 0.5*25 = 12.5, and 45 + 12.5 truncates to 57.
      setProgress(message, caculateProgress(total, currentIndex, 45, 95, 0.5D), total, currentIndex);
      break;
    case 8: 
    case 9: 
      setProgress(message, 95, total, currentIndex);
    }
    return message;
  }
  
  // Maps the percentage done onto the range [minProgress, maxProgress] using the given weight.
  private static final int caculateProgress(int total, int currentIndex, int minProgress, int maxProgress, double weight)
  {
    double progress = minProgress;
    if ((total > 0) && (currentIndex >= 0) && (currentIndex <= total))
    {
      // Integer division truncates the percentage before the weight applies. Total zero or less,
      // or an index outside 0..total, leaves the result at minProgress.
      weight *= currentIndex * 100 / total;
      progress = progress + weight * 1.0D;
    }
    if (progress > maxProgress) {
      progress = maxProgress;
    }
    if (progress < minProgress) {
      progress = minProgress;
    }
    return (int)progress;
  }
  
  private static final void setProgress(PMessage message, int progress, int total, int currentIndex)
  {
    if (message == null) {
      return;
    }
    message.arg1 = progress;
    message.arg2 = currentIndex;
    message.arg3 = total;
  }
  
  public PMessage convertProgressMessage(int dataType, int step, int total, int currentIndex, Object data)
  {
    // Steps outside 1 to 15 return this message with zero progress, total and index.
    PMessage message = PMessage.obtainMsg(8195, 0, 0, 0, null, null);
    switch (step)
    {
    default: 
      break;
    case 15: 
      // Total and index are zeroed on the end steps, so only the percentage reaches the receiver.
      setProgress(message, 100, 0, 0);
      FileLogger.verbose("DhwEngineDataProgressStrategy", "sync_end finished progress:100 total:" + total + " currentIndex:" + currentIndex);
      break;
    case 14: 
      setProgress(message, 99, 0, 0);
      FileLogger.verbose("DhwEngineDataProgressStrategy", "sync_end begin progress:99 total:" + total + " currentIndex:" + currentIndex);
      break;
    case 3: 
    case 4: 
    case 5: 
    case 6: 
    case 7: 
    case 8: 
    case 9: 
    case 10: 
    case 11: 
    case 12: 
    case 13: 
      message = HandleDataProgress(message, step, total, currentIndex, data);
      FileLogger.verbose("DhwEngineDataProgressStrategy", "dataType" + dataType + " progress:" + message.arg1 + " total:" + message.arg3 + " currentIndex:" + message.arg2);
      break;
    case 2: 
      setProgress(message, 3, 0, 0);
      FileLogger.verbose("DhwEngineDataProgressStrategy", "init end progress:3 total:" + total + " currentIndex:" + currentIndex);
      break;
    case 1: 
      setProgress(message, 2, 0, 0);
      FileLogger.verbose("DhwEngineDataProgressStrategy", "init begin progress:2 total:" + total + " currentIndex:" + currentIndex);
    }
    return message;
  }
}
