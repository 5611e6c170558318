package unnamed;

import com.tencent.pb.common.update.ApkExternalInfoPro;
import com.tencent.pb.common.util.Log;

import java.io.RandomAccessFile;

/**
 * Reads the channel header an APK carries at its tail: the zip archive's comment, which holds an
 * ApkExternalInfoBody (channel id, update mode, the APK's md5). Null when the file can't be read or
 * carries no such header.
 */
public class TailHeaderReader {

    /** The header's fields the app reads. */
    public static class ChannelInfo {
        public int channelId;
        public int updateMode;
        public String md5;
    }

    private final ChannelInfo channelInfo;

    private TailHeaderReader(ChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public static TailHeaderReader parseFile(String path) {
        if (path == null) {
            return null;
        }
        try {
            RandomAccessFile file = new RandomAccessFile(path, "r");
            try {
                byte[] comment = readZipComment(file);
                if (comment == null || comment.length == 0) {
                    return null;
                }
                ApkExternalInfoPro.ApkExternalInfoBody body = ApkExternalInfoPro.ApkExternalInfoBody.parseFrom(comment);
                ChannelInfo info = new ChannelInfo();
                info.channelId = body.getChannelId();
                info.updateMode = body.getUpdateMode();
                info.md5 = body.hasApkMd5() ? body.getApkMd5() : null;
                return new TailHeaderReader(info);
            } finally {
                file.close();
            }
        } catch (Exception e) {
            Log.w("TailHeaderReader", "parseFile ", path, e);
            return null;
        }
    }

    /** The comment of the end-of-central-directory record, searched from the file's end. */
    private static byte[] readZipComment(RandomAccessFile file) throws java.io.IOException {
        long length = file.length();
        int maxScan = (int) Math.min(length, 22 + 0xFFFF);
        byte[] tail = new byte[maxScan];
        file.seek(length - maxScan);
        file.readFully(tail);
        for (int i = maxScan - 22; i >= 0; i--) {
            if (tail[i] == 0x50 && tail[i + 1] == 0x4b && tail[i + 2] == 0x05 && tail[i + 3] == 0x06) {
                int commentLength = (tail[i + 20] & 0xff) | ((tail[i + 21] & 0xff) << 8);
                if (i + 22 + commentLength > maxScan) {
                    return null;
                }
                byte[] comment = new byte[commentLength];
                System.arraycopy(tail, i + 22, comment, 0, commentLength);
                return comment;
            }
        }
        return null;
    }
}
