package unnamed;

/**
 * Four-byte big-endian length prefixes, as the WUP packets and the encrypted log records carry them.
 */
public class Bounds {

    public static byte[] intToBytes(int value) {
        return new byte[] { (byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value };
    }

    /** The int in the first four bytes of data. */
    public static int toInt(byte[] data) {
        return (data[0] & 0xff) << 24 | (data[1] & 0xff) << 16 | (data[2] & 0xff) << 8 | (data[3] & 0xff);
    }
}
