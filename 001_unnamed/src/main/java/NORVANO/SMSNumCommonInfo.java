/*
 * Pairs an int time with an int Num at required tags 0 and 1. It is the element type decoded in
 * the list of GetSMSNumResp.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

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
	public void readFrom(JceInputStream input) {
		this.time = input.read(this.time, 0, true);
		this.Num = input.read(this.Num, 1, true);
	}

	@Override
	public void writeTo(JceOutputStream output) {
		output.write(this.time, 0);
		output.write(this.Num, 1);
	}
}
