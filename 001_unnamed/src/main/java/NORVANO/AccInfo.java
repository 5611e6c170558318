package NORVANO;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * The account a request is made for: account type (tag 0), account (1), login key (2), the lc
 * string (3) and the language id (4). Every tag is required on read.
 */
public final class AccInfo extends JceStruct {
	public int accType = 0;
	public String acc = "";
	public String loginKey = "";
	public String LC = "";
	public short language = 0;

	public AccInfo() {
	}

	public AccInfo(int accType, String acc, String loginKey, String LC, short language) {
		this.accType = accType;
		this.acc = acc;
		this.loginKey = loginKey;
		this.LC = LC;
		this.language = language;
	}

	@Override
	public void readFrom(DetailPayload input) {
		this.accType = input.readInt(this.accType, 0, true);
		this.acc = input.readString(1, true);
		this.loginKey = input.readString(2, true);
		this.LC = input.readString(3, true);
		this.language = input.readShort(this.language, 4, true);
	}

	@Override
	public void writeTo(PeerInfo2 output) {
		output.writeInt(this.accType, 0);
		output.writeString(this.acc, 1);
		output.writeString(this.loginKey, 2);
		output.writeString(this.LC, 3);
		output.writeShort(this.language, 4);
	}
}
