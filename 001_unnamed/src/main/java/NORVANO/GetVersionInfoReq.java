/*
 * Wraps a single AccInfo as required tag 0 for a version info request.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class GetVersionInfoReq extends JceStruct {
	static AccInfo cache_userInfo;

	public AccInfo userInfo = null;

	public GetVersionInfoReq() {
	}

	public GetVersionInfoReq(AccInfo userInfo) {
		this.userInfo = userInfo;
	}

	@Override
	public void readFrom(JceInputStream input) {
		// The static AccInfo prototype is built on the first decode and shared by every instance
		// to guide struct decoding.
		if (cache_userInfo == null) {
			cache_userInfo = new AccInfo();
		}
		this.userInfo = ((AccInfo) input.read(cache_userInfo, 0,
				true));
	}

	@Override
	public void writeTo(JceOutputStream output) {
		output.write(this.userInfo, 0);
	}
}
