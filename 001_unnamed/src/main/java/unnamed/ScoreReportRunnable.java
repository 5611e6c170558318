/*
 * Copies the engine's network stats into the dial report. Of the four values, index 1 goes to rtt,
 * 2 to lost and 3 to variance. Index 0 is logged as the score and not stored.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

class ScoreReportRunnable
        implements Runnable {
    final VoipMainEngine controller;

    ScoreReportRunnable(VoipMainEngine paramVoipMainEngine) {
        controller = paramVoipMainEngine;
    }

    @Override
    public void run() {
        int[] arrayOfInt = VoipMainEngine.getNetworkStats();
        // A null array, or one of any length other than 4, leaves the report unchanged. This check
        // makes the index reads below safe.
        if ((arrayOfInt == null) || (arrayOfInt.length != 4)) {
            return;
        }
        VoipEngineHolder.getVoipEngine().voipService.voipContext.protocol.mDialReport.rtt = arrayOfInt[1];
        VoipEngineHolder.getVoipEngine().voipService.voipContext.protocol.mDialReport.lost = arrayOfInt[2];
        VoipEngineHolder.getVoipEngine().voipService.voipContext.protocol.mDialReport.variance = arrayOfInt[3];
        Log.i("jordan:VoipMainEngine", "score", arrayOfInt[0], "rtt", arrayOfInt[1], "lost", arrayOfInt[2], "variance", arrayOfInt[3]);
    }
}
