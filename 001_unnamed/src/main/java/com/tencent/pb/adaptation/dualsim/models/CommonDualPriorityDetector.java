/*
 * Picks the first dual-SIM adapter that accepts the device by running model detectors in a fixed
 * priority order. Each detector runs only while no earlier one has matched. The first model is
 * tried only when DualSimUtils reports SDK version 5 or higher; the rest run in turn. The first
 * non-null result is returned, or null if none matches. A DualDetectorException from any detector
 * propagates and ends the chain.
 */
package com.tencent.pb.adaptation.dualsim.models;

import android.content.Context;

import com.tencent.pb.adaptation.dualsim.common.DualDetectorException;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.common.util.Log;

public class CommonDualPriorityDetector implements IDualDetector {

    @Override
    public ISimInterface detect(Context context, boolean tryReflecting)
            throws DualDetectorException {
        ISimInterface simInterface = null;
        // On lower versions simInterface stays null, so the chain starts with the next model.
        if (DualSimUtils.isSDKVersionMoreOrEqual5()) {
            simInterface = new CommonDualSimLL().detect(context, tryReflecting);
        }
        if (simInterface == null) {
            simInterface = new MSimDualSim().detect(context, tryReflecting);
        }
        if (simInterface == null) {
            simInterface = new MSimDualSimW1().detect(context, tryReflecting);
        }
        Log.d("CommonDualPriorityDetector1", "simInterface=", simInterface);
        if (simInterface == null) {
            // The second model of this pair runs only when the first one fails, and one log line
            // reports whichever of them matched.
            simInterface = new LaDualSim().detect(context, tryReflecting);
            if (simInterface == null) {
                simInterface = new LaDualSim2().detect(context, tryReflecting);
            }
            Log.d("CommonDualPriorityDetector2", "simInterface=", simInterface);
        }
        if (simInterface == null) {
            simInterface = new CommonDualSimW1().detect(context, tryReflecting);
            Log.d("CommonDualPriorityDetector3", "simInterface=", simInterface);
        }
        if (simInterface == null) {
            simInterface = new CommonDualSimW2().detect(context, tryReflecting);
            Log.d("CommonDualPriorityDetector4", "simInterface=", simInterface);
        }
        if (simInterface == null) {
            simInterface = new LenovoDualSimW1().detect(context, tryReflecting);
            Log.d("CommonDualPriorityDetector5", "simInterface=", simInterface);
        }
        if (simInterface == null) {
            simInterface = new SamsungDualSimW2().detect(context, tryReflecting);
            Log.d("CommonDualPriorityDetector6", "simInterface=", simInterface);
        }
        if (simInterface == null) {
            simInterface = new HpDualSim().detect(context, tryReflecting);
            Log.d("CommonDualPriorityDetector7", "simInterface=", simInterface);
        }
        return simInterface;
    }

}
