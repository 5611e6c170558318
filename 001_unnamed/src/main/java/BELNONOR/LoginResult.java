/*
 * Holds an int at tag 0 and a string at tag 1; both are required on read and writeTo writes both
 * unconditionally.
 */
package BELNONOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class LoginResult extends JceStruct {



	public int result = 0;

	public String message = "";


	@Override
	public void readFrom(JceInputStream in) {
		this.result = in.read(this.result, 0, true);
		this.message = in.readString(1, true);
	}

	@Override
	public void writeTo(JceOutputStream out) {
		out.write(this.result, 0);
		out.write(this.message, 1);
	}





}
