package syncserver;

/**
 * The sealed form the sync protocol uses (the server's copy of the client's native cipher):
 * XXTEA over the little-endian words of [length, 4 bytes big-endian][message][zero padding to a
 * multiple of 4, at least 8 bytes in all]. Keys are 16 bytes, shorter ones padded with zeros.
 */
final class Xxtea {
    /** The protocol's built-in key. */
    static final byte[] DEFAULT_KEY = "QqPimSyncTccKey!".getBytes(java.nio.charset.StandardCharsets.US_ASCII);

    private static final int DELTA = 0x9e3779b9;

    private Xxtea() {
    }

    static byte[] seal(byte[] data, byte[] key) {
        int n = data.length;
        int len = Math.max(8, (4 + n + 3) & ~3);
        byte[] out = new byte[len];
        out[0] = (byte) (n >>> 24);
        out[1] = (byte) (n >>> 16);
        out[2] = (byte) (n >>> 8);
        out[3] = (byte) n;
        System.arraycopy(data, 0, out, 4, n);
        int[] v = words(out, len / 4);
        int[] k = words(java.util.Arrays.copyOf(key, 16), 4);
        int rounds = 6 + 52 / v.length;
        int sum = 0;
        int z = v[v.length - 1];
        while (rounds-- > 0) {
            sum += DELTA;
            int e = (sum >>> 2) & 3;
            for (int p = 0; p < v.length; p++) {
                int y = v[(p + 1) % v.length];
                z = v[p] += mx(sum, y, z, p, e, k);
            }
        }
        return bytes(v);
    }

    /** The message, or null when data is not a sealed form under key. */
    static byte[] open(byte[] data, byte[] key) {
        if (data == null || data.length < 8 || data.length % 4 != 0) {
            return null;
        }
        int[] v = words(data, data.length / 4);
        int[] k = words(java.util.Arrays.copyOf(key, 16), 4);
        int rounds = 6 + 52 / v.length;
        int sum = rounds * DELTA;
        int y = v[0];
        while (rounds-- > 0) {
            int e = (sum >>> 2) & 3;
            for (int p = v.length - 1; p >= 0; p--) {
                int z = v[(p + v.length - 1) % v.length];
                y = v[p] -= mx(sum, y, z, p, e, k);
            }
            sum -= DELTA;
        }
        byte[] plain = bytes(v);
        long n = ((plain[0] & 0xffL) << 24) | ((plain[1] & 0xff) << 16) | ((plain[2] & 0xff) << 8) | (plain[3] & 0xff);
        if (n > plain.length - 4 || Math.max(8, (4 + n + 3) & ~3) != plain.length) {
            return null;
        }
        return java.util.Arrays.copyOfRange(plain, 4, 4 + (int) n);
    }

    private static int mx(int sum, int y, int z, int p, int e, int[] k) {
        return (((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4))) ^ ((sum ^ y) + (k[(p & 3) ^ e] ^ z));
    }

    private static int[] words(byte[] b, int n) {
        int[] v = new int[n];
        for (int i = 0; i < n; i++) {
            v[i] = (b[4 * i] & 0xff) | (b[4 * i + 1] & 0xff) << 8 | (b[4 * i + 2] & 0xff) << 16 | (b[4 * i + 3] & 0xff) << 24;
        }
        return v;
    }

    private static byte[] bytes(int[] v) {
        byte[] b = new byte[v.length * 4];
        for (int i = 0; i < v.length; i++) {
            b[4 * i] = (byte) v[i];
            b[4 * i + 1] = (byte) (v[i] >>> 8);
            b[4 * i + 2] = (byte) (v[i] >>> 16);
            b[4 * i + 3] = (byte) (v[i] >>> 24);
        }
        return b;
    }
}
