package PRILADOR;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

public final class UserId
        extends JceStruct {

    public String userId = "";

    @Override
    public void readFrom(DetailPayload DetailPayload) {
        // The only field uses number 1, not 0, and both methods must keep using 1.
        this.userId = DetailPayload.j(1, true);
    }

    @Override
    public void writeTo(PeerInfo2 PeerInfo2) {
        PeerInfo2.i(this.userId, 1);
    }
}
