/*
 * Holds one summary entry: three required strings, name, number and summary, at tags 0 to 2, then
 * the ints sendTime and num at tags 3 and 4. It is the element type of the list in
 * GetSMSSummaryResp, which decodes each entry through readFrom.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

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
	public void readFrom(JceInputStream input) {
		this.name = input.readString(0, true);
		this.number = input.readString(1, true);
		this.summary = input.readString(2, true);
		this.sendTime = input.read(this.sendTime, 3, true);
		this.num = input.read(this.num, 4, true);
	}

	@Override
	public void writeTo(JceOutputStream output) {
		output.write(this.name, 0);
		output.write(this.number, 1);
		output.write(this.summary, 2);
		output.write(this.sendTime, 3);
		output.write(this.num, 4);
	}
}
