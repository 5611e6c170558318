package PRILADOR;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * All six fields pass true on read, and writeTo sends each without a null check. Numbers 0 to 5
 * stay in the same order on both sides.
 */
public final class LoginRequest
        extends JceStruct {

    public String loginKey = "";
    public String account = "";
    public int platform = 0;
    public int appVersion = 0;
    public int loginType = 0;
    public int flags = 0;

    @Override
    public void readFrom(DetailPayload DetailPayload) {
        this.loginKey = DetailPayload.j(0, true);
        this.account = DetailPayload.j(1, true);
        this.platform = DetailPayload.a(this.platform, 2, true);
        this.appVersion = DetailPayload.a(this.appVersion, 3, true);
        this.loginType = DetailPayload.a(this.loginType, 4, true);
        this.flags = DetailPayload.a(this.flags, 5, true);
    }

    @Override
    public void writeTo(PeerInfo2 PeerInfo2) {
        PeerInfo2.i(this.loginKey, 0);
        PeerInfo2.i(this.account, 1);
        PeerInfo2.E(this.platform, 2);
        PeerInfo2.E(this.appVersion, 3);
        PeerInfo2.E(this.loginType, 4);
        PeerInfo2.E(this.flags, 5);
    }
}
