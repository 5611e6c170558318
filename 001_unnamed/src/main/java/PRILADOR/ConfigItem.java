package PRILADOR;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * Holds only sessionId at number 0. Several holder classes share a template of it.
 */
public final class ConfigItem
        extends JceStruct {

    public int sessionId = 0;

    @Override
    public void readFrom(DetailPayload DetailPayload) {
        this.sessionId = DetailPayload.a(this.sessionId, 0, true);
    }

    @Override
    public void writeTo(PeerInfo2 PeerInfo2) {
        PeerInfo2.E(this.sessionId, 0);
    }
}
