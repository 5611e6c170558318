package NORVANO;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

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
	public void readFrom(JceInputStream input) {
		this.accType = input.read(this.accType, 0, true);
		this.acc = input.readString(1, true);
		this.loginKey = input.readString(2, true);
		this.LC = input.readString(3, true);
		this.language = input.read(this.language, 4, true);
	}

	@Override
	public void writeTo(JceOutputStream output) {
		output.write(this.accType, 0);
		output.write(this.acc, 1);
		output.write(this.loginKey, 2);
		output.write(this.LC, 3);
		output.write(this.language, 4);
	}
}
