package BELNONOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

/**
 * Both tags are required: a ReqHeader at tag 0 and md5pwd at tag 1, each written with no null
 * check.
 */
public final class LoginReq extends JceStruct {

	// Template instance that tells the reader which struct type to decode for tag 0.
	static ReqHeader defaultHeader;


	public ReqHeader header = null;

	public String md5pwd = "";


	@Override
	public void readFrom(JceInputStream in) {
		// Created once and shared by all instances.
		if (defaultHeader == null) {
			defaultHeader = new ReqHeader();
		}
		this.header = (ReqHeader) in.read(defaultHeader, 0, true);
		this.md5pwd = in.readString(1, true);
	}

	@Override
	public void writeTo(JceOutputStream out) {
		out.write(this.header, 0);
		out.write(this.md5pwd, 1);
	}





}
