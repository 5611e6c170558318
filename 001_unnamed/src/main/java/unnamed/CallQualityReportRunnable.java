/*
 * Reads the network quality array from VoipMainEngine and copies entries 1 to 3 into the dial
 * report's rtt, lost and variance fields, then logs all four, with entry 0 logged as the score.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

class CallQualityReportRunnable implements Runnable {
	final VoipMainEngine engine;

	CallQualityReportRunnable(VoipMainEngine engine) {
		this.engine = engine;
	}

	public void run() {
		int[] values = VoipMainEngine.getNetQuality();
		// A null array or one whose length is not exactly 4 is skipped, so the report keeps its
		// previous values.
		if ((values != null) && (values.length == 4)) {
			VoipEngineHolder.getVoipEngine().voipService.voipContext.protocol.mDialReport.rtt = values[1];
			VoipEngineHolder.getVoipEngine().voipService.voipContext.protocol.mDialReport.lost = values[2];
			VoipEngineHolder.getVoipEngine().voipService.voipContext.protocol.mDialReport.variance = values[3];
			Log.i("simon:VoipMainEngine", new Object[] { "score", Integer.valueOf(values[0]), "rtt", Integer.valueOf(values[1]),
					"lost", Integer.valueOf(values[2]), "variance", Integer.valueOf(values[3]) });
		}
	}
}
