package NORVANO;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * userInfo stays null unless a caller supplies it. writeTo passes it to writeStruct with no null
 * check, so it must be set before writing.
 */
public final class VerifyCodeReq extends JceStruct{
    public AccInfo userInfo;
    public String mobile;
    public int fun;
    
    public VerifyCodeReq() {
        this.userInfo = null;
        this.mobile = "";
        this.fun = 0;
    }
    
    public VerifyCodeReq(final AccInfo userInfo, final String mobile, final int fun) {
        this.userInfo = null;
        this.mobile = "";
        this.fun = 0;
        this.userInfo = userInfo;
        this.mobile = mobile;
        this.fun = fun;
    }
    
    @Override
	public void writeTo(final PeerInfo2 peerInfo2) {
        peerInfo2.writeStruct(this.userInfo, 0);
        peerInfo2.writeString(this.mobile, 1);
        peerInfo2.writeInt(this.fun, 2);
    }
    
    static int cache_fun;
    static AccInfo cache_userInfo;
    @Override
    public void readFrom(final DetailPayload jceInputStream) {
        // One AccInfo is created once, shared by every instance, and passed to readStruct as the
        // template for tag 0. The result is cast back to AccInfo.
        if (VerifyCodeReq.cache_userInfo == null) {
            VerifyCodeReq.cache_userInfo = new AccInfo();
        }
        this.userInfo = (AccInfo)jceInputStream.readStruct(VerifyCodeReq.cache_userInfo, 0, true);
        this.mobile = jceInputStream.readString(1, true);
        this.fun = jceInputStream.readInt(this.fun, 2, true);
    }
}
