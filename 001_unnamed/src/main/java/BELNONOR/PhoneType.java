/*
 * Holds two ints as a JCE struct. Tag 0 is required on read and tag 1 is optional, and writeTo
 * always emits both.
 */
package BELNONOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class PhoneType extends JceStruct {



	public int phoneTypeId = 0;

	public int phoneSubType = 0;


	@Override
	public void readFrom(JceInputStream in) {
		this.phoneTypeId = in.read(this.phoneTypeId, 0, true);
		this.phoneSubType = in.read(this.phoneSubType, 1, false);
	}

	@Override
	public void writeTo(JceOutputStream out) {
		out.write(this.phoneTypeId, 0);
		out.write(this.phoneSubType, 1);
	}





}
