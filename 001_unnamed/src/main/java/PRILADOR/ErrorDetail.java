package PRILADOR;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

public final class ErrorDetail
        extends JceStruct {

    public int code = 0;
    public String text = "";
    public int extraCode = 0;
    public String detail = "";
    public long expireTime = 0L;

    /**
     * Only code is read with true. Among the optional fields, the two strings are skipped on write
     * when null, while extraCode and expireTime are always sent.
     */
    @Override
    public void readFrom(DetailPayload DetailPayload) {
        this.code = DetailPayload.a(this.code, 0, true);
        this.text = DetailPayload.j(1, false);
        this.extraCode = DetailPayload.a(this.extraCode, 2, false);
        this.detail = DetailPayload.j(3, false);
        this.expireTime = DetailPayload.a(this.expireTime, 4, false);
    }

    @Override
    public void writeTo(PeerInfo2 PeerInfo2) {
        PeerInfo2.E(this.code, 0);
        if (this.text != null) {
            PeerInfo2.i(this.text, 1);
        }
        PeerInfo2.E(this.extraCode, 2);
        if (this.detail != null) {
            PeerInfo2.i(this.detail, 3);
        }
        PeerInfo2.a(this.expireTime, 4);
    }
}
