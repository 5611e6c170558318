/*
 * Single-method contract, implemented by HuaWeiPriorityDetector, for probing a device and
 * returning the ISimInterface to use.
 */
package com.tencent.pb.adaptation.dualsim.models;

import android.content.Context;

import com.tencent.pb.adaptation.dualsim.common.DualDetectorException;

public interface IDualDetector {
  /**
   * @return 发现双卡返回对应接口,否则返回 null or throw exception(包含throwable)
   */
  ISimInterface detect(Context context, boolean isSlotInited)
      throws DualDetectorException;
}
