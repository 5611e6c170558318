/*
 * Chooses a dual-SIM adapter by trying detectors in order and stopping at the first non-null
 * result. CommonDualSimLL runs only when DualSimUtils.isSDKVersionMoreOrEqual5 holds, then
 * LaDualSim, then LaDualSim2. Null means none matched, and a DualDetectorException from any of
 * them propagates.
 */
package com.tencent.pb.adaptation.dualsim.models;

import android.content.Context;

import com.tencent.pb.adaptation.dualsim.common.DualDetectorException;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.common.util.Log;

public class LaPriorityDetector implements IDualDetector {

    @Override
    public ISimInterface detect(Context context, boolean simTypeOk)
            throws DualDetectorException {
        Log.d("dual_sim", "LaPriorityDetector detecting");

        ISimInterface dualSim = null;
        if (DualSimUtils.isSDKVersionMoreOrEqual5()) {
            dualSim = new CommonDualSimLL().detect(context, simTypeOk);
        }

        if (dualSim == null) {
            dualSim = new LaDualSim().detect(context, simTypeOk);
        }

        if (dualSim == null) {
            dualSim = new LaDualSim2().detect(context, simTypeOk);
        }

        return dualSim;
    }
}
