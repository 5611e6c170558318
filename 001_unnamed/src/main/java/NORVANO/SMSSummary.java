package NORVANO;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * One entry of the GetSMSSummaryResp list: three strings, then sendTime and num. Tags 0 to 4 are
 * all read with true and written in the same order.
 */
public final class SMSSummary extends JceStruct {
	public String name = "";
	public String number = "";
	public String summary = "";
	public int sendTime = 0;
	public int num = 0;

	public SMSSummary() {
	}

	public SMSSummary(String name, String number,
			String summary, int sendTime, int num) {
		this.name = name;
		this.number = number;
		this.summary = summary;
		this.sendTime = sendTime;
		this.num = num;
	}

	@Override
	public void readFrom(DetailPayload input) {
		this.name = input.readString(0, true);
		this.number = input.readString(1, true);
		this.summary = input.readString(2, true);
		this.sendTime = input.readInt(this.sendTime, 3, true);
		this.num = input.readInt(this.num, 4, true);
	}

	@Override
	public void writeTo(PeerInfo2 output) {
		output.writeString(this.name, 0);
		output.writeString(this.number, 1);
		output.writeString(this.summary, 2);
		output.writeInt(this.sendTime, 3);
		output.writeInt(this.num, 4);
	}
}
