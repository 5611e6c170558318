package unnamed;

import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5 of a part of a stream (LocationFileHelper checks a downloaded location database: the
 * digest of everything after its 24-byte header must equal the 16 bytes stored at offset 8).
 */
public final class Md5Util {

    private Md5Util() {
    }

    /**
     * Lowercase hex MD5 of count bytes starting at offset in the stream (limit: the most bytes
     * read in all, a guard). Null when the stream ends early or can't be read.
     */
    public static String md5Range(InputStream in, long limit, long offset, long count) {
        if (in == null || offset < 0 || count < 0) {
            return null;
        }
        try {
            long skipped = 0;
            while (skipped < offset) {
                long n = in.skip(offset - skipped);
                if (n <= 0) {
                    if (in.read() < 0) {
                        return null;
                    }
                    n = 1;
                }
                skipped += n;
            }
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            long left = Math.min(count, limit < 0 ? count : Math.max(limit, count));
            while (left > 0) {
                int n = in.read(buf, 0, (int) Math.min(buf.length, left));
                if (n < 0) {
                    return null;
                }
                md.update(buf, 0, n);
                left -= n;
            }
            return CryptoUtil.toHexString(md.digest()).toLowerCase();
        } catch (Exception e) {
            return null;
        }
    }
}
