/*
 * Encodes a request made of an AccInfo, imei, a guidlist list and a short flag at required tags 0
 * to 3, then an optional protocolVersion at tag 4 and an optional guid at tag 5. Decoding relies
 * on two static prototypes, each created once and shared, to learn the struct type and the list
 * element type.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class SetDataItemReq extends JceStruct {
	static ArrayList cache_guidlist;
	static AccInfo cache_userInfo;

	public AccInfo userInfo = null;
	public String imei = "";
	public ArrayList guidlist = null;
	public short flag = 0;
	public int protocolVersion = 0;
	public String guid = "";

	public SetDataItemReq() {
	}

	public SetDataItemReq(AccInfo userInfo, String imei,
			ArrayList guidlist, short flag, int protocolVersion,
			String guid) {
		this.userInfo = userInfo;
		this.imei = imei;
		this.guidlist = guidlist;
		this.flag = flag;
		this.protocolVersion = protocolVersion;
		this.guid = guid;
	}

	@Override
	public void readFrom(JceInputStream input) {
		if (cache_userInfo == null) {
			cache_userInfo = new AccInfo();
		}
		this.userInfo = ((AccInfo) input.read(cache_userInfo, 0,
				true));
		this.imei = input.readString(1, true);
		if (cache_guidlist == null) {
			cache_guidlist = new ArrayList();
			// The prototype list holds one Integer 0, so the decoded guidlist elements come back
			// as Integer values.
			Integer subcontractType = 0;
			cache_guidlist.add(subcontractType);
		}
		this.guidlist = ((ArrayList) input.read(cache_guidlist, 2,
				true));
		this.flag = input.read(this.flag, 3, true);
		// protocolVersion is optional, so a stream without tag 4 leaves it at its current value,
		// which is 0 for a fresh instance.
		this.protocolVersion = input.read(this.protocolVersion, 4,
				false);
		this.guid = input.readString(5, false);
	}

	@Override
	public void writeTo(JceOutputStream output) {
		output.write(this.userInfo, 0);
		output.write(this.imei, 1);
		output.write(this.guidlist, 2);
		output.write(this.flag, 3);
		output.write(this.protocolVersion, 4);
		// A null guid is skipped, leaving tag 5 absent, which the optional read of tag 5 accepts.
		if (this.guid != null)
			output.write(this.guid, 5);
	}
}
