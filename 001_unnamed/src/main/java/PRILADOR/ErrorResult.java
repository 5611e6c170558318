package PRILADOR;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

public final class ErrorResult
        extends JceStruct {

    public int errorCode = 0;
    public String msg = "";

    @Override
    public void readFrom(DetailPayload DetailPayload) {
        this.errorCode = DetailPayload.a(this.errorCode, 0, true);
        this.msg = DetailPayload.j(1, false);
    }

    @Override
    public void writeTo(PeerInfo2 PeerInfo2) {
        PeerInfo2.E(this.errorCode, 0);
        // Field 1 is written only when msg is non-null, so writeTo makes no call for field 1 when
        // msg is null.
        if (this.msg != null) {
            PeerInfo2.i(this.msg, 1);
        }
    }
}
