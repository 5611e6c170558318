package PRILADOR;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

public final class RequestPacket
        extends JceStruct {

    static AppInfo requestTemplate;
    public AppInfo request = null;
    static byte[] bytesTemplate;
    public byte[] payload = null;

    @Override
    public void readFrom(DetailPayload DetailPayload) {
        if (requestTemplate == null) {
            requestTemplate = new AppInfo();
        }
        this.request = ((AppInfo) DetailPayload.a(requestTemplate, 0, true));
        // The byte template is built once and shared. Unlike NodeItem, payload is read with true
        // and written without a null check.
        if (bytesTemplate == null) {
            bytesTemplate = (new byte[1]);
            bytesTemplate[0] = 0;
        }
        this.payload = DetailPayload.a(bytesTemplate, 1, true);
    }

    @Override
    public void writeTo(PeerInfo2 PeerInfo2) {
        PeerInfo2.a(this.request, 0);
        PeerInfo2.f(this.payload, 1);
    }
}
