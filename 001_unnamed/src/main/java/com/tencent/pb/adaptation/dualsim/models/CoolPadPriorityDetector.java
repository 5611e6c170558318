/*
 * Chooses a dual-SIM implementation for phones of one brand by trying candidates until one's
 * detect returns non-null. On SDK 5 and above a generic implementation is tried first. If that
 * does not apply or fails, the lowercased model string picks a first candidate, and a fixed
 * fallback chain follows. A DualDetectorException from any candidate is not caught here, so it
 * ends the search.
 */
package com.tencent.pb.adaptation.dualsim.models;

import android.content.Context;

import com.tencent.pb.adaptation.dualsim.common.DualDetectorException;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;

public class CoolPadPriorityDetector implements IDualDetector{

	@Override
	public ISimInterface detect(Context paramContext, boolean needTryRetry)
			throws DualDetectorException {
		ISimInterface simInterface = null;
		// Lowercased so that substring checks such as "d539" and "5216d" match regardless of case.
		String model = DualSimUtils.getModel().toLowerCase();
		if(DualSimUtils.isSDKVersionMoreOrEqual5())
		{
			simInterface = (new CommonDualSimLL()).detect(paramContext, needTryRetry);
		}
		if(simInterface != null)
		{
			return simInterface;
		}
		
		// Models that contain none of these nine numbers go to the per-model table below; any
		// match goes straight to CoolPadDualSim.
		if((model.indexOf("7260") <= -1 && model.indexOf("5910") <= -1 && model.indexOf("5832") <= -1 && model.indexOf("5830") <= -1 && model.indexOf("7230") <= -1 && model.indexOf("7266") <= -1) && model.indexOf("5855") <= -1 && model.indexOf("d539") <= -1 && model.indexOf("5870") <= -1)
         
		{
			// The first matching substring wins: a model like "coolpad 7296" skips the earlier
			// numbers and picks CoolPadDualSimV2. A model with no listed number leaves the result
			// null for the fallback chain.
			if(model.indexOf("7019") > -1)
			{
				simInterface = (new CoolPadDualSimV()).detect(paramContext, needTryRetry);
			} 
			else 
			 if(model.indexOf("7728") > -1)
	            simInterface = (new CommonDualSimW2()).detect(paramContext, needTryRetry);
	        else
	        if(model.indexOf("8056") > -1)
	            simInterface = (new CommonDualSimW1()).detect(paramContext, needTryRetry);
	        else
	        if(model.indexOf("5216d") > -1)
	            simInterface = (new CoolPadDualSimV1()).detect(paramContext, needTryRetry);
	        else
	        if(model.indexOf("7290") > -1 || model.indexOf("7295") > -1)
	            simInterface = (new MTKDualSim()).detect(paramContext, needTryRetry);
	        else
	        if(model.indexOf("7296") > -1)
	            simInterface = (new CoolPadDualSimV2()).detect(paramContext, needTryRetry);
			
		}
		else
		{
			simInterface = (new CoolPadDualSim()).detect(paramContext, needTryRetry);
		}
		
		// The fallback chain runs in fixed order whichever branch ran above, so CoolPadDualSim is
		// tried here even if it already failed for a listed model.
		if (simInterface == null) 
		{
        simInterface = (new CoolPadDualSim()).detect(paramContext, needTryRetry);
	    }
		
		if(simInterface == null)
		{
			simInterface = (new MTKDualSim()).detect(paramContext, needTryRetry);
		}
		
		if(simInterface == null)
		{
			simInterface = (new CoolPadDualSimV2()).detect(paramContext, needTryRetry);
		}
        
		
		if(simInterface == null)
		{
			simInterface = (new CoolPadDualSimV1()).detect(paramContext, needTryRetry);
		}
		
		if(simInterface == null)
		{
			simInterface = (new CoolPadDualSimV()).detect(paramContext, needTryRetry);
		}

		if(simInterface == null)
		{
			simInterface = (new CommonDualSimW2()).detect(paramContext, needTryRetry);
		}
		
		if(simInterface == null)
		{
			simInterface = (new CommonDualSimW1()).detect(paramContext, needTryRetry);
		}
		
		// Null when every candidate declined.
		return simInterface;
	}

}
