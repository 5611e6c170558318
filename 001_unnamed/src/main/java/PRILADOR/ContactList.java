package PRILADOR;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

public final class ContactList
        extends JceStruct {

    public int contactNum = 0;
    public int groupCount = 0;
    static ArrayList stringListTemplate;
    public ArrayList contacts = null;

    @Override
    public void readFrom(DetailPayload DetailPayload) {
        this.contactNum = DetailPayload.a(this.contactNum, 0, true);
        this.groupCount = DetailPayload.a(this.groupCount, 1, true);
        // Built once with one String element and shared by all instances, so it must not be
        // changed afterwards.
        if (stringListTemplate == null) {
            stringListTemplate = new ArrayList();
            stringListTemplate.add("");
        }
        this.contacts = ((ArrayList) DetailPayload.b(stringListTemplate, 2, false));
    }

    @Override
    public void writeTo(PeerInfo2 PeerInfo2) {
        PeerInfo2.E(this.contactNum, 0);
        PeerInfo2.E(this.groupCount, 1);
        // Field 2 is skipped when contacts is null. This matches the false flag its read passes.
        if (this.contacts != null) {
            PeerInfo2.a(this.contacts, 2);
        }
    }
}
