package NORVANO;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * Request with account, imei, a list, a flag, protocolVersion and guid under tags 0 to 5.
 */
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
	public void readFrom(DetailPayload input) {
		if (cache_userInfo == null) {
			cache_userInfo = new AccInfo();
		}
		this.userInfo = ((AccInfo) input.readStruct(cache_userInfo, 0,
				true));
		this.imei = input.readString(1, true);
		// The template element is an Integer 0, not a string, and it is built once and shared by
		// all instances.
		if (cache_guidlist == null) {
			cache_guidlist = new ArrayList();
			Integer subcontractType = 0;
			cache_guidlist.add(subcontractType);
		}
		this.guidlist = ((ArrayList) input.readList(cache_guidlist, 2,
				true));
		this.flag = input.readShort(this.flag, 3, true);
		// Tags 4 and 5 are read with false. guid is written only when it is non-null, while
		// protocolVersion is always written.
		this.protocolVersion = input.readInt(this.protocolVersion, 4,
				false);
		this.guid = input.readString(5, false);
	}

	@Override
	public void writeTo(PeerInfo2 output) {
		output.writeStruct(this.userInfo, 0);
		output.writeString(this.imei, 1);
		output.writeList(this.guidlist, 2);
		output.writeShort(this.flag, 3);
		output.writeInt(this.protocolVersion, 4);
		if (this.guid != null)
			output.writeString(this.guid, 5);
	}
}
