package NORVANO;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * A time and Num pair under tags 0 and 1. This is the element type of the GetSMSNumResp list.
 */
public final class SMSNumCommonInfo extends JceStruct {
	public int time = 0;
	public int Num = 0;

	public SMSNumCommonInfo() {
	}

	public SMSNumCommonInfo(int time, int num) {
		this.time = time;
		this.Num = num;
	}

	@Override
	public void readFrom(DetailPayload input) {
		this.time = input.readInt(this.time, 0, true);
		this.Num = input.readInt(this.Num, 1, true);
	}

	@Override
	public void writeTo(PeerInfo2 output) {
		output.writeInt(this.time, 0);
		output.writeInt(this.Num, 1);
	}
}
