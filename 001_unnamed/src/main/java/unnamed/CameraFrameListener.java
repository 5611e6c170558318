/*
 * Receives camera frames and has the shared audio manager convert each one into a reusable int
 * buffer. The result goes to the TalkRoomEngine as a VideoFrameSource.Frame, and camera errors
 * become a UI notification on the same engine. The engine's counters and its videoTalkStarted flag
 * are read and updated directly from here.
 */
package unnamed;

import com.tencent.mm.plugin.voip.video.OpenGlRender;

class CameraFrameListener implements CaptureCallback {
    /**
     * Pixel buffer reused across frames that only ever grows. A 640x480 frame needs 307200 ints,
     * so a 320x240 buffer of 76800 is replaced, while a later smaller frame keeps the larger
     * buffer.
     */
    private int[] outImage;
    final TalkRoomEngine engine;

    CameraFrameListener(TalkRoomEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onFrameDataReady(byte[] data, long ts, int width, int height, int orientation, double rotation, int f1, int f2) {
        // Uses command 1 once video talk has started and 3 before that. pendingStatI counts every
        // frame, while pendingStatJ counts only frames before the start.
        int cmd;
        if(this.engine.videoTalkStarted) {
            ++this.engine.pendingStatI;
            cmd = 1;
        }
        else {
            ++this.engine.pendingStatJ;
            ++this.engine.pendingStatI;
            cmd = 3;
        }

        VideoFrameSource.Frame frame = new VideoFrameSource.Frame(null);
        frame.h = height;
        frame.w = width;
        // The timestamp is narrowed to int by dropping its high 32 bits; the same value goes into
        // the frame and to processCaptureFrame.
        int stamp = (((int)ts));
        frame.timestamp = stamp;
        frame.ssrc = -100;
        frame.flag = f1 + f2;

        int len = this.outImage == null ? 0 : this.outImage.length;
        if(len < width * height) {
            this.outImage = null;
        }
        if(this.outImage == null) {
            this.outImage = new int[width * height];
        }

        int res = VoipEngineHolder.getAudioManager().processCaptureFrame(data, stamp, orientation, width, height, this.outImage, cmd);
        if(this.outImage == null) {
            return;
        }

        // outLength takes the return value of processCaptureFrame, and the flag gains
        // FLAG_RGBAClip on top of f1 + f2.
        frame.outLength = res;
        frame.frameData = this.outImage;
        frame.flag += OpenGlRender.FLAG_RGBAClip;
        this.engine.onVideoFrameReady(frame);
    }

    @Override
    public void onCameraError() {
        this.engine.notifyUi(3352, 0, 0, null, null);
    }
}
