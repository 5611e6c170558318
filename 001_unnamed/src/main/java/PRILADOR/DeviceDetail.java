package PRILADOR;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

public final class DeviceDetail
        extends JceStruct {

    public String id = "";
    public int type = 0;

    /**
     * id is at number 0 and type at 1. Both are read with true and written unconditionally.
     */
    @Override
    public void readFrom(DetailPayload DetailPayload) {
        this.id = DetailPayload.j(0, true);
        this.type = DetailPayload.a(this.type, 1, true);
    }

    @Override
    public void writeTo(PeerInfo2 PeerInfo2) {
        PeerInfo2.i(this.id, 0);
        PeerInfo2.E(this.type, 1);
    }
}
