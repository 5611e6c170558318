package PRILADOR;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

public final class AppInfo
        extends JceStruct {

    public String ID = "";
    public int platform = 0;
    public int appVersion = 0;

    /**
     * ID, platform and appVersion take numbers 0 to 2 and are all read with true. writeTo repeats
     * the same numbers in the same order.
     */
    @Override
    public void readFrom(DetailPayload DetailPayload) {
        this.ID = DetailPayload.j(0, true);
        this.platform = DetailPayload.a(this.platform, 1, true);
        this.appVersion = DetailPayload.a(this.appVersion, 2, true);
    }

    @Override
    public void writeTo(PeerInfo2 PeerInfo2) {
        PeerInfo2.i(this.ID, 0);
        PeerInfo2.E(this.platform, 1);
        PeerInfo2.E(this.appVersion, 2);
    }
}
