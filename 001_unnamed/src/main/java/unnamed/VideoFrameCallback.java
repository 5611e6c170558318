/*
 * Receives decoded-video callbacks for a talk-room engine. It counts frames on the engine and
 * decodes each one into a reused int pixel buffer through the audio manager. It then hands the
 * result to the engine for rendering.
 */
package unnamed;

import com.tencent.mm.plugin.voip.video.OpenGlRender;

class VideoFrameCallback implements VideoFrameCallback2 {
    private int[] pixels;
    final TalkRoomEngine engine;

    VideoFrameCallback(TalkRoomEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onFrame(byte[] data, long ts, int width, int height, int rotate, double fx, int fy, int fz) {
        // Camera type is 1 while the engine's video talk is started and 3 otherwise; the remote
        // counter grows only in the second case.
        int cameraType = 3;
        if (this.engine.isVideoTalkStarted) {
            cameraType = 1;
            this.engine.unreportedShareCount++;
        } else {
            this.engine.unreportedRemoteShareCount++;
            this.engine.unreportedShareCount++;
        }
        VideoFrame vf = new VideoFrame(null);
        vf.h = height;
        vf.w = width;
        vf.timestamp = (int) ts;
        vf.sourceId = -100;
        vf.renderFlags = fy + fz;
        // The buffer is reused across frames and only grows: a 640x480 frame needs 307200 ints,
        // and a later smaller frame keeps the larger array.
        int size = this.pixels == null ? 0 : this.pixels.length;
        // Reallocate the pixel buffer when the frame no longer fits.
        if (size < width * height) {
            this.pixels = null;
        }
        if (this.pixels == null) {
            this.pixels = new int[(width * height)];
        }
        int ret = VoipEngineHolder.getAudioManager().decodeFrame(data, (int) ts, rotate, width, height, this.pixels, cameraType);
        if (this.pixels != null) {
            vf.decodeResult = ret;
            vf.pixels = this.pixels;
            vf.renderFlags += OpenGlRender.FLAG_RGBAClip;
            this.engine.renderVideoFrame(vf);
        }
    }

    @Override
    public void onStop() {
        this.engine.doUIOperation(3352, 0, 0, null, null);
    }
}
