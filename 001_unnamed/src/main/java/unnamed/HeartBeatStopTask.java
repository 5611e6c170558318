/*
 * Runnable whose run() stops playback through PlayerEngine.getInstance(), so the stop can be
 * posted or delayed like any other task.
 */
package unnamed;

import com.tencent.wecall.voip.controller.VoipHeartBeatActivity;

public class HeartBeatStopTask implements Runnable {
    final VoipHeartBeatActivity activity;

    public HeartBeatStopTask(VoipHeartBeatActivity voipheartbeatactivity) {
        activity = voipheartbeatactivity;
    }

    @Override
    public void run() {
        PlayerEngine.getInstance().stopPlayback();
    }
}
