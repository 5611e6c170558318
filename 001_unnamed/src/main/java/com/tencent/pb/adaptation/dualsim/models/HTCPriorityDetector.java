/*
 * Picks the dual-SIM implementation for the device by running the model-specific detector first.
 * Only when that returns null on SDK 5 or later does it try the common detector.
 */
package com.tencent.pb.adaptation.dualsim.models;

import android.content.Context;

import com.tencent.pb.adaptation.dualsim.common.DualDetectorException;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.common.util.Log;

public class HTCPriorityDetector implements IDualDetector
{
    public HTCPriorityDetector()
    {
    }

    @Override
    public ISimInterface detect(Context context, boolean notForCallLog)
            throws DualDetectorException
    {
        Log.d("dual_sim", "HTCPriorityDetector detecting");
        
        ISimInterface simInterface = new HTCDualSim().detect(context, notForCallLog);
        // Before SDK 5, a failed model-specific detection returns null without any fallback.
        if (simInterface == null && DualSimUtils.isSDKVersionMoreOrEqual5())
        {
            simInterface = new CommonDualSimLL().detect(context, notForCallLog);
        }
        return simInterface;
    }
}
