/*
 * Picks a dual-SIM implementation by trying candidates in a fixed order and returning the first
 * non-null detect result. CommonDualSimLL goes first when isSDKVersionMoreOrEqual5 holds. Then
 * come KTouchDualSimV2, KTouchDualSim, KTouchDualSimV1, CommonDualSimW1 and CommonDualSimW2, and
 * null is returned if all decline. A DualDetectorException from any candidate ends the search.
 */
package com.tencent.pb.adaptation.dualsim.models;

import android.content.Context;

import com.tencent.pb.adaptation.dualsim.common.DualDetectorException;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;

public class KTouchPriorityDetector
  implements IDualDetector
{
  public ISimInterface detect(Context context, boolean flag)
    throws DualDetectorException
  {
    ISimInterface simInterface = null;
    if (DualSimUtils.isSDKVersionMoreOrEqual5()) {
      simInterface = new CommonDualSimLL().detect(context, flag);
    }
    if (simInterface == null)
    {
      simInterface = new KTouchDualSimV2().detect(context, flag);
      if (simInterface == null) {
        simInterface = new KTouchDualSim().detect(context, flag);
      }
      if (simInterface == null) {
        simInterface = new KTouchDualSimV1().detect(context, flag);
      }
      if (simInterface == null) {
        simInterface = new CommonDualSimW1().detect(context, flag);
      }
      if (simInterface == null) {
        simInterface = new CommonDualSimW2().detect(context, flag);
      }
    }
    return simInterface;
  }
}
