/*
 * Decodes and encodes an identity response of five required fields: result, two boolean flags, and
 * the strings r2 and t3, at tags 0 to 4.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class GetUserIdentityResp extends JceStruct {
	static int cache_result;

	public int result = 0;
	/**
	 * Both flags start true, so an instance made with the no-argument constructor and encoded
	 * unchanged sends true for tags 1 and 2.
	 */
	public boolean hasPimPwd = true;
	public boolean needCheckPim = true;
	public String r2 = "";
	public String t3 = "";

	public GetUserIdentityResp() {
	}

	public GetUserIdentityResp(int result, boolean hasPimPwd,
			boolean needCheckPim, String r2, String t3) {
		this.result = result;
		this.hasPimPwd = hasPimPwd;
		this.needCheckPim = needCheckPim;
		this.r2 = r2;
		this.t3 = t3;
	}

	@Override
	public void readFrom(JceInputStream input) {
		// Every read is required, so decoding fails on a stream that is missing any of tags 0 to
		// 4.
		this.result = input.read(this.result, 0, true);
		this.hasPimPwd = input.read(this.hasPimPwd, 1, true);
		this.needCheckPim = input.read(this.needCheckPim, 2, true);
		this.r2 = input.readString(3, true);
		this.t3 = input.readString(4, true);
	}

	@Override
	public void writeTo(JceOutputStream output) {
		output.write(this.result, 0);
		output.write(this.hasPimPwd, 1);
		output.write(this.needCheckPim, 2);
		output.write(this.r2, 3);
		output.write(this.t3, 4);
	}
}
