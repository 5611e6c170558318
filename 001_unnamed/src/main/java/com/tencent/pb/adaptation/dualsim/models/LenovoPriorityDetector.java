/*
 * Picks a dual-SIM adapter by trying candidate implementations in turn and keeping the first
 * non-null detect result. On SDK 5 and above CommonDualSimLL is tried first, and if it matches it
 * is returned at once. Otherwise, substrings of the lowercased model select model-specific
 * candidates, and then a fixed fallback chain runs while nothing has matched.
 */
package com.tencent.pb.adaptation.dualsim.models;

import android.content.Context;

import com.tencent.pb.adaptation.dualsim.common.DualDetectorException;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;

public class LenovoPriorityDetector implements IDualDetector
{
	@Override
	public ISimInterface detect(Context context, boolean notify) throws DualDetectorException
	{
		ISimInterface result = null;
		
		String model = DualSimUtils.getModel();
		// A null model becomes "", which matches no substring, so only the generic chain applies.
		final String strModel = (model == null ? "" : model).toLowerCase();
		
		
        if (DualSimUtils.isSDKVersionMoreOrEqual5())
        {
            result = new CommonDualSimLL().detect(context, notify);
        }
        if (result != null)
        {
            return result;
        }
        // A result found here is kept unless a later model branch also matches; those branches
        // assign result unconditionally.
        if((strModel.indexOf("a278t")>-1)||(strModel.indexOf("a390t")>-1)||(strModel.indexOf("a376")>-1)){
            result = new CommonDualSimW1().detect(context, notify);
        }
		
		if(strModel.indexOf("s868t") > -1)
		{
			result = new LenovoDualSimW1().detect(context, notify);
		} 
		else if ((strModel.indexOf("s680") > -1)
				|| (strModel.indexOf("s850e") > -1)
				|| (strModel.indexOf("a600e") > -1)
				|| (strModel.indexOf("a765e") > -1)
				|| (strModel.indexOf("a820e") > -1)
				|| (strModel.indexOf("a580") > -1)
				|| (strModel.indexOf("s870e") > -1)
				|| (strModel.indexOf("a706") > -1)
				|| (strModel.indexOf("s686") > -1)
				|| (strModel.indexOf("a630e") > -1)) 
		{
			result = new LenovoDualSim2().detect(context, notify);
			if (result == null) result = new LenovoDualSim1().detect(context, notify);
		}
		else if (strModel.indexOf("a780") > -1)
		{
			result = new LenovoDualSim2().detect(context, notify);
			if (result == null) result = new LenovoDualSim3().detect(context, notify);
		}

		// From here on, each step runs only while result is still null. Adapters already tried by
		// a model branch, such as LenovoDualSim2, may be tried again.
		if(result == null && DualSimUtils.isSDKVersionMoreOrEqual4_4()){
			result = new MTKDualSim2().detect(context, notify);
		}
		if(result == null){
			result = new MTKDualSim().detect(context, notify);
		}
		
		if(result == null) result = new LenovoDualSim2().detect(context, notify);
		if(result == null) result = new LenovoDualSim1().detect(context, notify);
		
		if(result == null) result = new LenovoDualSimW1().detect(context, notify);
		
		if(result == null) result = new LenovoDualSim3().detect(context, notify);
		
		if (result == null)
		    result = new CommonDualSimW1().detect(context, notify);
		
		return result;
	}
}
