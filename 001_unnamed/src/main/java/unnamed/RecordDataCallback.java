/*
 * Receives each recorded PCM buffer and, while the owner's devStatus is 2, passes it with a
 * playback-delay figure to the protocol's recordCallback. Along the way it tracks timing drift in
 * playSeq, stores a negative length as the report's dialErrCode and blanks the buffer when
 * speakerphone is set. It also logs when recordCallback takes longer than the recorder's timer
 * period and counts each frame in the static recordedFrames.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.wecall.audio.MMPcmRecorder;

class RecordDataCallback implements MMPcmRecorder.AudioDataListener {
    final VoipDeviceManager owner;
    RecordDataCallback(VoipDeviceManager voipdevicemanager) {
        owner = voipdevicemanager;
    }

    @Override
    public void onAudioData(byte abyte0[], int i) {
        if (owner.devStatus != 2) {
            return;
        }
        if (owner.playDevice == null || owner.voipContext.protocol == null) {
            Log.w("simon:MicroMsg.Voip", "onRecPcmDataReady Failed audioPlayer is null");
            return;
        }
        if (i < 0) {
            owner.voipContext.protocol.mDialReport.dialErrCode = i;
            return;
        }
        // A recordSeq of 1 marks the first buffer; both time bases start here, so later drift is
        // measured from this moment.
        if (owner.recordSeq == 1) {
            owner.lastRecordTime = System.currentTimeMillis();
            owner.lastPlayTime = owner.lastRecordTime;
            owner.recordSeq = 0;
        } else {
            long l = System.currentTimeMillis();
            // Drift between wall time and the 20 ms frames recorded so far
            owner.playSeq = (int)((l - owner.lastPlayTime) - (long)(VoipDeviceManager.recordedFrames * 20));
            owner.lastRecordTime = l;
        }
        // A delay of 10 ms or less is replaced by 92 before smoothing.
        if (owner.playDelayMs <= 10) {
            owner.playDelayMs = 92;
        }
        // Smoothed playback delay estimate
        owner.playDelayMs = (owner.playDelayMs * 3 + (owner.playDevice.getPlayDelayInMs() + 24)) / 4;
        // The smoothed value is used only on this path, to reduce the written-ms figure: with 300
        // ms written and an 85 ms delay, 215 is passed on, and if less has been written than the
        // delay, the written figure is passed unreduced. On the other path the delay passed is 0.
        if (owner.recvFrameCount == 1) {
            owner.underrunCount = owner.playDevice.getWrittenMs();
            if (owner.underrunCount >= owner.playDelayMs) {
                owner.underrunCount -= owner.playDelayMs;
            }
            owner.playDelayMs = owner.underrunCount;
            owner.recvFrameCount = 0;
        } else {
            owner.playDelayMs = 0;
        }
        if (owner.speakerphone) {
            // Clears the whole array, not just the first i bytes, so recordCallback receives
            // silence.
            for (int j = 0; j < abyte0.length; j++) {
                abyte0[j] = 0;
            }

        }
        long l1 = System.currentTimeMillis();
        owner.voipContext.protocol.recordCallback(abyte0, i, owner.playDelayMs);
        // Times only the recordCallback call, and logs the time when it exceeds
        // MMPcmRecorder.timerPeriodMs.
        long l2 = System.currentTimeMillis() - l1;
        if (l2 > MMPcmRecorder.timerPeriodMs) {
            Log.w("simon:MicroMsg.Voip", "OnRecPcmDataReady spaceTime is: ", l2);
        }
        VoipDeviceManager.recordedFrames++;
    }
}
