/*
 * Turns heart-rate meter callbacks into activity state and outgoing data. onStateChanged(true)
 * shows the hint text for at most two seconds and re-enables measuring. onStateChanged(false)
 * resets the hint, sends 2103 and, once a measurement has started, reports 2104 when too long
 * passes after the first such callback with no value arriving. onValueChanged records each value,
 * sends it to the UI as 2102 and, unless the remote side has stopped, sends it to the peer through
 * VoipHeartBeatManager.sendLocalBpm.
 */
package unnamed;

import android.os.SystemClock;

import com.tencent.pb.common.util.Log;
import com.tencent.wecall.voip.controller.VoipHeartBeatActivity;

public class HeartBeatStateListener implements HeartRateMeter.FrameListener {
    final VoipHeartBeatActivity activity;

    public HeartBeatStateListener(VoipHeartBeatActivity voipheartbeatactivity) {
        activity = voipheartbeatactivity;
    }

    @Override
    public void onStateChanged(boolean flag) {
        // Stored first, so the later isResumeDone reads in this call see the new state.
        VoipHeartBeatActivity.setResumeDone(activity, flag);
        if(flag) {
            if(VoipHeartBeatActivity.isHintEnabled(activity) && !VoipHeartBeatActivity.isRemoteStopped(activity)) {
                // -1 means the hint timer is not running; the first true callback stamps its
                // start.
                if(VoipHeartBeatActivity.getCountdownStartTime(activity) == -1L) {
                    VoipHeartBeatActivity.setCountdownStartTime(activity, SystemClock.uptimeMillis());
                }
                VoipHeartBeatActivity.getHintText(activity).setVisibility(0);
                // The hint is shown for at most two seconds
                if(SystemClock.uptimeMillis() - VoipHeartBeatActivity.getCountdownStartTime(activity) > 2000L) {
                    VoipHeartBeatActivity.setCanUpdate(activity, false);
                    VoipHeartBeatActivity.getHintText(activity).setVisibility(4);
                }
            }
            // A true state cancels the pending remote countdown and hides the result view.
            VoipHeartBeatActivity.getHandler(activity).removeMessages(3000);
            VoipHeartBeatActivity.getResultView(activity).setVisibility(4);
            VoipHeartBeatActivity.setRemoteStopped(activity, false);
            VoipHeartBeatActivity.setMeasureAllowed(activity, true);
            return;
        }
        // A false state re-arms the hint (canUpdate true, timer back to -1, view gone) and
        // restarts the measure clock that onValueChanged uses for its five-second cap.
        VoipHeartBeatActivity.setCanUpdate(activity, true);
        VoipHeartBeatActivity.setCountdownStartTime(activity, -1L);
        VoipHeartBeatActivity.getHintText(activity).setVisibility(8);
        VoipHeartBeatActivity.setMeasureStartTime(activity, SystemClock.uptimeMillis());
        if(!VoipHeartBeatActivity.isRemoteStopped(activity) && flag == VoipHeartBeatActivity.isResumeDone(activity)) {
            // Sends 0 to the peer unless the remote side has stopped.
            VoipHeartBeatManager.getInstance().sendLocalBpm(0);
        }
        VoipHeartBeatActivity.callSendStateMessage(activity, 2103, 0);
        if(VoipHeartBeatActivity.isMeasureStarted(activity) && VoipHeartBeatActivity.isMeasureAllowed(activity)) {
            // A lastFrameTime of -1 means no wait is being timed: the first false callback stamps
            // it, later ones compare against it, and onValueChanged sets it back to -1 on every
            // value.
            if(VoipHeartBeatActivity.getLastFrameTime(activity) == -1L) {
                VoipHeartBeatActivity.setLastFrameTime(activity, SystemClock.uptimeMillis());
            } else {
                // With the long timeout, a 7000 ms gap since the stamp triggers 2104 and a 5000 ms
                // gap does not; once it fires, measuring is disallowed and the stamp cleared, so
                // it reports only once until measuring is allowed again.
                long timeout = VoipHeartBeatActivity.useLongTimeout(activity) ? 6000L : 2000L;
                if(SystemClock.uptimeMillis() - VoipHeartBeatActivity.getLastFrameTime(activity) > timeout) {
                    Log.i("kross", "hand not touch camera timeout");
                    VoipHeartBeatActivity.callSendStateMessage(activity, 2104, 0);
                    VoipHeartBeatActivity.setMeasureAllowed(activity, false);
                    VoipHeartBeatActivity.setLastFrameTime(activity, -1L);
                }
            }
        }
    }

    @Override
    public void onValueChanged(int i) {
        VoipHeartBeatActivity.callAddBpmStat(activity, i);
        // Values are capped during the first five seconds of a measurement
        if(SystemClock.uptimeMillis() - VoipHeartBeatActivity.getMeasureStartTime(activity) < 5000L && i > 40) {
            // e.g. a value of 72 that arrives 3000 ms after the measure clock started is sent as
            // 40, while a value of 35 passes unchanged.
            i = 40;
        }
        VoipHeartBeatActivity.callRestartCaptureSamplingIfNeeded(activity);
        // Each value restarts the three-step remote countdown, clears the no-value timer and
        // re-enables measuring.
        VoipHeartBeatActivity.setCountdownValue(activity, 3);
        VoipHeartBeatActivity.setLastFrameTime(activity, -1L);
        VoipHeartBeatActivity.setMeasureAllowed(activity, true);
        VoipHeartBeatActivity.setStartButtonVisible(activity, false);
        VoipHeartBeatActivity.callSendStateMessage(activity, 2102, i);
        if(!VoipHeartBeatActivity.isRemoteStopped(activity)) {
            // A zero reading while resumeDone is true goes to the peer as -1; the UI has already
            // received the unconverted 0.
            if(i == 0 && VoipHeartBeatActivity.isResumeDone(activity)) {
                i = -1;
            }
            VoipHeartBeatManager.getInstance().sendLocalBpm(i);
        }
        // Only positive values start the remote animation; 0 and the converted -1 do not.
        if(i > 0) {
            VoipHeartBeatActivity.callStartRemoteAnim(activity);
        }
    }
}
