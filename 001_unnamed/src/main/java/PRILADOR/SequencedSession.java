package PRILADOR;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

public final class SequencedSession
        extends JceStruct {

    static ConfigItem sessionTemplate;
    public ConfigItem session = null;
    public int sequence = 0;

    @Override
    public void readFrom(DetailPayload DetailPayload) {
        // The ConfigItem template is built once and shared. sequence follows at number 1, and both
        // fields are read with true.
        if (sessionTemplate == null) {
            sessionTemplate = new ConfigItem();
        }
        this.session = ((ConfigItem) DetailPayload.a(sessionTemplate, 0, true));
        this.sequence = DetailPayload.a(this.sequence, 1, true);
    }

    @Override
    public void writeTo(PeerInfo2 PeerInfo2) {
        PeerInfo2.a(this.session, 0);
        PeerInfo2.E(this.sequence, 1);
    }
}
