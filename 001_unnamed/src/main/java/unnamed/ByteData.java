/*
 * Holds raw bytes with a charset name, GBK by default, and decodes them in toString. Decoding
 * errors and null data are caught and yield an empty string.
 */
package unnamed;

public final class ByteData {
    public byte[] data;
    public String charset = "GBK";
    
    public ByteData() {
    }
    
    @Override
    public final String toString() {
        String cs = "";
        try {
            cs = new String(this.data, this.charset);
        } catch (Exception e) {
        }
        return cs;
    }
}
