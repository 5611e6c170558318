package NORVANO;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * Login response. All six tags, 0–5, are written unconditionally and read as required, so no field
 * can be dropped from a message without breaking decoding.
 */
public final class SyncLoginResp extends JceStruct{
    public int result;
    public String loginkey;
    public String picurl;
    public String sid;
    public String wapsid;
    public String extmsg;
    
    public SyncLoginResp() {
        this.result = 0;
        this.loginkey = "";
        this.picurl = "";
        this.sid = "";
        this.wapsid = "";
        this.extmsg = "";
    }
    
    public SyncLoginResp(final int result, final String loginkey, final String picurl, final String sid, final String wapsid, final String extmsg) {
        this.result = 0;
        this.loginkey = "";
        this.picurl = "";
        this.sid = "";
        this.wapsid = "";
        this.extmsg = "";
        this.result = result;
        this.loginkey = loginkey;
        this.picurl = picurl;
        this.sid = sid;
        this.wapsid = wapsid;
        this.extmsg = extmsg;
    }
    
    @Override
	public void writeTo(final PeerInfo2 peerInfo2) {
        peerInfo2.writeInt(this.result, 0);
        peerInfo2.writeString(this.loginkey, 1);
        peerInfo2.writeString(this.picurl, 2);
        peerInfo2.writeString(this.sid, 3);
        peerInfo2.writeString(this.wapsid, 4);
        peerInfo2.writeString(this.extmsg, 5);
    }
    
    static int cache_result;
    @Override
    public void readFrom(final DetailPayload jceInputStream) {
        this.result = jceInputStream.readInt(this.result, 0, true);
        this.loginkey = jceInputStream.readString(1, true);
        this.picurl = jceInputStream.readString(2, true);
        this.sid = jceInputStream.readString(3, true);
        this.wapsid = jceInputStream.readString(4, true);
        this.extmsg = jceInputStream.readString(5, true);
    }
}
