package unnamed;

/**
 * Frames and errors of the camera capture (CaptureRender). A frame is NV21 data of width x height;
 * format is the ImageFormat, orientation the OpenGlRender angle flag and mirror its mirror flag.
 */
public interface CaptureCallback {
    void onFrameDataReady(byte[] data, long timestamp, int width, int height, int format, double rotation,
            int orientation, int mirror);

    void onCameraError();
}
