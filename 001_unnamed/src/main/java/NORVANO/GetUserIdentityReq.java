/*
 * Encodes an identity request made of an AccInfo at tag 0, a DevInf at tag 1 and the string r1 at
 * tag 2, all required, plus an optional short version at tag 3.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class GetUserIdentityReq extends JceStruct {
	static DevInf cache_devInfo;
	static AccInfo cache_userInfo;

	public AccInfo userInfo = null;
	public DevInf devInfo = null;
	public String r1 = "";
	public short version = 0;

	public GetUserIdentityReq() {
	}

	public GetUserIdentityReq(AccInfo userInfo, DevInf devInfo,
			String r1, short version) {
		this.userInfo = userInfo;
		this.devInfo = devInfo;
		this.r1 = r1;
		this.version = version;
	}

	@Override
	public void readFrom(JceInputStream input) {// 解码时被调用
		// Both struct prototypes are static instances created lazily and shared across decodes.
		// They only tell the decoder which type to build for each tag.
		if (cache_userInfo == null) {
			cache_userInfo = new AccInfo();
		}
		this.userInfo = ((AccInfo) input.read(cache_userInfo, 0, true));
		if (cache_devInfo == null) {
			cache_devInfo = new DevInf();
		}
		this.devInfo = ((DevInf) input.read(cache_devInfo, 1, true));
		this.r1 = input.readString(2, true);
		// A missing tag 3 leaves version at its current value, which is 0 for a new instance.
		this.version = input.read(this.version, 3, false);
	}

	@Override
	public void writeTo(JceOutputStream output) {
		output.write(this.userInfo, 0);
		output.write(this.devInfo, 1);
		output.write(this.r1, 2);
		output.write(this.version, 3);
	}
}
