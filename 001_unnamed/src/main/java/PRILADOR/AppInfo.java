package PRILADOR;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

public final class AppInfo
        extends JceStruct {

    public String ID = "";
    public int seq = 0;
    public int num = 0;

    /**
     * ID (the photo md5), seq (from 1) and num (piece count) take numbers 0 to 2 and are all read with true. writeTo repeats
     * the same numbers in the same order.
     */
    @Override
    public void readFrom(DetailPayload DetailPayload) {
        this.ID = DetailPayload.j(0, true);
        this.seq = DetailPayload.a(this.seq, 1, true);
        this.num = DetailPayload.a(this.num, 2, true);
    }

    @Override
    public void writeTo(PeerInfo2 PeerInfo2) {
        PeerInfo2.i(this.ID, 0);
        PeerInfo2.E(this.seq, 1);
        PeerInfo2.E(this.num, 2);
    }
}
