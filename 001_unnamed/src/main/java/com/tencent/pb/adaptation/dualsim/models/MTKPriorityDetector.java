/*
 * Chooses a dual-SIM model by trying candidates in a fixed order and returning the first non-null
 * detect result, or null if none applies. On Android 5.0 and later CommonDualSimLL is tried first.
 * Any exception or error from a candidate is logged and skipped, so the search moves on to the
 * next one.
 */
package com.tencent.pb.adaptation.dualsim.models;

import android.content.Context;

import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.common.util.Log;

public class MTKPriorityDetector implements IDualDetector {

    @Override
    public ISimInterface detect(Context context, boolean mayNeedPhoneStatePermission) {
        ISimInterface simInterface = null;
        if (DualSimUtils.isSDKVersionMoreOrEqual5()) {
            try {
                simInterface = new CommonDualSimLL().detect(context,
                        mayNeedPhoneStatePermission);
            } catch (Throwable e) {
                Log.w("dual_sim", "MTK ll Dual e=", e);
            }
        }

        if (simInterface == null) {
            try {
                // This and each later candidate run only while no earlier candidate has produced a
                // result.
                simInterface = new MTKDualSim().detect(context, mayNeedPhoneStatePermission);
            } catch (Throwable e) {
                Log.w("dual_sim", "MTK Dual e=", e);
            }
        }
        if (simInterface == null) {
            try {
                simInterface = new MTKDualSim2().detect(context, mayNeedPhoneStatePermission);
            } catch (Throwable e) {
                Log.w("dual_sim", "MTK Dual e=", e);
            }
        }
        if (simInterface == null) {
            try {
                simInterface = new MtkMSimDualSim().detect(context, mayNeedPhoneStatePermission);
            } catch (Throwable e) {
                Log.w("dual_sim", "MTK Dual2 e=", e);
            }
        }
        if (simInterface == null) {
            try {
                // Constructing this model registers its SIM id observer before detect decides
                // whether the model applies.
                simInterface = new MTKDualSim3().detect(context, mayNeedPhoneStatePermission);
            } catch (Throwable e) {
                Log.w("dual_sim", "MTK Dual2 e=", e);
            }
        }
        return simInterface;
    }

}
