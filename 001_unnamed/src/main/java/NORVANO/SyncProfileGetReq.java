package NORVANO;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * Profile query made of four strings at tags 0–3. All four are always written and read as
 * required, and the tag numbers are what link writeTo to readFrom.
 */
public final class SyncProfileGetReq extends JceStruct{
    public String userName;
    public String loginkey;
    public String imei;
    public String guid;
    
    public SyncProfileGetReq() {
        this.userName = "";
        this.loginkey = "";
        this.imei = "";
        this.guid = "";
    }
    
    public SyncProfileGetReq(final String userName, final String loginkey, final String imei, final String guid) {
        this.userName = "";
        this.loginkey = "";
        this.imei = "";
        this.guid = "";
        this.userName = userName;
        this.loginkey = loginkey;
        this.imei = imei;
        this.guid = guid;
    }
    
    @Override
	public void writeTo(final PeerInfo2 peerInfo2) {
        peerInfo2.writeString(this.userName, 0);
        peerInfo2.writeString(this.loginkey, 1);
        peerInfo2.writeString(this.imei, 2);
        peerInfo2.writeString(this.guid, 3);
    }
    
    @Override
    public void readFrom(final DetailPayload jceInputStream) {
        this.userName = jceInputStream.readString(0, true);
        this.loginkey = jceInputStream.readString(1, true);
        this.imei = jceInputStream.readString(2, true);
        this.guid = jceInputStream.readString(3, true);
    }
}
