/*
 * Send-path test hook: when testEnabled is true, skipSendTest reports true for a package whose
 * packageId is 4, marking it as one to skip sending. When disabled, it returns false for any
 * package.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.engine;

import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.DhwPackage;

import java.util.Random;

import unnamed.FileLogger;

public class DhwEngineTester
{
  /**
   * Private, and no code in this class assigns it, so it stays false and skipSendTest returns
   * false.
   */
  private static boolean testEnabled = false;
  
  public DhwEngineTester() {}
  
  private static int generateRandomInt()
  {
    Random random = new Random();
    int value = random.nextInt();
    // A zero draw reseeds from the clock plus one and draws again.
    if (value == 0)
    {
      random.setSeed(System.currentTimeMillis() + 1L);
      value = random.nextInt();
    }
    if (value < 0) {
      value *= -1;
    }
    return value;
  }
  
  private static boolean isSeqNoMacth(int seqNo)
  {
    return seqNo == 4;
  }
  
  public static boolean skipSendTest(DhwPackage dhwPackage)
  {
    boolean enabled = testEnabled;
    boolean skip = false;
    if (!enabled) {
      return false;
    }
    // A null package never counts as a skip.
    if (dhwPackage != null)
    {
      int seqNo = dhwPackage.packageId;
      if (isSeqNoMacth(seqNo))
      {
        FileLogger.verbose("DhwEngineTester", "test skip package seqNo:" + seqNo);
        skip = true;
      }
    }
    return skip;
  }
}
