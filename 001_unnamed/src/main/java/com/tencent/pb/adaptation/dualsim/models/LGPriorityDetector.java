/*
 * Chooses a dual-SIM adapter by running two adapters' detect in a fixed order; the second runs
 * only when the first returns null. The result, possibly null, goes back unchanged, and a
 * DualDetectorException propagates.
 */
package com.tencent.pb.adaptation.dualsim.models;

import android.content.Context;

import com.tencent.pb.adaptation.dualsim.common.DualDetectorException;

public class LGPriorityDetector implements IDualDetector {

    @Override
    public ISimInterface detect(Context context, boolean simTypeOk)
            throws DualDetectorException {
        ISimInterface dualSim = null;
        if (dualSim == null) {
            dualSim = new LGDualSim().detect(context, simTypeOk);
        }

        if (dualSim == null) {
            dualSim = new LGDualSim2().detect(context, simTypeOk);
        }

        return dualSim;
    }
}
