/*
 * Pairs a required RespHeader at tag 0 with an optional string at tag 1. readFrom decodes the
 * header through a lazily built shared template, and writeTo leaves tag 1 out when loginKey is
 * null.
 */
package BELNONOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class LoginResp extends JceStruct {

	// Template instance that tells the reader which struct type to decode for tag 0.
	static RespHeader defaultHeader;


	public RespHeader header = null;

	public String loginKey = "";


	@Override
	public void readFrom(JceInputStream in) {
		if (defaultHeader == null) {
			defaultHeader = new RespHeader();
		}
		this.header = (RespHeader) in.read(defaultHeader, 0, true);
		this.loginKey = in.readString(1, false);
	}

	@Override
	public void writeTo(JceOutputStream out) {
		out.write(this.header, 0);
		if (this.loginKey != null) {
			out.write(this.loginKey, 1);
		}
	}





}
