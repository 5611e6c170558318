/*
 * Chooses a dual-SIM adapter by trying detectors in a fixed order and returning the first non-null
 * result. When DualSimUtils.isSDKVersionMoreOrEqual5() holds, CommonDualSimLL is tried first.
 * Otherwise, listed models go to MTKDualSim, and all other models go through HuaWeiDualSimW, W1,
 * W2 and CommonDualSimW2, with MTKDualSim2 as the final fallback.
 */
package com.tencent.pb.adaptation.dualsim.models;

import android.content.Context;

import com.tencent.pb.adaptation.dualsim.common.DualDetectorException;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;

/**
 * 针对华为的一些特殊或例外处理
 */
public class HuaWeiPriorityDetector implements IDualDetector {

  @Override
  public ISimInterface detect(Context context, boolean isSlotInited) throws DualDetectorException {
    String model = DualSimUtils.getModel().toLowerCase();
    // 统一按分支走就优先试sdk里的简洁方式
    if (DualSimUtils.isSDKVersionMoreOrEqual5()) {
      final CommonDualSimLL ll = new CommonDualSimLL();
      // Prefer the CommonDualSimLL result when it recognises dual SIM.
      ISimInterface llSim = ll.detect(context, isSlotInited);
      if (llSim != null) {
        return llSim;
      }
    }
    ISimInterface sim = null;
    // 同一个特殊分支
    if (model.indexOf("u8812d") > -1 || model.indexOf("g520-5000") > -1
        || model.indexOf("u8836d") > -1 || model.indexOf("g610-u00") > -1
        || model.indexOf("g700-u00") > -1) {
      sim = new MTKDualSim().detect(context, isSlotInited);
    } else {
      // Each later detector runs only when every earlier one returned null; an exception from any
      // of them ends the chain and propagates.
      sim = new HuaWeiDualSimW().detect(context, isSlotInited);
      if (sim == null) {
        sim = new HuaWeiDualSimW1().detect(context, isSlotInited);
      }
      if (sim == null) {
        sim = new HuaWeiDualSimW2().detect(context, isSlotInited);
      }
      if (sim == null) {
        sim = new CommonDualSimW2().detect(context, isSlotInited);
      }
    }
    // MTKDualSim2's answer, null included, is returned as is for both branches.
    if (sim == null) {
      return new MTKDualSim2().detect(context, isSlotInited);
    }
    return sim;
  }

}
