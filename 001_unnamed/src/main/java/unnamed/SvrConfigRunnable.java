/*
 * Pushes two server config entries to the protocol, keys 202 and 103, then logs the four values it
 * used.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.wecall.voip.controller.VoipContext;

// 设置系统策略
public class SvrConfigRunnable implements Runnable {

	final VoipContext voipContext;

	public SvrConfigRunnable(VoipContext voipContext) {
		this.voipContext = voipContext;
	}

	public void run() {
		// Each setSvrConfig call passes its key, two values read from protocol fields and four
		// trailing zeros: key 202 takes the two audioTsdf values, and key 103 below takes
		// passthroughQosAlgorithm and fastPlayRepair in that order.
		voipContext.protocol.setSvrConfig(
				202,
				voipContext.protocol.audioTsdfBeyond3G,
				voipContext.protocol.audioTsdfEdge, 0, 0, 0, 0);

		voipContext.protocol.setSvrConfig(
				103,
				voipContext.protocol.passthroughQosAlgorithm,
				voipContext.protocol.fastPlayRepair, 0, 0, 0, 0);

		Log.d("alex:MicroMsg.Voip",
				"convertTalkingStatus setSvrConfig audioTsdfBeyond3G = "
						+ voipContext.protocol.audioTsdfBeyond3G + ",audioTsdEdge = "
						+ voipContext.protocol.audioTsdfEdge
						+ ",passthroughQosAlgorithm = "
						+ voipContext.protocol.passthroughQosAlgorithm
						+ ",fastPlayRepair = "
						+ voipContext.protocol.fastPlayRepair);
	}
}
