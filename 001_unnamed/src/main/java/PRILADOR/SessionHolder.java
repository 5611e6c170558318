package PRILADOR;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * Wraps one ConfigItem at number 0, and readFrom and writeTo must keep using that same number.
 */
public final class SessionHolder
        extends JceStruct {

    static ConfigItem infoTemplate;
    public ConfigItem session = null;

    @Override
    public void readFrom(DetailPayload DetailPayload) {
        // Built on first read and shared by all instances. The cast below must stay ConfigItem to
        // match it.
        if (infoTemplate == null) {
            infoTemplate = new ConfigItem();
        }
        this.session = ((ConfigItem) DetailPayload.a(infoTemplate, 0, true));
    }

    @Override
    public void writeTo(PeerInfo2 PeerInfo2) {
        PeerInfo2.a(this.session, 0);
    }
}
