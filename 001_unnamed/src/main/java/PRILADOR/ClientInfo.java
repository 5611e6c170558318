package PRILADOR;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * Fields 0 to 10 pass true on read, and 11 and 12 pass false. writeTo sends all thirteen without
 * any null check.
 */
public final class ClientInfo
        extends JceStruct {

    public String lc = "";
    public String imsi = "";
    public long timestamp = 0L;
    public String manufactor = "";
    public String model = "";
    public String osVersion = "";
    static ArrayList listTemplate;
    public ArrayList capabilities = null;
    public short language = 0;
    public short sdkVersion = 0;
    public int networkType = 0;
    public int screenDensity = 0;
    public int region = 0;
    public short extraFlags = 0;

    @Override
    public void readFrom(DetailPayload DetailPayload) {
        this.lc = DetailPayload.j(0, true);
        this.imsi = DetailPayload.j(1, true);
        this.timestamp = DetailPayload.a(this.timestamp, 2, true);
        this.manufactor = DetailPayload.j(3, true);
        this.model = DetailPayload.j(4, true);
        this.osVersion = DetailPayload.j(5, true);
        // This template holds one Integer, unlike the String-list templates in ContactList and
        // StringList. It is built once and shared.
        if (listTemplate == null) {
            listTemplate = new ArrayList();
            listTemplate.add(Integer.valueOf(0));
        }
        this.capabilities = ((ArrayList) DetailPayload.b(listTemplate, 6, true));
        this.language = DetailPayload.a(this.language, 7, true);
        this.sdkVersion = DetailPayload.a(this.sdkVersion, 8, true);
        this.networkType = DetailPayload.a(this.networkType, 9, true);
        this.screenDensity = DetailPayload.a(this.screenDensity, 10, true);
        this.region = DetailPayload.a(this.region, 11, false);
        this.extraFlags = DetailPayload.a(this.extraFlags, 12, false);
    }

    @Override
    public void writeTo(PeerInfo2 PeerInfo2) {
        PeerInfo2.i(this.lc, 0);
        PeerInfo2.i(this.imsi, 1);
        // timestamp is a long, while language, sdkVersion and extraFlags are shorts. Each call is
        // chosen by the field's Java type, so a type change needs a matching call change.
        PeerInfo2.a(this.timestamp, 2);
        PeerInfo2.i(this.manufactor, 3);
        PeerInfo2.i(this.model, 4);
        PeerInfo2.i(this.osVersion, 5);
        PeerInfo2.a(this.capabilities, 6);
        PeerInfo2.a(this.language, 7);
        PeerInfo2.a(this.sdkVersion, 8);
        PeerInfo2.E(this.networkType, 9);
        PeerInfo2.E(this.screenDensity, 10);
        PeerInfo2.E(this.region, 11);
        PeerInfo2.a(this.extraFlags, 12);
    }
}
