package PRILADOR;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

public final class SessionInfo
        extends JceStruct {

    static ConfigItem sessionTemplate;
    public ConfigItem session = null;

    @Override
    public void readFrom(DetailPayload DetailPayload) {
        // The shared ConfigItem template is built on first read, and the cast below depends on it
        // staying a ConfigItem.
        if (sessionTemplate == null) {
            sessionTemplate = new ConfigItem();
        }
        this.session = ((ConfigItem) DetailPayload.a(sessionTemplate, 0, true));
    }

    @Override
    public void writeTo(PeerInfo2 PeerInfo2) {
        PeerInfo2.a(this.session, 0);
    }
}
