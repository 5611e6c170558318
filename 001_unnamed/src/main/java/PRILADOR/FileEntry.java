package PRILADOR;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

public final class FileEntry
        extends JceStruct {

    public String name = "";
    public int version = 0;
    public long modifiedTime = 0L;
    public String path = "";

    /**
     * All four fields pass true. modifiedTime is a long, so its write picks the long overload of
     * a.
     */
    @Override
    public void readFrom(DetailPayload DetailPayload) {
        this.name = DetailPayload.j(0, true);
        this.version = DetailPayload.a(this.version, 1, true);
        this.modifiedTime = DetailPayload.a(this.modifiedTime, 2, true);
        this.path = DetailPayload.j(3, true);
    }

    @Override
    public void writeTo(PeerInfo2 PeerInfo2) {
        PeerInfo2.i(this.name, 0);
        PeerInfo2.E(this.version, 1);
        PeerInfo2.a(this.modifiedTime, 2);
        PeerInfo2.i(this.path, 3);
    }
}
