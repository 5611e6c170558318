package NORVANO;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * Request for SMS summaries. Tags 0 to 4 must match between readFrom and writeTo.
 */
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
	public void readFrom(DetailPayload input) {
		if (cache_userInfo == null) {
			cache_userInfo = new AccInfo();
		}
		this.userInfo = ((AccInfo) input.readStruct(cache_userInfo, 0, true));
		this.imei = input.readString(1, true);
		this.maxCount = input.readInt(this.maxCount, 2, true);
		this.timeStamp = input.readInt(this.timeStamp, 3, true);
		// Tag 4 is the only one read with false, because writeTo leaves it out when guid is null.
		this.guid = input.readString(4, false);
	}

	@Override
	public void writeTo(PeerInfo2 output) {
		output.writeStruct(this.userInfo, 0);
		output.writeString(this.imei, 1);
		output.writeInt(this.maxCount, 2);
		output.writeInt(this.timeStamp, 3);
		// A null guid is skipped rather than written, so tag 4 is then absent from the output.
		if (this.guid != null)
			output.writeString(this.guid, 4);
	}
}
