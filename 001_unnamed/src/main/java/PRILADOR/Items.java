package PRILADOR;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

public final class Items
        extends JceStruct {

    public int type = 0;
    public int time = 0;
    public ArrayList items = null;

    @Override
    public void readFrom(DetailPayload DetailPayload) {
        this.type = DetailPayload.a(this.type, 0, true);
        this.time = DetailPayload.a(this.time, 1, true);
        if (listTemplate == null) {
            listTemplate = new ArrayList();
            listTemplate.add("");
        }
        this.items = ((ArrayList) DetailPayload.b(listTemplate, 2, true));
    }

    @Override
    public void writeTo(PeerInfo2 PeerInfo2) {
        PeerInfo2.E(this.type, 0);
        PeerInfo2.E(this.time, 1);
        PeerInfo2.a(this.items, 2);
    }

    /**
     * Declared after the methods. Java gives static fields null by default regardless of position,
     * so the null check in readFrom still works.
     */
    static ArrayList listTemplate;
}
