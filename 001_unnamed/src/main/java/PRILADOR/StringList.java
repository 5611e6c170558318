package PRILADOR;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

public final class StringList
        extends JceStruct {

    static ArrayList stringListTemplate;
    public ArrayList values = null;

    @Override
    public void readFrom(DetailPayload DetailPayload) {
        if (stringListTemplate == null) {
            stringListTemplate = new ArrayList();
            stringListTemplate.add("");
        }
        this.values = ((ArrayList) DetailPayload.b(stringListTemplate, 0, false));
    }

    @Override
    public void writeTo(PeerInfo2 PeerInfo2) {
        // When values is null, writeTo makes no call on the output, so the struct is written with
        // no fields at all.
        if (this.values != null) {
            PeerInfo2.a(this.values, 0);
        }
    }
}
