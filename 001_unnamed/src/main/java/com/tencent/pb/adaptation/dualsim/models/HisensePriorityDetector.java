/*
 * Returns the first dual-SIM implementation whose detect gives a non-null result, or null when
 * none matches. When the SDK check passes, CommonDualSimLL is tried first. HisenseDualSimW,
 * HisenseDualSimW2, HisenseDualSim and HisenseDualSimW1 follow, in that order, and a
 * DualDetectorException from any of them propagates to the caller.
 */
package com.tencent.pb.adaptation.dualsim.models;

import android.content.Context;

import com.tencent.pb.adaptation.dualsim.common.DualDetectorException;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;

public class HisensePriorityDetector
  implements IDualDetector
{
  public ISimInterface detect(Context context, boolean flag)
    throws DualDetectorException
  {
    ISimInterface simInterface = null;
    if (DualSimUtils.isSDKVersionMoreOrEqual5()) {
      simInterface = new CommonDualSimLL().detect(context, flag);
    }
    // Tries the Hisense variants in order until one matches
    if (simInterface == null)
    {
      simInterface = new HisenseDualSimW().detect(context, flag);
      if (simInterface == null) {
        simInterface = new HisenseDualSimW2().detect(context, flag);
      }
      if (simInterface == null) {
        simInterface = new HisenseDualSim().detect(context, flag);
      }
      if (simInterface == null) {
        simInterface = new HisenseDualSimW1().detect(context, flag);
      }
    }
    return simInterface;
  }
}
