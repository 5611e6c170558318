/*
 * Carries a network type, a bad-mobile-net check flag and a SIM card type to the engine. It
 * updates the net status first and then runs the bad-voip check.
 */
package unnamed;

class NetTypeUpdateTask implements Runnable {
	
	final VoipMainEngine engine;
	final int netType;
	final boolean checkBadMobileNet;
	final String simCardType;
	
	NetTypeUpdateTask(VoipMainEngine voipmainengine, int netType, boolean checkBadMobileNet, String simCardType)
	{
        engine = voipmainengine;
        this.netType = netType;
        this.checkBadMobileNet = checkBadMobileNet;
        this.simCardType = simCardType;
	}

	@Override
	public void run() {
		engine.updateNetStatusByNetType(netType);
        engine.checkBadVoip(checkBadMobileNet, simCardType);
	}
	
}
