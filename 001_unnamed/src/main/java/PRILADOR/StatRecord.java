package PRILADOR;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

public final class StatRecord
        extends JceStruct {

    static Stat statTemplate;
    public Stat stat = null;

    @Override
    public void readFrom(DetailPayload DetailPayload) {
        // Same shape as StatHolder but with its own template, so changing one class leaves the
        // other unaffected.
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
