package PRILADOR;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

public final class SyncStatus
        extends JceStruct {

    public int status = 0;
    public int syncType = 0;
    static IntRange statusTemplate;
    public IntRange syncInfo = null;
    public int retryCount = 0;
    public int retryLimit = 0;
    public int timeoutMs = 0;
    public int flags = 0;

    @Override
    public void readFrom(DetailPayload DetailPayload) {
        this.status = DetailPayload.a(this.status, 0, true);
        this.syncType = DetailPayload.a(this.syncType, 1, true);
        // The IntRange template is built once and reused. It sits between fields 1 and 3 so the
        // numbers stay ascending.
        if (statusTemplate == null) {
            statusTemplate = new IntRange();
        }
        this.syncInfo = ((IntRange) DetailPayload.a(statusTemplate, 2, true));
        // Fields 3 to 6 pass false on read, yet writeTo always sends them, since an int has no
        // null case.
        this.retryCount = DetailPayload.a(this.retryCount, 3, false);
        this.retryLimit = DetailPayload.a(this.retryLimit, 4, false);
        this.timeoutMs = DetailPayload.a(this.timeoutMs, 5, false);
        this.flags = DetailPayload.a(this.flags, 6, false);
    }

    @Override
    public void writeTo(PeerInfo2 PeerInfo2) {
        PeerInfo2.E(this.status, 0);
        PeerInfo2.E(this.syncType, 1);
        PeerInfo2.a(this.syncInfo, 2);
        PeerInfo2.E(this.retryCount, 3);
        PeerInfo2.E(this.retryLimit, 4);
        PeerInfo2.E(this.timeoutMs, 5);
        PeerInfo2.E(this.flags, 6);
    }
}
