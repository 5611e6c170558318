package unnamed;

/**
 * Debug switch of the face detection (secret code *#9001#* in a debug build).
 */
public class FaceDetectDebug {
    public static boolean faceDetectEnabled = false;
}
