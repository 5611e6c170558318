package unnamed;

/**
 * A generated avatar as the scene loads it: the owner's uuid, the generation result and the local
 * face and body textures (full and small) with their sizes.
 */
public class GenFaceInfo {
    public long uuid;
    public AvatarProto.Envelope7 envelope;
    public String faceTexPath;
    public String faceSmallTexPath;
    public String bodyTexPath;
    public String bodySmallTexPath;
    public int faceTexSize;
    public int faceSmallSize;
    public int bodyTexSize;
    public int bodySmallSize;

    /** The texture pair as the scene reads it: "facePath,faceSize;bodyPath,bodySize" (body part empty without a body). */
    public static String buildTexString(String facePath, String bodyPath, int faceSize, int bodySize) {
        StringBuilder sb = new StringBuilder();
        sb.append(facePath == null ? "" : facePath).append(',').append(faceSize).append(';');
        if (bodyPath != null && bodyPath.length() > 0) {
            sb.append(bodyPath).append(',').append(bodySize);
        }
        return sb.toString();
    }
}
