/*
 * Wraps an AppInfo at tag 0 and a byte payload at tag 1, both required, so that a packet carries
 * its AppInfo header alongside its bytes.
 */
package PRILADOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class RequestPacket
        extends JceStruct {

    /**
     * Both templates are built on the first readFrom and shared; they only tell the reader which
     * types tags 0 and 1 hold.
     */
    static AppInfo requestTemplate;
    public AppInfo request = null;
    static byte[] bytesTemplate;
    public byte[] payload = null;

    @Override
    public void readFrom(JceInputStream inputStream) {
        if (requestTemplate == null) {
            requestTemplate = new AppInfo();
        }
        this.request = ((AppInfo) inputStream.read(requestTemplate, 0, true));
        if (bytesTemplate == null) {
            bytesTemplate = (new byte[1]);
            bytesTemplate[0] = 0;
        }
        this.payload = inputStream.read(bytesTemplate, 1, true);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.request, 0);
        outputStream.write(this.payload, 1);
    }
}
