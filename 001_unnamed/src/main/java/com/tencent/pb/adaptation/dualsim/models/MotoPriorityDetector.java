/*
 * Chooses a dual-SIM adapter by trying detectors in a fixed order and returning the first non-null
 * result. CommonDualSimLL is tried only when the SDK check passes, then MotoDualSim2, MotoDualSim,
 * MotoDualSim1 and KTouchDualSim. If none matches, null is returned.
 */
package com.tencent.pb.adaptation.dualsim.models;

import android.content.Context;

import com.tencent.pb.adaptation.dualsim.common.DualDetectorException;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.common.util.Log;

public class MotoPriorityDetector implements IDualDetector {
	@Override
	public ISimInterface detect(Context context, boolean isFromHuaqinOrMTK) throws DualDetectorException {
		Log.d("dual_sim", "MotoPriorityDetector detecting");
		
		ISimInterface result = null;
		if (DualSimUtils.isSDKVersionMoreOrEqual5())
			result = new CommonDualSimLL().detect(context, isFromHuaqinOrMTK);
		if (result == null)
			result = new MotoDualSim2().detect(context, isFromHuaqinOrMTK);
		if (result == null)
			result = new MotoDualSim().detect(context, isFromHuaqinOrMTK);
		if (result == null)
			result = new MotoDualSim1().detect(context, isFromHuaqinOrMTK);
		result = result == null ? new KTouchDualSim().detect(context, isFromHuaqinOrMTK) : result;
		return result;
	}
}
