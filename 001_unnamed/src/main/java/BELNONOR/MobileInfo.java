package BELNONOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

/**
 * The phone that a software check or recovery is asked for. No caller sets or reads a field of
 * it, so it carries none: it is read and written as an empty struct.
 */
public final class MobileInfo extends JceStruct {

	@Override
	public void readFrom(JceInputStream input) {
	}

	@Override
	public void writeTo(JceOutputStream output) {
	}
}
