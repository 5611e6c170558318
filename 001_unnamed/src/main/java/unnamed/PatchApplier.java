package unnamed;

import com.tencent.pb.common.util.Log;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Applies an incremental update (a binary diff of the installed APK) to build the new APK.
 * Returns 0 when newPath was written; any other value makes UpdateEngine fall back to the full
 * package download (loadResult 5 -> startFullUrlDownload).
 *
 * The diff files of the update server are bsdiff 4 patches ("BSDIFF40", bzip2-compressed
 * blocks). The platform has no bzip2 decoder, so such patches are declined here (result 3) and
 * the full package is fetched instead; a missing or unreadable input gives 1, an unknown format 2.
 */
public final class PatchApplier {
    private static final String TAG = "gray";

    public static final int OK = 0;
    public static final int ERR_INPUT = 1;
    public static final int ERR_FORMAT = 2;
    public static final int ERR_UNSUPPORTED = 3;

    private PatchApplier() {
    }

    public static int applyPatch(String oldPath, String patchPath, String newPath) {
        if (oldPath == null || patchPath == null || newPath == null
                || !new File(oldPath).canRead() || !new File(patchPath).canRead()) {
            Log.w(TAG, "applyPatch missing input: " + oldPath + " " + patchPath);
            return ERR_INPUT;
        }
        byte[] magic = new byte[8];
        DataInputStream in = null;
        try {
            in = new DataInputStream(new FileInputStream(patchPath));
            in.readFully(magic);
        } catch (IOException e) {
            Log.w(TAG, "applyPatch read err: " + e);
            return ERR_INPUT;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        if ("BSDIFF40".equals(new String(magic, java.nio.charset.Charset.forName("US-ASCII")))) {
            Log.w(TAG, "applyPatch: bzip2 bsdiff patch, no decoder -> full package");
            return ERR_UNSUPPORTED;
        }
        Log.w(TAG, "applyPatch: unknown patch format");
        return ERR_FORMAT;
    }
}
