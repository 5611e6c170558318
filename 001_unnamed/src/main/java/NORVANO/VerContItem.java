package NORVANO;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * Name and mobile pair at tags 0 and 1. Both are read as required, and writeTo writes them with no
 * null check.
 */
public final class VerContItem extends JceStruct{
    public String name;
    public String mobile;
    
    public VerContItem() {
        this.name = "";
        this.mobile = "";
    }
    
    public VerContItem(final String name, final String mobile) {
        this.name = "";
        this.mobile = "";
        this.name = name;
        this.mobile = mobile;
    }
    
    @Override
	public void writeTo(final PeerInfo2 peerInfo2) {
        peerInfo2.writeString(this.name, 0);
        peerInfo2.writeString(this.mobile, 1);
    }
    
    @Override
    public void readFrom(final DetailPayload jceInputStream) {
        this.name = jceInputStream.readString(0, true);
        this.mobile = jceInputStream.readString(1, true);
    }
}
