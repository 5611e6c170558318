package PRILADOR;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

public final class NodeItem
        extends JceStruct {

    static ErrorDetail infoTemplate;
    public ErrorDetail info = null;
    static byte[] bytesTemplate;
    public byte[] data = null;

    @Override
    public void readFrom(DetailPayload DetailPayload) {
        if (infoTemplate == null) {
            infoTemplate = new ErrorDetail();
        }
        this.info = ((ErrorDetail) DetailPayload.a(infoTemplate, 0, true));
        // The byte template is built once and shared. data is read with false, and writeTo leaves
        // out number 1 when data is null.
        if (bytesTemplate == null) {
            bytesTemplate = (new byte[1]);
            bytesTemplate[0] = 0;
        }
        this.data = DetailPayload.a(bytesTemplate, 1, false);
    }

    @Override
    public void writeTo(PeerInfo2 PeerInfo2) {
        PeerInfo2.a(this.info, 0);
        if (this.data != null) {
            PeerInfo2.f(this.data, 1);
        }
    }
}
