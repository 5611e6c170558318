package NORVANO;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * Holds only sid under tag 0, read with true.
 */
public final class RestoreGroupReq extends JceStruct {
	public String sid = "";

	public RestoreGroupReq() {
	}

	public RestoreGroupReq(String sid) {
		this.sid = sid;
	}

	@Override
	public void readFrom(DetailPayload input) {
		this.sid = input.readString(0, true);
	}

	@Override
	public void writeTo(PeerInfo2 output) {
		output.writeString(this.sid, 0);
	}
}
