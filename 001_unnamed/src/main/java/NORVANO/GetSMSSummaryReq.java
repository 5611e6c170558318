/*
 * Serializes a request holding an AccInfo, imei, maxCount and timeStamp as required tags 0 to 3,
 * with guid as an optional tag 4.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class GetSMSSummaryReq extends JceStruct {
	static AccInfo cache_userInfo;

	public AccInfo userInfo = null;
	public String imei = "";
	public int maxCount = 0;
	public int timeStamp = 0;
	public String guid = "";

	public GetSMSSummaryReq() {
	}

	public GetSMSSummaryReq(AccInfo userInfo, String imei,
			int maxCount, int timeStamp, String guid) {
		this.userInfo = userInfo;
		this.imei = imei;
		this.maxCount = maxCount;
		this.timeStamp = timeStamp;
		this.guid = guid;
	}

	@Override
	public void readFrom(JceInputStream input) {
		// The AccInfo prototype is created lazily and shared by every instance, so the decoder
		// knows which struct type to build at tag 0.
		if (cache_userInfo == null) {
			cache_userInfo = new AccInfo();
		}
		this.userInfo = ((AccInfo) input.read(cache_userInfo, 0, true));
		this.imei = input.readString(1, true);
		this.maxCount = input.read(this.maxCount, 2, true);
		this.timeStamp = input.read(this.timeStamp, 3, true);
		// guid is read as optional, so a stream without tag 4 still decodes.
		this.guid = input.readString(4, false);
	}

	@Override
	public void writeTo(JceOutputStream output) {
		output.write(this.userInfo, 0);
		output.write(this.imei, 1);
		output.write(this.maxCount, 2);
		output.write(this.timeStamp, 3);
		// Skipping a null guid leaves tag 5 off the wire, which the optional read of tag 4
		// accepts.
		if (this.guid != null)
			output.write(this.guid, 4);
	}
}
