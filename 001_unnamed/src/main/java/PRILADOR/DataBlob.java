/*
 * Holds one byte array as required JCE tag 0, read and written under the same tag.
 */
package PRILADOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class DataBlob
        extends JceStruct {

    /**
     * One-byte prototype shared by all instances; it only tells the reader that tag 0 is a byte
     * array.
     */
    static byte[] cache_data;
    public byte[] data = null;

    @Override
    public void readFrom(JceInputStream inputStream) {
        if (cache_data == null) {
            cache_data = (new byte[1]);
            cache_data[0] = 0;
        }
        this.data = inputStream.read(cache_data, 0, true);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.data, 0);
    }
}
