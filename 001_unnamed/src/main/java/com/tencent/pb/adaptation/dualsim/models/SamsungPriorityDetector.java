/*
 * Chooses a dual-SIM adapter for Samsung devices by constructing candidate classes in order and
 * returning the first whose detect gives non-null. The lowercased model string first selects a
 * model-specific candidate. If that yields nothing, a fixed fallback chain runs; it ends with a
 * generic adapter on Lollipop MR1 and finally SamsungDualSim4.
 */
package com.tencent.pb.adaptation.dualsim.models;

import android.content.Context;

import com.tencent.pb.adaptation.dualsim.common.DualDetectorException;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;

public class SamsungPriorityDetector implements IDualDetector {
    @Override
    public ISimInterface detect(Context context, boolean isDebug) throws DualDetectorException {
        ISimInterface ret = null;
        String product = DualSimUtils.getModel();
        product = product.toLowerCase();
        // "gt-s6352" must match exactly, while the other patterns match anywhere in the model
        // string. The branches are tested in order, so the first match wins.
        if (product.equals("gt-s6352")||product.indexOf("gt-s6102")>-1) {
            ret = new SamsungDualSimW2().detect(context, isDebug);

        } else if (product.indexOf("i9082") > -1||product.indexOf("s5282") > -1
                || product.indexOf("i9152") > -1 ) {
            ret = new SamsungDualSim2().detect(context, isDebug);

        } else if (product.indexOf("s7562") > -1 || product.indexOf("s7572") > -1 || product.indexOf("i8262d") > -1
                || product.indexOf("i9192") > -1 || product.indexOf("i8552") > -1) {
            // On i9192 with SDK 4.4 or newer, SamsungDualSim2 is tried first; the other models in
            // this group start with SamsungDualSimW and then SamsungDualSimW3.
            if(product.indexOf("i9192") > -1 && DualSimUtils.isSDKVersionMoreOrEqual4_4()){
                ret = new SamsungDualSim2().detect(context, isDebug);
            }
            if (ret == null) {
                ret = new SamsungDualSimW().detect(context, isDebug);
            }
            if (ret == null) {
                ret = new SamsungDualSimW3().detect(context, isDebug);
            }

        }else if (product.indexOf("sm-g350") > -1) {
            ret = new SamsungDualSim2().detect(context, isDebug);

        }
        else if (product.indexOf("g7106") > -1) {
            ret = new SamsungDualSim2().detect(context, isDebug);

        }
        // Each fallback runs only if every earlier attempt returned null, so after a
        // model-specific miss some classes are probed a second time.
        if (ret == null) {
            ret = new SamsungDualSim().detect(context, isDebug);
        }
        if (ret == null) {
            ret = new SamsungDualSim2().detect(context, isDebug);
        }
        if (ret == null) {
            ret = new SamsungDualSimW().detect(context, isDebug);
        }
        if (ret == null) {
            ret = new SamsungDualSimW3().detect(context, isDebug);
        }
        if (ret == null) {
            ret = new SamsungDualSimW2().detect(context, isDebug);
        }

        if (ret == null) {
            ret = new SamsungDualSim3().detect(context, isDebug);
        }

        // The generic adapter is tried only when the SDK level is exactly LOLLIPOP_MR1 (API 22).
        if (ret == null && DualSimUtils.getSDKVersion() == android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
            ret = new CommonDualSimLL().detect(context, isDebug);// 5.1
        }
        if (ret == null) {
            ret = new SamsungDualSim4().detect(context, isDebug);
        }

        return ret;
    }
}
