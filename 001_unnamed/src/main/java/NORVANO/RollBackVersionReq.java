/*
 * Encodes a rollback request made of an AccInfo, a DevInf and an int verID, at required tags 0 to
 * 2.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class RollBackVersionReq extends JceStruct {
	static DevInf cache_devInfo;
	static AccInfo cache_userInfo;

	public AccInfo userInfo = null;
	public DevInf devInfo = null;
	public int verID = 0;

	public RollBackVersionReq() {
	}

	public RollBackVersionReq(AccInfo userInfo, DevInf devInfo,
			int verID) {
		this.userInfo = userInfo;
		this.devInfo = devInfo;
		this.verID = verID;
	}

	@Override
	public void readFrom(JceInputStream input) {
		// Each static prototype is created only on the first decode and then shared. It tells the
		// decoder which struct to build for tags 0 and 1.
		if (cache_userInfo == null) {
			cache_userInfo = new AccInfo();
		}
		this.userInfo = ((AccInfo) input.read(cache_userInfo, 0,
				true));
		if (cache_devInfo == null) {
			cache_devInfo = new DevInf();
		}
		this.devInfo = ((DevInf) input.read(cache_devInfo, 1, true));
		this.verID = input.read(this.verID, 2, true);
	}

	@Override
	public void writeTo(JceOutputStream output) {
		output.write(this.userInfo, 0);
		output.write(this.devInfo, 1);
		output.write(this.verID, 2);
	}
}
