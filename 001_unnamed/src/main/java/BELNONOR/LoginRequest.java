/*
 * Holds six fields as a JCE struct. Tags 0 to 4 are required on read, and only the list at tag 5
 * is optional. readFrom lazily builds a shared one-element template list that marks the elements
 * as strings, and writeTo skips tag 5 when attachments is null.
 */
package BELNONOR;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class LoginRequest extends JceStruct {

	// Template list that tells the reader which element type to decode.
	static ArrayList defaultAttachmentList;


	public String username = "";

	public String imei = "";

	public int action = 0;

	public String channel = "";

	public int version = 0;

	public ArrayList attachments = null;


	@Override
	public void readFrom(JceInputStream in) {
		this.username = in.readString(0, true);
		this.imei = in.readString(1, true);
		this.action = in.read(this.action, 2, true);
		this.channel = in.readString(3, true);
		this.version = in.read(this.version, 4, true);
		if (defaultAttachmentList == null) {
			defaultAttachmentList = new ArrayList();
			defaultAttachmentList.add("");
		}
		this.attachments = (ArrayList) in.read(defaultAttachmentList, 5, false);
	}

	@Override
	public void writeTo(JceOutputStream out) {
		out.write(this.username, 0);
		out.write(this.imei, 1);
		out.write(this.action, 2);
		out.write(this.channel, 3);
		out.write(this.version, 4);
		// The other five fields are written without null checks, so they need values before
		// writeTo runs.
		if (this.attachments != null) {
			out.write(this.attachments, 5);
		}
	}



}
