package PRILADOR;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

public final class UserRequest
        extends JceStruct {

    static UserId infoTemplate;
    public UserId userInfo = null;
    public int syncType = 0;

    @Override
    public void readFrom(DetailPayload DetailPayload) {
        if (infoTemplate == null) {
            infoTemplate = new UserId();
        }
        this.userInfo = ((UserId) DetailPayload.a(infoTemplate, 0, true));
        // syncType passes false on read, but writeTo always sends it because an int has no null
        // case.
        this.syncType = DetailPayload.a(this.syncType, 1, false);
    }

    @Override
    public void writeTo(PeerInfo2 PeerInfo2) {
        PeerInfo2.a(this.userInfo, 0);
        PeerInfo2.E(this.syncType, 1);
    }
}
