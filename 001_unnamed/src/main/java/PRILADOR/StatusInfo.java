package PRILADOR;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

public final class StatusInfo
        extends JceStruct {

    /**
     * A single int at number 0, so keep readFrom and writeTo on the same number.
     */
    public int status = 0;

    @Override
    public void readFrom(DetailPayload DetailPayload) {
        this.status = DetailPayload.a(this.status, 0, true);
    }

    @Override
    public void writeTo(PeerInfo2 PeerInfo2) {
        PeerInfo2.E(this.status, 0);
    }
}
