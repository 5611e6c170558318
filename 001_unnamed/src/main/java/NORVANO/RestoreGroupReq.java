/*
 * Carries a single required sid string at tag 0 for a restore group request.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class RestoreGroupReq extends JceStruct {
	public String sid = "";

	public RestoreGroupReq() {
	}

	public RestoreGroupReq(String sid) {
		this.sid = sid;
	}

	@Override
	public void readFrom(JceInputStream input) {
		this.sid = input.readString(0, true);
	}

	@Override
	public void writeTo(JceOutputStream output) {
		output.write(this.sid, 0);
	}
}
