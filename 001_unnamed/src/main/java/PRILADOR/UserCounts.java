package PRILADOR;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * Seven fields numbered 0 to 6 are read and written in the same order under the same numbers, and
 * every read passes true.
 */
public final class UserCounts
        extends JceStruct {

    static UserId infoTemplate;
    public UserId userInfo = null;
    public int photoCount = 0;
    public int videoCount = 0;
    public int docCount = 0;
    public int musicCount = 0;
    public int otherCount = 0;
    public int totalCount = 0;

    @Override
    public void readFrom(DetailPayload DetailPayload) {
        // The UserId template is created on first read and shared. The cast on the next line must
        // match its type.
        if (infoTemplate == null) {
            infoTemplate = new UserId();
        }
        this.userInfo = ((UserId) DetailPayload.a(infoTemplate, 0, true));
        this.photoCount = DetailPayload.a(this.photoCount, 1, true);
        this.videoCount = DetailPayload.a(this.videoCount, 2, true);
        this.docCount = DetailPayload.a(this.docCount, 3, true);
        this.musicCount = DetailPayload.a(this.musicCount, 4, true);
        this.otherCount = DetailPayload.a(this.otherCount, 5, true);
        this.totalCount = DetailPayload.a(this.totalCount, 6, true);
    }

    @Override
    public void writeTo(PeerInfo2 PeerInfo2) {
        PeerInfo2.a(this.userInfo, 0);
        PeerInfo2.E(this.photoCount, 1);
        PeerInfo2.E(this.videoCount, 2);
        PeerInfo2.E(this.docCount, 3);
        PeerInfo2.E(this.musicCount, 4);
        PeerInfo2.E(this.otherCount, 5);
        PeerInfo2.E(this.totalCount, 6);
    }
}
