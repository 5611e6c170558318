/*
 * Provides MD5 hashing and hex conversion. digest hashes bytes, md5Bytes hashes a string's UTF-8
 * bytes, md5Hex renders a digest as uppercase hex, and fromHex turns hex text back into bytes,
 * which EncryptTool.decryptStringToBytes relies on.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class Md5Util3 {

    private static final char[] HEX_CHARS = "0123456789abcdef".toCharArray();

    public static String toHex(byte[] in) {
        if (in == null) return null;

        // Emits two characters per byte, high nibble first, and upper-cases them at the end. For
        // example, byte -1 masks to 0xff, both nibbles are 15, and the output is "FF".
        StringBuilder builder = new StringBuilder(in.length * 3);
        int inVal;
        for (byte b : in) {
            inVal = b & 0xff;
            builder.append(HEX_CHARS[inVal >> 4]);
            builder.append(HEX_CHARS[inVal & 0x0f]);
        }
        return builder.toString().toUpperCase(Locale.US);
    }

    public static String md5Hex(byte[] data) {
        byte[] range = digest(data);
        return toHex(range);
    }

    public static byte[] md5Bytes(String data) {
        byte[] byteArray = null;
        try {
            byteArray = data.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            FileLogger.error("MD5Util", e.getMessage());

        }
        if (byteArray == null)
            return null;
        return digest(byteArray);
    }

    public static byte[] fromHex(String in) {
        if (in == null || in.equals(""))
            return null;
        in = in.toLowerCase(Locale.US);
        // Case is folded first, so "FF" and "ff" decode alike. Each pair of characters fills one
        // byte, high nibble first; for example, "1a" gives (1 << 4) | 10 = 26. With an odd length,
        // the last unpaired character is dropped because the array holds length / 2 bytes.
        byte[] out = new byte[in.length() / 2];
        int outVal = 0;
        int count = 0;
        char[] inChars = in.toCharArray();
        if (inChars == null) {
            return null;
        }
        for (char c : inChars) {
            int i = "0123456789abcdef".indexOf(c);
            if (count % 2 == 0) {
                outVal = (byte) ((outVal & 0) | (i << 4));
            } else {
                outVal = outVal | i;
                out[count / 2] = (byte) outVal;
            }
            count++;
        }
        return out;
    }

    public static byte[] digest(byte[] data) {
        try {
            // Returns the 16-byte MD5 digest, or null if the platform provides no MD5.
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(data);
            return digest.digest();
        } catch (NoSuchAlgorithmException e) {
            FileLogger.error("MD5Util", "encrypt():" + e.toString());
            return null;
        }
    }
}
