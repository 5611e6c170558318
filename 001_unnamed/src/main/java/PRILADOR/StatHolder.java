package PRILADOR;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

public final class StatHolder
        extends JceStruct {

    static Stat statTemplate;
    public Stat stat = null;

    @Override
    public void readFrom(DetailPayload DetailPayload) {
        // The Stat template is built on first read and shared by all StatHolder instances, and
        // field 0 is read with true.
        if (statTemplate == null) {
            statTemplate = new Stat();
        }
        this.stat = ((Stat) DetailPayload.a(statTemplate, 0, true));
    }

    @Override
    public void writeTo(PeerInfo2 PeerInfo2) {
        PeerInfo2.a(this.stat, 0);
    }
}
