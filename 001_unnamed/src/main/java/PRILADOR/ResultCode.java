package PRILADOR;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * A single int at number 0, and readFrom and writeTo must keep that number equal.
 */
public final class ResultCode
        extends JceStruct {

    public int resultCode = 0;

    @Override
    public void readFrom(DetailPayload DetailPayload) {
        this.resultCode = DetailPayload.a(this.resultCode, 0, true);
    }

    @Override
    public void writeTo(PeerInfo2 PeerInfo2) {
        PeerInfo2.E(this.resultCode, 0);
    }
}
