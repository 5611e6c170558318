/*
 * Holds an optional byte array at tag 0 and an optional StringHolder at tag 1; writeTo emits each
 * only when it is non-null, so an empty instance writes nothing.
 */
package PRILADOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PayloadPacket extends JceStruct {

    public byte[] data = null;
    public StringHolder payload = null;

    // type templates handed to JceInputStream when reading
    static StringHolder payloadTemplate;
    static byte[] cache_data;

    @Override
    public void readFrom(JceInputStream jceis) {
        // The one-byte array only marks tag 0 as a byte array; like payloadTemplate, it is created
        // on first read and shared.
        if (null == cache_data) {
            cache_data = new byte[1];
            cache_data[0] = (byte) 0;
        }
        data = jceis.read(cache_data, 0, false);
        if (null == payloadTemplate) {
            payloadTemplate = new StringHolder();
        }
        payload = (StringHolder) jceis.read(payloadTemplate, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream jceos) {
        if (null != data) {
            jceos.write(data, 0);
        }
        if (null != payload) {
            jceos.write(payload, 1);
        }
    }
}
