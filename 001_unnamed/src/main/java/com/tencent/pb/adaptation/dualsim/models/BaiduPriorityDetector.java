/*
 * Chooses a dual-SIM adapter by trying two detectors in order: the first result is returned when
 * non-null, otherwise the second one is, possibly null, and exceptions from either propagate.
 */
package com.tencent.pb.adaptation.dualsim.models;

import android.content.Context;

import com.tencent.pb.adaptation.dualsim.common.DualDetectorException;

public class BaiduPriorityDetector implements IDualDetector {

    @Override
    public ISimInterface detect(Context context, boolean tryReflecting)
            throws DualDetectorException {
        ISimInterface simInterface = new BaiduDualSim().detect(context, tryReflecting);
        if (simInterface != null)
            return simInterface;
        simInterface = new BaiduDualSimV1().detect(context, tryReflecting);
        return simInterface;
    }

}
