package unnamed;

/**
 * Video frames of a talk room on their way from the capture (local) or the engine (remote) to the
 * view that draws them.
 */
public class VideoFrameSource {

    public static class Frame {
        /** The frame's source stream; a negative ssrc marks a local camera frame. */
        public int ssrc = -1;
        public int w;
        public int h;
        public int timestamp;
        /** The render flags passed to OpenGlRender.drawFrame. */
        public int flag;
        /** The length the engine reported for the frame. */
        public int outLength;
        /** RGBA pixels, or null when the frame comes as raw bytes. */
        public int[] frameData;
        public byte[] frameBuffer;
        public final Object source;

        public Frame(Object source) {
            this.source = source;
        }
    }
}
