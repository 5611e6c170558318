/*
 * Turns sync-engine progress callbacks (data type, step, total, current index) into PMessage
 * progress messages for base contacts, groups and avatars. convertProgressMessage starts from a
 * message with id 8195 and zero arguments and handles the init, end and finish steps itself. For
 * steps 3 to 13 it hands off to a handler chosen by data type, which sets arg1 to a percentage
 * inside a fixed band, arg2 to the current index and arg3 to the total. Base contacts use 4 to 96,
 * groups 96 to 99, and avatars 0 to 99 under message id 8210. The avatarMode field carries state
 * between calls so that the closing steps keep the avatar id.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.engine;

import com.tencent.belnonor.sdk.accesslayer.def.PMessage;

import unnamed.FileLogger;

public class DhwEngineContactProgressStrategy
{
  /**
   * True after any avatar-phase step since the last step 1; while set, steps 14 and 15 use message
   * id 8210 instead of 8195.
   */
  private boolean avatarMode = false;
  
  public DhwEngineContactProgressStrategy() {}
  
  /**
   * Switches the id to 8210 for every step, even those without a case, and uses its own 0 to 99
   * scale: begin 0, step 4 climbs from 0 to 45, steps 5 and 6 hold 45, step 7 climbs from 45 to
   * 98, steps 8 and 9 hold 98, and end is 99. Steps without a case keep the zero arguments of the
   * obtained message.
   */
  private static final PMessage HandleAvatarProgress(PMessage message, int step, int total, int currentIndex, Object data)
  {
    message.msgId = 8210;
    switch (step)
    {
    default: 
      break;
    case 12: 
      FileLogger.verbose("DhwEngineContactProgressStrategy", "avatar begin--------------------");
      setProgress(message, 0, total, currentIndex);
      break;
    case 11: 
      setProgress(message, 99, total, currentIndex);
      FileLogger.verbose("DhwEngineContactProgressStrategy", "avatar end progress:" + message.arg1 + " total:" + message.arg3 + " currentIndex:" + message.arg2);
      break;
    case 13: 
      FileLogger.verbose("DhwEngineContactProgressStrategy", "avatar end--------------------");
      setProgress(message, 99, total, currentIndex);
      break;
    case 3: 
      setProgress(message, 0, total, currentIndex);
      FileLogger.verbose("DhwEngineContactProgressStrategy", "avatar begin progress:" + message.arg1 + " total:" + message.arg3 + " currentIndex:" + message.arg2);
      break;
    case 4: 
      // Example: total 200, index 100 gives 100*100/200 = 50, then 0.45*50 = 22.5, which truncates
      // to 22.
      setProgress(message, caculateProgress(total, currentIndex, 0, 45, 0.45D), total, currentIndex);
      break;
    case 5: 
    case 6: 
      setProgress(message, 45, total, currentIndex);
      break;
    case 7: 
      setProgress(message, caculateProgress(total, currentIndex, 45, 98, 0.53D), total, currentIndex);
      break;
    case 8: 
    case 9: 
      setProgress(message, 98, total, currentIndex);
    }
    return message;
  }
  
  /**
   * Base-contact band 4 to 96: step 4 rises from 4 toward 45 with weight 0.41, so index equal to
   * total gives 4 + 41 = 45. Step 7 rises from 45 toward 95 with weight 0.5, reaching 95 at the
   * end.
   */
  private static final PMessage HandleBaseContactProgress(PMessage message, int step, int total, int currentIndex, Object data)
  {
    switch (step)
    {
    case 1: 
    case 2: 
    default: 
      break;
    case 12: 
      FileLogger.verbose("DhwEngineContactProgressStrategy", "contactBase begin--------------------");
      setProgress(message, 4, total, currentIndex);
      break;
    case 11: 
      setProgress(message, 96, total, currentIndex);
      FileLogger.verbose("DhwEngineContactProgressStrategy", "contactBase end progress:" + message.arg1 + " total:" + message.arg3 + " currentIndex:" + message.arg2);
      break;
    case 13: 
      FileLogger.verbose("DhwEngineContactProgressStrategy", "contactBase end--------------------");
      setProgress(message, 96, total, currentIndex);
      break;
    case 3: 
      setProgress(message, 4, total, currentIndex);
      FileLogger.verbose("DhwEngineContactProgressStrategy", "contactBase begin progress:" + message.arg1 + " total:" + message.arg3 + " currentIndex:" + message.arg2);
      break;
    case 4: 
      // Example: total 10, index 3 gives 30 percent, 0.41*30 = 12.3, and 4 + 12.3 truncates to 16.
      setProgress(message, caculateProgress(total, currentIndex, 4, 45, 0.41000000000000003D), total, currentIndex);
      break;
    case 5: 
    case 6: 
      setProgress(message, 45, total, currentIndex);
      break;
    case 7: 
      setProgress(message, caculateProgress(total, currentIndex, 45, 95, 0.5D), total, currentIndex);
      break;
    case 8: 
    case 9: 
      setProgress(message, 95, total, currentIndex);
    }
    return message;
  }
  
  /**
   * Group band 96 to 99: each moving step covers one point with weight 0.01. Step 4 therefore
   * reaches 97 only when the index equals the total; index 99 of 100 gives 96.99, which truncates
   * to 96.
   */
  private static final PMessage HandleGroupProgress(PMessage message, int step, int total, int currentIndex, Object data)
  {
    switch (step)
    {
    case 10: 
    default: 
      break;
    case 12: 
      FileLogger.verbose("DhwEngineContactProgressStrategy", "group begin--------------------");
      setProgress(message, 96, total, currentIndex);
      break;
    case 11: 
      setProgress(message, 99, total, currentIndex);
      FileLogger.verbose("DhwEngineContactProgressStrategy", "group end progress:" + message.arg1 + " total:" + message.arg3 + " currentIndex:" + message.arg2);
      break;
    case 13: 
      FileLogger.verbose("DhwEngineContactProgressStrategy", "group end--------------------");
      setProgress(message, 99, total, currentIndex);
      break;
    case 3: 
      setProgress(message, 96, total, currentIndex);
      FileLogger.verbose("DhwEngineContactProgressStrategy", "group begin progress:" + message.arg1 + " total:" + message.arg3 + " currentIndex:" + message.arg2);
      break;
    case 4: 
      setProgress(message, caculateProgress(total, currentIndex, 96, 97, 0.01D), total, currentIndex);
      break;
    case 5: 
    case 6: 
      setProgress(message, 97, total, currentIndex);
      break;
    case 7: 
      setProgress(message, caculateProgress(total, currentIndex, 97, 98, 0.01D), total, currentIndex);
      break;
    case 8: 
    case 9: 
      setProgress(message, 98, total, currentIndex);
    }
    return message;
  }
  
  // Maps the percentage done onto the range [minProgress, maxProgress] using the given weight.
  private static final int caculateProgress(int total, int currentIndex, int minProgress, int maxProgress, double weight)
  {
    double progress = minProgress;
    if ((total > 0) && (currentIndex >= 0) && (currentIndex <= total))
    {
      // The percentage is computed in int arithmetic and truncated before the weight is applied,
      // and currentIndex*100 overflows for indexes above about 21 million. Example: total 7, index
      // 2 gives 28, weight 0.5 gives 14, and 45 + 14 = 59. Total zero or less, or an index outside
      // 0..total, skips this and returns minProgress.
      weight *= currentIndex * 100 / total;
      progress = progress + weight * 1.0D;
    }
    if (progress > maxProgress) {
      progress = maxProgress;
    }
    if (progress < minProgress) {
      progress = minProgress;
    }
    // The clamp keeps the result within the band, and the cast truncates the fraction rather than
    // rounding.
    return (int)progress;
  }
  
  private static final void setProgress(PMessage message, int progress, int total, int currentIndex)
  {
    // A null message is ignored; otherwise arg1 holds the percentage, arg2 the index and arg3 the
    // total.
    if (message == null) {
      return;
    }
    message.arg1 = progress;
    message.arg2 = currentIndex;
    message.arg3 = total;
  }
  
  /**
   * Step 16 with data type 1 or 3 returns a fresh message with id 8217 or 8225, and step 17
   * returns 8224 or 8226; these carry no progress. Other data types keep the default 8195 message
   * with zeros. Step 1 clears avatarMode and reports 2, step 2 reports 3, step 14 reports 99 and
   * step 15 reports 100, with total and index zeroed. Any other step returns the default message
   * unchanged.
   */
  public PMessage convertProgressMessage(int dataType, int step, int total, int currentIndex, Object data)
  {
    PMessage message = PMessage.obtainMsg(8195, 0, 0, 0, null, null);
    switch (step)
    {
    default: 
      break;
    case 16: 
      if (dataType == 1)
      {
        message = PMessage.obtainMsg(8217, 0);
        break;
      }
      if (dataType == 3)
      {
        message = PMessage.obtainMsg(8225, 0);
        break;
      }
      break;
    case 17: 
      if (dataType == 1)
      {
        message = PMessage.obtainMsg(8224, 0);
        break;
      }
      if (dataType == 3)
      {
        message = PMessage.obtainMsg(8226, 0);
        break;
      }
      break;
    case 15: 
      if (this.avatarMode) {
        message.msgId = 8210;
      }
      setProgress(message, 100, 0, 0);
      FileLogger.verbose("DhwEngineContactProgressStrategy", "sync_end finished progress:100 total:" + total + " currentIndex:" + currentIndex);
      break;
    case 14: 
      if (this.avatarMode) {
        message.msgId = 8210;
      }
      setProgress(message, 99, 0, 0);
      FileLogger.verbose("DhwEngineContactProgressStrategy", "sync_end begin progress:99 total:" + total + " currentIndex:" + currentIndex);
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
      // An unknown data type leaves progress at 0 but is still logged below.
      if (1 == dataType)
      {
        message = HandleBaseContactProgress(message, step, total, currentIndex, data);
      }
      else if (2 == dataType)
      {
        message = HandleGroupProgress(message, step, total, currentIndex, data);
      }
      else if (3 == dataType)
      {
        // The flag is set before handling so that the later steps 14 and 15 keep the avatar
        // message id.
        this.avatarMode = true;
        message = HandleAvatarProgress(message, step, total, currentIndex, data);
      }
      FileLogger.verbose("DhwEngineContactProgressStrategy", "dataType" + dataType + " progress:" + message.arg1 + " total:" + message.arg3 + " currentIndex:" + message.arg2);
      break;
    case 2: 
      setProgress(message, 3, 0, 0);
      FileLogger.verbose("DhwEngineContactProgressStrategy", "init end progress:3 total:" + total + " currentIndex:" + currentIndex);
      break;
    case 1: 
      this.avatarMode = false;
      setProgress(message, 2, 0, 0);
      FileLogger.verbose("DhwEngineContactProgressStrategy", "init begin progress:2 total:" + total + " currentIndex:" + currentIndex);
    }
    return message;
  }
}
