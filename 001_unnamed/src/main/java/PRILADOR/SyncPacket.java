package PRILADOR;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * Fields 0 and 1 are read with true, and 2 to 5 pass false. writeTo skips 2, 3 and 4 when they are
 * null but always sends dataType.
 */
public final class SyncPacket
        extends JceStruct {

    static UserRequest syncTemplate;
    public UserRequest syncRequest = null;
    public String loginKey = "";
    static Dimensions extraTemplate;
    public Dimensions extra = null;
    static ClientInfo deviceTemplate;
    public ClientInfo device = null;
    static byte[] bytesTemplate;
    public byte[] payload = null;
    public int dataType = 0;

    @Override
    public void readFrom(DetailPayload DetailPayload) {
        if (syncTemplate == null) {
            syncTemplate = new UserRequest();
        }
        this.syncRequest = ((UserRequest) DetailPayload.a(syncTemplate, 0, true));
        this.loginKey = DetailPayload.j(1, true);
        if (extraTemplate == null) {
            extraTemplate = new Dimensions();
        }
        this.extra = ((Dimensions) DetailPayload.a(extraTemplate, 2, false));
        // Each template is built on first read and then shared by every instance. The casts must
        // match the template types.
        if (deviceTemplate == null) {
            deviceTemplate = new ClientInfo();
        }
        this.device = ((ClientInfo) DetailPayload.a(deviceTemplate, 3, false));
        if (bytesTemplate == null) {
            bytesTemplate = (new byte[1]);
            bytesTemplate[0] = 0;
        }
        this.payload = DetailPayload.a(bytesTemplate, 4, false);
        this.dataType = DetailPayload.a(this.dataType, 5, false);
    }

    @Override
    public void writeTo(PeerInfo2 PeerInfo2) {
        PeerInfo2.a(this.syncRequest, 0);
        PeerInfo2.i(this.loginKey, 1);
        if (this.extra != null) {
            PeerInfo2.a(this.extra, 2);
        }
        if (this.device != null) {
            PeerInfo2.a(this.device, 3);
        }
        if (this.payload != null) {
            PeerInfo2.f(this.payload, 4);
        }
        PeerInfo2.E(this.dataType, 5);
    }
}
