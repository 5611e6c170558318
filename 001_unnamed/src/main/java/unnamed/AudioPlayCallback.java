/*
 * Feeds playback audio for a call: fillBuffer lets the owner's protocol write into the buffer only
 * while devStatus is 2, and while devReady is set it holds back all-zero buffers, so the first
 * audible frame stamps the receive time, clears devReady and is logged. It returns -1 outside that
 * status, -2 on a protocol failure or a held-back silent frame, and 0 otherwise, counting each
 * accepted frame in bufferedFrames.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

class AudioPlayCallback implements AudioDataSource {
    final VoipDeviceManager owner;

    AudioPlayCallback(VoipDeviceManager voipdevicemanager) {
        owner = voipdevicemanager;
    }

    @Override
    public int fillBuffer(byte abyte0[], int i) {
        if (owner.devStatus != 2) {
            Log.w("simon:MicroMsg.Voip", "playDevDataCallBack Failed since devStaus is not in Calling");
            return -1;
        }
        int j = owner.voipContext.protocol.playCallback(abyte0, i);
        if (j < 0) {
            Log.w("simon:MicroMsg.Voip", "mIsPlayFail playDevDataCallBack Failed v2protocal.playcallback ret:", j, " speaker: ", VoipAdapterUtil.speakerOn);
            return -2;
        }
        if (owner.devReady) {
            // Silent frames are skipped until the first audible frame arrives
            int k = 0;
            // k ends as 1 when the first i bytes are all zero (also when i is 0) and as 0 at the
            // first non-zero byte; e.g. i = 4 with bytes 0,0,3,0 stops at index 2 and gives 0, so
            // the frame counts as audible.
            do {
                if (k == i) {
                    k = 1;
                    break;
                }
                if (abyte0[k] != 0) {
                    k = 0;
                    break;
                }
                k++;
            } while (true);
            if (k == 0) {
                owner.voipContext.protocol.setPcmRecvTime(System.currentTimeMillis());
                owner.devReady = false;
                owner.voipContext.postLog("PlayDevDataCallBack isFirstAudioFrameRecved");
            } else {
                return -2;
            }
        }
        VoipDeviceManager.bufferedFrames++;
        return 0;
    }
}
